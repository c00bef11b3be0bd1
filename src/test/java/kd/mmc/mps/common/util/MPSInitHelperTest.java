package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.mps.common.enums.InitContextEnum;
import kd.mmc.mps.consts.InitDataConst;

class MPSInitHelperTest {

    private static final String[][] TABLES = {{"mrp_algoregister", "t_mrp_algoregister"}, {"mrp_businessplan", "t_mrp_businessplan"},
            {"mrp_calplanconfig", "t_mrp_calplanconfig"}, {"mrp_billfieldtransfer", "t_mrp_bftransfer"},
            {"mrp_resourceregister_cf", "t_mrp_rsregister"}};

    private static List<Row> sql(String sql, Object... params) {
        return DB.queryDataSet("test", DBRoute.of("scm"), sql, params).rest();
    }

    private static DynamicObject[] byOrg(String entity, long org) {
        return BusinessDataServiceHelper.load(entity, "id", new QFilter[]{new QFilter("createorg", "=", org)});
    }

    /** The org, its init rows (entity store and t_mps_initdata); returns their ids. */
    private static List<Long> initRows(long org) {
        DynamicObject bosOrg = BusinessDataServiceHelper.newDynamicObject("bos_org");
        bosOrg.set("id", org);
        SaveServiceHelper.save(new DynamicObject[]{bosOrg});
        MPSInitHelper.initConfigData(org);
        List<Long> ids = new ArrayList<>();
        for (DynamicObject row : BusinessDataServiceHelper.load("mps_initdata", "id", new QFilter[]{new QFilter("org", "=", org)})) {
            ids.add(row.getLong("id"));
            DB.executeBatch(DBRoute.of("scm"), "insert into t_mps_initdata(fid, finitstatus) values (?, '0')",
                    Collections.singletonList(new Object[]{row.getLong("id")}));
        }
        return ids;
    }

    @Test
    void initConfigDataCreatesEachTypeOnce() {
        long org = 3_100L;
        MPSInitHelper.initConfigData(org);
        MPSInitHelper.initConfigData(org);
        DynamicObject[] rows = BusinessDataServiceHelper.load("mps_initdata", "id", new QFilter[]{new QFilter("org", "=", org)});
        Set<InitContextEnum> types = EnumSet.noneOf(InitContextEnum.class);
        for (DynamicObject row : rows) {
            types.add(InitContextEnum.fromName(row.getLocaleString("inittype")));
            assertEquals("0", row.getString("initstatus"));
        }
        assertEquals(2, rows.length);
        assertEquals(EnumSet.allOf(InitContextEnum.class), types);
    }

    @Test
    void initMpsDataSeedsTablesThenPrivateCopies() {
        long org = 3_200L;
        MPSInitHelper.initMpsData(org, new ArrayList<>(), 0L, "mrp");
        assertTrue(sql("select fid from t_mrp_algoregister where forgid = ?", org).isEmpty());

        // Empty platform: the preset rows go into the tables; a blank app id counts as "mps".
        List<Long> ids = initRows(org);
        MPSInitHelper.initMpsData(org, ids, 0L, " ");
        for (String[] table : TABLES) {
            for (Map.Entry<String, Long> id : InitDataConst.getDataIds(table[0]).entrySet()) {
                List<Row> rows = sql("select fnumber, forgid, ffieldtype from " + table[1] + " where fid = ?", id.getValue());
                assertEquals(1, rows.size(), table[1] + " " + id);
                assertEquals(id.getKey(), rows.get(0).getString("fnumber"));
                assertEquals(org, rows.get(0).getLong("forgid"));
                assertEquals("mps", rows.get(0).getString("ffieldtype"));
            }
        }
        for (Long id : ids) {
            assertEquals("1", sql("select finitstatus from t_mps_initdata where fid = ?", id).get(0).getString("finitstatus"));
        }
        assertEquals(0, byOrg("mrp_businessplan", org).length);

        // Presets in the entity store: the org gets private copies of the templates.
        List<DynamicObject> presets = new ArrayList<>();
        Map<String, Long> presetIds = InitDataConst.getDataIds("mrp_businessplan");
        presetIds.put("Schedule_Caculate_S", InitDataConst.getDataIds("mrp_calplanconfig").get("Schedule_Caculate_S"));
        for (Map.Entry<String, Long> id : presetIds.entrySet()) {
            DynamicObject preset = BusinessDataServiceHelper.newDynamicObject(id.getKey().startsWith("Schedule_") ? "mrp_calplanconfig" : "mrp_businessplan");
            preset.set("id", id.getValue());
            preset.set("number", id.getKey());
            presets.add(preset);
        }
        SaveServiceHelper.save(presets.toArray(new DynamicObject[0]));
        try {
            long org2 = 3_201L;
            MPSInitHelper.initMpsData(org2, initRows(org2), 0L, "msplan");
            Set<Object> bizIds = new HashSet<>();
            for (DynamicObject biz : BusinessDataServiceHelper.load("mrp_businessplan", "id", new QFilter[]{new QFilter("createorg", "=", org2)})) {
                assertTrue(presetIds.containsKey(biz.getString("number")));
                assertEquals("msplan", biz.getString("fieldtype"));
                if ("CalcNo".equals(biz.getString("number"))) {
                    assertEquals("上线顺序码计算", biz.getLocaleString("name").getItem("en_US"));
                }
                bizIds.add(biz.getLong("id"));
            }
            assertEquals(5, bizIds.size());
            DynamicObject[] calcs = byOrg("mrp_calplanconfig", org2);
            assertEquals(1, calcs.length);
            DynamicObject calc = BusinessDataServiceHelper.loadSingle(calcs[0].getPkValue(), "mrp_calplanconfig");
            assertEquals("排产运算计算方案", calc.getLocaleString("name").getItem("en_US"));
            Set<Object> entryBizIds = new HashSet<>();
            for (DynamicObject entry : calc.getDynamicObjectCollection("entryentity")) {
                entryBizIds.add(entry.getLong("bizplan"));
            }
            assertEquals(bizIds, entryBizIds);
        } finally {
            for (String entity : new String[]{"mrp_businessplan", "mrp_calplanconfig"}) {
                DeleteServiceHelper.delete(entity, new QFilter[]{new QFilter("id", "in", presetIds.values())});
            }
        }
    }
}
