// Stand-in for the platform class kd.bos.servicehelper.operation.SaveServiceHelper: saves into the entity store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;

public class SaveServiceHelper {

    public static Object[] save(DynamicObject[] objs) {
        return ORM.saveAll(objs);
    }

    public static Object[] saveOperate(String entity, DynamicObject[] objs, OperateOption option) {
        return ORM.saveAll(objs);
    }
}
