/*
 * Exercises MPSInitHelper against the platform's data layer. initConfigData is expected to write
 * one mps_initdata row per InitContextEnum constant, with status "0", and to add nothing on a
 * second run. initMpsData is expected to seed the preset rows of five mrp tables for the first
 * org, set that org's init rows to "1", and give each later org its own copies of the business
 * plans and calc plan. The sql helper reads the physical tables directly, so the tests can check
 * raw columns such as forgid and ffieldtype. Each test uses its own org ids (3100, 3200, 3201) so
 * that their rows stay apart.
 */
package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.mps.common.enums.InitContextEnum;
import kd.mmc.mps.consts.InitDataConst;

class MPSInitHelperTest {

    /**
     * Pairs of entity name and physical table. The first name is passed to
     * InitDataConst.getDataIds for the preset number-to-id map, and the second is queried by fid.
     */
    private static final String[][] TABLES = {{"mrp_algoregister", "t_mrp_algoregister"}, {"mrp_businessplan", "t_mrp_businessplan"},
            {"mrp_calplanconfig", "t_mrp_calplanconfig"}, {"mrp_billfieldtransfer", "t_mrp_bftransfer"},
            {"mrp_resourceregister_cf", "t_mrp_rsregister"}};

    /**
     * Runs a raw query on the scm route and returns every row at once through rest(), so callers
     * can check the size and read columns.
     */
    private static List<Row> sql(String sql, Object... params) {
        return DB.queryDataSet("test", DBRoute.of("scm"), sql, params).rest();
    }

    /**
     * Loads only the ids of an entity's rows whose createorg equals org.
     */
    private static DynamicObject[] byOrg(String entity, long org) {
        return BusinessDataServiceHelper.load(entity, "id", new QFilter[]{new QFilter("createorg", "=", org)});
    }

    /** The org (a bos_org row) and its init rows, made as a user makes them; returns their ids. */
    private static List<Long> initRows(long org) {
        // A bos_org row with this id is saved before initConfigData, as a user would create the
        // org before its init rows.
        DynamicObject bosOrg = BusinessDataServiceHelper.newDynamicObject("bos_org");
        bosOrg.set("id", org);
        SaveServiceHelper.save(new DynamicObject[]{bosOrg});
        MPSInitHelper.initConfigData(org);
        List<Long> ids = new ArrayList<>();
        // Collects the ids of this org's mps_initdata rows; the test later expects exactly these
        // rows to reach status "1".
        for (DynamicObject row : BusinessDataServiceHelper.load("mps_initdata", "id", new QFilter[]{new QFilter("org", "=", org)})) {
            ids.add(row.getLong("id"));
        }
        return ids;
    }

    @Test
    void initConfigDataCreatesEachTypeOnce() {
        long org = 3_100L;
        // Calling twice checks that a repeat run adds nothing, so exactly one row per enum
        // constant remains.
        MPSInitHelper.initConfigData(org);
        MPSInitHelper.initConfigData(org);
        DynamicObject[] rows = BusinessDataServiceHelper.load("mps_initdata", "id", new QFilter[]{new QFilter("org", "=", org)});
        Set<InitContextEnum> types = EnumSet.noneOf(InitContextEnum.class);
        for (DynamicObject row : rows) {
            // Each inittype is mapped back through fromName; the EnumSet shows that every constant
            // appears, and the length check of 2 rules out duplicates.
            types.add(InitContextEnum.fromName(row.getLocaleString("inittype")));
            assertEquals("0", row.getString("initstatus"));
        }
        assertEquals(2, rows.length);
        assertEquals(EnumSet.allOf(InitContextEnum.class), types);
    }

    @Test
    void initMpsDataSeedsTablesThenPrivateCopies() {
        long org = 3_200L;
        // Before any user or init rows exist, a run with an empty id list is expected to seed
        // nothing for this org.
        MPSInitHelper.initMpsData(org, new ArrayList<>(), 0L, "mrp");
        assertTrue(sql("select fid from t_mrp_algoregister where forgid = ?", org).isEmpty());

        // Empty platform: the preset rows go into the tables; a blank app id counts as "mps".
        DynamicObject user = BusinessDataServiceHelper.newDynamicObject("bos_user");
        user.set("id", RequestContext.get().getCurrUserId());
        SaveServiceHelper.save(new DynamicObject[]{user});
        List<Long> ids = initRows(org);
        MPSInitHelper.initMpsData(org, ids, 0L, " ");
        for (String[] table : TABLES) {
            // For each preset number in each table, exactly one row with that fid must exist, with
            // that number as fnumber and owned by this org.
            for (Map.Entry<String, Long> id : InitDataConst.getDataIds(table[0]).entrySet()) {
                List<Row> rows = sql("select fnumber, forgid, ffieldtype from " + table[1] + " where fid = ?", id.getValue());
                assertEquals(1, rows.size(), table[1] + " " + id);
                assertEquals(id.getKey(), rows.get(0).getString("fnumber"));
                assertEquals(org, rows.get(0).getLong("forgid"));
                assertEquals("mps", rows.get(0).getString("ffieldtype"));
            }
        }
        // Both init rows of the org are expected to move from status "0" to "1" after seeding.
        DynamicObject[] inits = BusinessDataServiceHelper.load("mps_initdata", "id", new QFilter[]{new QFilter("id", "in", ids)});
        assertEquals(2, inits.length);
        for (DynamicObject init : inits) {
            assertEquals("1", init.getString("initstatus"));
        }

        // A second org finds the presets and gets private copies of the templates.
        long org2 = 3_201L;
        List<Long> ids2 = initRows(org2);
        // The second org passes "msplan", so its copies are expected to carry that fieldtype
        // instead of "mps".
        MPSInitHelper.initMpsData(org2, ids2, 0L, "msplan");
        Map<String, Long> presetIds = InitDataConst.getDataIds("mrp_businessplan");
        Set<Object> bizIds = new HashSet<>();
        // Each business plan of org2 must reuse a preset number but have an id that no preset row
        // has, so it is a copy and not the preset itself. The five distinct ids are checked after
        // the loop.
        for (DynamicObject biz : byOrg("mrp_businessplan", org2)) {
            assertTrue(presetIds.containsKey(biz.getString("number")));
            assertFalse(presetIds.containsValue(biz.getLong("id")));
            assertEquals("msplan", biz.getString("fieldtype"));
            if ("CalcNo".equals(biz.getString("number"))) {
                // The CalcNo copy is expected to keep the preset's name text under en_US.
                assertEquals("上线顺序码计算", biz.getLocaleString("name").getItem("en_US"));
            }
            bizIds.add(biz.getLong("id"));
        }
        assertEquals(5, bizIds.size());
        DynamicObject[] calcs = byOrg("mrp_calplanconfig", org2);
        assertEquals(1, calcs.length);
        // byOrg loads only ids, so the calc plan is loaded again in full to read its name and
        // entry rows.
        DynamicObject calc = BusinessDataServiceHelper.loadSingle(calcs[0].getPkValue(), "mrp_calplanconfig");
        assertEquals("排产运算计算方案", calc.getLocaleString("name").getItem("en_US"));
        assertEquals("msplan", calc.getString("fieldtype"));
        // The preset calc plan's id is added to the map, so the containsValue check also proves
        // that the org's calc plan is a separate row.
        presetIds.put("Schedule_Caculate_S", InitDataConst.getDataIds("mrp_calplanconfig").get("Schedule_Caculate_S"));
        assertFalse(presetIds.containsValue(calc.getLong("id")));
        Set<Object> entryBizIds = new HashSet<>();
        // The copied calc plan's entries must point at exactly the org's copied business plans and
        // not at the presets.
        for (DynamicObject entry : calc.getDynamicObjectCollection("entryentity")) {
            entryBizIds.add(entry.getLong("bizplan"));
        }
        assertEquals(bizIds, entryBizIds);
        // The preset rows themselves must still belong to the first org after org2's run.
        for (String[] table : TABLES) {
            for (Long id : InitDataConst.getDataIds(table[0]).values()) {
                assertEquals(org, sql("select forgid from " + table[1] + " where fid = ?", id).get(0).getLong("forgid"), table[1]);
            }
        }

        // A run again leaves the org's audited, enabled calc plan alone.
        calc.set("status", "C");
        // Status "C" plus enable "1" is the state to keep; the fieldtype "kept" is a marker that
        // any rewrite of the plan would replace.
        calc.set("enable", "1");
        calc.set("fieldtype", "kept");
        SaveServiceHelper.save(new DynamicObject[]{calc});
        MPSInitHelper.initMpsData(org2, ids2, 0L, "msplan");
        assertEquals("kept", BusinessDataServiceHelper.loadSingle(calc.getPkValue(), "mrp_calplanconfig").getString("fieldtype"));
    }
}
