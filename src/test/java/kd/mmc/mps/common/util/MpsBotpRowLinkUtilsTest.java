/*
 * Checks that MpsBotpRowLinkUtils links manufacturing-order rows back to the schedule plan they
 * came from. fixRowLink works through the entity layer and fixRowLinkDB writes the tables
 * directly. Each test saves a plan with no rows and an order whose rows hold a source value in
 * sourceentryseq. It then runs the fix twice and asserts the same counts after both runs, so a
 * repeat call must not add duplicates.
 */
package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class MpsBotpRowLinkUtilsTest {

    private static final String ORDER = "pom_mftorder", ENTRY = "treeentryentity", PLAN = "mps_scheduleplan";

    /**
     * Creates and saves a bill with one entry row per given source value, returning the id
     * assigned on save. Orders keep their rows in treeentryentity and every other entity in
     * entryentity. Passing new Object[0] gives a bill with no rows.
     */
    private static long save(String entity, String billNo, Object... rowSources) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject(entity);
        bill.set("billno", billNo);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection(entity.equals(ORDER) ? ENTRY : "entryentity");
        for (Object source : rowSources) {
            rows.addNew().set("sourceentryseq", source);
        }
        SaveServiceHelper.save(new DynamicObject[]{bill});
        return bill.getLong("id");
    }

    /**
     * Reloads the order on each call, so the asserted link rows are the persisted ones and not
     * in-memory state.
     */
    private static DynamicObjectCollection links(long orderId, int row) {
        return BusinessDataServiceHelper.loadSingle(orderId, ORDER).getDynamicObjectCollection(ENTRY).get(row)
                .getDynamicObjectCollection(ENTRY + "_lk");
    }

    @Test
    void fixRowLinkAddsOneSavedLinkRowPerEntryOnce() {
        long planId = save(PLAN, "PLAN-LINK", new Object[0]);
        long orderId = save(ORDER, "MO-LINK", planId, 42L);
        // A bill number that matches no saved plan must leave the order without link rows.
        MpsBotpRowLinkUtils.fixRowLink(ORDER, ENTRY, PLAN, "entryentity", "sourceentryseq", orderId, " ");
        assertEquals(0, links(orderId, 0).size());

        for (int call = 0; call < 2; call++) {
            MpsBotpRowLinkUtils.fixRowLink(ORDER, ENTRY, PLAN, "entryentity", "sourceentryseq", orderId, "PLAN-LINK");
            assertEquals(1, links(orderId, 0).size());
            // a row whose source is not the plan gets no link row
            assertEquals(0, links(orderId, 1).size());
        }
        // The link's source bill id and source id must both equal the plan id.
        DynamicObject link = links(orderId, 0).get(0);
        assertEquals(planId, link.getLong(ENTRY + "_lk_sbillid"));
        assertEquals(planId, link.getLong(ENTRY + "_lk_sid"));
        // The link's source table id must equal the one registered for the plan's entryentity
        // table.
        assertEquals((long) EntityMetadataCache.loadTableDefine(PLAN, "entryentity").getTableId(),
                link.getLong(ENTRY + "_lk_stableid"));
    }

    /**
     * Counts the rows on the scm route whose column equals the id. The id is bound as a parameter,
     * while the table and column names are concatenated into the SQL.
     */
    private static long count(String table, String column, long id) {
        try (DataSet ds = DB.queryDataSet("test", DBRoute.of("scm"),
                "select count(*) n from " + table + " where " + column + " = ?", new Object[]{id})) {
            return ds.next().getLong("n");
        }
    }

    @Test
    void fixRowLinkDBWritesTrackerLinkAndTcRowsOnce() {
        long planId = save(PLAN, "PLAN-DB", new Object[0]);
        // Both order rows point at the same plan, yet each table must hold exactly one row for the
        // order.
        long orderId = save(ORDER, "MO-DB", planId, planId);
        for (int call = 0; call < 2; call++) {
            MpsBotpRowLinkUtils.fixRowLinkDB(ORDER, ENTRY, PLAN, "entryentity", "sourceentryseq", orderId, "PLAN-DB");
            assertEquals(1, count("t_botp_billtracker", "ftbillid", orderId));
            assertEquals(1, count("t_pom_mftorder_treeentryentity_lk", "fentryid", orderId));
            assertEquals(1, count("t_pom_mftorder_tc", "ftbillid", orderId));
        }
        assertEquals(1, count("t_botp_billtracker", "fsbillid", planId));
        assertEquals(1, count("t_pom_mftorder_treeentryentity_lk", "fsbillid", planId));
        assertEquals(1, count("t_pom_mftorder_tc", "fsid", planId));
    }
}
