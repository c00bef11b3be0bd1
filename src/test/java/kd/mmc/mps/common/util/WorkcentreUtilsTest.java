/*
 * Checks WorkcentreUtils against saved summary work-centre records. getOrgWorkcenter is expected
 * to map org id to summary centre id to member centre ids, and to count only status C records.
 * getTotalWorkcenter is expected to find a member's summary centre within one org.
 * updateWorkCenter is expected to set each plan's totalworkcenter to that summary centre, or to
 * the plan's own centre when it has none.
 */
package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class WorkcentreUtilsTest {

    /**
     * Builds a reference object that holds only an id and stands for a record that is never saved.
     */
    static DynamicObject ref(long id) {
        DynamicObject ref = BusinessDataServiceHelper.newDynamicObject("ref");
        ref.set("id", id);
        return ref;
    }

    /**
     * After the listed member rows, one more entry row is added with no workcenter. The
     * expectations below therefore also cover entries whose centre is empty.
     */
    static void saveTotal(long org, long total, String status, long... centers) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject("mps_totalworkcenter");
        data.set("createorg", ref(org));
        data.set("totalworkcenter", ref(total));
        data.set("status", status);
        data.set("enable", "1");
        for (long center : centers) {
            data.getDynamicObjectCollection("entryentity").addNew().set("workcenter", ref(center));
        }
        data.getDynamicObjectCollection("entryentity").addNew();
        SaveServiceHelper.save(new DynamicObject[]{data});
    }

    @Test
    void summaryCentresOfAnOrgAndTheirUse() {
        // Two status C records for summary 500 in org 9101 hold centres 1 and 2, then 3. The test
        // expects them merged into one set, and the status A record for 600 left out.
        saveTotal(9101L, 500L, "C", 1L, 2L);
        saveTotal(9101L, 500L, "C", 3L);
        saveTotal(9101L, 600L, "A", 4L);
        Map<Long, Map<Long, Set<Long>>> orgs = WorkcentreUtils.getOrgWorkcenter();
        assertEquals(Map.of(500L, Set.of(1L, 2L, 3L)), orgs.get(9101L));
        assertEquals(500L, WorkcentreUtils.getTotalWorkcenter(orgs, 3L, 9101L));
        // Centre 4 sits only in the status A record, and org 9102 has no records, so both lookups
        // expect null.
        assertNull(WorkcentreUtils.getTotalWorkcenter(orgs, 4L, 9101L));
        assertNull(WorkcentreUtils.getTotalWorkcenter(orgs, 3L, 9102L));

        DynamicObject inSummary = BusinessDataServiceHelper.newDynamicObject("mps_workcentreplan");
        inSummary.set("workcentre", ref(2L));
        inSummary.set("org", ref(9101L));
        DynamicObject alone = BusinessDataServiceHelper.newDynamicObject("mps_workcentreplan");
        alone.set("workcentre", ref(4L));
        alone.set("org", ref(9101L));
        // The plans are passed unsaved. Loading them afterwards by getPkValue expects
        // updateWorkCenter to have given them ids and stored them.
        WorkcentreUtils.updateWorkCenter(new DynamicObject[]{inSummary, alone});
        assertEquals(500L, BusinessDataServiceHelper.loadSingle(inSummary.getPkValue(), "mps_workcentreplan").getLong("totalworkcenter"));
        // Centre 4 has no summary centre, so the plan is expected to carry its own centre id, 4.
        assertEquals(4L, BusinessDataServiceHelper.loadSingle(alone.getPkValue(), "mps_workcentreplan").getLong("totalworkcenter"));
    }
}
