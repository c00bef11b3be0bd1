// Stand-in for the platform class kd.bos.servicehelper.basedata.BaseDataService: the stand-in keeps no filter cache.
package kd.bos.servicehelper.basedata;

public class BaseDataService {

    /** Nothing to clear: every query reads the entity store afresh. */
    public void clearBaseDataFilterCache(String entity, Long orgId) {
    }
}
