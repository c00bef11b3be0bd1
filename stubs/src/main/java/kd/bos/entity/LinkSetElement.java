// Stand-in for the platform class kd.bos.entity.LinkSetElement: an entity's link entries and its tracker (tc) table.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

public class LinkSetElement {

    private final List<LinkSetItemElement> items = new ArrayList<>();

    private final String trackerTable;

    public LinkSetElement(String trackerTable) {
        this.trackerTable = trackerTable;
    }

    public List<LinkSetItemElement> getItems() {
        return items;
    }

    public String getTrackerTable() {
        return trackerTable;
    }
}
