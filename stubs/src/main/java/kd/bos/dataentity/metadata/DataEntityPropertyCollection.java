// Stand-in for the platform's property collection of an entity type: the keys that saved objects of the entity carry.
package kd.bos.dataentity.metadata;

import java.util.ArrayList;

public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {

    /** The property of that name, or null when the entity has none. */
    public IDataEntityProperty get(String name) {
        for (IDataEntityProperty property : this) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }
}
