package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Static helpers for the MPS capacity reports. They build the nested lookup maps and rewrite the
 * capacity load and available capacity rows of a schedule plan.
 */
public class ReportQueryUtils {
    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

    /**
     * 将负荷数据保存到库
     */
    public static void saveCapacityloadDataToBackByResources(List<Map<String, Object>> saveDate, DynamicObject queryplan) {
        // Rebuilds the capacity load rows of the given schedule plan, one row per input map,
        // stamped with the current user and time.
        ORM orm = ORM.create();
        List<DynamicObject> dnyList = new ArrayList<>(16);
        // All existing rows of this schedule plan are deleted before new ones are built, so an
        // empty list simply clears the plan's load data. The delete and the save are separate
        // calls.
        DeleteServiceHelper.delete("mps_capacityload", new QFilter[]{new QFilter("scheduleplan.number", "=", queryplan.getString("number"))});
        for (Map<String, Object> map : saveDate) {
            DynamicObject capacityload = getDyn(orm, "mps_capacityload");
            // Any value other than "A", including a missing one, is stored as type B. The two
            // types read quantity, date, bill number and source bill id from different keys:
            // order_num, requiredate, plan_order_billno and sourcebillid_old for A; plsqty,
            // pls_date, billno and sourcebillid for B.
            if ("A".equals(map.get("exsitbilltype"))) {
                // 1、单据类型
                capacityload.set("billtype", "A");
                // 2、生产组织 (工厂)
                capacityload.set("org", map.get("production_org"));
                // 3、来源单据分录Id
                if (map.containsKey("sourceentryid")) {
                    capacityload.set("sourcebillentryid", map.get("sourceentryid"));
                }
                // 4、来源单据类型
                capacityload.set("sourcetype", map.get("billtype"));
                // 5、来源单据Id
                capacityload.set("sourcebillid", map.get("sourcebillid_old"));
                // 6、单据编号
                capacityload.set("billno", map.get("plan_order_billno"));
                // 7、来源单据分录行号
                capacityload.set("sourcebillentryno", map.get("sourcebillentryno"));
                // 8、物料
                capacityload.set("materiel_code", map.get("materiel_code"));
                // 9、物料配置Id
                capacityload.set("configure", map.get("configure"));
                // 10、跟踪号
                capacityload.set("tracknumber", map.get("tracknumber"));
                // 11、辅助属性Id
                capacityload.set("auxiliary", map.get("auxiliary"));
                // 12、工作中心
                capacityload.set("workcenter", map.get("workcenter"));
                // 13、需求数量
                capacityload.set("requirenum", map.get("order_num"));
                // 14、需求日期
                capacityload.set("requiredate", map.get("requiredate"));
                // 15、工序号
                capacityload.set("processno", map.get("operationno"));
                // 16、工序Id
                capacityload.set("activity", map.get("activity"));
                // 17、基础数量
                capacityload.set("baseqty", map.get("baseqty"));
                // 18、实际资源
                capacityload.set("actresource", map.get("actresource"));
                // 20、生产车间
                capacityload.set("productionworkshop", map.get("productionworkshop"));
                // 21、资源明细编号
                capacityload.set("resourcedetailnumber", map.get("resourcedetailnumber"));
                // 22、资源明细名称
                capacityload.set("resourcedetailname", map.get("resourcedetailname"));
                // 24、工艺路线Id
                capacityload.set("processroute", map.get("processroute"));
                // 25、负荷
                capacityload.set("capacityload", map.get("lastqty"));
                // 26、创建人
                capacityload.set("creater", RequestContext.getOrCreate().getCurrUserId());
                // 27、创建时间
                capacityload.set("createdate", TimeServiceHelper.now());
                // 28、排程计划Id
                capacityload.set("scheduleplan", queryplan.getLong("id"));
                dnyList.add(capacityload);
            } else {
                // 1、单据类型
                capacityload.set("billtype", "B");
                // 2、生产组织 (工厂)
                capacityload.set("org", map.get("production_org"));
                // 3、来源单据Id
                capacityload.set("sourcebillid", map.get("sourcebillid"));
                // 4、来源单据分录Id
                if (map.containsKey("sourceentryid")) {
                    capacityload.set("sourcebillentryid", map.get("sourceentryid"));
                }
                // 5、来源单据分录行号
                if (map.containsKey("sourcebillentryno")) {
                    capacityload.set("sourcebillentryno", map.get("sourcebillentryno"));
                }
                // 6、物料
                capacityload.set("materiel_code", map.get("materiel_code"));
                // 7、物料配置Id
                capacityload.set("configure", map.get("configure"));
                // 8、跟踪号
                capacityload.set("tracknumber", map.get("tracknumber"));
                // 9、辅助属性Id
                capacityload.set("auxiliary", map.get("auxiliary"));
                // 10、工作中心
                capacityload.set("workcenter", map.get("workcenter"));
                // 11、需求数量
                capacityload.set("requirenum", map.get("plsqty"));
                // 12、需求日期
                capacityload.set("requiredate", map.get("pls_date"));
                // 13、单据编号
                capacityload.set("billno", map.get("billno"));
                // 14、工序号
                capacityload.set("processno", map.get("operationno"));
                // 15、工序Id
                capacityload.set("activity", map.get("activity"));
                // 16、基础数量
                capacityload.set("baseqty", map.get("baseqty"));
                // 17、实际资源
                capacityload.set("actresource", map.get("actresource"));
                // 18、生产车间
                capacityload.set("productionworkshop", map.get("productionworkshop"));
                // 19、负荷
                capacityload.set("capacityload", map.get("lastqty"));
                // 20、创建人
                capacityload.set("creater", RequestContext.getOrCreate().getCurrUserId());
                // 21、创建时间
                capacityload.set("createdate", TimeServiceHelper.now());
                // 22、排程计划Id
                capacityload.set("scheduleplan", queryplan.getLong("id"));
                // 23、资源明细编号
                capacityload.set("resourcedetailnumber", map.get("resourcedetailnumber"));
                // 24、资源明细名称
                capacityload.set("resourcedetailname", map.get("resourcedetailname"));
                // 25、工艺路线Id
                capacityload.set("processroute", map.get("processroute"));
                dnyList.add(capacityload);
            }
        }
        // Saving is skipped when nothing was built, but the delete above has already run.
        if (dnyList.size() != 0) {
            SaveServiceHelper.save(dnyList.toArray((new DynamicObject[0])));
        }
    }


    /**
     * 将可用产能数据保存到库
     */
    public static void saveCapaDataToBackByResources(
            Map<Long, Map<Long, Map<Long, BigDecimal>>> resoureQty,
            DynamicObject queryplan, Map<Long, Object[]> planWorkCenter,
            Map<Long, String> measureunits, DynamicObject org,
            Map<Long, Map<Long, BigDecimal>> workcenterToResourceToQty,
            Map<Long, Map<Long, List<String>>> resourceDetail, Map<String, Map<Long, Map<String, Map<String, Object>>>> downTimePlan) {
        // Replaces the plan's available capacity rows. resoureQty maps workcenter to schedule date
        // millis to resource to capacity. Every workcenter in it needs an entry in planWorkCenter,
        // where element 0 is the work shift and element 2 the efficiency.
        ORM orm = ORM.create();
        List<DynamicObject> dnyList = new ArrayList<>(16);
        log.info("mps_availablecapacity" + resoureQty.size());
        DeleteServiceHelper.delete("mps_availablecapacity", new QFilter[]{new QFilter("scheduleplan.number", "=", queryplan.getString("number"))});

        for (Map.Entry<Long, Map<Long, Map<Long, BigDecimal>>> workcenterResoureMap : resoureQty.entrySet()) {
            Long workcenterId = workcenterResoureMap.getKey();
            Map<Long, Map<Long, BigDecimal>> dateResoureMap = workcenterResoureMap.getValue();
            for (Map.Entry<Long, Map<Long, BigDecimal>> resoureMap : dateResoureMap.entrySet()) {
                Long strattime = resoureMap.getKey();
                Date date = new Date(strattime);
                Map<Long, BigDecimal> value = resoureMap.getValue();
                for (Map.Entry<Long, BigDecimal> capaEntry : value.entrySet()) {
                    Long resoureId = capaEntry.getKey();
                    Map<Long, List<String>> resourceMessage = resourceDetail.get(workcenterId);
                    // A workcenter with no entry in resourceDetail produces no rows at all, even
                    // when it has capacity.
                    if (resourceMessage != null) {
                        List<String> resources = resourceMessage.get(resoureId);
                        if (resources != null) {
                            for (String s : resources) {
                                // Only detail strings holding a comma become rows, one row each. A
                                // resource with three details therefore yields three rows carrying
                                // the same capacity.
                                if (s != null && s.contains(",")) {
                                    DynamicObject availableCapacity = getDyn(orm, "mps_availablecapacity");
                                    // 1、工作中心
                                    availableCapacity.set("workcenter", workcenterId);
                                    // 2、生产组织
                                    availableCapacity.set("org", org);
                                    // 3、排程日期
                                    availableCapacity.set("date", date);
                                    // 4、可用产能
                                    availableCapacity.set("availablecapacity", capaEntry.getValue());
                                    // 5、实际资源
                                    availableCapacity.set("actresource", resoureId);
                                    // 6、实际资源数量
                                    Map<Long, BigDecimal> resourceToQty = workcenterToResourceToQty.get(workcenterId);
                                    if (resourceToQty != null) {
                                        availableCapacity.set("actresourceqty", resourceToQty.get(resoureId));
                                    }
                                    // 7、工作班制
                                    availableCapacity.set("workshift", planWorkCenter.get(workcenterId)[0]);
                                    // 8、产能工时单位
                                    for (Map.Entry<Long, String> mapEntry : measureunits.entrySet()) {
                                        // The first unit whose value is "hour", in the map's
                                        // iteration order, is used. If there is none, the unit is
                                        // left unset.
                                        if ("hour".equals(mapEntry.getValue())) {
                                            availableCapacity.set("workshiftunit", mapEntry.getKey());
                                            break;
                                        }
                                    }
                                    // 11、效能
                                    availableCapacity.set("effect", planWorkCenter.get(workcenterId)[2]);
                                    // The lookup key is workcenter id, resource id and org id
                                    // joined by commas. Under it, downtime is keyed by the
                                    // schedule date in epoch milliseconds and then by the same
                                    // "number,name" string as s, so all three must be built
                                    // exactly this way.
                                    String downKey = workcenterId + "," + resoureId + "," + org.getLong("id");
                                    // A null plan is replaced by an empty map in this method only,
                                    // so nothing is deducted. The caller's reference is not
                                    // changed.
                                    if (downTimePlan == null) {
                                        downTimePlan = new HashMap<>(16);
                                    }
                                    Map<Long, Map<String, Map<String, Object>>> downResourceMessage = downTimePlan.get(downKey);

                                    if (downResourceMessage != null) {
                                        Map<String, Map<String, Object>> dowmtimeMessage_detail = downResourceMessage.get(date.getTime());
                                        if (dowmtimeMessage_detail != null) {
                                            for (Map.Entry<String, Map<String, Object>> mapEntry_detail : dowmtimeMessage_detail.entrySet()) {
                                                String detailKey = mapEntry_detail.getKey();
                                                Map<String, Object> dowmtimeMessage = mapEntry_detail.getValue();
                                                if (dowmtimeMessage != null) {
                                                    if (detailKey.equals(s)) {
                                                        Object qty = dowmtimeMessage.get("qty");
                                                        //每天停机的时间
                                                        Object time = dowmtimeMessage.get("time");
                                                        Object unit = dowmtimeMessage.get("unit");
                                                        BigDecimal downQty = BigDecimal.ZERO;
                                                        BigDecimal downTime = BigDecimal.ZERO;
                                                        if (qty != null) {
                                                            downQty = new BigDecimal(qty.toString());
                                                        }
                                                        if (time != null) {
                                                            downTime = new BigDecimal(time.toString());
                                                        }
                                                        // Capacity is reduced by stop quantity times stop
                                                        // time and clamped at zero. Capacity 16 with qty 2
                                                        // and time 3 gives 10; with qty 4 and time 5 it
                                                        // gives 0. The deduction always starts from this
                                                        // entry's original capacity.
                                                        BigDecimal multiply = downQty.multiply(downTime);
                                                        BigDecimal lastQty = capaEntry.getValue();
                                                        //获取该资源的实际资源数量
                                                        BigDecimal bigDecimal = BigDecimal.ZERO;
                                                        if (resourceToQty != null) {
                                                            // If resourceToQty exists but has no value for this
                                                            // resource, the quantity written below is null, not
                                                            // zero.
                                                            bigDecimal = resourceToQty.get(resoureId);
                                                        }
                                                        //可用产能扣减停机数量*停机时长
                                                        lastQty = lastQty.subtract(multiply);
                                                        //如果小于0.则置为0
                                                        if (lastQty.compareTo(BigDecimal.ZERO) < 0) {
                                                            lastQty = BigDecimal.ZERO;

                                                        }
                                                        // 4、可用产能
                                                        availableCapacity.set("availablecapacity", lastQty);
                                                        // 6、实际资源数量
                                                        availableCapacity.set("actresourceqty", bigDecimal);
                                                        // 9、停机日数
                                                        availableCapacity.set("haltdate", downTime);
                                                        // 10、停机数量
                                                        availableCapacity.set("haltqty", downQty);

                                                        // 停机单位
                                                        availableCapacity.set("haltunit", unit);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // 18、创建人
                                    availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
                                    // 19、创建时间
                                    availableCapacity.set("createdate", TimeServiceHelper.now());
                                    // 20、排程计划ID
                                    availableCapacity.set("scheduleplan", queryplan.getLong("id"));
                                    // 21、资源明细编号
                                    String[] split = s.split(",");
                                    // The text before the first comma is stored as the number and
                                    // the next part as the name. This relies on the "number,name"
                                    // form built in getResourceDetail.
                                    availableCapacity.set("resourcedetailnumber", split[0]);
                                    // 22、资源明细名称
                                    availableCapacity.set("resourcedetailname", split[1]);
                                    dnyList.add(availableCapacity);
                                }
                            }
                        } else {
                            // A resource with no detail list still gets a single row. Its stop
                            // fields are explicitly null and no downtime is deducted.
                            DynamicObject availableCapacity = getDyn(orm, "mps_availablecapacity");
                            // 1、工作中心
                            availableCapacity.set("workcenter", workcenterId);
                            // 2、生产组织
                            availableCapacity.set("org", org);
                            // 3、排程日期
                            availableCapacity.set("date", date);
                            // 4、可用产能
                            availableCapacity.set("availablecapacity", capaEntry.getValue());
                            // 5、实际资源
                            availableCapacity.set("actresource", resoureId);
                            // 6、实际资源数量
                            Map<Long, BigDecimal> resourceToQty = workcenterToResourceToQty.get(workcenterId);
                            if (resourceToQty != null) {
                                availableCapacity.set("actresourceqty", resourceToQty.get(resoureId));
                            }
                            // 7、工作班制
                            availableCapacity.set("workshift", planWorkCenter.get(workcenterId)[0]);
                            // 8、产能工时单位
                            for (Map.Entry<Long, String> mapEntry : measureunits.entrySet()) {
                                if ("hour".equals(mapEntry.getValue())) {
                                    availableCapacity.set("workshiftunit", mapEntry.getKey());
                                    break;
                                }
                            }
                            // 11、效能
                            availableCapacity.set("effect", planWorkCenter.get(workcenterId)[2]);

                            // 9、停机日数
                            availableCapacity.set("haltdate", null);
                            // 10、停机数量
                            availableCapacity.set("haltqty", null);
                            availableCapacity.set("haltunit", null);

                            // 18、创建人
                            availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
                            // 19、创建时间
                            availableCapacity.set("createdate", TimeServiceHelper.now());
                            // 20、排程计划ID
                            availableCapacity.set("scheduleplan", queryplan.getLong("id"));
                            dnyList.add(availableCapacity);
                        }
                    }
                }
            }
        }
        if (dnyList.size() != 0) {
            SaveServiceHelper.save(dnyList.toArray((new DynamicObject[0])));
        }

    }

    /**
     * @Description: 计算负荷、下达量、可分配量
     **/
    public static void putDownloadQtyToMap(List<Map<String, Object>> assignedDataMessage_qty, Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData, String cycle, Map<Integer, Map<Integer, String>> dayToDate, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        //1、循环负荷排程结果集 map(工作中心,map(年份,map(实际资源,map(时间维度,map(负荷字段))))
        for (Map<String, Object> map : assignedDataMessage_qty) {
            // 获取排程日期
            Date sheduledate = (Date) map.get("pls_date");
            // 2.1 获取工作中心
            Long workcentre = (Long) map.get("workcenter");
            // Rows with no resource are grouped under resource 0. Each row must hold pls_date as a
            // Date, workcenter as a Long and lastqty as a BigDecimal. The result nests workcenter,
            // year, resource and period.
            Object actresource = map.get("actresource");
            if (actresource == null) {
                actresource = 0L;
            }
            // Year, month and quarter come from the Date accessors in the default time zone. For a
            // quarter, month index 7 (August) gives 7/3+1 = 3. Any cycle other than mon, wek or
            // qua is treated as daily.
            int year = sheduledate.getYear() + 1900;
            int value = 0;
            if ("mon".equals(cycle)) {
                value = sheduledate.getMonth() + 1;
            } else if ("wek".equals(cycle)) {
                value = calculateWeek(sheduledate, yearToWeekTorange);
            } else if ("qua".equals(cycle)) {
                value = (sheduledate.getMonth() / 3) + 1;
            } else {
                value = calculateDay(sheduledate, dayToDate);
            }
            Map<String, Object> map_num = null;
            Map<Long, Map<Integer, Map<String, Object>>> resourceToTimeMessage = null;
            Map<Integer, Map<String, Object>> timeToMessage = null;
            //判断排程结果中 map(年份,map(实际资源,map(时间维度,map(负荷字段))))
            Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearToResourceTimeMessage = signToData.get(workcentre);
            //如果没有数据 就创建对应的key和map
            if (yearToResourceTimeMessage == null) {
                yearToResourceTimeMessage = new HashMap<>(8);
                resourceToTimeMessage = new HashMap<>(16);
                timeToMessage = new HashMap<>(16);

                resourceToTimeMessage.put((Long) actresource, timeToMessage);
                yearToResourceTimeMessage.put(year, resourceToTimeMessage);
                signToData.put(workcentre, yearToResourceTimeMessage);
            } else {
                //如果包含了这个key
                if (yearToResourceTimeMessage.containsKey(year)) {
                    //根据当前年信息 获取对应的年份map(实际资源,map(时间维度,负荷字段))
                    resourceToTimeMessage = yearToResourceTimeMessage.get(year);
                    if (resourceToTimeMessage == null) {
                        resourceToTimeMessage = new HashMap<>(16);
                        timeToMessage = new HashMap<>(16);
                        if (actresource == null) {
                            actresource = 0L;
                        }
                        resourceToTimeMessage.put((Long) actresource, timeToMessage);
                    } else {
                        //根据实际资源获取对应的负荷map(时间维度,负荷字段)
                        timeToMessage = resourceToTimeMessage.get(actresource);
                        if (timeToMessage == null) {
                            timeToMessage = new HashMap<>(16);
                            resourceToTimeMessage.put((Long) actresource, timeToMessage);
                        } else {
                            // An existing period entry is looked up only here, where workcenter,
                            // year and resource all exist already. Every other path creates a
                            // fresh period entry.
                            map_num = timeToMessage.get(value);
                        }
                    }
                    //如果不包含这个key则创建key
                } else {
                    resourceToTimeMessage = new HashMap<>(16);
                    yearToResourceTimeMessage.put(year, resourceToTimeMessage);
                    timeToMessage = new HashMap<>(16);
                    resourceToTimeMessage.put((Long) actresource, timeToMessage);
                }
            }
            // 获取当前时间维度的负荷下达量等字段,在负荷排程结果中取
            if (map_num != null) {
                Object download = map_num.get("download");
                BigDecimal plsqty = (BigDecimal) map.get("lastqty");
                if (download != null) {
                    //已有下达量的话，下达量相加
                    BigDecimal load = new BigDecimal(download.toString());
                    load = load.add(plsqty);
                    // 获取下达量
                    map_num.put("download", load);
                    map_num.put("allload", load);
                } else {
                    map_num.put("download", plsqty);
                    map_num.put("allload", BigDecimal.ZERO);
                }
            } else {
                //当前时间维度没有数据，创建新的负荷数据
                Map<String, Object> keyToData = new HashMap<>(8);
                BigDecimal plsqty = (BigDecimal) map.get("lastqty");
                // 负荷年份
                keyToData.put("year", year);
                // 展示周期
                keyToData.put("cycle_r", cycle);

                // 实际资源
                keyToData.put("actresource", actresource);
                //工作中心
                keyToData.put("workcenter_r", workcentre);
                // 排程时间
                keyToData.put("sheduledate", sheduledate);
                // 2.13、计划负荷
                keyToData.put("planlaod", BigDecimal.ZERO);
                // 2.14、所有负荷
                keyToData.put("allload", plsqty);
                // 2.15、下达量
                keyToData.put("download", plsqty);
                timeToMessage.put(value, keyToData);
            }
        }

    }

    /**
     * @Description: 对传入的数据进行排除处理 已指定数据
     **/
    public static void reduceNum(List<Map<String, Object>> dataMessageByReport, Map<String, BigDecimal> dimensionByReport, Set<String> allField) {
        // For each row, order_num is reduced by assigedNum and floored at zero: 10 and 4 gives 6,
        // and 10 and 12 gives 0. Rows without assigedNum keep their order_num. With no order_num,
        // the result is zero.
        for (Map<String, Object> map : dataMessageByReport) {
            // 根据已指定数量扣减订单数量
            assigedNumMatch(dimensionByReport, map, allField);
            if (map.containsKey("assigedNum")) {
                BigDecimal assigedNum = (BigDecimal) map.get("assigedNum");
                BigDecimal baseQty = BigDecimal.ZERO;
                if (map.containsKey("order_num")) {
                    Object baseqty = map.get("order_num");
                    // order_num is parsed from its string form, so any numeric type is accepted.
                    baseQty = new BigDecimal(baseqty.toString());
                }
                if (baseQty.compareTo(assigedNum) < 0) {
                    map.put("order_num", BigDecimal.ZERO);
                } else {
                    map.put("order_num", baseQty.subtract(assigedNum));
                }

            }
        }
    }

    /**
     * Builds workcenter to resource to distinct "number,name" strings, the form that
     * saveCapaDataToBackByResources splits. A null resource is grouped under 0, and a null number
     * or name becomes the text "null". The workcenter value must be a Long.
     */
    public static void getResourceDetail(List<Map<String, Object>> resoureDataMessage, Map<Long, Map<Long, List<String>>> resourceDetail) {
        for (Map<String, Object> map : resoureDataMessage) {
            Object workcenter = map.get("workcenter");
            Object resource = map.get("resource");
            Long resourceId = 0L;
            if (resource != null) {
                resourceId = (Long) resource;
            }
            Object resourcedetailname = map.get("resourcedetailname");
            Object resourcedetailnumber = map.get("resourcedetailnumber");
            // The comma separator must match the split in saveCapaDataToBackByResources. A comma
            // inside the number would shift the fields there.
            String detailMessage = resourcedetailnumber + "," + resourcedetailname;

            Map<Long, List<String>> resourceMesaage = resourceDetail.get(workcenter);
            if (resourceMesaage == null) {
                resourceMesaage = new HashMap<>(16);
                List<String> details = new ArrayList<>(16);
                details.add(detailMessage);
                resourceMesaage.put(resourceId, details);
                resourceDetail.put((Long) workcenter, resourceMesaage);
            } else {
                //如果不为空
                List<String> details = resourceMesaage.get(resourceId);
                if (details == null) {
                    details = new ArrayList<>(16);
                    details.add(detailMessage);
                    resourceMesaage.put(resourceId, details);
                } else {
                    // The contains check keeps each detail once per resource. It scans the whole
                    // list, so its cost grows with the number of details.
                    if (!details.contains(detailMessage)) {
                        details.add(detailMessage);
                    }
                }
            }
        }
    }

}
