/*
 * Drives MPSScheduleUtils through the platform's data services and checks its results case by
 * case. The areas covered are value conversions and date helpers, calculation logs with status
 * polling, and write-back of plan quantities to schedule data and order pools. Also covered are
 * entry sequence numbering, matching orders to intensive groups by features, material and material
 * group, spreading time slots over a day, and lookups of orgs, schemes, calendars and permissions.
 * Most tests save rows and then read them back by id, and every id is offset from B. Static
 * imports from TestData supply obj, save, row and day.
 */
package kd.mmc.mps.common.util;

import static kd.mmc.mps.common.util.TestData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.mps.common.model.CapacityRateModel;
import kd.mmc.mps.common.model.ReduOrderModel;

class MPSScheduleUtilsTest {

    /** Ids of this class start here, apart from other tests' data. */
    private static final long B = 4_040_000_000L;

    /**
     * Loads one full row of the entity by its primary key.
     */
    private static DynamicObject load(String entity, long id) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    @Test
    void conversions() {
        assertEquals(BigDecimal.ZERO, MPSScheduleUtils.getBigDecimalValue(null));
        // 0.1d must give BigDecimal 0.1 as written, with scale 1, which is the decimal text
        // BigDecimal.valueOf gives and not the binary expansion that new BigDecimal(0.1) would
        // give.
        assertEquals(new BigDecimal("0.1"), MPSScheduleUtils.getBigDecimalValue(0.1d));
        assertEquals(new BigDecimal(3), MPSScheduleUtils.getBigDecimalValue(3));
        // A String is not parsed here and yields zero, unlike getLongValue, which parses "12" two
        // lines down.
        assertEquals(BigDecimal.ZERO, MPSScheduleUtils.getBigDecimalValue("5"));
        assertEquals(0L, MPSScheduleUtils.getLongValue(null));
        assertEquals(12L, MPSScheduleUtils.getLongValue("12"));
        // Decimals are cut off, not rounded: 2.9 gives 2 here, and 7.9 gives 7 for getIntValue.
        assertEquals(2L, MPSScheduleUtils.getLongValue(new BigDecimal("2.9")));
        assertEquals(new Date(5L), MPSScheduleUtils.getDateValue(5L));
        // The number 5 becomes new Date(5), but the string "5" gives null.
        assertNull(MPSScheduleUtils.getDateValue("5"));
        // A blank string gives 0 instead of an exception.
        assertEquals(0, MPSScheduleUtils.getIntValue(" "));
        assertEquals(7, MPSScheduleUtils.getIntValue(7.9d));
        // This is 10 Feb 2024 plus one hour. The month helpers give 1 Feb and 29 Feb (2024 is a
        // leap year) at midnight, and getNewDate drops the hour.
        Date leap = new Date(day("2024-02-10").getTime() + 3_600_000L);
        assertEquals(day("2024-02-01"), MPSScheduleUtils.getFirstDayOfMonth(leap));
        assertEquals(day("2024-02-29"), MPSScheduleUtils.getLastDayOfMonth(leap));
        assertEquals(day("2024-02-10"), MPSScheduleUtils.getNewDate(leap));
        Calendar cal = Calendar.getInstance();
        // resetCalendar is expected to return the given start time plus the offset in
        // milliseconds, here the day's midnight plus 60000.
        assertEquals(day("2024-02-10").getTime() + 60_000L,
                MPSScheduleUtils.resetCalendar(cal, day("2024-02-10").getTime(), 60_000L));
    }

    @Test
    void calculationLogTakesRuleNumberOrIdAndPollingWaitsForEnd() throws Exception {
        // An unsaved scheme; the log is expected to record its id as plangram.
        DynamicObject scheme = obj("mps_proplanschdef", "id", B + 1, "name", "S", "number", "S1");
        // Without a code rule (a virtual number) the number is the id.
        DynamicObject noRule = MPSScheduleUtils.createNewLog(scheme, B + 2, "form", "menu");
        // With no bos_coderule row, the saved number equals the log's id as a string.
        assertEquals(noRule.getString("id"), load("mrp_caculate_log", noRule.getLong("id")).getString("number"));
        // With a code rule for mrp_caculate_log (prefix LOG-, serial 0), the next log gets LOG-1.
        // The rule is deleted in finally, so later logs go back to numbering by id.
        DynamicObject rule = save("bos_coderule", "bizobject", "mrp_caculate_log", "prefix", "LOG-", "serial", 0);
        try {
            DynamicObject log = MPSScheduleUtils.createNewLog(scheme, B + 2, "form", "menu");
            DynamicObject saved = load("mrp_caculate_log", log.getLong("id"));
            assertEquals("LOG-1", saved.getString("number"));
            // A new log starts with calculatestatus "D" and records the org argument as createorg.
            assertEquals("D", saved.getString("calculatestatus"));
            assertEquals(B + 2, saved.getLong("createorg"));
            assertEquals(B + 1, saved.getLong("plangram"));
            // After 300 ms a second thread saves status "B". pollingStatus must keep reading until
            // that save and return "B" rather than the first "D".
            Thread done = new Thread(() -> {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                saved.set("calculatestatus", "B");
                SaveServiceHelper.save(new DynamicObject[]{saved});
            });
            done.start();
            assertEquals("B", MPSScheduleUtils.pollingStatus(log.getLong("id")));
            // Waits for the helper thread so that it does not outlive the test.
            done.join();
        } finally {
            DeleteServiceHelper.delete("bos_coderule", new QFilter[]{new QFilter("id", "=", rule.getPkValue())});
        }
        // Polling an id that has no log throws instead of waiting.
        assertThrows(KDBizException.class, () -> MPSScheduleUtils.pollingStatus(B + 3));
    }

    @Test
    void writeScheduleMovesQuantitiesAndTipsNameOverScheduledOrders() {
        long data = B + 10;
        save("mps_scheduledata", "id", data, "orderqty", new BigDecimal(100), "plsqty", new BigDecimal(60));
        // Two plans point at the same schedule data (30 + 20), and one has productionid 0. The
        // totals below leave out that plan's 99, so it is skipped.
        DynamicObject[] plans = {
                obj("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(30)),
                obj("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(20)),
                obj("mps_scheduleplan", "productionid", 0L, "scheduleqty", new BigDecimal(99))};
        MPSScheduleUtils.writeSchedule(plans, "submit");
        DynamicObject saved = load("mps_scheduledata", data);
        // submit adds 50 to plsqty (60 + 50 = 110), arrangedqty becomes orderqty 100 minus 110 =
        // -10, and schedustatus turns "B".
        assertEquals(0, new BigDecimal(110).compareTo(saved.getBigDecimal("plsqty")));
        assertEquals(0, new BigDecimal(-10).compareTo(saved.getBigDecimal("arrangedqty")));
        assertEquals("B", saved.getString("schedustatus"));
        // unaudit of one plan takes its 30 back off (110 - 30 = 80), and the status falls back to
        // "A".
        MPSScheduleUtils.writeSchedule(new DynamicObject[]{plans[0]}, "unaudit");
        saved = load("mps_scheduledata", data);
        assertEquals(0, new BigDecimal(80).compareTo(saved.getBigDecimal("plsqty")));
        assertEquals("A", saved.getString("schedustatus"));

        // The expected tips fit a count in which plans of status C and D add up against orderqty
        // 100 and A does not. C 70 + D 20 = 90 gives no tip, and another 11 in C makes 101, over
        // 100, so a tip appears naming the source bill and the plan.
        save("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(70), "billstatus", "C");
        save("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(20), "billstatus", "D");
        save("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(50), "billstatus", "A");
        DynamicObject plan = obj("mps_scheduleplan", "productionid", data, "sourcebillno", "SRC-4", "billno", "PL-4");
        assertEquals("", MPSScheduleUtils.moreNumTips(new DynamicObject[]{plan}));
        save("mps_scheduleplan", "productionid", data, "scheduleqty", new BigDecimal(11), "billstatus", "C");
        String tips = MPSScheduleUtils.moreNumTips(new DynamicObject[]{plan});
        assertTrue(tips.contains("SRC-4") && tips.contains("PL-4"), tips);
    }

    @Test
    void newEntryRowsAreNumberedAfterTheHighestSequence() {
        Date date = day("2024-03-05");
        long wc = B + 20;
        long org = B + 21;
        // Two saved, audited plans share a work centre, org and date. getSuccessPlan returns mine,
        // and getMaxLevelSequence is given mine's id to leave out, so the maximum comes from
        // done's rows: 350.
        DynamicObject done = obj("mps_scheduleplan", "billstatus", "C", "workcentre", wc, "org", org, "sheduledate", date);
        row(done, "entryentity", "sequence", 100);
        row(done, "entryentity", "sequence", 350);
        DynamicObject mine = obj("mps_scheduleplan", "billstatus", "C", "workcentre", wc, "org", org, "sheduledate", date);
        row(mine, "entryentity", "sequence", 900);
        SaveServiceHelper.save(new DynamicObject[]{done, mine});
        DynamicObject[] plans = MPSScheduleUtils.getSuccessPlan(Arrays.asList(mine.getPkValue()));
        assertEquals(1, plans.length);
        Map<String, Integer> max = MPSScheduleUtils.getMaxLevelSequence(plans,
                Arrays.asList(mine.getLong("id")), null, null);
        // The key is workcentre.org.date-millis, and the value is the highest sequence among the
        // other plans.
        assertEquals(Map.of(wc + "." + org + "." + date.getTime(), 350), max);

        DynamicObject other = obj("mps_scheduleplan", "workcentre", wc, "org", org, "sheduledate", date,
                "billno", "PL", "scheduleqty", new BigDecimal("2.5"));
        // Numbering continues in steps of 100 past the maximum. 350 leads to 400 for mine's
        // existing row, replacing its 900. The next plan, with no rows and scheduleqty 2.5, gets
        // two rows starting at 500.
        MPSScheduleUtils.setMaxSeqNoByExitEntry(max, new DynamicObject[]{plans[0], other}, false, null, null);
        assertEquals(400, plans[0].getDynamicObjectCollection("entryentity").get(0).getInt("sequence"));
        DynamicObjectCollection rows = other.getDynamicObjectCollection("entryentity");
        assertEquals(2, rows.size());
        assertEquals(500, rows.get(0).getInt("sequence"));
        // serialno is the plan's billno plus a three-digit row index.
        assertEquals("PL001", rows.get(0).getString("serialno"));
        assertEquals("PL002", rows.get(1).getString("serialno"));

        DynamicObject fresh = obj("mps_scheduleplan", "workcentre", wc, "org", org, "sheduledate", date, "scheduleqty", BigDecimal.ONE);
        row(fresh, "entryentity", "sequence", 7);
        // With an empty maximum map and the flag true, the existing sequence 7 is replaced by 100,
        // the first step.
        MPSScheduleUtils.setMaxSeqNoByExitEntry(new HashMap<>(), new DynamicObject[]{fresh}, true, null, B + 22);
        assertEquals(100, fresh.getDynamicObjectCollection("entryentity").get(0).getInt("sequence"));
    }

    @Test
    void orderPoolGetsAndLosesThePlansLinesAndErrorsThrow() {
        long pool = B + 30;
        save("mds_orderpool", "id", pool);
        DynamicObject plan = obj("mps_scheduleplan", "orderpoolid", pool, "billno", "PL-5", "scheduleqty", new BigDecimal(2),
                "sheduledate", day("2024-03-05"));
        row(plan, "entryentity", "sequence", 100);
        row(plan, "entryentity", "sequence", 200);
        SaveServiceHelper.save(new DynamicObject[]{plan});
        long planId = plan.getLong("id");
        DynamicObjectCollection planRows = plan.getDynamicObjectCollection("entryentity");

        // submit appends one pool line per plan entry, carrying the plan's id, billno and entry
        // id.
        MPSScheduleUtils.writeOrderPool(new DynamicObject[]{plan}, "submit", null);
        DynamicObjectCollection lines = load("mds_orderpool", pool).getDynamicObjectCollection("entryentity");
        assertEquals(2, lines.size());
        assertEquals(planId, lines.get(0).getLong("entryscheduleplanid"));
        assertEquals("PL-5", lines.get(1).getString("entryscheduleplanno"));

        // unaudit with a map from plan id to entry ids removes only those entries' lines, and the
        // other entry's line stays.
        Map<Long, List<Long>> byRow = Map.of(planId, List.of(planRows.get(0).getLong("id")));
        MPSScheduleUtils.writeOrderPool(new DynamicObject[]{plan}, "unaudit", byRow);
        lines = load("mds_orderpool", pool).getDynamicObjectCollection("entryentity");
        assertEquals(1, lines.size());
        assertEquals(planRows.get(1).getLong("id"), lines.get(0).getLong("entryscheduleplanentryid"));
        // unaudit without a map removes every remaining line of the plan.
        MPSScheduleUtils.writeOrderPool(new DynamicObject[]{plan}, "unaudit", null);
        assertTrue(load("mds_orderpool", pool).getDynamicObjectCollection("entryentity").isEmpty());

        // A pool id with no saved row makes both operations throw, with that id in the message.
        long missing = B + 31;
        plan.set("orderpoolid", missing);
        for (String op : new String[]{"submit", "unaudit"}) {
            KDBizException error = assertThrows(KDBizException.class,
                    () -> MPSScheduleUtils.writeOrderPool(new DynamicObject[]{plan}, op, null));
            assertEquals("反写订单池失败：" + missing + "order pool not found\n", error.getMessage());
        }
        // writeOrderPool_return keeps only the map's ids that have no order pool row, so the saved
        // pool is dropped.
        assertEquals(Set.of(missing), MPSScheduleUtils.writeOrderPool_return(Map.of(missing, "x")).keySet());
        assertTrue(MPSScheduleUtils.writeOrderPool_return(Map.of(pool, "x")).isEmpty());
    }

    @Test
    void detailConfigFormShowsTheConfigurationsOrATip() {
        // B+40 has a configure code and B+42 has none. The sort row B+43 points at configuration
        // B+44 through configuredcode.
        save("mps_scheduledata", "id", B + 40, "configurecode", B + 41);
        save("mps_scheduledata", "id", B + 42);
        save("mps_schedulesort", "id", B + 43, "configuredcode", obj("pdm_configuredcode", "id", B + 44));
        FormView view = new FormView();
        // A selection mixing rows with and without a code opens the form for the codes found and
        // shows no tip.
        MPSScheduleUtils.doViewDetailConfig(new ListSelectedRowCollection(
                List.of(new ListSelectedRow(B + 40), new ListSelectedRow(B + 42))), view, "mps_scheduledata");
        MPSScheduleUtils.doViewDetailConfig(new ListSelectedRowCollection(
                List.of(new ListSelectedRow(B + 43))), view, "mps_schedulesort");
        assertEquals(2, view.getShownForms().size());
        FormShowParameter shown = view.getShownForms().get(0);
        assertEquals("mps_schsortviewconfig", shown.getFormId());
        // Each call opens mps_schsortviewconfig modally, passing the set of configuration ids as
        // configurecodeIDSet.
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        assertEquals(Set.of(B + 41), shown.getCustomParam("configurecodeIDSet"));
        assertEquals(Set.of(B + 44), view.getShownForms().get(1).getCustomParam("configurecodeIDSet"));
        assertTrue(view.getTips().isEmpty());
        // Selecting only a row without a code opens no further form and shows one tip.
        MPSScheduleUtils.doViewDetailConfig(new ListSelectedRowCollection(
                List.of(new ListSelectedRow(B + 42))), view, "mps_scheduledata");
        assertEquals(1, view.getTips().size());
    }

    /**
     * Saves an audited (status "C"), enabled mps_intensive rule for org. In these tests, type "2"
     * rules carry a material and type "1" rules carry a material group as series. features is a
     * flat list of feature id and value id pairs.
     */
    private static DynamicObject rule(long id, long org, String type, long group, Object series, Long material,
            Object... features) {
        DynamicObject rule = obj("mps_intensive", "id", id, "createorg", org, "status", "C", "enable", "1", "type", type,
                "group", group, "series", series, "material", material);
        for (int i = 0; i < features.length; i += 2) {
            // Each pair becomes one entry row, so the list must have an even length.
            row(rule, "entryentity", "featureid", features[i], "entryvalueid", features[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{rule});
        return rule;
    }

    /**
     * Builds an order DataSet with org, quantity 3 and work centre B fixed for every row. Each
     * input row supplies sourcebillid, sourceentryid, material and configuration, and the set is
     * converted with getScheduleOrder.
     */
    private static List<Map<String, Object>> orders(long org, Object[]... rows) {
        List<Object[]> values = new ArrayList<>();
        for (Object[] one : rows) {
            values.add(new Object[]{one[0], one[1], one[2], one[3], org, new BigDecimal(3), B});
        }
        return MPSScheduleUtils.getScheduleOrder(new DataSet(List.of("sourcebillid", "sourceentryid", "materiel_code",
                "configure", "production_org", "order_num", "workcenter"), values));
    }

    @Test
    void ordersMatchGroupsByFeaturesMaterialAndMaterialGroup() {
        long org = B + 50;
        long red = B + 51;
        long size = B + 52;
        long m1 = B + 53, m2 = B + 54, m3 = B + 55, m4 = B + 56;
        long c1 = B + 57, c4 = B + 58;
        // Configurations c1 and c4 in the tree layout (no saved configuration has masterconfigcode).
        DeleteServiceHelper.delete("pdm_productconfigure", new QFilter[]{new QFilter("masterconfigcode", "!=", null)});
        DynamicObject config = obj("pdm_productconfigure");
        row(config, "treeentryentity", "configcode", c1, "pid", 0L);
        row(config, "entryentity", "featurenumberid", String.valueOf(red), "featurevalueid", "red", "featurevaluename", "Red");
        row(config, "entryentity", "featurenumberid", String.valueOf(size), "featurevalueid", "big", "featurevaluename", "Big");
        // c4's root row (pid 0) comes after a child row.
        DynamicObject config4 = obj("pdm_productconfigure");
        // A child row (pid 1) comes before the root, so the configuration code must be taken from
        // the pid 0 row, c4, and not from the first row.
        row(config4, "treeentryentity", "configcode", B + 59, "pid", 1L);
        row(config4, "treeentryentity", "configcode", c4, "pid", 0L);
        row(config4, "entryentity", "featurenumberid", String.valueOf(red), "featurevalueid", "red", "featurevaluename", "Rot");
        row(config4, "entryentity", "featurenumberid", String.valueOf(size), "featurevalueid", "big", "featurevaluename", "Gross");
        SaveServiceHelper.save(new DynamicObject[]{config, config4});
        long parentGroup = B + 60, childGroup = B + 61;
        // Parent and child material groups are linked by long number, G4040 and G4040!01, and m3
        // belongs only to the child.
        DB.executeBatch(DBRoute.basedata, "insert into T_BD_MaterialGroup (fid, flongnumber) values (?, ?)",
                List.of(new Object[]{parentGroup, "G4040"}, new Object[]{childGroup, "G4040!01"}));
        save("bd_materialgroupdetail", "material", m3, "group", childGroup);
        // B+70 matches m1 with red and big, B+71 matches m2 alone, B+72 matches the parent group
        // through series, and B+73 and B+74 both match m4.
        rule(B + 70, org, "2", B + 80, null, m1, red, "red", size, "big");
        rule(B + 71, org, "2", B + 81, null, m2);
        rule(B + 72, org, "1", B + 82, obj("bd_materialgroup", "id", parentGroup, "longnumber", "G4040"), null);
        rule(B + 73, org, "2", B + 83, null, m4);
        rule(B + 74, org, "2", B + 84, null, m4);

        // Orders are m1 with c1, m2, m3, m4, and m1 with c4; only the first has a non-zero entry
        // id.
        List<Map<String, Object>> orders = orders(org, new Object[]{B + 90, B + 91, m1, c1},
                new Object[]{B + 92, 0L, m2, 0L}, new Object[]{B + 93, 0L, m3, 0L}, new Object[]{B + 94, 0L, m4, 0L},
                new Object[]{B + 95, 0L, m1, c4});
        // sourcebillid takes the non-zero entry id B+91 instead of the bill id B+90.
        assertEquals(B + 91, orders.get(0).get("sourcebillid"));
        // The queried workcenter column is not kept in the order maps.
        assertFalse(orders.get(0).containsKey("workcenter"));
        Map<Long, Long> orderToMatType = new HashMap<>();
        List<Long> twoGroups = new ArrayList<>();
        Map<Long, Long> groups = MPSScheduleUtils.getOrderToGroupMap(orders, orderToMatType, true, twoGroups);
        // m3 finds B+72 through its child group's parent. m4 matches two rules, so it is left out
        // of the map and listed in twoGroups. The c4 order matches B+70 because its feature values
        // equal c1's, even though the names differ.
        assertEquals(Map.of(B + 91, B + 70, B + 92, B + 71, B + 93, B + 72, B + 95, B + 70), groups);
        // Only the order matched by material group records its group in orderToMatType.
        assertEquals(Map.of(B + 93, childGroup), orderToMatType);
        assertEquals(List.of(B + 94), twoGroups);
        // An empty order list throws.
        assertThrows(KDBizException.class, () -> MPSScheduleUtils.getOrderToGroupMap(new ArrayList<>(), orderToMatType,
                true, twoGroups));

        Map<String, Object> capacity = new HashMap<>();
        // The matched rules are loaded, and capacity receives groupDefineToGroupMap, which maps
        // each rule to its group field, for example B+70 to B+80.
        MPSScheduleUtils.getGroupAndGroupDefineRelation(MPSScheduleUtils.queryIntensiveColl(groups), capacity);
        @SuppressWarnings("unchecked")
        Map<Long, Long> defineToGroup = (Map<Long, Long>) capacity.get("groupDefineToGroupMap");
        Map<Long, BigDecimal> nums = new HashMap<>();
        // Orders are regrouped under their rule's group: B+91 and B+95 under B+80, and the
        // unmatched m4 order under the null key. nums receives each order's quantity of 3.
        Map<Long, List<Long>> byGroup = MPSScheduleUtils.orderGrouping(orders, groups, defineToGroup, nums, new HashMap<>());
        assertEquals(List.of(B + 91, B + 95), byGroup.get(B + 80));
        assertEquals(List.of(B + 94), byGroup.get(null));
        assertEquals(new BigDecimal(3), nums.get(B + 93));
        // Feature value names are joined with a backslash in entry order, per configuration code.
        assertEquals(Map.of(c1, "Red\\Big", c4, "Rot\\Gross"), MPSScheduleUtils.getConfigure(orders));

        // The same configuration in the masterconfigcode layout, which the feature service reads too.
        DynamicObject master = obj("pdm_productconfigure", "masterconfigcode", c1);
        row(master, "entryentity", "featureid", red, "featurevalueid", "red", "featurevaluename", "Red");
        row(master, "entryentity", "featureid", size, "featurevalueid", "big", "featurevaluename", "Big");
        SaveServiceHelper.save(new DynamicObject[]{master});
        try {
            rule(B + 75, org, "2", B + 85, null, m1, red, "blue");
            groups = MPSScheduleUtils.getOrderToGroupMap(orders, new HashMap<>(), true, new ArrayList<>());
            assertEquals(B + 70, groups.get(B + 91));
            assertEquals(Map.of(c1, "Red\\Big"), MPSScheduleUtils.getConfigure(orders));
        } finally {
            // Deleted in finally so that other tests find only the tree layout.
            DeleteServiceHelper.delete("pdm_productconfigure", new QFilter[]{new QFilter("id", "=", master.getPkValue())});
        }
    }

    @Test
    void modelFiltersKeepMatchingRatesAndScheduledOrders() {
        CapacityRateModel a = new CapacityRateModel();
        a.setSourceGroupId(1L);
        a.setTargetGroupId(2L);
        CapacityRateModel b = new CapacityRateModel();
        b.setSourceGroupId(2L);
        b.setTargetGroupId(3L);
        Map<Long, List<CapacityRateModel>> rates = Map.of(9L, List.of(a, b));
        // getCapacityRate keeps work centre 9's rates whose target is group 2, and
        // getGroupToCapacityRate keeps those whose source is 2. An unknown work centre gives an
        // empty list.
        assertEquals(List.of(a), MPSScheduleUtils.getCapacityRate(rates, 9L, 2L));
        assertEquals(List.of(b), MPSScheduleUtils.getGroupToCapacityRate(rates, 9L, 2L));
        assertTrue(MPSScheduleUtils.getCapacityRate(rates, 8L, 2L).isEmpty());
        Date d1 = day("2024-03-05");
        ReduOrderModel x = redu(9L, 2L, d1);
        ReduOrderModel y = redu(9L, 3L, d1);
        ReduOrderModel z = redu(9L, 2L, day("2024-03-06"));
        List<ReduOrderModel> all = List.of(x, y, z, redu(8L, 2L, d1));
        // The three filters narrow by work centre, group and date, then by work centre and date,
        // then by work centre alone, each keeping the input order.
        assertEquals(List.of(x), MPSScheduleUtils.getReduOrderModel(all, 9L, 2L, d1));
        assertEquals(List.of(x, y), MPSScheduleUtils.getReduOrderModelByWorkAndDate(all, 9L, d1));
        assertEquals(List.of(x, y, z), MPSScheduleUtils.getReduOrderModelByWork(all, 9L));
        // A null list gives an empty result instead of an exception.
        assertTrue(MPSScheduleUtils.getReduOrderModel(null, 9L, 2L, d1).isEmpty());
        assertTrue(MPSScheduleUtils.getWorkCenterToPlanerMap(List.of(9L)).isEmpty());
    }

    private static ReduOrderModel redu(Long workCenter, Long group, Date date) {
        ReduOrderModel model = new ReduOrderModel();
        model.setWorkCenterId(workCenter);
        model.setGroupId(group);
        model.setDate(date);
        return model;
    }

    @Test
    void timeSlotsSpreadTheDayOverTheSpansAndFiltersSelectPlans() {
        long wc = B + 100;
        Date d1 = day("2024-03-05");
        Date d2 = day("2024-03-06");
        // d1 has two audited plans of quantity 2 and one unaudited plan. d2 has one audited plan
        // with quantity 0, and 7 March has one plan outside the range.
        DynamicObject in = save("mps_scheduleplan", "workcentre", wc, "billstatus", "C", "cancel", "0", "sheduledate", d1,
                "scheduleqty", new BigDecimal(2));
        save("mps_scheduleplan", "workcentre", wc, "billstatus", "C", "cancel", "0", "sheduledate", d1,
                "scheduleqty", new BigDecimal(2));
        save("mps_scheduleplan", "workcentre", wc, "billstatus", "A", "cancel", "0", "sheduledate", d1);
        save("mps_scheduleplan", "workcentre", wc, "billstatus", "C", "cancel", "0", "sheduledate", d2,
                "scheduleqty", BigDecimal.ZERO);
        save("mps_scheduleplan", "workcentre", wc, "billstatus", "C", "cancel", "0", "sheduledate", day("2024-03-07"));
        // The filter is expected to select the work centre's audited, uncancelled plans from d1 to
        // d2 inclusive, which is three rows here.
        QFilter[] filters = MPSScheduleUtils.getQFilter(wc, d1.getTime(), d2.getTime());
        DataSet ds = QueryServiceHelper.queryDataSet("t", "mps_scheduleplan", "id,sheduledate,scheduleqty", filters, null);
        // Each parse gets a copy, so ds itself is still unread when parseTimeSlots uses it below.
        QFilter byId = MPSScheduleUtils.parseDetailFilters(ds.copy());
        assertEquals(3, QueryServiceHelper.query("mps_scheduleplan", "id", new QFilter[]{byId}).size());
        QFilter byPlan = MPSScheduleUtils.parseDetailScheduIdFilters(ds.copy());
        // Only the detail pointing at a selected plan must pass byPlan.
        save("mps_scheduledetail", "scheduleplan", in.getPkValue());
        assertEquals(1, QueryServiceHelper.query("mps_scheduledetail", "id", new QFilter[]{byPlan}).size());

        // Two four-hour spans, 8 to 12 and 13 to 17, given in seconds from midnight.
        DynamicObjectCollection spans = new DynamicObjectCollection();
        DynamicObject s1 = spans.addNew();
        s1.set("id", 11L);
        s1.set("workstarttime", 8 * 3600);
        s1.set("workendtime", 12 * 3600);
        DynamicObject s2 = spans.addNew();
        s2.set("id", 12L);
        s2.set("workstarttime", 13 * 3600);
        s2.set("workendtime", 17 * 3600);
        // With 8 hours a day, d1's quantity 2 + 2 = 4 gives two hours per unit. That makes four
        // slots starting at 8, 10, 13 and 15 o'clock, two in each span. d2's zero quantity gives a
        // key with no slots.
        Map<Long, List<Object[]>> slots = MPSScheduleUtils.parseTimeSlots(ds, new BigDecimal(8), spans);
        assertEquals(Set.of(d1.getTime(), d2.getTime()), slots.keySet());
        assertTrue(slots.get(d2.getTime()).isEmpty());
        List<Object[]> day = slots.get(d1.getTime());
        long h = 3_600_000L;
        long base = d1.getTime();
        assertEquals(List.of(base + 8 * h, base + 10 * h, base + 13 * h, base + 15 * h),
                day.stream().map(slot -> slot[0]).toList());
        // Each slot's second value is the id of the span it falls in.
        assertEquals(List.of(11L, 11L, 12L, 12L), day.stream().map(slot -> slot[1]).toList());
    }

    @Test
    void orgsSchemesCalendarsAndPermissions() {
        long org = B + 200;
        long other = B + 201;
        save("bos_org_structure", "org", org);
        // Only ids with a bos_org_structure row count as production orgs.
        assertEquals(Set.of(org), MPSScheduleUtils.getProductOrg(List.of(org, other)));

        DynamicObject scheme = save("mps_proplanschdef", "createorg", org, "isdefaultsche", "1", "name", "Mine");
        save("mps_proplanschdef", "createorg", org, "isdefaultsche", "0");
        // The scheme with isdefaultsche "1" is returned. An org with no scheme, or id 0, gives
        // null.
        assertEquals(scheme.getLong("id"), MPSScheduleUtils.getPlanProgram(org).getLong("id"));
        assertNull(MPSScheduleUtils.getPlanProgram(other));
        assertNull(MPSScheduleUtils.getPlanProgram(0L));

        // The org's default calendar (isfault "1") is valid from January to February 2023 and has
        // one day of type "1" and one of type "2".
        DynamicObject calendar = obj("mpdm_calendar", "createorg", org, "isfault", "1", "expiringyearfrom", "2023",
                "expiringmonthfrom", "1", "expiringyearto", "2023", "expiringmonthto", "2");
        row(calendar, "dateentry", "workdate", day("2023-02-27"), "datetype", "1");
        row(calendar, "dateentry", "workdate", day("2023-02-28"), "datetype", "2");
        SaveServiceHelper.save(new DynamicObject[]{calendar});
        long cal = calendar.getLong("id");
        Map<Long, String> days = Map.of(day("2023-02-27").getTime(), "1", day("2023-02-28").getTime(), "2");
        // Without a calendar id, the org's default calendar is used. With an id, that calendar is
        // read whatever the plan holds. Another org with id 0 gives an empty map.
        assertEquals(days, MPSScheduleUtils.getWorkDay(obj("mps_scheduleplan", "createorg", org), null));
        assertEquals(days, MPSScheduleUtils.getWorkDay(obj("mps_scheduleplan", "calendar", B + 202), cal));
        assertTrue(MPSScheduleUtils.getWorkDay(obj("mps_scheduleplan", "createorg", other), 0L).isEmpty());

        Map<Long, Object[]> centres = new HashMap<>();
        // The second slot of each value is a calendar id, and the centre with null is left out of
        // the result.
        centres.put(B + 210, new Object[]{null, cal});
        centres.put(B + 211, new Object[]{null, null});
        Map<Long, Map<Long, String>> byCentre = MPSScheduleUtils.getWorkDayByRange(day("2023-02-28"), day("2023-02-28"),
                centres);
        assertEquals(Map.of(B + 210, Map.of(day("2023-02-28").getTime(), "2")), byCentre);
        // The validity ends on 28 February, whatever day of the month it is today.
        assertThrows(KDBizException.class, () -> MPSScheduleUtils.getWorkDayByRange(day("2023-02-28"), day("2023-03-01"),
                centres));
        // A range starting before the calendar's validity also throws.
        assertThrows(KDBizException.class, () -> MPSScheduleUtils.getWorkDayByRange(day("2022-12-31"),
                day("2023-02-28"), centres));

        // The user id is restored in finally because RequestContext is shared with later tests.
        long before = RequestContext.get().getCurrUserId();
        try {
            save("bos_org", "id", org, "enable", true);
            save("bos_org", "id", other, "enable", true);
            save("bos_org", "id", B + 203, "enable", false);
            // User B+220 has no perm_userorg rows and is expected to get every enabled org; B+203
            // is disabled and must not appear.
            RequestContext.get().setCurrUserId(B + 220);
            List<Long> all = MPSScheduleUtils.getHasPermOrg("mps_scheduleplan", "mps");
            assertTrue(all.containsAll(List.of(org, other)) && !all.contains(B + 203), all.toString());
            RequestContext.get().setCurrUserId(B + 221);
            // Once the user has org rows, only the enabled ones among them come back.
            save("perm_userorg", "user", B + 221, "org", other);
            save("perm_userorg", "user", B + 221, "org", B + 203);
            assertEquals(List.of(other), MPSScheduleUtils.getHasPermOrg("mps_scheduleplan", "mps"));
        } finally {
            RequestContext.get().setCurrUserId(before);
        }
    }

    @Test
    void jedisClientUsesTheConfiguredUrl() {
        try {
            // Once set, the app-specific property redis.sessionless.url.mps wins over the general
            // one. Both properties are cleared in finally so that other tests see neither.
            System.setProperty("redis.sessionless.url", "redis://default:6379");
            assertEquals("redis://default:6379", MPSScheduleUtils.getJedis().getUrl());
            System.setProperty("redis.sessionless.url.mps", "redis://mps:6379");
            assertEquals("redis://mps:6379", MPSScheduleUtils.getJedis().getUrl());
        } finally {
            System.clearProperty("redis.sessionless.url");
            System.clearProperty("redis.sessionless.url.mps");
        }
    }
}
