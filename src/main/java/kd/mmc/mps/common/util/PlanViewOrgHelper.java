/*
 * Collects the ids of organisations that sit in one fixed view of the org structure and are
 * flagged as control units.
 */
package kd.mmc.mps.common.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class PlanViewOrgHelper {

    public static Set<Long> getOrgIdsByPlanView() {
        Set<Long> idSet = new HashSet<>();
        // The view is matched by this fixed id literal, so pointing the query at another view
        // means changing this value.
        QFilter viewfilter = new QFilter("view","=",914427355726916608L);
        QFilter ctrlfilter = new QFilter("isctrlunit", "=", Boolean.TRUE);
        String selectProperties = "org,isctrlunit";
        DataSet dataSet = QueryServiceHelper.queryDataSet("PlanViewOrgHelper", "bos_org_structure", selectProperties,
                new QFilter[]{viewfilter,ctrlfilter}, null);
        // The DataSet is closed by try-with-resources once read, and an org listed more than once
        // is kept once by the set.
        try(dataSet){
            while (dataSet.hasNext()){
                Row row = dataSet.next();
                long id = row.getLong("org");
                idSet.add(id);
            }
        }
        return idSet;
    }
}
