// Stand-in for the platform class kd.bos.servicehelper.QueryServiceHelper: flat queries on the entity store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        return ORM.query(entity, fields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy) {
        return ORM.query(entity, fields, filters, orderBy, -1);
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = ORM.query(entity, fields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !ORM.find(entity, filters, null, 1).isEmpty();
    }

    public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        // The algoKey is ignored here and the rows come from the in-memory store, where the
        // platform queries the entity's database tables.
        List<String> names = new ArrayList<>();
        for (String[] select : ORM.selects(fields)) {
            names.add(select[1]);
        }
        return DataSet.of(names, ORM.query(entity, fields, filters, orderBy, -1));
    }
}
