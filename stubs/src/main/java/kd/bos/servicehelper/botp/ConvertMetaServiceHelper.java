// Stand-in for the platform class kd.bos.servicehelper.botp.ConvertMetaServiceHelper: the link set of an entity.
package kd.bos.servicehelper.botp;

import java.util.Map;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.LinkSetElement;
import kd.bos.entity.LinkSetItemElement;
import kd.bos.orm.ORM;

public class ConvertMetaServiceHelper {

    /**
     * Tracker table t_&lt;entity&gt;_tc; one item per entry collection that the entity's saved objects
     * carry, with link entry &lt;entry&gt;_lk in table t_&lt;entity&gt;_&lt;entry&gt;_lk.
     */
    public static LinkSetElement loadLinkSet(String entity) {
        LinkSetElement linkSet = new LinkSetElement("t_" + entity + "_tc");
        TreeSet<String> entries = new TreeSet<>();
        for (DynamicObject obj : ORM.find(entity, null, null, -1)) {
            for (Map.Entry<String, Object> value : obj.getValues().entrySet()) {
                if (value.getValue() instanceof DynamicObjectCollection) {
                    entries.add(value.getKey());
                }
            }
        }
        for (String entry : entries) {
            linkSet.getItems().add(new LinkSetItemElement(entry + "_lk", "t_" + entity + "_" + entry + "_lk"));
        }
        return linkSet;
    }
}
