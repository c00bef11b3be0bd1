// Stand-in for the mmc/mds service IMdsOrderPoolService: schedule lines in the entryentity of the saved mds_orderpool records.
package kd.bos.servicehelper.dispatch;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class MdsOrderPoolService {

    private static final String ENTITY = "mds_orderpool";

    /** Answers a JSONObject whose "errors" maps each order-pool id that failed to its message. */
    @SuppressWarnings("unchecked")
    public static Object invoke(String method, Object[] args) {
        Map<Long, String> errors = new HashMap<>();
        switch (method) {
            case "updateOrderPoolEntry":
                for (Object one : (JSONArray) args[0]) {
                    JSONObject param = (JSONObject) one;
                    DynamicObject pool = load(param.getLong("id"), errors);
                    if (pool != null) {
                        update(pool.getDynamicObjectCollection("entryentity"), param);
                        ORM.saveAll(new DynamicObject[]{pool});
                    }
                }
                break;
            case "deleteOrderPoolEntry":
                String field = (String) args[1];
                for (Map.Entry<Long, ? extends Collection<Long>> entry : ((Map<Long, ? extends Collection<Long>>) args[0]).entrySet()) {
                    DynamicObject pool = load(entry.getKey(), errors);
                    if (pool != null) {
                        pool.getDynamicObjectCollection("entryentity").removeIf(row -> entry.getValue().contains(row.getLong(field)));
                        ORM.saveAll(new DynamicObject[]{pool});
                    }
                }
                break;
            case "returnOrderPool":
                for (Map.Entry<Long, String> entry : ((Map<Long, String>) args[0]).entrySet()) {
                    DynamicObject pool = load(entry.getKey(), errors);
                    if (pool != null) {
                        pool.set("returnreason", entry.getValue());
                        ORM.saveAll(new DynamicObject[]{pool});
                    }
                }
                break;
            default:
                throw new KDBizException("IMdsOrderPoolService has no method " + method);
        }
        JSONObject result = new JSONObject();
        result.put("errors", errors);
        return result;
    }

    private static DynamicObject load(Long id, Map<Long, String> errors) {
        java.util.List<DynamicObject> found = ORM.find(ENTITY, new QFilter[]{new QFilter("id", "=", id)}, null, 1);
        if (found.isEmpty()) {
            errors.put(id, "order pool not found");
            return null;
        }
        return found.get(0);
    }

    /** The line of the same schedule-plan entry gets the values, or a new line when there is none. */
    private static void update(DynamicObjectCollection lines, JSONObject param) {
        DynamicObject line = null;
        for (DynamicObject row : lines) {
            if (param.get("entryscheduleplanentryid") != null
                    && QFilter.same(row.get("entryscheduleplanentryid"), param.get("entryscheduleplanentryid"))) {
                line = row;
            }
        }
        if (line == null) {
            line = lines.addNew();
        }
        for (Map.Entry<String, Object> value : param.entrySet()) {
            if (!"id".equals(value.getKey())) {
                line.set(value.getKey(), value.getValue());
            }
        }
    }
}
