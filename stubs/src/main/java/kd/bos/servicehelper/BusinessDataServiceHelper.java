// Stand-in for the platform class kd.bos.servicehelper.BusinessDataServiceHelper: loads copies from the entity store.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entity) {
        return ORM.create().newDynamicObject(entity);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null, -1);
    }

    /**
     * fields is ignored in this stub, so each object comes back with every stored property, while
     * the platform loads only the listed properties.
     */
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        return ORM.find(entity, filters, orderBy, top).toArray(new DynamicObject[0]);
    }

    public static DynamicObject[] load(Object[] pks, DynamicObjectType type) {
        return load(type.getName(), "", new QFilter[]{new QFilter("id", "in", pks)});
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return loadSingle(entity, new QFilter[]{new QFilter("id", "=", pk)});
    }

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        List<DynamicObject> found = ORM.find(entity, filters, null, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * In this stub the store is read on every call, while the platform answers from its cache.
     */
    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        return loadSingle(pk, entity);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entity, QFilter[] filters) {
        Map<Object, DynamicObject> byPk = new LinkedHashMap<>();
        for (DynamicObject obj : ORM.find(entity, filters, null, -1)) {
            byPk.put(obj.getPkValue(), obj);
        }
        return byPk;
    }
}
