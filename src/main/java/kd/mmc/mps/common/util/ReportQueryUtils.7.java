package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ReportQueryUtils {

    /**
     * 計算工序的時間系數與產量,並按生產線、產能資源累計到workToactentryMap
     */
    public static void calcTime(Map<String, Object> processentry, Map<String, Object> map,
                                Map<String, BigDecimal> convToCoeff, Map<Long, List<Long>> measureunitconv,
                                Map<String, Long> baseTimeMap, Map<Long, String> measureunits, BigDecimal baseqty,
                                String sign, Map<Long, Map<Long, BigDecimal>> workToactentryMap, Object workcenterId) {
        Object activtyprocessstage = processentry.get("activtyprocessstage");
        Object orderNnum = null;
        // Plan rows take their quantity from order_num and are tagged A. All other rows use plsqty
        // and are tagged B.
        if ("plan".equals(sign)) {
            orderNnum = map.get("order_num");
            map.put("exsitbilltype", "A");
        } else {
            orderNnum = map.get("plsqty");
            map.put("exsitbilltype", "B");
        }
        map.put("activtyprocessstage", activtyprocessstage);

        Object unitId = processentry.get("unit");
        map.put("unitId", unitId);
        map.put("baseqty", baseqty);
        map.put("processroute", processentry.get("processroute"));
        map.put("resourcedetailname", processentry.get("resourcedetailname"));
        map.put("resourcedetailnumber", processentry.get("resourcedetailnumber"));

        Long convId = checkUnitRule(unitId, measureunitconv, baseTimeMap, measureunits);
        // Unit 8 always uses itself as the target, even when checkUnitRule returned 0 because it
        // has no conversion list.
        if (unitId != null && unitId.equals(8L)) {
            convId = (Long) unitId;
        }
        // ZERO comes back when convId is 0 or not a time unit, so this operation adds nothing to
        // the load.
        BigDecimal coeff = getCoeff(convId, measureunits, baseTimeMap, unitId, convToCoeff);
        if (orderNnum != null) {
            // Load is baseqty × seconds factor × order quantity. For example, 2 × 1800 × 5 =
            // 18000. The quantity is parsed from its string form.
            BigDecimal multiply = baseqty.multiply(coeff).multiply(new BigDecimal(orderNnum.toString()));
            map.put("coeff", coeff);

            // Totals are kept per work center, then per resource. workcenterId must be a Long,
            // since it is cast when a new work center is added.
            Long actresourceId = (Long) map.get("actresource");
            if (workToactentryMap.containsKey(workcenterId)) {
                Map<Long, BigDecimal> actentryMap = workToactentryMap.get(workcenterId);
                BigDecimal allMultiply = BigDecimal.ZERO;
                if (actentryMap.containsKey(actresourceId)) {
                    Object lastqty = actentryMap.get(actresourceId);
                    if (lastqty != null) {
                        allMultiply = multiply.add(new BigDecimal(lastqty.toString()));
                    }
                } else {
                    allMultiply = multiply;
                }
                actentryMap.put(actresourceId, allMultiply);
            } else {
                Map<Long, BigDecimal> actentryMap = new HashMap<>(16);
                workToactentryMap.put((Long) workcenterId, actentryMap);
                actentryMap.put(actresourceId, multiply);
            }
            // Lastqty holds only this operation's load, not the running total in
            // workToactentryMap.
            map.put("lastqty", multiply);
        }
    }

    public static DataSet timeCov(DataSet dataSet_filter, String timeunit) {
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        getMeasureunitconv(convToCoeff, baseTimeMap);
        Map<String, Long> measureunitNumber = ReportQueryUtils.getMeasureunitNumber();
        Map<Long, String> measureunits = ReportQueryUtils.getMeasureunits();

        Long second = baseTimeMap.get("second");
        Long timeUnitId = measureunitNumber.get(timeunit);

        //為tru,表示目標單位是比基本單位為大的單位,既基本單位到目標單位的換算系數大於等於1
        Boolean isMu = true;
        // Seconds per one target unit: the hour→minute and minute→second factors for an hour, the
        // minute→second factor for a minute, 1 for a second. Null when no coefficient is found,
        // which sends us to the reverse lookup below.
        BigDecimal coeff = getCoeffByBaseUnit(timeUnitId, measureunits, baseTimeMap, second, convToCoeff);
        if (coeff == null) {
            // Fallback uses the second→target conversion, so its factor is multiplied rather than
            // divided. isMu records which way the values are scaled.
            String unitconvKey = second + "," + timeUnitId;
            coeff = convToCoeff.get(unitconvKey);
            isMu = false;
        }
        if (coeff != null) {

            // Nulls become 0 first, so the division or multiplication below never sees a null
            // operand.
            DataSet dataSet = dataSet_filter.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{"case when download = null then 0 else download end", "case when planlaod = null then 0 else planlaod end", "case when ratecapacity = null then 0 else ratecapacity end"});
            // Coeff is added as a constant column so the update expressions can refer to it by
            // name.
            DataSet dataSet2 = dataSet.addField(coeff.toString(), "coeff");
            DataSet dataSet1 = null;
            if (isMu) {
                // The values are in seconds. For example, with coeff 3600 for an hour, a download
                // of 7200 becomes Round(7200/3600,2) = 2.00.
                dataSet1 = dataSet2.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{
                        "case when download = 0 then 0 else Round(download/coeff,2) end",
                        "case when planlaod = 0 then 0 else  Round(planlaod/coeff,2) end",
                        "case when ratecapacity = 0 then 0 else  Round(ratecapacity/coeff,2) end"});
            } else {
                dataSet1 = dataSet2.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{
                        "case when download = 0 then 0 else Round(download*coeff,2) end",
                        "case when planlaod = 0 then 0 else  Round(planlaod*coeff,2) end",
                        "case when ratecapacity = 0 then 0 else  Round(ratecapacity*coeff,2) end"});
            }
            // Allload is recomputed after conversion so it is in the same unit as download and
            // planlaod.
            DataSet dataSet3 = dataSet1.updateField("allload", "download+planlaod");
            return dataSet3;
        } else {
            // Reached when neither direction of conversion gives a coefficient, including when
            // timeunit is not a known unit number.
            throw new KDBizException(String.format(ResManager.loadKDString("单位:%1$s不存在目标单位为秒的通用单位换算关系。", "CapacityScheduReportQuery_22", "mmc-mps-report", new Object[0]), timeunit));
        }
    }

    /**
     * 需要收到記錄所有的系數
     *
     * @param convId
     * @param measureunits
     * @param baseTimeMap
     * @param unitId
     * @param convToCoeff
     * @return
     */
    public static BigDecimal getCoeff(Long convId, Map<Long, String> measureunits, Map<String, Long> baseTimeMap, Object unitId, Map<String, BigDecimal> convToCoeff) {
        BigDecimal allCoeff = BigDecimal.ZERO;
        if (measureunits.containsKey(convId)) {
            String unitNumber = measureunits.get(convId);
            Long hour = baseTimeMap.get("hour");
            Long minute = baseTimeMap.get("minute");
            Long second = baseTimeMap.get("second");
            if ("hour".equals(unitNumber)) {
                String unitconvKey = unitId + "," + convId;
                BigDecimal coeff = convToCoeff.get(unitconvKey);

                unitconvKey = hour + "," + minute;
                BigDecimal coeff_hour = convToCoeff.get(unitconvKey);

                unitconvKey = minute + "," + second;
                BigDecimal coeff_minute = convToCoeff.get(unitconvKey);
                if (coeff != null && coeff_hour != null && coeff_minute != null) {
                    allCoeff = coeff.multiply(coeff_hour).multiply(coeff_minute);
                } else {
                    // If any link of the hour chain is missing, the factor falls back to 1 rather
                    // than to a partial product.
                    allCoeff = BigDecimal.ONE;
                }
            } else if ("minute".equals(unitNumber)) {
                String unitconvKey = unitId + "," + convId;
                BigDecimal coeff = convToCoeff.get(unitconvKey);
                if (coeff == null) {
                    // A missing unit→minute factor counts as 1, so only the minute→second factor
                    // applies.
                    coeff = BigDecimal.ONE;
                }
                unitconvKey = minute + "," + second;
                BigDecimal coeff_minute = convToCoeff.get(unitconvKey);
                allCoeff = coeff.multiply(coeff_minute);
            } else if ("second".equals(unitNumber)) {
                if (convId.equals(unitId)) {
                    allCoeff = BigDecimal.ONE;
                } else {
                    String unitconvKey = unitId + "," + convId;
                    BigDecimal coeff = convToCoeff.get(unitconvKey);
                    if (coeff != null) {
                        allCoeff = coeff;
                    }
                }
            }
        }
        return allCoeff;
    }

    /**
     * 需要收到記錄所有的系數
     *
     * @param convId
     * @param measureunits
     * @param baseTimeMap
     * @param unitId
     * @param convToCoeff
     * @return
     */
    public static BigDecimal getCoeffByBaseUnit(Long convId, Map<Long, String> measureunits, Map<String, Long> baseTimeMap, Object unitId, Map<String, BigDecimal> convToCoeff) {
        BigDecimal allCoeff = null;
        if (measureunits.containsKey(convId)) {
            String unitNumber = measureunits.get(convId);
            Long hour = baseTimeMap.get("hour");
            Long minute = baseTimeMap.get("minute");
            Long second = baseTimeMap.get("second");
            if ("hour".equals(unitNumber)) {

                String unitconvKey = hour + "," + minute;
                BigDecimal coeff_hour = convToCoeff.get(unitconvKey);

                unitconvKey = minute + "," + second;
                BigDecimal coeff_minute = convToCoeff.get(unitconvKey);
                allCoeff = coeff_hour.multiply(coeff_minute);
            } else if ("minute".equals(unitNumber)) {

                String unitconvKey = minute + "," + second;
                BigDecimal coeff_minute = convToCoeff.get(unitconvKey);
                allCoeff = coeff_minute;
            } else if ("second".equals(unitNumber)) {
                allCoeff = BigDecimal.ONE;
            } else {
                String unitconvKey = convId + "," + unitId;
                BigDecimal coeff = convToCoeff.get(unitconvKey);
                if (coeff != null) {
                    allCoeff = coeff;
                }
            }
        }
        return allCoeff;
    }

    /**
     * 校驗是否存在目標單位為時分秒的通用單位換算關係
     *
     * @param unitId
     * @param measureunitconv
     * @param baseTimeMap
     * @param measureunits
     */
    public static Long checkUnitRule(Object unitId, Map<Long, List<Long>> measureunitconv, Map<String, Long> baseTimeMap, Map<Long, String> measureunits) {
        List<Long> childerUnit = measureunitconv.get(unitId);
        if (childerUnit != null) {
            // Unit 8 returns itself without the time-target check.
            if (unitId.equals(8L)) {
                return 8L;
            }
            // The list is copied so retainAll does not shrink the shared list inside
            // measureunitconv.
            List<Long> childerUnit_clone = new ArrayList<>(childerUnit);
            childerUnit_clone.retainAll(baseTimeMap.values());
            String unitNumber = measureunits.get(unitId);
            if (childerUnit_clone.size() > 1) {
                throw new KDBizException(String.format(ResManager.loadKDString("单位%1$s存在多条目标单位为时、分、秒的通用单位换算关系。", "CapacityScheduReportQuery_6", "mmc-mps-report", new Object[0]), unitNumber));
            } else if (childerUnit_clone.size() == 0) {
                throw new KDBizException(String.format(ResManager.loadKDString("单位:%1$s不存在目标单位为时，分，秒的通用单位换算关系。", "CapacityScheduReportQuery_7", "mmc-mps-report", new Object[0]), unitNumber));
            }
            return childerUnit_clone.get(0);
        }
        return 0L;
    }

    public static String getKeyEntityID() {
        return "pdm_route";
    }

    /**
     * 根據匹配擴展字段為計劃單、工單h匹配工藝路線
     *
     * @param planDataMessage
     * @param matcthItemRoute
     * @param routeMps
     * @param matchItem
     * @param tipMessage
     */
    public static void getRouteByMatchItem(List<Map<String, Object>> planDataMessage, Map<String, List<Map<String, Object>>> matcthItemRoute, Map<Long, List<Map<String, Object>>> routeMps, Map<String, String> matchItem, StringBuilder tipMessage) {
        for (Map<String, Object> map : planDataMessage) {
            StringBuilder sb = new StringBuilder();
            for (String field : matchItem.values()) {
                // The key is every matched field value followed by a comma, in matchItem's
                // iteration order, e.g. "A,B,". Null values appear as "null", so this must match
                // how matcthItemRoute keys were built.
                sb.append(map.get(field)).append(",");
            }
            List<Map<String, Object>> routeList = matcthItemRoute.get(sb.toString());
            // The route is removed first, so a row with no match leaves without any route.
            map.remove("processroute");
            if (routeList == null) {
                tipMessage.append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                        .append(map.get("billno") == null ? " " : map.get("billno"))
                        .append(" ")
                        .append(ResManager.loadKDString("来源单据编码：", "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                        .append(map.get("plan_order_billno"))
                        .append("  ")
                        .append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                        .append(map.get("billno"))
                        .append(ResManager.loadKDString("不存在工艺路线", "CapacityScheduReportQuery_5", "mmc-mps-report", new Object[0]))
                        .append("\n");
            } else {
                map.put("processroute", routeList);
            }
        }
    }

    /**
     * Merges new capacity data into signToData. Work centers not already present are ignored. A
     * year missing from the target is added whole, sharing the new map. For an existing year, only
     * resources already present are merged, and period entries with the same key are overwritten.
     */
    public static void putResourceCapaDataToSignData(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData_new, Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData) {
        for (Map.Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData_new.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearToValueMessage_new = mapEntry.getValue();
            if (signToData.containsKey(workcenterId)) {
                Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearToValueMessage = signToData.get(workcenterId);
                for (Map.Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> entry_year : yearToValueMessage_new.entrySet()) {
                    Integer year = entry_year.getKey();
                    Map<Long, Map<Integer, Map<String, Object>>> resourcevalueMessage_new = entry_year.getValue();
                    if (yearToValueMessage.containsKey(year)) {
                        Map<Long, Map<Integer, Map<String, Object>>> valueMessage = yearToValueMessage.get(year);
                        for (Map.Entry<Long, Map<Integer, Map<String, Object>>> valueMessage_new : resourcevalueMessage_new.entrySet()) {
                            Map<Integer, Map<String, Object>> value = valueMessage_new.getValue();
                            Long resourceId = valueMessage_new.getKey();
                            if (valueMessage.containsKey(resourceId)) {
                                Map<Integer, Map<String, Object>> integerMapMap = valueMessage.get(resourceId);
                                integerMapMap.putAll(value);
                            }
                        }
                    } else {
                        yearToValueMessage.put(year, resourcevalueMessage_new);
                    }
                }
            }
        }
    }

    public static void putPlanloadQtyToMap(List<Map<String, Object>> planDataMessage_qty, Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData, String cycle, Map<Integer, Map<Integer, String>> dayToDate, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        for (Map<String, Object> map : planDataMessage_qty) {
            Date sheduledate = (Date) map.get("requiredate");
            Long workcentre = (Long) map.get("workcenter");
            Object actresource = map.get("actresource");
            // Rows without a resource are collected under resource 0.
            if (actresource == null) {
                actresource = 0L;
            }
            // Date.getYear counts from 1900 and getMonth from 0. So the quarter is month/3+1, e.g.
            // May (4) → 2.
            int year = sheduledate.getYear() + 1900;
            int value;
            if ("mon".equals(cycle)) {
                value = sheduledate.getMonth() + 1;
            } else if ("wek".equals(cycle)) {
                value = calculateWeek(sheduledate, yearToWeekTorange);
            } else if ("qua".equals(cycle)) {
                value = sheduledate.getMonth() / 3 + 1;
            } else {
                value = calculateDay(sheduledate, dayToDate);
            }
            Map<String, Object> map_num = null;
            Map<Long, Map<Integer, Map<String, Object>>> resourceToTimeMessage = null;
            Map<Integer, Map<String, Object>> timeToMessage = null;
            Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearToResourceTimeMessage = signToData.get(workcentre);
            if (yearToResourceTimeMessage == null) {
                yearToResourceTimeMessage = new HashMap<>(8);
                resourceToTimeMessage = new HashMap<>(16);
                timeToMessage = new HashMap<>(16);
                resourceToTimeMessage.put((Long) actresource, timeToMessage);
                yearToResourceTimeMessage.put(year, resourceToTimeMessage);
                signToData.put(workcentre, yearToResourceTimeMessage);
            } else if (yearToResourceTimeMessage.containsKey(year)) {
                resourceToTimeMessage = yearToResourceTimeMessage.get(year);
                if (resourceToTimeMessage == null) {
                    resourceToTimeMessage = new HashMap<>(16);
                    timeToMessage = new HashMap<>(16);
                    if (actresource == null) {
                        actresource = 0L;
                    }
                    resourceToTimeMessage.put((Long) actresource, timeToMessage);
                } else {
                    timeToMessage = resourceToTimeMessage.get(actresource);
                    if (timeToMessage == null) {
                        timeToMessage = new HashMap<>(16);
                        resourceToTimeMessage.put((Long) actresource, timeToMessage);
                    } else {
                        map_num = timeToMessage.get(value);
                    }

                }
            } else {
                resourceToTimeMessage = new HashMap<>(16);
                yearToResourceTimeMessage.put(year, resourceToTimeMessage);
                timeToMessage = new HashMap<>(16);
                resourceToTimeMessage.put((Long) actresource, timeToMessage);
            }
            // An existing period entry gets this row's load added to planlaod. Allload is then
            // planlaod plus download.
            if (map_num != null) {
                Object planlaod = map_num.get("planlaod");
                BigDecimal load = BigDecimal.ZERO;
                if (planlaod != null) {
                    load = new BigDecimal(planlaod.toString());
                }
                Object lastqty = map.get("lastqty");
                BigDecimal plsqty = BigDecimal.ZERO;
                if (lastqty != null) {
                    plsqty = (BigDecimal) lastqty;
                }
                load = load.add(plsqty);
                map_num.put("planlaod", load);
                map_num.put("allload", load);

                Object download_num = map_num.get("download");
                BigDecimal allload;
                if (download_num != null) {
                    BigDecimal bigDecimal = new BigDecimal(download_num.toString());
                    allload = load.add(bigDecimal);
                } else {
                    allload = load;
                }
                map_num.put("allload", allload);
            } else {
                Map<String, Object> keyToData = new HashMap<>(8);
                // A new entry takes lastqty, or plsqty when lastqty is null or zero. If both are
                // null or zero, no entry is written.
                BigDecimal plsqty = (BigDecimal) map.get("lastqty");
                if (plsqty == null || BigDecimal.ZERO.compareTo(plsqty) == 0) {
                    plsqty = (BigDecimal) map.get("plsqty");
                }
                if (plsqty != null && BigDecimal.ZERO.compareTo(plsqty) != 0) {
                    keyToData.put("year", year);
                    keyToData.put("cycle_r", cycle);
                    keyToData.put("actresource", actresource);
                    keyToData.put("workcenter_r", workcentre);
                    keyToData.put("planlaod", plsqty);
                    BigDecimal allload = plsqty;
                    keyToData.put("allload", allload);
                    timeToMessage.put(value, keyToData);
                }
            }
        }
    }

    /**
     * Collects the Time-group units usable in the report: the base hour, minute and second, units
     * that second converts to, and units that convert to second.
     */
    public static List<Long> getTimeunitValue() {
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        Map<Long, List<Long>> measureunitconv = getMeasureunitconv(convToCoeff, baseTimeMap);
        List<Long> timeList = new ArrayList<>(16);
        // An empty baseTimeMap after loading conversions means no base time units exist, and
        // nothing below can be matched.
        if (baseTimeMap.size() == 0) {
            throw new KDBizException(ResManager.loadKDString("预置的时分秒的基本单位为空，请检查。", "ReportQueryUtils_1", "mmc-mps-common", new Object[0]));
        }
        DynamicObjectCollection query = QueryServiceHelper.query("bd_measureunits", "id,number,name", new QFilter[]{new QFilter("group.number", "=", "Time")});
        for (DynamicObject dynamicObject : query) {
            Long id = dynamicObject.getLong("id");
            //既時分秒的基本單位 或 基本單位為秒時與目標單位互做相關的時分秒的通用單位 或 目標單位分別為時分秒下的互相關的通用單位
            if (baseTimeMap.values().contains(id)) {
                timeList.add(id);
            } else {
                //判斷基本單位=秒
                List<Long> secondCov = measureunitconv.get(baseTimeMap.get("second"));
                if (secondCov != null && secondCov.contains(id)) {
                    timeList.add(id);
                } else {
                    //判斷目標單位為秒,sourceUnit為其他時分秒
                    List<Long> otherUnitCov = measureunitconv.get(id);
                    if (otherUnitCov != null && otherUnitCov.contains(baseTimeMap.get("second"))) {
                        timeList.add(id);
                    }
                }
            }
        }
        return timeList;
    }
}
