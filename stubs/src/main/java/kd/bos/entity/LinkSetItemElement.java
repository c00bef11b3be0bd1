// Stand-in for the platform class kd.bos.entity.LinkSetItemElement: the link entry of one entry collection and its table.
package kd.bos.entity;

public class LinkSetItemElement {

    private final String linkEntityKey;

    private final String tableName;

    public LinkSetItemElement(String linkEntityKey, String tableName) {
        this.linkEntityKey = linkEntityKey;
        this.tableName = tableName;
    }

    public String getLinkEntityKey() {
        return linkEntityKey;
    }

    public String getTableName() {
        return tableName;
    }
}
