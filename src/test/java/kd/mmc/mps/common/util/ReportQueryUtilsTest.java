/*
 * Exercises the ReportQueryUtils steps behind the capacity-load report. These read plan work
 * centres, shifts and calendars, pull source rows through data-source configurations and resolve
 * process routes. They also turn route entries into load seconds, bucket load and capacity by day,
 * week or quarter, convert units and save results back. Measure units are seeded once before all
 * tests, and each test keeps its ids in its own hundred above B. Several tests feed one method's
 * output into the next: getRouteOrder's maps go into getRoute, and getResoureQty's quantities go
 * into putResourceToMap and then into downtime subtraction.
 */
package kd.mmc.mps.common.util;

import static kd.mmc.mps.common.util.TestData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class ReportQueryUtilsTest {

    /**
     * Base for every id the tests create. Test blocks start at B + 100, B + 200 and so on, so
     * records from different tests never share an id.
     */
    private static final long B = 55_000_000L;

    /**
     * The unit ids are consecutive, so an id minus HOUR is its index into the number array in
     * units(); for example, SECOND − HOUR = 2 → "second".
     */
    private static final long HOUR = B + 1, MINUTE = B + 2, SECOND = B + 3, MSEC = B + 4;

    /** The time units and their conversions, numerators kept without trailing zeros (60 as 6E+1). */
    @BeforeAll
    static void units() {
        String[] numbers = {"hour", "minute", "second", "msec"};
        for (int i = 0; i < numbers.length; i++) {
            save("bd_measureunits", "id", HOUR + i, "number", numbers[i]);
        }
        // Each triple is source unit, target unit and numerator: an hour is 60 minutes, a minute
        // is 60 seconds, and a second is 1000 milliseconds.
        long[][] convs = {{HOUR, MINUTE, 60}, {MINUTE, SECOND, 60}, {SECOND, MSEC, 1000}};
        for (long[] c : convs) {
            save("bd_measureunitconv", "srcmuid", obj("bd_measureunits", "id", c[0], "number", numbers[(int) (c[0] - HOUR)]),
                    "desmuid", obj("bd_measureunits", "id", c[1], "number", numbers[(int) (c[1] - HOUR)]),
                    "numerator", BigDecimal.valueOf(c[2]).stripTrailingZeros());
        }
    }

    @Test
    void planWorkCentresGetShiftCalendarAndEffectAndTipADisabledShift() {
        // Shift 101 is enabled, has status C and an 8-hour classsystemtime. Shift 102 has enable
        // "0", and the test expects it to be reported in the tip.
        save("mpdm_classsystem", "id", B + 101, "enable", "1", "status", "C", "classsystemtime", new BigDecimal("8"));
        save("mpdm_classsystem", "id", B + 102, "enable", "0", "status", "C");
        save("mpdm_calendar", "id", B + 111, "enable", "1", "status", "C");
        DynamicObject plan = obj("mps_proplanschdef", "id", B + 120, "calendar", obj("mpdm_calendar", "id", B + 111));
        // The first centre gives its shift as a bare id, has no workcalendar and has effect 0.5.
        // The second references the disabled shift and has its own calendar.
        row(plan, "workentry", "workcenter", obj("mpdm_workcentre", "id", B + 131, "number", "WC-131"), "effect", new BigDecimal("0.5"),
                "workshift_work", B + 101);
        row(plan, "workentry", "workcenter", obj("mpdm_workcentre", "id", B + 132, "number", "WC-132"),
                "workshift_work", obj("mpdm_classsystem", "id", B + 102, "classsystemtime", new BigDecimal("7")),
                "workcalendar", obj("mpdm_calendar", "id", B + 111));
        SaveServiceHelper.save(new DynamicObject[]{plan});
        Map<Long, BigDecimal> shiftTime = new HashMap<>();
        StringBuilder tip = new StringBuilder();

        Map<Long, Object[]> centres = ReportQueryUtils.getPlanWorkCenter(plan, shiftTime, tip);

        // List.of spreads the Object[] elements, so this checks the slots in order. They are the
        // shift id, the calendar (taken from the plan header because the row has none) and the
        // effect.
        assertEquals(List.of(B + 101, B + 111, new BigDecimal("0.5")), List.of(centres.get(B + 131)));
        // compareTo ignores scale. The expected 4 belongs to shift 101, whose classsystemtime is 8
        // and whose centre's effect is 0.5.
        assertEquals(0, new BigDecimal("4").compareTo(shiftTime.get(B + 101)));
        // The disabled shift leaves the shift slot null, while the row's own calendar still fills
        // the second slot and one tip line is appended.
        assertNull(centres.get(B + 132)[0]);
        assertEquals(B + 111, centres.get(B + 132)[1]);
        assertEquals("班制存在不可用或者暂存的数据\n", tip.toString());
    }

    @Test
    void modelRowsComeFilteredByOrgAndDatesUnderTheTargetNames() {
        long org = B + 201;
        // This filter is stored with the order model and keeps bills whose billstatus is C.
        String released = "{\"filterRow\":[{\"fieldName\":\"billstatus\",\"compareType\":\"105\",\"value\":[{\"value\":\"C\"}]}]}";
        // Each model call takes a config id, the source entity, an optional filter and source →
        // target field pairs. This lets every source reach the utilities under shared names such
        // as production_org and requiredate.
        model(B + 210, "pom_mftorder", released, "org", "production_org", "demanddate", "requiredate", "billno", "billno");
        model(B + 220, "pom_planorder", null, "org", "production_org", "needdate", "requiredate", "material", "materiel_code");
        model(B + 230, "mps_scheduleplan", null, "org", "production_org", "sheduledate", "pls_date", "scheduleqty", "plsqty");
        model(B + 240, "pdm_route", null, "id", "processroute", "actresource", "actresource");
        model(B + 250, "mpdm_resources", null, "workcenter", "workcenter", "resource", "resource");
        // The sales-order filter that the initialisation seeds names two line fields.
        String open = "{\"filterRow\":[{\"fieldName\":\"billstatus\",\"value\":[{\"value\":\"C\"}]},{\"fieldName\":\"rowclosestatus\","
                + "\"value\":[{\"value\":\"A\"}]},{\"fieldName\":\"rowterminatestatus\",\"value\":[{\"value\":\"A\"}]}]}";
        // Swapping C for Z gives a filter that no saved bill meets, so config B+270 yields no
        // rows.
        model(B + 270, "pom_mftorder", released.replace("\"C\"", "\"Z\""), "org", "production_org", "billno", "billno");
        model(B + 260, "sm_salorder", open, "billno", "billno", "billentry.e_stockorg", "production_org", "billentry.deliverydate", "requiredate");
        DynamicObject sale = obj("sm_salorder", "billno", "SO-1", "billstatus", "C");
        // Only this line is open. The next line has rowclosestatus B and must not appear.
        row(sale, "billentry", "e_stockorg", org, "deliverydate", day("2024-05-20"), "rowclosestatus", "A", "rowterminatestatus", "A");
        row(sale, "billentry", "e_stockorg", org, "deliverydate", day("2024-05-21"), "rowclosestatus", "B", "rowterminatestatus", "A");
        SaveServiceHelper.save(new DynamicObject[]{sale});
        // Of the four orders, only MO-1 matches the org, a date in range and status C. MO-2 falls
        // after the range, MO-3 has status A and MO-4 belongs to another org.
        save("pom_mftorder", "org", org, "demanddate", day("2024-05-10"), "billno", "MO-1", "billstatus", "C");
        save("pom_mftorder", "org", org, "demanddate", day("2024-06-10"), "billno", "MO-2", "billstatus", "C");
        save("pom_mftorder", "org", org, "demanddate", day("2024-05-11"), "billno", "MO-3", "billstatus", "A");
        save("pom_mftorder", "org", B + 202, "demanddate", day("2024-05-10"), "billno", "MO-4", "billstatus", "C");
        // The plan order needed on the range's last day is expected, so the end date counts
        // inclusively.
        save("pom_planorder", "org", org, "needdate", day("2024-05-31"), "material", B + 203);
        // The schedule row at 14:00 on the end day counts and the next day's row does not. This
        // gives the single assigned row with plsqty 2.
        save("mps_scheduleplan", "org", org, "sheduledate", at("2024-05-31 14:00"), "scheduleqty", 2);
        save("mps_scheduleplan", "org", org, "sheduledate", at("2024-06-01 08:00"), "scheduleqty", 4);
        save("pdm_route", "id", B + 204, "actresource", B + 205);
        save("pdm_route", "id", B + 206, "actresource", B + 207);
        save("mpdm_resources", "workcenter", B + 208, "resource", B + 209);
        DynamicObject plan = obj("mps_proplanschdef", "id", B + 200);
        row(plan, "order_entryentity", "isincalculate", true, "resourceconfig", B + 210);
        row(plan, "order_entryentity", "isincalculate", true, "resourceconfig", B + 220);
        row(plan, "order_entryentity", "isincalculate", true, "resourceconfig", B + 260);
        // a model with no rows leaves the others' rows in place
        row(plan, "order_entryentity", "isincalculate", true, "resourceconfig", B + 270);
        // A row with isincalculate false is skipped, even though config B+299 was never seeded.
        row(plan, "order_entryentity", "isincalculate", false, "resourceconfig", B + 299);
        row(plan, "data_entryentity", "dataisincalculate", true, "dataresourceconfig", B + 230);
        row(plan, "route_entryentity", "routeisincalculate", true, "routeresourceconfig", B + 240);
        row(plan, "resources_entryentity", "resourcesisincalculate", true, "resourcesresourceconfig", B + 250);
        DynamicObject orgObj = obj("bos_org", "id", org);

        // The expected rows are MO-1 and SO-1 by billno, plus the plan order by material, which
        // has no billno.
        List<Map<String, Object>> orders = rows(ReportQueryUtils.getPlanData(orgObj, plan, day("2024-05-01"), day("2024-05-31"), List.of()));
        List<Map<String, Object>> assigned = rows(ReportQueryUtils.getAssignedData(
                ReportQueryUtils.getAssignedData_nofilterTime(orgObj, plan, List.of()), day("2024-05-01"), day("2024-05-31")));

        assertEquals(3, orders.size());
        assertEquals(Set.of("MO-1/null", "null/" + (B + 203), "SO-1/null"),
                orders.stream().map(o -> o.get("billno") + "/" + o.get("materiel_code")).collect(Collectors.toSet()));
        assertEquals(1, assigned.size());
        // plsqty is read through toString, so the check holds whatever numeric type the DataSet
        // returns.
        assertEquals(0, BigDecimal.valueOf(2).compareTo(new BigDecimal(assigned.get(0).get("plsqty").toString())));
        // Only routes whose actresource is in the list come back: B+205 selects route B+204 and
        // leaves B+206 out.
        List<Map<String, Object>> routes = rows(ReportQueryUtils.getRouteData(plan, List.of(B + 205)));
        assertEquals(List.of(B + 204), List.of(routes.get(0).get("processroute")));
        assertEquals(1, routes.size());
        assertEquals(List.of(B + 209), rows(ReportQueryUtils.getResoureData(plan)).stream().map(r -> r.get("resource")).toList());
    }

    @Test
    void routesResolveByOrderVersionServiceAndMaterialAndTipTheRest() {
        long org = B + 300;
        // Versions 310 and 311 lead orders B and F to routes 302 and 305. Version 312 maps
        // material 321 in the org to route 303.
        save("pdm_manuversion", "id", B + 310, "processroute", B + 302, "enable", "1", "status", "C");
        save("pdm_manuversion", "id", B + 311, "processroute", B + 305, "enable", "1", "status", "C");
        save("pdm_manuversion", "id", B + 312, "createorg", org, "material", B + 321, "processroute", B + 303, "enable", "1", "status", "C");
        // Material 322 has manufacturing info and a main, enabled route 304 in the org. Order D,
        // which has only that material, is expected to reach this route.
        save("bd_materialmftinfo", "masterid", B + 322);
        save("pdm_route", "id", B + 304, "createorg", org, "processtype", "A", "material", B + 322, "ismainprocess", "1",
                "status", "C", "enable", "1");
        List<Object[]> model = new ArrayList<>();
        // Builds one model row per route 301–305, each with workcentre B+331 and material route +
        // 40. Route 305 is valid only in 2023, and route 302 has no end date.
        for (long route = B + 301; route <= B + 305; route++) {
            String year = route == B + 305 ? "2023" : "2024";
            model.add(new Object[]{route, day(year + "-01-01"), route == B + 302 ? null : day(year + "-12-31"), B + 331, route + 40});
        }
        // A second row for route 301 under another workcentre, so one route carries two entries.
        model.add(new Object[]{B + 301, day("2024-01-01"), day("2024-12-31"), B + 332, B + 341});
        Map<Long, List<Map<String, Object>>> routeIds = new HashMap<>();
        Map<Long, Object[]> ranges = new HashMap<>();
        // getRouteOrder fills routeIds and ranges from the model rows and returns those rows as
        // maps. getRoute then reads both.
        List<Map<String, Object>> routeRows = ReportQueryUtils.getRouteOrder(new DataSet(List.of("processroute", "validitybegindate",
                "validityenddate", "workcenter", "material"), model), routeIds, "route", ranges);
        Date need = day("2024-05-10");
        // Each order takes one lookup path. A names its route, B and F name a production version,
        // C and D name a material, and E names a material that has no route.
        List<Map<String, Object>> orders = List.of(map("billno", "A", "requiredate", need, "processroute", B + 301),
                map("billno", "B", "requiredate", need, "productionversion", B + 310),
                map("billno", "C", "requiredate", need, "materiel_code", B + 321, "order_num", 2),
                map("billno", "D", "requiredate", need, "materiel_code", B + 322),
                map("billno", "E", "requiredate", need, "materiel_code", B + 323, "sourcebillentryno", 5),
                map("billno", "F", "requiredate", need, "productionversion", B + 311, "sourcebillentryno", 77));
        StringBuilder tip = new StringBuilder();

        List<Map<String, Object>> found = ReportQueryUtils.getRoute(orders, obj("bos_org", "id", org), routeIds, tip, ranges);

        Map<Object, Object> routeOf = new HashMap<>();
        for (Map<String, Object> order : found) {
            routeOf.put(order.get("billno"), ((List<Map<String, Object>>) order.get("processroute")).get(0).get("processroute"));
        }
        // E gets no route and F is left out because its need date lies outside route 305's 2023
        // validity. The tip reports both by their source row numbers, 5 and 77.
        assertEquals(Map.of("A", B + 301, "B", B + 302, "C", B + 303, "D", B + 304), routeOf);
        assertTrue(tip.toString().contains("来源单据行号：5  不存在工艺路线"), tip.toString());
        assertTrue(tip.toString().contains("来源单据行号：77 需求时间不在工艺路线模型的有效期内"), tip.toString());
        StringBuilder matchTip = new StringBuilder();
        Map<String, Object> matched = map("billno", "H", "materiel_code", B + 341);
        // Order G's material matches no model row and is reported under row 9. Order H's material
        // B+341 matches both rows of route 301, so H receives both workcentres in model order.
        ReportQueryUtils.getRouteByMatchItem(List.of(map("billno", "G", "sourcebillentryno", 9, "materiel_code", B + 324), matched),
                ReportQueryUtils.getMatcthItemRoute(Map.of("material", "materiel_code"), routeRows, Map.of(B + 301, need)),
                routeIds, Map.of("material", "materiel_code"), matchTip);
        assertTrue(matchTip.toString().contains("来源单据行号：9不存在工艺路线"), matchTip.toString());
        assertEquals(List.of(B + 331, B + 332),
                ((List<Map<String, Object>>) matched.get("processroute")).stream().map(r -> r.get("workcenter")).toList());
    }

    @Test
    void routeEntriesBecomeLoadSecondsAndAssignedQuantitiesAreSubtracted() {
        // The order quantity is 4, with three route entries given in hours. The third entry's
        // centre, B+499, is not among the plan's centres.
        Map<String, Object> order = map("order_num", 4, "processroute", List.of(
                map("workcenter", B + 401, "qty", new BigDecimal("1.5"), "unit", HOUR, "actresource", B + 411),
                map("workcenter", B + 401, "qty", new BigDecimal("0.5"), "unit", HOUR),
                map("workcenter", B + 499, "qty", BigDecimal.ONE, "unit", HOUR, "actresource", B + 411)));
        List<Map<String, Object>> saved = new ArrayList<>();

        // The plan centre map holds only B+401. saved ends with two entries, matching the two
        // entries on that centre.
        List<Map<String, Object>> load = ReportQueryUtils.resourceDataFill(List.of(order), Map.of(B + 401, new Object[3]),
                ReportQueryUtils.getMeasureunits(), "plan", saved);

        Map<Object, BigDecimal> byResource = new HashMap<>();
        // setScale(0) fixes the scale so equals can compare values, and it throws if a fractional
        // part remains.
        load.forEach(r -> byResource.put(r.get("actresource"), ((BigDecimal) r.get("lastqty")).setScale(0)));
        // Resource B+411 gets 1.5 h × 3600 s × 4 = 21600. The entry without a resource lands under
        // 0 with 0.5 × 3600 × 4 = 7200, and B+499's entry adds nothing.
        assertEquals(Map.of(B + 411, new BigDecimal("21600"), 0L, new BigDecimal("7200")), byResource);
        assertEquals(2, saved.size());
        List<Map<String, Object>> rows = List.of(map("materiel_code", B + 421, "order_num", 4), map("materiel_code", B + 421, "order_num", 10));
        // The available quantity is keyed by the material id as a string and passed in a mutable
        // map. The 6 covers the first row's 4 fully, and the remaining 2 take the second row from
        // 10 to 8.
        ReportQueryUtils.reduceNum(rows, new HashMap<>(Map.of(String.valueOf(B + 421), new BigDecimal("6"))), Set.of("materiel_code"));
        assertEquals(List.of(BigDecimal.ZERO, new BigDecimal("8")), List.of(rows.get(0).get("order_num"), rows.get(1).get("order_num")));
    }

    @Test
    void capacityIsSummedPerPeriodOnWorkingDays() {
        long centre = B + 501;
        DynamicObject calendar = obj("mpdm_calendar", "id", B + 502);
        // Seven calendar days run Monday to Sunday. The last two get datetype 4 and the rest get
        // 1.
        for (int d = 4; d <= 10; d++) {
            row(calendar, "dateentry", "workdate", day("2024-03-" + (d < 10 ? "0" : "") + d), "datetype", d >= 9 ? "4" : "1");
        }
        SaveServiceHelper.save(new DynamicObject[]{calendar});
        // The plan centre reaches its capacity definition through the production rule, and that
        // definition gives 100 per day across the week.
        save("mps_productionrules", "id", B + 503, "capacitydefinition", B + 504);
        DynamicObject def = obj("mps_capacitydef", "id", B + 504, "capacitytype", "A", "workcenter", centre);
        row(def, "entryentity", "maxcapacity", new BigDecimal("100"), "startdate", day("2024-03-04"), "enddate", day("2024-03-10"));
        SaveServiceHelper.save(new DynamicObject[]{def});
        DynamicObject plan = obj("mps_proplanschdef", "id", B + 505, "calendar", B + 502);
        row(plan, "workentry", "workcenter", centre, "productionrules", B + 503, "workcalendar", B + 502);
        SaveServiceHelper.save(new DynamicObject[]{plan});

        Map<Long, Map<Date, BigDecimal>> capacity = ReportQueryUtils.getCapacityMessage(plan, new HashMap<>(), day("2024-03-01"), day("2024-03-31"));
        Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> periods = new HashMap<>();
        ReportQueryUtils.putCapatityToMap(periods, capacity, new HashMap<>(), "wek", new HashMap<>());

        // Only the five type-1 days carry capacity, and they fall in one week: 5 × 100 = 500.
        assertEquals(5, capacity.get(centre).size());
        Map<Integer, Map<String, Object>> weeks = periods.get(centre).get(2024);
        assertEquals(1, weeks.size());
        assertEquals(0, new BigDecimal("500").compareTo((BigDecimal) weeks.values().iterator().next().get("ratecapacity")));
    }

    @Test
    void resourceCapacityPerDayLessDowntime() {
        long centre = B + 601, resource = B + 602, shift = B + 603;
        Date friday = day("2024-03-08"), saturday = day("2024-03-09");
        // The centre's slots are shift, calendar and an effect of 1. The shift lasts 8 hours.
        Map<Long, Object[]> planCentres = Map.of(centre, new Object[]{shift, B + 604, BigDecimal.ONE});
        Map<Long, BigDecimal> shiftTime = Map.of(shift, new BigDecimal("8"));
        // Working days per centre are keyed by epoch millis: Friday has type 1 and Saturday type
        // 4.
        Map<Long, Map<Long, String>> workDays = Map.of(centre, Map.of(friday.getTime(), "1", saturday.getTime(), "4"));
        Map<Long, Map<Long, BigDecimal>> headcount = new HashMap<>();

        // Friday yields 8 h × 3600 × resouceqty 2 × effect 1 = 57600 seconds, and Saturday yields
        // no entry.
        Map<Long, Map<Long, Map<Long, BigDecimal>>> qty = ReportQueryUtils.getResoureQty(
                List.of(map("workcenter", centre, "resource", resource, "resouceqty", 2)), planCentres, friday, saturday, shiftTime, workDays, headcount);
        Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> periods = new HashMap<>();
        Map<Integer, Map<Integer, String>> dayToDate = new HashMap<>();
        ReportQueryUtils.putResourceToMap(periods, qty, dayToDate, shiftTime, planCentres, workDays, "day", friday, saturday, new HashMap<>());
        // Day buckets are keyed by day of year; in this leap year Friday is day 31 + 29 + 8 = 68.
        Map<String, Object> fridayLoad = periods.get(centre).get(2024).get(resource).get(68);
        BigDecimal before = (BigDecimal) fridayLoad.get("ratecapacity");
        // Downtime is keyed "centre,resource,org", and the org id is passed below. The Friday
        // entry removes 2 × 3600 = 7200, while the 2025 entry matches no bucket.
        ReportQueryUtils.subtractionDownTimePlan_new(Map.of(centre + "," + resource + "," + (B + 605),
                        Map.of(friday.getTime(), Map.of("N1,Press", map("qty", 2, "time", 3600)),
                                day("2025-03-09").getTime(), Map.of("N2,Press", map("qty", 1, "time", 3600)))),
                periods, obj("bos_org", "id", B + 605), "day", dayToDate, new HashMap<>());

        assertEquals(Map.of(friday.getTime(), Map.of(resource, new BigDecimal("57600"))), qty.get(centre));
        assertEquals(Map.of(resource, new BigDecimal("2")), headcount.get(centre));
        assertEquals(0, new BigDecimal("57600").compareTo(before));
        assertEquals("3/8", dayToDate.get(2024).get(68));
        // The bucket read before subtraction is changed in place: 57600 − 7200 = 50400.
        assertEquals(0, new BigDecimal("50400").compareTo((BigDecimal) fridayLoad.get("ratecapacity")));
    }

    @Test
    void loadsFallIntoWeeksAndQuartersWithASundayInItsOwnWeek() {
        long centre = B + 701, resource = B + 702;
        Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> planned = new HashMap<>();
        Map<Integer, Map<Integer, String>> weekRanges = new HashMap<>();
        // The Sunday row and the Monday six days before it land in one week whose range runs
        // Monday to Sunday, giving 30 + 20 = 50. Rows without a resource are stored under 0.
        ReportQueryUtils.putPlanloadQtyToMap(List.of(map("requiredate", day("2024-03-10"), "workcenter", centre, "lastqty", new BigDecimal("30")),
                map("requiredate", day("2024-03-04"), "workcenter", centre, "lastqty", new BigDecimal("20"))), planned, "wek", new HashMap<>(), weekRanges);
        Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> released = new HashMap<>();
        // With "qua" buckets, the first two dates both fall in key 2 (5 + 7 = 12), and the third
        // date falls in key 3.
        ReportQueryUtils.putDownloadQtyToMap(List.of(map("pls_date", day("2024-04-01"), "workcenter", centre, "actresource", resource, "lastqty", new BigDecimal("5")),
                map("pls_date", day("2024-06-30"), "workcenter", centre, "actresource", resource, "lastqty", new BigDecimal("7")),
                map("pls_date", day("2024-07-01"), "workcenter", centre, "actresource", resource, "lastqty", BigDecimal.ONE)), released, "qua", new HashMap<>(), new HashMap<>());

        Map<Integer, Map<String, Object>> weeks = planned.get(centre).get(2024).get(0L);
        assertEquals(1, weeks.size());
        assertEquals(new BigDecimal("50"), weeks.values().iterator().next().get("planlaod"));
        assertEquals(List.of("2024-03-04~2024-03-10"), new ArrayList<>(weekRanges.get(2024).values()));
        Map<Integer, Map<String, Object>> quarters = released.get(centre).get(2024).get(resource);
        assertEquals(List.of(new BigDecimal("12"), BigDecimal.ONE), List.of(quarters.get(2).get("download"), quarters.get(3).get("download")));
        Map<Integer, Map<Integer, Map<String, Object>>> noCentre = new HashMap<>();
        // Rows without a workcenter go straight into the per-year map. Planned 13 and released 6
        // on the same day add up to allload 19 in week 11.
        ReportQueryUtils.putPlanloadNumToMap(List.of(map("demanddate", day("2025-03-12"), "orderqty", 13)), new HashMap<>(), "wek", noCentre,
                new HashMap<>(), List.of(), Map.of(), Map.of(), weekRanges);
        ReportQueryUtils.putDownloadNumToMap(List.of(map("pls_date", day("2025-03-12"), "plsqty", new BigDecimal("6"))), new HashMap<>(), "wek",
                noCentre, new HashMap<>(), Map.of(), weekRanges);
        assertEquals(new BigDecimal("19"), noCentre.get(2025).get(11).get("allload"));
        // The week range stored while bucketing must equal the range getWeekStarAndEedDate builds
        // for the same week.
        assertEquals(weekRanges.get(2025).get(11), ReportQueryUtils.getWeekStarAndEedDate(11, 2025));
    }

    @Test
    void timeCovConvertsSecondsToHoursAndToSmallerUnits() {
        DataSet seconds = new DataSet(List.of("download", "planlaod", "ratecapacity", "allload"),
                List.<Object[]>of(new Object[]{new BigDecimal("7200"), null, new BigDecimal("5400"), null}));

        Row hours = ReportQueryUtils.timeCov(seconds, "hour").next();
        Row msecs = ReportQueryUtils.timeCov(seconds, "msec").next();

        // 7200 s becomes 2.00 hours and 5400 s becomes 1.50 hours. A null planlaod comes back as
        // 0L, and allload comes back as 2.00 even though its input was null.
        assertEquals(List.of(new BigDecimal("2.00"), 0L, new BigDecimal("1.50"), new BigDecimal("2.00")),
                List.of(hours.get("download"), hours.get("planlaod"), hours.get("ratecapacity"), hours.get("allload")));
        // Converting down to msec goes through the seeded conversions: 7200 × 1000 = 7,200,000.
        assertEquals(0, new BigDecimal("7200000").compareTo(msecs.getBigDecimal("download")));
    }

    @Test
    void eachSaveReplacesThePlansRows() {
        DynamicObject[] plans = new DynamicObject[4];
        // Each plan first gets an "old" row: plans 0 and 1 in mps_capacityload, plans 2 and 3 in
        // mps_availablecapacity. None of these rows may survive the saves under test.
        for (int i = 0; i < plans.length; i++) {
            plans[i] = obj("mps_proplanschdef", "id", B + 900 + i, "number", "PLAN-" + i);
            save(i < 2 ? "mps_capacityload" : "mps_availablecapacity", "scheduleplan", plans[i], "billtype", "old");
        }
        SaveServiceHelper.save(plans);
        long centre = B + 911, resource = B + 912;
        Date monday = day("2024-03-04");
        DynamicObject org = obj("bos_org", "id", B + 913);
        Map<Long, Object[]> planCentres = Map.of(centre, new Object[]{B + 914, B + 915, BigDecimal.ONE});

        // One input row with orderqty 5 and plsqty 3 is expected to yield two saved rows, of bill
        // types A and B.
        ReportQueryUtils.saveCapacityloadDataToBack(List.of(map("workcentre", centre, "workcenter", centre, "orderqty", 5, "plsqty", 3)), plans[0], planCentres);
        ReportQueryUtils.saveCapacityloadDataToBackByResources(List.of(map("exsitbilltype", "A", "workcenter", centre, "lastqty", 10)), plans[1]);
        // Saving the same data twice for plan 1 still leaves a single row, so each call replaces
        // the plan's rows.
        ReportQueryUtils.saveCapacityloadDataToBackByResources(List.of(map("exsitbilltype", "A", "workcenter", centre, "lastqty", 10)), plans[1]);
        Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData = Map.of(centre, new HashMap<>());
        ReportQueryUtils.saveCapaDataToBack(Map.of(centre, Map.of(monday, new BigDecimal("100"))), org, Map.of(), plans[2], signToData,
                day("2024-03-01"), day("2024-03-31"), null);
        // The resource's 28800 seconds on Monday, less one downtime entry of 1 × 3600, leaves the
        // 25200 asserted below.
        ReportQueryUtils.saveCapaDataToBackByResources(Map.of(centre, Map.of(monday.getTime(), Map.of(resource, new BigDecimal("28800")))), plans[3],
                planCentres, Map.of(HOUR, "hour"), org, Map.of(centre, Map.of(resource, BigDecimal.ONE)),
                Map.of(centre, Map.of(resource, List.of("N1,Press"))),
                Map.of(centre + "," + resource + "," + (B + 913), Map.of(monday.getTime(), Map.of("N1,Press", map("qty", 1, "time", 3600)))));

        assertEquals(List.of("A", "B"), saved("mps_capacityload", plans[0], "billtype"));
        assertEquals(List.of("A"), saved("mps_capacityload", plans[1], "billtype"));
        assertEquals(List.of("100"), saved("mps_availablecapacity", plans[2], "daycapa"));
        assertEquals(List.of("25200"), saved("mps_availablecapacity", plans[3], "availablecapacity"));
    }

    /**
     * Reads one field from every saved row of the plan and sorts the values in natural order, so
     * assertions do not depend on query order.
     */
    private static List<String> saved(String entity, DynamicObject plan, String field) {
        List<String> values = new ArrayList<>();
        for (DynamicObject one : QueryServiceHelper.query(entity, field, new QFilter[]{new QFilter("scheduleplan", "=", plan.getLong("id"))})) {
            values.add(one.getString(field));
        }
        values.sort(null);
        return values;
    }

    /** A data-source configuration: the config row, its transfer rule on the entity and the rule's source → target fields. */
    private static void model(long config, String entity, String filter, String... sourceTarget) {
        // Rule and entry ids derive from config: config + 1 for the rule, then config + 2, + 4 and
        // so on for the pairs. With configs 10 apart, three pairs reach config + 6 and stay clear
        // of the next config.
        sql("INSERT INTO t_mrp_rsdataconfig(fid, fbillfieldtransferid, flargetextfield_tag) VALUES (?, ?, ?)", config, config + 1, filter);
        sql("INSERT INTO t_mrp_bftransfer(fid, fsrcbill) VALUES (?, ?)", config + 1, entity);
        for (int i = 0; i < sourceTarget.length; i += 2) {
            // fseq is the pair's offset i (0, 2, 4 …), so the pairs keep their given order.
            sql("INSERT INTO t_mrp_billtranferentry(fid, fentryid, fseq, fsourcefieldflag, fdestfieldflag, fconverttype) VALUES (?, ?, ?, ?, ?, '0')",
                    config + 1, config + 2 + i, i, sourceTarget[i], sourceTarget[i + 1]);
        }
    }

    private static void sql(String sql, Object... values) {
        // Runs the statement as a batch holding a single parameter row, on the basedata route.
        DB.executeBatch(DBRoute.basedata, sql, List.<Object[]>of(values));
    }

    /**
     * Copies each row into a map keyed by the DataSet's field names.
     */
    private static List<Map<String, Object>> rows(DataSet dataSet) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Row row : dataSet) {
            Map<String, Object> one = new HashMap<>();
            for (String name : dataSet.getRowMeta().getFieldNames()) {
                one.put(name, row.get(name));
            }
            rows.add(one);
        }
        return rows;
    }

    /**
     * Takes alternating names and values. An odd count fails with ArrayIndexOutOfBoundsException,
     * and a repeated name keeps its last value.
     */
    private static Map<String, Object> map(Object... nameValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }
}
