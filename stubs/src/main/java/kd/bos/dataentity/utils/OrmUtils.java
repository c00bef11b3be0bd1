// Stand-in for the platform class kd.bos.dataentity.utils.OrmUtils: deep copies of entity data.
package kd.bos.dataentity.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.orm.ORM;

public class OrmUtils {

    /**
     * A deep copy of {@code obj} as an object of {@code type} (always deep, whatever {@code deep} says);
     * {@code clearIds} drops the ids of it and its entry rows.
     */
    public static Object clone(Object obj, DynamicObjectType type, boolean deep, boolean clearIds) {
        DynamicObject copy = new DynamicObject(type);
        copy.getValues().putAll(ORM.copy((DynamicObject) obj).getValues());
        if (clearIds) {
            clearIds(copy);
        }
        return copy;
    }

    private static void clearIds(DynamicObject obj) {
        obj.getValues().remove("id");
        for (Object value : obj.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    clearIds(row);
                }
            }
        }
    }
}
