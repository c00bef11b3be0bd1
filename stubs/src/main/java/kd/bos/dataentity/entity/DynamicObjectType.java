// Stand-in for the platform class kd.bos.dataentity.entity.DynamicObjectType: an entity's name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.metadata.DataEntityPropertyCollection;
import kd.bos.orm.ORM;

public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The keys that the saved objects of this entity carry. */
    public DataEntityPropertyCollection getProperties() {
        Set<String> keys = new LinkedHashSet<>();
        for (DynamicObject obj : ORM.find(name, null, null, -1)) {
            keys.addAll(obj.getValues().keySet());
        }
        DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
        for (String key : keys) {
            properties.add(() -> key);
        }
        return properties;
    }
}
