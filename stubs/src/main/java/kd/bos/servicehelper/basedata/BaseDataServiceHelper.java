// Stand-in for the platform class kd.bos.servicehelper.basedata.BaseDataServiceHelper: no stored use ranges.
package kd.bos.servicehelper.basedata;

import java.util.List;

public class BaseDataServiceHelper {

    /** Nothing to refresh: the stand-in keeps no use-range table; queries filter the store directly. */
    public static void refreshBaseDataUseRange(String entity, List<Long> orgIds) {
    }
}
