// Stand-in for the platform class kd.bos.servicehelper.basedata.BaseDataServiceHelper: which base data an org sees.
package kd.bos.servicehelper.basedata;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    /** Nothing is cached in the stand-in. */
    public static void clearCache(DynamicObject obj) {
    }

    /** Data the org created, or shared with every org (ctrlstrategy "5"). */
    public static QFilter getBaseDataFilter(String entity, Long orgId) {
        return new QFilter("createorg", "=", orgId).or("ctrlstrategy", "=", "5");
    }

    /** Nothing to refresh: the stand-in keeps no use-range table; queries filter the store directly. */
    public static void refreshBaseDataUseRange(String entity, List<Long> orgIds) {
    }
}
