package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Report query helpers that build resource quantities, planned work centers,
 * routes, unit conversions and capacity load records.
 */
public class ReportQueryUtils {
    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

    /**
     * Builds, per planned work center, a map from day (epoch millis of the day's start) to
     * resource id to available seconds. It fills workCenterToresourceToQty as a side effect with
     * each resource's headcount. Only work centers that are keys of planWorkCenter and have an
     * entry in workcenterToworkDayByRange produce output.
     */
    public static Map<Long,Map<Long,Map<Long,BigDecimal>>> getResoureQty(List<Map<String, Object>> resoureDataMessage, Map<Long, Object[]> planWorkCenter, Date filterbeginDate,
                                 Date filterEndDate, Map<Long, BigDecimal> workshiftTime,Map<Long,Map<Long,String>> workcenterToworkDayByRange,Map<Long,Map<Long,BigDecimal>> workCenterToresourceToQty){
        /***工作中心日称维度人力资源信息*********/
        Map<Long,Map<Long,Map<Long,BigDecimal>>> workCenterToDateResoureQty = new HashMap<>(16);

        for (Map.Entry<Long, Object[]> mapEntry : planWorkCenter.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            for (Map<String, Object> map : resoureDataMessage) {
                Date startdate = filterbeginDate;
                Date enddate = filterEndDate;
                Object workcenter = map.get("workcenter");
                Object resource = map.get("resource");
                if (resource == null){
                    resource = 0L;
                }
                // The row's work center must be a Long for equals to match; a value of another
                // numeric type never matches and the row is skipped.
                if (!workcenterId.equals(workcenter)){
                    continue;
                }
                Object resouceqty = map.get("resouceqty");
                // The work-day map is keyed by the epoch millis of each day, so filterbeginDate
                // must sit on the same time of day as those keys or every lookup misses.
                Map<Long, String> workDayByRange = workcenterToworkDayByRange.get(workcenter);
                if (workDayByRange == null){
                    continue;
                }
                // Both ends of the range are included; the loop restarts from filterbeginDate for
                // every resource row.
                while (!enddate.before(startdate)){
                    Long starttime = startdate.getTime();
                    String s = workDayByRange.get(starttime);
                    // Days marked "4" in the work-day map get no entry at all, not a zero entry.
                    if("4".equals(s)){
                        startdate = DateUtils.addDays(startdate,1);
                        continue;
                    }
                    Map<Long, Map<Long,BigDecimal>> dateResoureQty = workCenterToDateResoureQty.get(workcenterId);
                    if (dateResoureQty != null){
                        Object[] objects = planWorkCenter.get(workcenterId);
                        // The shift time was already scaled by the work center's efficiency in
                        // getPlanWorkCenter; multiplying by 3600 turns hours into seconds.
                        BigDecimal time = workshiftTime.get(objects[0]);
                        BigDecimal resouceqty_all = time.multiply(BigDecimal.valueOf(3600L));
                        // Only a non-zero Integer headcount scales the time, e.g. 8 h, 3 people
                        // gives 8 × 3600 × 3 = 86400. Any other type or a zero count leaves one
                        // shift's seconds, 28800.
                        if (resouceqty instanceof Integer && (Integer) resouceqty!= 0){
                            Map<Long,BigDecimal> resourceToQty = workCenterToresourceToQty.get(workcenterId);
                            if (resourceToQty == null){
                                resourceToQty = new HashMap<>(16);
                                resourceToQty.put((Long)resource,new BigDecimal(resouceqty.toString()));
                                workCenterToresourceToQty.put(workcenterId, resourceToQty);
                            }else{
                                // The first headcount seen for a resource is kept; later rows for
                                // the same resource don't replace it.
                                if(!resourceToQty.containsKey(resource)){
                                    resourceToQty.put((Long)resource,new BigDecimal(resouceqty.toString()));
                                }
                            }
                            resouceqty_all = (new BigDecimal(resouceqty.toString())).multiply(resouceqty_all);
                        }
                        Map<Long,BigDecimal> res = new HashMap<>(16);
                        // The day's map is reused so several resources on one day accumulate; a
                        // repeated resource id on the same day replaces its earlier value.
                        if (dateResoureQty.containsKey(starttime)){
                            res = dateResoureQty.get(starttime);
                        }
                        res.put((Long) resource,resouceqty_all);
                        dateResoureQty.put(starttime,res);
                    }else{
                        /****人力信息*****/
                        dateResoureQty = new HashMap<>(16);
                        workCenterToDateResoureQty.put(workcenterId,dateResoureQty);
                        Object[] objects = planWorkCenter.get(workcenterId);
                        BigDecimal time = workshiftTime.get(objects[0]);
                        BigDecimal resouceqty_all = time.multiply(BigDecimal.valueOf(3600L));
                        /*****优先把人数设置****/
                        if (resouceqty instanceof Integer && (Integer) resouceqty!= 0){
                            resouceqty_all = (new BigDecimal(resouceqty.toString())).multiply(resouceqty_all);
                            Map<Long,BigDecimal> resourceToQty = workCenterToresourceToQty.get(workcenterId);
                            if (resourceToQty == null){
                                resourceToQty = new HashMap<>(16);
                                workCenterToresourceToQty.put(workcenterId,resourceToQty);
                                if(!resourceToQty.containsKey(resource)){
                                    resourceToQty.put((Long)resource,new BigDecimal(resouceqty.toString()));
                                }
                            }
                        }
                        Map<Long,BigDecimal> res = new HashMap<>(16);
                        res.put((Long)resource,resouceqty_all);
                        dateResoureQty.put(starttime,res);
                    }
                    startdate = DateUtils.addDays(startdate,1);
                }
            }
        }
        return workCenterToDateResoureQty;
    }

    /*****
     * 计划工作中心信息
     * @param queryplan
     * @param workshiftTime
     * @param tipMessage
     **/
    public static Map<Long,Object[]> getPlanWorkCenter(DynamicObject queryplan, Map<Long, BigDecimal> workshiftTime,StringBuilder tipMessage){
        // Each value array holds [0] shift id, [1] calendar id, [2] efficiency. After validation,
        // [0] or [1] may be null.
        Map<Long,Object[]> workCenterToMessage = new HashMap<>(16);
        DynamicObject workcenter = BusinessDataServiceHelper.loadSingle("mps_proplanschdef", new QFilter[]{new QFilter("id", "=", queryplan.getLong("id"))});
        DynamicObjectCollection workentrys = workcenter.getDynamicObjectCollection("workentry");
        List<Long> workshiftList = new ArrayList<>(16);
        List<Long> workcalendarList = new ArrayList<>(16);
        Map<Long, String> workcenterMap = new HashMap<>(16);
        for (DynamicObject workentry : workentrys) {
            Long workcenterId = workentry.getDynamicObject("workcenter").getLong("id");
            String workcenternumber = workentry.getDynamicObject("workcenter").getString("number");
            workcenterMap.put(workcenterId, workcenternumber);
            Object[] objects = new Object[3];
            BigDecimal effect = BigDecimal.ONE;
            if (workentry.get("effect") != null ) {
                // Only a positive efficiency is used; null, zero or negative values fall back to
                // 1.
                if (workentry.getBigDecimal("effect").compareTo(BigDecimal.ZERO) > 0){
                    effect = workentry.getBigDecimal("effect");
                }
            }
            objects[2] = effect;
            if (workentry.get("workshift_work") != null) {
                DynamicObject workshift_work = workentry.getDynamicObject("workshift_work");
                Long workshiftId = workshift_work.getLong("id");
                BigDecimal classsystemtime = workshift_work.getBigDecimal("classsystemtime");
                classsystemtime = classsystemtime.multiply(effect);
                objects[0] = workshiftId;
                // Keyed by shift id only, so entries sharing a shift keep the last entry's scaled
                // time.
                workshiftTime.put(workshiftId,classsystemtime);
            }else {
                // Without an entry shift the plan header's shift is used. If that is also absent,
                // [0] stays null and null is added to the id list.
                DynamicObject workshift_work = workcenter.getDynamicObject("workshift");
                if (workshift_work != null){
                    Long workshiftId = workshift_work.getLong("id");
                    BigDecimal classsystemtime = workshift_work.getBigDecimal("classsystemtime");
                    classsystemtime = classsystemtime.multiply(effect);
                    objects[0] = workshiftId;
                    workshiftTime.put(workshiftId,classsystemtime);
                }
            }
            workshiftList.add((Long)objects[0]);
            if (workentry.get("workcalendar") != null) {
                objects[1] = workentry.getDynamicObject("workcalendar").getLong("id");
            }else {
                // A calendar is required: the entry's, else the header's, else the whole build
                // fails.
                DynamicObject calendar = workcenter.getDynamicObject("calendar");
                if (calendar == null){
                    throw new KDBizException(ResManager.loadKDString("生产日历为空。","SchedulePlanErrors_20","mmc-mps-common",new Object[0]));
                }
                objects[1] = calendar.getLong("id");
            }
            workcalendarList.add((Long)objects[1]);
            workCenterToMessage.put(workcenterId,objects);
        }
        /***提前校验班制*********/
        DynamicObjectCollection query_workshift = QueryServiceHelper.query("mpdm_classsystem", "id", new QFilter[]{new QFilter("id", "in",workshiftList)
                .and("enable", "=", "1").and("status", "=", "C")});
        workshiftList.clear();
        for (DynamicObject dynamicObject : query_workshift) {
            workshiftList.add(dynamicObject.getLong("id"));
        }
        /************生产日历****************************/
        DynamicObjectCollection query_calendar = QueryServiceHelper.query("mpdm_calendar", "id", new QFilter[]{new QFilter("id", "in", workcalendarList)
                .and("enable", "=", "1").and("status", "=", "C")});
        workcalendarList.clear();
        for (DynamicObject dynamicObject : query_calendar) {
            workcalendarList.add(dynamicObject.getLong("id"));
        }
        for (Map.Entry<Long, Object[]> mapEntry : workCenterToMessage.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            Object[] value = mapEntry.getValue();
            // The shift message is added once per affected work center and doesn't name it; the
            // calendar message does.
            if (!workshiftList.contains(value[0])) {
                /****错误提示*****/
                tipMessage.append(ResManager.loadKDString("班制存在不可用或者暂存的数据", "CapacityScheduReportQuery_19", "mmc-mps-report", new Object[0])).append("\n");
                // Nulling the id, rather than removing the work center, keeps it in the result, so
                // callers must handle a null shift or calendar.
                value[0] = null;
            }
            if (!workcalendarList.contains(value[1])) {
                /****错误提示*****/
                tipMessage.append(ResManager.loadKDString("工作中心:", "CapacityScheduReportQuery_21", "mmc-mps-report", new Object[0])).append(workcenterMap.get(workcenterId)).append("  ").append(ResManager.loadKDString("生产日历存在不可用或者暂存的数据", "CapacityScheduReportQuery_20", "mmc-mps-report", new Object[0])).append("\n");
                value[1] = null;
            }
        }
        return workCenterToMessage;
    }



    /**
     * Resolves routes in a fixed order: production order, then production version, then
     * organization and material, then material alone. Each step adds what it resolves to
     * dataMessage_all and hands the remaining rows on through the shared lists, so the order
     * decides which source wins.
     */
    public static List<Map<String, Object>> getRoute(List<Map<String, Object>> dataMessage, DynamicObject org,Map<Long, List<Map<String, Object>>> routeId,StringBuilder tipMessage,Map<Long, Object[]> routeIdToDateRange) {
        List<Map<String,Object>> dataMessage_all = new ArrayList<>(16);
        // Empty input returns an empty list before any query or timing log.
        if(dataMessage.size() == 0){
            return dataMessage_all;
        }
        /****物料内码集合****** */
        Set<Long> materialList = new HashSet<>(16);
        /****版本内码集合*****/
        List<Long> productionversionList = new ArrayList<>(16);

        List<Map<String,Object>> dataMessage_material = new ArrayList<>(16);
        /*****版本物料********/
        List<Map<String,Object>> dataMessage_productionversion = new ArrayList<>(16);
        /*****组织、物料 获取工艺路线*************/
        List<Map<String,Object>> dataMessage_mservice = new ArrayList<>(16);
        List<Map<String,Object>> dataMessage_exception = new ArrayList<>(16);
        Long getOrderRouteBeginTime = TimeServiceHelper.now().getTime();
        log.info("getOrderRouteBeginTime"+getOrderRouteBeginTime);
        /*****生产订单优先*******/
        getOrderRoute(productionversionList,dataMessage,dataMessage_mservice
                ,dataMessage_all,dataMessage_productionversion,routeId,routeIdToDateRange,tipMessage);
        Long getOrderRouteEndTime = TimeServiceHelper.now().getTime();
        log.info("getOrderRouteEndTime"+ (getOrderRouteEndTime - getOrderRouteBeginTime));

        getOrderProductionversionRoute(productionversionList,dataMessage_mservice
                ,dataMessage_all,dataMessage_productionversion,routeId,routeIdToDateRange,tipMessage);

        Long getOrderProductionversionRouteBegin = TimeServiceHelper.now().getTime();
        // This logs the time since the start of the first step, covering both order steps.
        log.info("getOrderProductionversionRouteBegin"+ (getOrderProductionversionRouteBegin - getOrderRouteBeginTime));
        /*****处理组织、物料 获取工艺路线  */
        getMserviceRoute(dataMessage_all,dataMessage_mservice,dataMessage_material,routeId,org.getLong("id"));
        Long getMserviceRouteEnd = TimeServiceHelper.now().getTime();
        log.info("getMserviceRouteEnd"+ (getMserviceRouteEnd - getOrderProductionversionRouteBegin));
        /*****根据物料数量取工艺路线*/
        getRouteByMaterial(dataMessage_material,dataMessage_all,materialList,org,dataMessage_exception,routeId,tipMessage,routeIdToDateRange);
        Long getRouteByMaterialEnd = TimeServiceHelper.now().getTime();
        log.info("getRouteByMaterialEnd"+ (getRouteByMaterialEnd - getMserviceRouteEnd));
        return dataMessage_all;
    }

    public static Map<Long, List<Long>> getMeasureunitconv(Map<String, BigDecimal> convToCoeff ,Map<String, Long> baseTimeMap){
        Map<Long, List<Long>> convMap = new HashMap<>(16);
        // Loads every conversion from cache; the id filter only excludes id 0.
        Map<Object, DynamicObject> measureunitconv = BusinessDataServiceHelper.loadFromCache("bd_measureunitconv",new QFilter[]{new QFilter("id", "!=", 0L)});
        for (DynamicObject dynamicObject : measureunitconv.values()) {
            DynamicObject srcmuidDyn = dynamicObject.getDynamicObject("srcmuid");
            DynamicObject desmuidDyn =  dynamicObject.getDynamicObject("desmuid");
            Long srcmuid = srcmuidDyn.getLong("id");
            Long desmuid = desmuidDyn.getLong("id");
            String srcmuNumber = srcmuidDyn.getString("number");
            String desmuNumber = desmuidDyn.getString("number");
            // Only the first id found for "hour", "minute" and "second" is recorded; later units
            // with the same number are ignored.
            if (("hour".equals(srcmuNumber) || "minute".equals(srcmuNumber) || "second".equals(srcmuNumber)) && !baseTimeMap.containsKey(srcmuNumber)){
                baseTimeMap.put(srcmuNumber,srcmuid);
            }
            if (("hour".equals(desmuNumber) || "minute".equals(desmuNumber) || "second".equals(desmuNumber)) && !baseTimeMap.containsKey(desmuNumber)){
                baseTimeMap.put(desmuNumber,desmuid);
            }
            BigDecimal numerator = dynamicObject.getBigDecimal("numerator");
            // Key is "source id,target id", e.g. "101,202"; only the numerator is stored as the
            // coefficient.
            String convKey = srcmuid + "," + desmuid;
            convToCoeff.put(convKey,numerator);
            // A repeated source/target pair overwrites the coefficient but appends the target id
            // to the list again.
            if (convMap.containsKey(srcmuid)){
                List<Long> desmuidList = convMap.get(srcmuid);
                desmuidList.add(desmuid);
            }else {
                List<Long> desmuidList = new ArrayList<>(16);
                desmuidList.add(desmuid);
                convMap.put(srcmuid,desmuidList);
            }
        }
        return convMap;
    }

    /**
     * Replaces all capacity load rows of the schedule plan. Each input row can yield a type A row
     * from its source-order fields and a type B row from its planned fields.
     */
    public static void saveCapacityloadDataToBack(List<Map<String, Object>> dataMessageByReport, DynamicObject queryplan, Map<Long, Object[]> planWorkCenter) {
        ORM orm = ORM.create();
        List<DynamicObject> dnyList = new ArrayList<>(16);
        // Deletion runs before anything is built and happens even when no rows are saved
        // afterwards.
        DeleteServiceHelper.delete("mps_capacityload",new QFilter[]{new QFilter("scheduleplan.number", "=",queryplan.getString("number"))});
        for (Map<String, Object> map : dataMessageByReport) {
            Object workcentre = map.get("workcentre");
            // Rows with no work center, or 0, are kept; otherwise the work center must be a Long
            // and a key of planWorkCenter. A non-Long value fails the cast.
            if (workcentre == null || (Long)workcentre == 0L){
                /****行业缺料*****/
            }else {
                if (!planWorkCenter.containsKey(workcentre)){
                    continue;
                }
            }
            DynamicObject capacityload = getDyn(orm, "mps_capacityload");
            //单据类型A
            capacityload.set("billtype","A");
            //设置生产组织
            capacityload.set("org",map.get("org"));
            //源单类型
            capacityload.set("sourcetype",map.get("sourcebilltype"));
            //源单ID
            capacityload.set("sourcebillid",map.get("sourcebillid_old"));
            //源单行号
            capacityload.set("sourcebillentryno",map.get("entryseq"));
            //物料
            capacityload.set("materiel_code",map.get("materiel"));
            //配置属性
            capacityload.set("configure",map.get("configurecode"));
            //跟踪号
            capacityload.set("tracknumber",map.get("tracknumber"));
            //辅助属性
            capacityload.set("auxiliary",map.get("auxiliary"));
            //工作中心
            capacityload.set("workcenter",map.get("workcentre"));
            //负荷数量
            capacityload.set("requirenum",map.get("orderqty"));
            //负荷日期
            capacityload.set("requiredate",map.get("demanddate"));
            //源单编号
            capacityload.set("billno",map.get("sourcebillno"));
            capacityload.set("group",map.get("group"));
            //源单分录
            capacityload.set("sourcebillentryid",map.get("sourceentryid"));
            //创建人
            capacityload.set("creater", RequestContext.getOrCreate().getCurrUserId());
            //创建日期
            capacityload.set("createdate", TimeServiceHelper.now());
            //排产计划
            capacityload.set("scheduleplan",queryplan.getLong("id"));
            dnyList.add(capacityload);
        }
        // The same work center filter as for type A rows, so both types are written for the same
        // input rows.
        for (Map<String, Object> map : dataMessageByReport) {
            DynamicObject capacityload = getDyn(orm, "mps_capacityload");
            //工作中心
            Object workcentre = map.get("workcentre");
            if (workcentre == null || (Long)workcentre == 0L){
                /******行业缺料********/
            }else {
                if (!planWorkCenter.containsKey(workcentre)){
                    continue;
                }
            }
            capacityload.set("workcenter",map.get("workcenter"));
            capacityload.set("billtype","B");
            capacityload.set("org",map.get("production_org"));
            capacityload.set("sourcebillid",map.get("sourcebillid"));
            capacityload.set("sourcebillentryid",map.get("sourceentryid"));
            capacityload.set("sourcebillentryno",map.get("sourcebillentryno"));
            capacityload.set("materiel_code",map.get("materiel_code"));
            capacityload.set("configure",map.get("configure"));
            capacityload.set("tracknumber",map.get("tracknumber"));
            capacityload.set("auxiliary",map.get("auxiliary"));
            /***工作中心******/
            capacityload.set("workcenter",map.get("workcenter"));
            capacityload.set("requirenum",map.get("plsqty"));
            capacityload.set("requiredate",map.get("pls_date"));
            /***单据编号******/
            capacityload.set("billno",map.get("billno"));
            capacityload.set("group",map.get("group"));
            //创建人
            capacityload.set("creater", RequestContext.getOrCreate().getCurrUserId());
            //创建日期
            capacityload.set("createdate", TimeServiceHelper.now());
            //排产计划
            capacityload.set("scheduleplan",queryplan.getLong("id"));
            dnyList.add(capacityload);
        }
        // Save is skipped for an empty list, which leaves the plan with no capacity load rows
        // after the delete.
        if (dnyList.size() != 0){
            SaveServiceHelper.save(dnyList.toArray(new DynamicObject[0]));
        }
    }

    private static DynamicObject getDyn(ORM orm, String sign) {
        DynamicObject capacityload = orm.newDynamicObject(sign);
        return capacityload;
    }

}
