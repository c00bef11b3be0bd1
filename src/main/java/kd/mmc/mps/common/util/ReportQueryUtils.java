/*
 * Builds the nested maps behind the MPS capacity scheduling report and writes the plan's capacity
 * load and available-capacity rows. getPlanWorkCenter loads each work center's shift, calendar and
 * effect and fills workshiftTime, which getResoureQty, putResourceToMap and the other capacity
 * fillers read. getRoute attaches process-route rows to order rows in four passes, and
 * resourceDataFill turns them into loads per work center and resource. The put* methods fold
 * loads, released quantities, capacities and downtime into maps keyed by work center, year,
 * optional resource, then a getDateKey period. Callers pass the mutable maps in, and most methods
 * fill them as side effects.
 */
package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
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
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mpscmm.msplan.mservice.service.datafetch.model.FetchDataQueryModule;
import kd.mpscmm.msplan.mservice.service.datafetch.util.DataSourceFetchDataUtil;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Report query helpers that build resource quantities, planned work centers,
 * routes, unit conversions and capacity load records.
 *
 * 产能排程报表通用工具类
 *
 * Static helpers for the MPS capacity reports. They build the nested lookup maps and rewrite the
 * capacity load and available capacity rows of a schedule plan.
 */
public class ReportQueryUtils {
    /**
     * Shared logger. The route and capacity steps log timings and whole maps through it at info
     * level.
     */
    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

    /**
     * Returns work center id → day start in millis → resource id → capacity, for every working day
     * of the inclusive filter range, built from the resource rows of each plan work center. A
     * day's capacity is the center's shift time from workshiftTime times 3600. It is also
     * multiplied by the row's resource count when that count is a nonzero Integer: shift time 7.2
     * and count 2 give 7.2 × 3600 × 2 = 51840. As a side effect, resource counts are recorded in
     * workCenterToresourceToQty, where an existing entry is never replaced.
     */
    public static Map<Long,Map<Long,Map<Long,BigDecimal>>> getResoureQty(List<Map<String, Object>> resoureDataMessage, Map<Long, Object[]> planWorkCenter, Date filterbeginDate,
                                 Date filterEndDate, Map<Long, BigDecimal> workshiftTime,Map<Long,Map<Long,String>> workcenterToworkDayByRange,Map<Long,Map<Long,BigDecimal>> workCenterToresourceToQty){
        /***工作中心日称维度人力资源信息*********/
        Map<Long,Map<Long,Map<Long,BigDecimal>>> workCenterToDateResoureQty = new HashMap<>(16);

        // Every resource row is rescanned for each plan work center, so the work grows as centers
        // × rows. Rows of centers outside planWorkCenter never match.
        for (Map.Entry<Long, Object[]> mapEntry : planWorkCenter.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            for (Map<String, Object> map : resoureDataMessage) {
                // The day cursor restarts at filterbeginDate for every row, because each row walks
                // the whole range on its own. addDays returns a new Date, so the filter dates
                // themselves never change.
                Date startdate = filterbeginDate;
                Date enddate = filterEndDate;
                Object workcenter = map.get("workcenter");
                Object resource = map.get("resource");
                // A row with no resource is stored under resource 0, the key the other methods use
                // for a center's capacity that is not tied to one resource. The (Long) casts below
                // need this non-null value.
                if (resource == null){
                    resource = 0L;
                }
                // Long.equals only matches another Long, so the row's workcenter value must be a
                // Long for the row to count.
                if (!workcenterId.equals(workcenter)){
                    continue;
                }
                Object resouceqty = map.get("resouceqty");
                // Without a workday map for the center, the row adds nothing, because no day could
                // be told working or not.
                Map<Long, String> workDayByRange = workcenterToworkDayByRange.get(workcenter);
                if (workDayByRange == null){
                    continue;
                }
                // Days are looked up by their exact getTime() millis, so the range dates must line
                // up with the keys of workDayByRange. A missing key yields null, which is not "4"
                // and so counts as a working day.
                while (!enddate.before(startdate)){
                    Long starttime = startdate.getTime();
                    String s = workDayByRange.get(starttime);
                    // Status "4" is the value the code elsewhere marks as a non-working day. Such
                    // a day gets no capacity entry.
                    if("4".equals(s)){
                        startdate = DateUtils.addDays(startdate,1);
                        continue;
                    }
                    // The two branches differ only in whether the center's day map already exists;
                    // the first row of a center creates it.
                    Map<Long, Map<Long,BigDecimal>> dateResoureQty = workCenterToDateResoureQty.get(workcenterId);
                    if (dateResoureQty != null){
                        Object[] objects = planWorkCenter.get(workcenterId);
                        // objects[0] is the shift id set by getPlanWorkCenter, and workshiftTime
                        // holds that shift's time already scaled by the center's effect.
                        BigDecimal time = workshiftTime.get(objects[0]);
                        BigDecimal resouceqty_all = time.multiply(BigDecimal.valueOf(3600L));
                        // Only an Integer count other than zero scales the capacity. A count of
                        // any other type leaves one shift's worth.
                        if (resouceqty instanceof Integer && (Integer) resouceqty!= 0){
                            Map<Long,BigDecimal> resourceToQty = workCenterToresourceToQty.get(workcenterId);
                            if (resourceToQty == null){
                                resourceToQty = new HashMap<>(16);
                                resourceToQty.put((Long)resource,new BigDecimal(resouceqty.toString()));
                                workCenterToresourceToQty.put(workcenterId, resourceToQty);
                            }else{
                                // An existing count for the resource is kept, so the first row's
                                // count wins.
                                if(!resourceToQty.containsKey(resource)){
                                    resourceToQty.put((Long)resource,new BigDecimal(resouceqty.toString()));
                                }
                            }
                            resouceqty_all = (new BigDecimal(resouceqty.toString())).multiply(resouceqty_all);
                        }
                        Map<Long,BigDecimal> res = new HashMap<>(16);
                        // Rows for the same resource on the same day replace each other through
                        // put rather than adding up. Different resources share the day's inner
                        // map.
                        if (dateResoureQty.containsKey(starttime)){
                            res = dateResoureQty.get(starttime);
                        }
                        res.put((Long) resource,resouceqty_all);
                        dateResoureQty.put(starttime,res);
                    }else{
                        /****人力信息*****/
                        dateResoureQty = new HashMap<>(16);
                        // The new day map is registered before it is filled, so later rows and
                        // days of this center take the branch above.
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
                    // Advances one calendar day. The loop ends once the cursor passes
                    // filterEndDate.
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
        Map<Long,Object[]> workCenterToMessage = new HashMap<>(16);
        // The plan is reloaded in full by id so that its workentry collection and its plan-level
        // shift and calendar are available.
        DynamicObject workcenter = BusinessDataServiceHelper.loadSingle("mps_proplanschdef", new QFilter[]{new QFilter("id", "=", queryplan.getLong("id"))});
        DynamicObjectCollection workentrys = workcenter.getDynamicObjectCollection("workentry");
        List<Long> workshiftList = new ArrayList<>(16);
        List<Long> workcalendarList = new ArrayList<>(16);
        Map<Long, String> workcenterMap = new HashMap<>(16);
        for (DynamicObject workentry : workentrys) {
            Long workcenterId = workentry.getDynamicObject("workcenter").getLong("id");
            String workcenternumber = workentry.getDynamicObject("workcenter").getString("number");
            workcenterMap.put(workcenterId, workcenternumber);
            // Slot 0 holds the shift id, slot 1 the calendar id and slot 2 the effect. Other
            // methods read the array by these positions.
            Object[] objects = new Object[3];
            // Effect defaults to 1, and only a positive value replaces it. A shift time of 8 with
            // effect 0.9 is stored as 7.2; an effect of 0 or below leaves 8.
            BigDecimal effect = BigDecimal.ONE;
            if (workentry.get("effect") != null ) {
                if (workentry.getBigDecimal("effect").compareTo(BigDecimal.ZERO) > 0){
                    effect = workentry.getBigDecimal("effect");
                }
            }
            objects[2] = effect;
            // A shift set on the entry takes precedence. Otherwise the plan-level shift is used,
            // and with neither the slot stays null.
            if (workentry.get("workshift_work") != null) {
                DynamicObject workshift_work = workentry.getDynamicObject("workshift_work");
                Long workshiftId = workshift_work.getLong("id");
                BigDecimal classsystemtime = workshift_work.getBigDecimal("classsystemtime");
                classsystemtime = classsystemtime.multiply(effect);
                objects[0] = workshiftId;
                // workshiftTime is keyed by shift id alone. When two entries share a shift with
                // different effects, the later entry's scaled time replaces the earlier one for
                // both.
                workshiftTime.put(workshiftId,classsystemtime);
            }else {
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
            // The calendar follows the same precedence as the shift: the entry's own, then the
            // plan's. A missing plan calendar aborts the whole load.
            if (workentry.get("workcalendar") != null) {
                objects[1] = workentry.getDynamicObject("workcalendar").getLong("id");
            }else {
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
        // The list is refilled with only the ids that passed the enable and status filter, so the
        // check below runs against valid ids.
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
        // Each center whose shift or calendar did not pass gets a message and a null slot. The
        // shift message names no center; the calendar message names the center by its number.
        for (Map.Entry<Long, Object[]> mapEntry : workCenterToMessage.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            Object[] value = mapEntry.getValue();
            if (!workshiftList.contains(value[0])) {
                /****错误提示*****/
                tipMessage.append(ResManager.loadKDString("班制存在不可用或者暂存的数据", "CapacityScheduReportQuery_19", "mmc-mps-report", new Object[0])).append("\n");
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
     * Attaches to each order row the route model rows of its process route and returns the rows
     * that got one, under the key "processroute". Rows pass through four steps in order: a route
     * already on the row, the route of its production version, the manufacturing version service,
     * and finally a material-based lookup. Each step hands the rows it could not place to the next
     * list. routeId must already map route ids to model rows, as getRouteOrder builds it. Rows
     * that fail a check add a line to tipMessage instead.
     */
    public static List<Map<String, Object>> getRoute(List<Map<String, Object>> dataMessage, DynamicObject org,Map<Long, List<Map<String, Object>>> routeId,StringBuilder tipMessage,Map<Long, Object[]> routeIdToDateRange) {
        List<Map<String,Object>> dataMessage_all = new ArrayList<>(16);
        // An empty input returns at once, so no query or service call runs.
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
        // The timings logged in this method are elapsed millis between steps, read from
        // TimeServiceHelper.
        Long getOrderRouteBeginTime = TimeServiceHelper.now().getTime();
        log.info("getOrderRouteBeginTime"+getOrderRouteBeginTime);
        /*****生产订单优先*******/
        getOrderRoute(productionversionList,dataMessage,dataMessage_mservice
                ,dataMessage_all,dataMessage_productionversion,routeId,routeIdToDateRange,tipMessage);
        Long getOrderRouteEndTime = TimeServiceHelper.now().getTime();
        log.info("getOrderRouteEndTime"+ (getOrderRouteEndTime - getOrderRouteBeginTime));

        // Runs after getOrderRoute, which fills productionversionList and
        // dataMessage_productionversion, the two inputs of this step.
        getOrderProductionversionRoute(productionversionList,dataMessage_mservice
                ,dataMessage_all,dataMessage_productionversion,routeId,routeIdToDateRange,tipMessage);

        // Next, rows still unplaced in dataMessage_mservice go to the version service, and those
        // it cannot resolve land in dataMessage_material. getRouteByMaterial then handles them as
        // the last fallback; rows it cannot place only leave a message.
        Long getOrderProductionversionRouteBegin = TimeServiceHelper.now().getTime();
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

    /**
     * Loads every unit conversion from the cache and returns source unit id → list of target unit
     * ids. It also fills convToCoeff with "sourceId,targetId" → numerator, the factor getCoeff
     * multiplies along. baseTimeMap receives the ids of the units numbered hour, minute and
     * second, keeping the first id met for each. A conversion from hour to minute with numerator
     * 60 adds the key "hourId,minuteId" → 60.
     */
    public static Map<Long, List<Long>> getMeasureunitconv(Map<String, BigDecimal> convToCoeff ,Map<String, Long> baseTimeMap){
        Map<Long, List<Long>> convMap = new HashMap<>(16);
        Map<Object, DynamicObject> measureunitconv = BusinessDataServiceHelper.loadFromCache("bd_measureunitconv",new QFilter[]{new QFilter("id", "!=", 0L)});
        for (DynamicObject dynamicObject : measureunitconv.values()) {
            DynamicObject srcmuidDyn = dynamicObject.getDynamicObject("srcmuid");
            DynamicObject desmuidDyn =  dynamicObject.getDynamicObject("desmuid");
            Long srcmuid = srcmuidDyn.getLong("id");
            Long desmuid = desmuidDyn.getLong("id");
            String srcmuNumber = srcmuidDyn.getString("number");
            String desmuNumber = desmuidDyn.getString("number");
            // Time units are picked up from either side of a conversion, so a base unit that only
            // appears as a target is still found.
            if (("hour".equals(srcmuNumber) || "minute".equals(srcmuNumber) || "second".equals(srcmuNumber)) && !baseTimeMap.containsKey(srcmuNumber)){
                baseTimeMap.put(srcmuNumber,srcmuid);
            }
            if (("hour".equals(desmuNumber) || "minute".equals(desmuNumber) || "second".equals(desmuNumber)) && !baseTimeMap.containsKey(desmuNumber)){
                baseTimeMap.put(desmuNumber,desmuid);
            }
            BigDecimal numerator = dynamicObject.getBigDecimal("numerator");
            String convKey = srcmuid + "," + desmuid;
            // A second conversion with the same unit pair replaces the factor, while its target is
            // added to the list again.
            convToCoeff.put(convKey,numerator);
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
     * Replaces the plan's capacity load rows. Each report row yields a type A row from its
     * planned-order fields and a type B row from its released fields. A row whose workcentre is
     * set but is not among the plan's work centers is left out of both passes; a null or zero
     * workcentre is kept.
     */
    public static void saveCapacityloadDataToBack(List<Map<String, Object>> dataMessageByReport, DynamicObject queryplan, Map<Long, Object[]> planWorkCenter) {
        ORM orm = ORM.create();
        List<DynamicObject> dnyList = new ArrayList<>(16);
        // Old rows are matched by plan number, while the new rows store the plan id.
        DeleteServiceHelper.delete("mps_capacityload",new QFilter[]{new QFilter("scheduleplan.number", "=",queryplan.getString("number"))});
        for (Map<String, Object> map : dataMessageByReport) {
            Object workcentre = map.get("workcentre");
            // The (Long) cast needs the workcentre value to be a Long. A null or zero center
            // passes with no extra handling.
            if (workcentre == null || (Long)workcentre == 0L){
                /****行业缺料*****/
            }else {
                if (!planWorkCenter.containsKey(workcentre)){
                    continue;
                }
            }
            // Type A rows take the demand quantity and date from orderqty and demanddate.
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
        // The second pass over the same rows builds the type B rows. It filters on "workcentre"
        // like the first pass, but writes the center from the "workcenter" key.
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
            // Here the load quantity and date come from plsqty and pls_date.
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
        // The delete above runs even when nothing is saved, so an empty report clears the plan's
        // load rows.
        if (dnyList.size() != 0){
            SaveServiceHelper.save(dnyList.toArray(new DynamicObject[0]));
        }
    }

    /**
     * Creates an empty entity of the given form through the ORM, ready for the set calls of the
     * save methods.
     */
    private static DynamicObject getDyn(ORM orm, String sign) {
        return orm.newDynamicObject(sign);
    }

	/**
	 * 将可用产能数据保存到后台
	 * @param capacityMessage
	 * @param org
	 * @param groupToWorkcenter
	 * @param queryplan
	 * @param signToData
	 */
	public static void saveCapaDataToBack(Map<Long,Map<Date, BigDecimal>> capacityMessage,DynamicObject org ,Map<Long,Long> groupToWorkcenter,DynamicObject queryplan,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long,Map<Date, BigDecimal>>> workcenterGroupcapacityMessage) {
		
		// Replaces the plan's available-capacity rows. When both capacity maps are null or empty
		// it returns before deleting, so the old rows stay. Otherwise the plan's rows are deleted
		// first. It then builds one row per work center and day from capacityMessage, for centers
		// keyed in signToData. It also builds one row per center, group and day from
		// workcenterGroupcapacityMessage, for all of that map's centers. Days outside the
		// inclusive filter range are dropped.
		final ORM orm = ORM.create();
		List<DynamicObject> dnyList = new ArrayList<>(16);
		if((capacityMessage==null||capacityMessage.size()==0) && (workcenterGroupcapacityMessage==null||workcenterGroupcapacityMessage.size()==0))
			    return;
		//删除当前编号已存的数据
		DeleteServiceHelper.delete("mps_availablecapacity",new QFilter[] {new QFilter("scheduleplan.number", "=", queryplan.getString("number"))});
		// Ungrouped rows are written only for work centers that also appear in signToData.
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			
			Map<Date, BigDecimal> dateTocapacity = capacityMessage == null ? null : capacityMessage.get(workcenterId);
			Map<Long,Map<Date, BigDecimal>> groupdateTocapacity = workcenterGroupcapacityMessage == null ? null : workcenterGroupcapacityMessage.get(workcenterId);
			// A center with no ungrouped day map gets no ungrouped rows here. Its group rows, if
			// any, still come from the second loop.
			if(dateTocapacity==null&&groupdateTocapacity==null) {
				continue;
			}
			if(dateTocapacity==null) {
				continue;
			}
			for (Entry<Date, BigDecimal> capaEntry : dateTocapacity.entrySet()) {
				Date capacityDate = capaEntry.getKey();
				// before and after compare exact millis, so a day equal to either bound is kept.
				if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
					continue;
				}
				final DynamicObject availableCapacity = getDyn(orm,"mps_availablecapacity");
				availableCapacity.set("workcenter", workcenterId);
				availableCapacity.set("org",org);
				availableCapacity.set("date",capaEntry.getKey());
				availableCapacity.set("daycapa",capaEntry.getValue());
				availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
				availableCapacity.set("createdate", TimeServiceHelper.now());
				availableCapacity.set("scheduleplan", queryplan.getLong("id"));
				dnyList.add(availableCapacity);
			}
		}
		//保存分组数据
		if(workcenterGroupcapacityMessage != null) {
			// Group rows are not limited to the centers in signToData and carry the extra group
			// field.
			for (Entry<Long, Map<Long, Map<Date, BigDecimal>>> mapEntry : workcenterGroupcapacityMessage.entrySet()) {
				Long workcenterId = mapEntry.getKey();
				Map<Long,Map<Date, BigDecimal>> groupdateTocapacity = mapEntry.getValue();
				if(groupdateTocapacity==null) {
					continue;
				}
				for (Entry<Long, Map<Date, BigDecimal>> groupcapaEntry : groupdateTocapacity.entrySet()) {
					Long group = groupcapaEntry.getKey();
					Map<Date, BigDecimal> dateTocapacity_group = groupcapaEntry.getValue();
					for (Entry<Date, BigDecimal> capaEntry : dateTocapacity_group.entrySet()) {
						Date capacityDate = capaEntry.getKey();
						if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
							continue;
						}
						final DynamicObject availableCapacity = getDyn(orm,"mps_availablecapacity");
						availableCapacity.set("workcenter", workcenterId);
						availableCapacity.set("org",org);
						availableCapacity.set("group",group);
						availableCapacity.set("date",capaEntry.getKey());
						availableCapacity.set("daycapa",capaEntry.getValue());
						availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
						availableCapacity.set("createdate", TimeServiceHelper.now());
						availableCapacity.set("scheduleplan", queryplan.getLong("id"));
						dnyList.add(availableCapacity);
					}
				}
			}
		}
		// When every day fell outside the range nothing is saved, though the delete has already
		// run.
		if(dnyList.size() == 0) {
			return;
		}
		SaveServiceHelper.save(dnyList.toArray(new DynamicObject[0]));
	}

	/**
	 * 将新的产能数据合并到已有的操作数据中
	 * @param signToData_new
	 * @param signToData
	 */
	public static void putCapaDataToSignData(Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData_new,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData) {
		// Merges new period maps into signToData only where the work center and the year already
		// exist; new centers and years are dropped. putAll replaces a period entry as a whole
		// rather than adding values: if both maps hold period 3, the new map for period 3 is kept.
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData_new.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Map<Integer, Map<Integer, Map<String, Object>>> yearToValueMessage_new = mapEntry.getValue();
			if(!signToData.containsKey(workcenterId)) {
				continue;
			}
			Map<Integer, Map<Integer, Map<String, Object>>> yearToValueMessage = signToData.get(workcenterId);
			for (Entry<Integer, Map<Integer, Map<String, Object>>> entry_year : yearToValueMessage_new.entrySet()) {
				Integer year = entry_year.getKey();
				Map<Integer, Map<String, Object>> valueMessage_new = entry_year.getValue();
				//只合并已存在的年份
				if(yearToValueMessage.containsKey(year)) {
					Map<Integer, Map<String, Object>> valueMessage = yearToValueMessage.get(year);
					valueMessage.putAll(valueMessage_new);
				}
			}
		}
	}

	/**
	 * 可用资源 与单据一同加入到操作数据行中
	 * @param resoureQty
	 * @param signToData
	 * @return
	 */
	public static Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> putaAllResourceDateToSignData(Map<Long,Map<Long,Map<Long, BigDecimal>>> resoureQty,Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,String cycle, Map<Integer, Map<Integer, String>> dayToDate,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long,String>> workcenterToworkDayByRange,Map<Long,Object[]> planWorkCenter,Map<Long,BigDecimal> workshiftTime,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		// Fills signToData in place with capacity per work center, year, resource and period, over
		// the working days of the inclusive filter range. Resource 0 gets the whole shift's
		// capacity summed over the days of each period that signToData lacks. Any other resource
		// gets, for a missing period, the resoureQty value of the first working day that has one.
		// Days in the center's resoureQty map that lack resource 0 get the whole-shift capacity
		// under it. Centers without a workday map are skipped.
		final Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> capaData = new HashMap<>(16);
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData.entrySet()) {
			Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
			Long workcenterId = mapEntry.getKey();
			//工作中心休息时间
			Object[] objects = planWorkCenter.get(workcenterId);
			BigDecimal time = workshiftTime.get(objects[0]);
			Map<Long,Map<Long, BigDecimal>> dateResourceCapacity = resoureQty.get(workcenterId);
			BigDecimal resouceqty_all = time.multiply(new BigDecimal(3600));
			Map<Long,String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
			if(workDayByRange == null) {
				continue;
			}
			for (Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
				Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
				int year = mapEntryValue_map.getKey();
				//逐个资源处理数据
				for (Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
					Long resoureId = mapEntry_messages.getKey();
					// New resource-0 periods are gathered in this side map and merged only after
					// the day loop. Lookups in the existing map therefore see only periods that
					// were there before, and a period built here is found again through the side
					// map and summed.
					Map<Integer, Map<String, Object>> mapEntry_message_new = new HashMap<>(16);
					Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
					Date enddate = filterEndDate;
					Date startdate = filterbeginDate;
					while (!enddate.before(startdate)) {//大于等于
						if(workDayByRange==null) {
							break;
						}
						String s = workDayByRange.get(startdate.getTime());
						int dateKey = 0;

						if("4".equals(s)) {
							startdate = DateUtils.addDays(startdate,1);
							continue;
						}
						dateKey = getDateKey(startdate,cycle,dayToDate,yearToWeekTorange);
						Map<String, Object> map = mapEntry_message.get(dateKey);
						
						//资源的产能,所有资源的产能以时间段表示，资源以小时报出
						Map<Long, BigDecimal> resourceCapacity = dateResourceCapacity == null ? null : dateResourceCapacity.get(startdate.getTime());
						
						
						// For resource 0, the day's resource map in resoureQty gets a 0 entry with
						// the whole-shift capacity when it has none, so the resource-level save
						// writes a row for it.
						if(resoureId==0&&dateResourceCapacity!=null) {
								if(resourceCapacity==null) {
									resourceCapacity = new HashMap<>(16);
									dateResourceCapacity.put(startdate.getTime(), resourceCapacity);
									resourceCapacity.put(0L, resouceqty_all);
								}else {
									if(!resourceCapacity.containsKey(0L)) {
										resourceCapacity.put(0L, resouceqty_all);
									}
								}
						}
						
						//判断产能 1.按全部产能setttime*3600获取 2.按实际资源获取 3.按全部资源获取
						//3为实际资源读取比例获取，通过3）根据工作中心和资源按比例分配获取，1）按全部资源 获取
						//查询中，资源全部按比例分配，不论是否存在
						if(resoureId==0) {
							// A period already present in signToData is left as it is; only
							// missing periods are built up.
							if(map==null) {
								//资源都是0，map第二次试统计所有资源
								map = mapEntry_message_new.get(dateKey);
								if(map==null) {
									// Days of a year other than this year map's are skipped,
									// because the same period key, a month number for instance,
									// recurs every year.
									if(year != (startdate.getYear()+1900)) {
										startdate = DateUtils.addDays(startdate,1);
										continue;
									}else {
										//存入
										map = new HashMap<>(16);
										mapEntry_message_new.put(dateKey, map);
										map.put("actresource", 0L);
										map.put("cycle_r", cycle);
										map.put("year", startdate.getYear() + 1900);
										map.put("ratecapacity", resouceqty_all);
										map.put("workcenter_r", workcenterId);
									}
								}else {
									// Each later working day of the same period adds one more
									// shift's capacity. Five working days with shift time 8 sum to
									// 5 × 8 × 3600 = 144000.
									BigDecimal allCapacity = resouceqty_all;
									Object ratecapacity = map.get("ratecapacity");
									if(ratecapacity!=null) {
										allCapacity = resouceqty_all.add((BigDecimal)ratecapacity);
									}
									map.put("ratecapacity", allCapacity);
									
								}
							}
						}else {
							// For a specific resource, a missing period is created only from a day
							// that lies in this year and whose resoureQty entry holds that
							// resource. Once created, later days of the period find it and add
							// nothing.
							if(map == null) {
								map = new HashMap<>(16);
								if(resourceCapacity!=null&&resourceCapacity.containsKey(resoureId)&&(year == (startdate.getYear()+1900))) {
									map.put("actresource", resoureId);
									map.put("cycle_r", cycle);
									map.put("year", startdate.getYear() + 1900);
									map.put("ratecapacity", resourceCapacity.get(resoureId));
									map.put("workcenter_r", workcenterId);
									mapEntry_message.put(dateKey, map);
								}
							}
						}
						
						startdate = DateUtils.addDays(startdate,1);
					}//时间
					// Merges the summed resource-0 periods into the resource's map once all days
					// have been walked.
					mapEntry_message.putAll(mapEntry_message_new);

				}//资源
				
			}//年
			
		}//工作中心
		return capaData;
	}
	
	/**
	 * 查询日期的产能数据处理
	 * @param capacityMessage
	 * @param signToData
	 * @param dayToDate
	 * @param filterbeginDate
	 * @param filterEndDate
	 * @return
	 */
	public static Map<Long,Map<Integer,Map<Integer, Map<String, Object>>>> putaAllQueryDateToSignData(Map<Long,Map<Date, BigDecimal>> capacityMessage,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,Map<Integer, Map<Integer, String>> dayToDate, String cycle,Date filterbeginDate,Date filterEndDate,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		// Returns a new map of work center → year → period → capacity, summed over the
		// capacityMessage days in the inclusive filter range. Only years already in signToData are
		// used, and periods signToData already has are skipped, so existing capacity is never
		// overwritten; signToData itself is only read. Days with 100 and 120 in the same month
		// give ratecapacity 220.
		final Map<Long,Map<Integer,Map<Integer, Map<String, Object>>>> capaData = new HashMap<>(16);
		int value = 0;
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			
			//日期与产能
			Map<Date, BigDecimal> dateTocapacity = capacityMessage.get(workcenterId);
			if(dateTocapacity == null) {
				continue;
			}
			for (Entry<Date, BigDecimal> mapEntry_dateTocapacity : dateTocapacity.entrySet()) {
				Date capacityDate = mapEntry_dateTocapacity.getKey();
				if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
					continue;
				}
				// getYear counts from 1900 in the default time zone, hence the added 1900. The
				// period below follows getDateKey's rule: month index 4 with cycle "qua" gives 4 /
				// 3 + 1 = 2.
				int year = capacityDate.getYear()+1900;
				//设置值
				if("mon".equals(cycle)) {
					value = capacityDate.getMonth()+1;
				}else if("wek".equals(cycle)) {
					value = calculateWeek(capacityDate,yearToWeekTorange);
				}else if("qua".equals(cycle)) {
					value = (capacityDate.getMonth()/3)+1;
				}else{	//默认按照日
					value = calculateDay(capacityDate,dayToDate);
				}
				Map<Integer, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntry.getValue();
				Map<Integer, Map<String, Object>> valueToMessage = mapEntryValue.get(year);
				// Without a year map the year is not part of signToData, and an existing period
				// means signToData already has data for it.
				if(valueToMessage == null||valueToMessage.containsKey(value)) {
					continue;
				}
				// The three branches create whatever level of the result is missing. They then
				// either start the period with the day's capacity or add the day's capacity to it.
				if(capaData.containsKey(workcenterId)) {
					Map<Integer, Map<Integer, Map<String, Object>>> yearValueMap = capaData.get(workcenterId);
					if(yearValueMap.containsKey(year)) {
						Map<Integer, Map<String, Object>> valueMessage = yearValueMap.get(year);
						if(valueMessage.containsKey(value)) {
							Map<String, Object> message = valueMessage.get(value);
							BigDecimal allCapa = BigDecimal.ZERO;
							if(message.get("ratecapacity")!=null) {
								allCapa = (BigDecimal) message.get("ratecapacity");
							}
							message.put("cycle_r", cycle);
							message.put("year", year);
							message.put("ratecapacity", allCapa.add(mapEntry_dateTocapacity.getValue()));
							message.put("workcenter_r", workcenterId);
						}else {
							Map<String, Object> message = new HashMap<>(16);
							valueMessage.put(value, message);
							message.put("cycle_r", cycle);
							message.put("year", year);
							message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
							message.put("workcenter_r", workcenterId);
						}
						
					}else {
						Map<Integer, Map<String, Object>> valueMessage = new HashMap<>(16);
						yearValueMap.put(year,valueMessage);
						Map<String, Object> message = new HashMap<>(16);
						valueMessage.put(value, message);
						message.put("cycle_r", cycle);
						message.put("year", year);
						message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
						message.put("workcenter_r", workcenterId);
					}
				}else {
					Map<Integer, Map<Integer, Map<String, Object>>> yearValueMap = new HashMap<>(16);
					capaData.put(workcenterId, yearValueMap);
					Map<Integer, Map<String, Object>> valueToMessage_new = new HashMap<>(16);
					yearValueMap.put(year,valueToMessage_new);
					Map<String, Object> message = new HashMap<>(16);
					valueToMessage_new.put(value,message);
					message.put("cycle_r", cycle);
					message.put("year", year);
					message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
					message.put("workcenter_r", workcenterId);
				}
			}
		}
		
		return capaData;
	}
	
	/**
	 * 订单和生产订单中获取资源数据
	 * @param queryplan
	 * @return
	 */
	public static DataSet getResoureData(DynamicObject queryplan) {
		//获取到单据
		Set<Long> orderModelId = getOrderModelId(queryplan,"resoure");
		// Union of the datasets of the plan's resource models that take part in the calculation.
		// It is null when none of them yields rows.
		DataSet orderDataset = getOrderDataset(orderModelId);
		if(orderDataset != null) {
			return orderDataset;
		}else {
			return null;
		}
	}
	
	/**
	 * 按照现有的格式，在生产计划中添加上
	 * @param signToData
	 * @param resoureQty
	 * @param dayToDate
	 */
	public static void putExitResourceToMap(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,Map<Long,Map<Long,Map<Long, BigDecimal>>> resoureQty,Map<Integer, Map<Integer, String>> dayToDate,Map<Long,BigDecimal> workshiftTime,Map<Long,Object[]> planWorkCenter,Map<Long,Map<Long,String>> workcenterToworkDayByRange,String cycle,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long, BigDecimal>> workcenterToresourceToQty,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		// Adds per-day capacity into the periods of signToData for each work center, year and
		// resource, walking the working days of the filter range that fall in that year. For an
		// existing period the day's capacity from resoureQty is added, with a whole-shift fallback
		// for resource 0. A missing period is created from the shift capacity times the resource's
		// count in workcenterToresourceToQty, and is kept only when nonzero.
		log.info("signToData"+signToData.toString());
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData.entrySet()) {
			Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
			Long workcenterId = mapEntry.getKey();
			//工作中心休息时间
			Object[] objects = planWorkCenter.get(workcenterId);
			BigDecimal time = workshiftTime.get(objects[0]);
			//本次设置是否设置了此工作中心的产能
			Map<Long,Map<Long, BigDecimal>> dateResourceCapacity = resoureQty.get(workcenterId);
			BigDecimal resouceqty_all = time.multiply(new BigDecimal(3600));
			Map<Long,String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
			if(workDayByRange == null) {
				continue;
			}
			//逐个年份
			for (Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
				Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
				int year = mapEntryValue_map.getKey();
				//逐个资源处理数据
				for (Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
					Long resoureId = mapEntry_messages.getKey();
					Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
					Date enddate = filterEndDate;
					Date startdate = filterbeginDate;
					int staryear = 0;
					while (!enddate.before(startdate)) {//大于等于
						Long starttime = startdate.getTime();
						String s = workDayByRange.get(starttime);
						int dateKey = 0;
						staryear = startdate.getYear() + 1900;
						
						if("4".equals(s)) {
							startdate = DateUtils.addDays(startdate,1);
							continue;
						}
						dateKey = getDateKey(startdate,cycle,dayToDate,yearToWeekTorange);
						// Only days of the year being filled count, since period keys repeat
						// across years.
						if(staryear == year) {
							//获取有此天配置的天
							Map<String, Object> map = mapEntry_message.get(dateKey);
							//存在 
							if(map != null) {
								//此次配置的此资源的产能
								BigDecimal allCapacity = BigDecimal.ZERO;
								// The day's capacity for an existing period is the resource's
								// entry for that day in resoureQty. For resource 0 without such an
								// entry it is the whole shift. When the center has no resoureQty
								// map at all, it is the whole shift for resource 0 and zero for
								// the others. When the center's map lacks the day, it is zero.
								if(dateResourceCapacity!=null) {
									Map<Long, BigDecimal> resourceCapacity = dateResourceCapacity.get(starttime);
									if(resourceCapacity != null) {
										BigDecimal bigDecimal = resourceCapacity.get(resoureId);
										if(bigDecimal!=null) {
											allCapacity = bigDecimal;
										}else {
											if(resoureId.equals(0L)) {
												allCapacity = resouceqty_all;
											}//else不变
										}
									}
								}else {
									if(resoureId.equals(0L)) {
										allCapacity = resouceqty_all;
									}
								}
								Object ratecapacity = map.get("ratecapacity");
								if(ratecapacity!=null) {
									// The day's value is added to what the period already holds:
									// 57600 plus a day of 28800 gives 86400.
									allCapacity = allCapacity.add((BigDecimal) ratecapacity);
								}
								map.put("ratecapacity", allCapacity);
							}else {
								map = new HashMap<>(16);
								map.put("actresource", resoureId);
								map.put("cycle_r", cycle);
								map.put("year", startdate.getYear() + 1900);
								// A new period starts with the shift capacity times the resource's
								// count, for example 28800 × 3 = 86400. Resource 0 keeps the plain
								// shift capacity when it has a count entry, and a resource with no
								// count gets zero.
								BigDecimal resouceqtys = resouceqty_all;
								Map<Long, BigDecimal> resourceToQty = workcenterToresourceToQty.get(workcenterId);
								if(resoureId.longValue() != 0&&resourceToQty!=null && resourceToQty.containsKey(resoureId)) {
									resouceqtys = resouceqty_all.multiply(resourceToQty.get(resoureId));
								}
								if(resourceToQty == null||!resourceToQty.containsKey(resoureId)) {
									resouceqtys = BigDecimal.ZERO;
								}
								map.put("ratecapacity", resouceqtys);
								map.put("workcenter_r", workcenterId);
								// A zero result is not stored, so the period stays missing and a
								// later day of it may try again.
								if(resouceqtys.compareTo(BigDecimal.ZERO)!=0) {
									mapEntry_message.put(dateKey, map);
								}
							}
						}
						startdate = DateUtils.addDays(startdate,1);
					}//时间
				}//资源
			}//年
			
		}//工作中心
		
	}

	/**
	 * Makes sure every plan work center has capacity in signToData or in resoureQty. For a center
	 * in resoureQty, its day → resource capacities are copied into signToData periods, creating
	 * the center, year, resource and period levels as needed. For a center not in resoureQty,
	 * whole-shift capacity under resource 0 is written into resoureQty for each working day of the
	 * filter range.
	 */
	public static void putResourceToMap(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,
			Map<Long, Map<Long, Map<Long, BigDecimal>>> resoureQty, Map<Integer, Map<Integer, String>> dayToDate,
			Map<Long, BigDecimal> workshiftTime, Map<Long, Object[]> planWorkCenter,
			Map<Long, Map<Long, String>> workcenterToworkDayByRange, String cycle, Date filterbeginDate,
			Date filterEndDate, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
		log.info("resoureQty" + resoureQty.toString());
		for (Map.Entry<Long, Object[]> mapEntry : planWorkCenter.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Object[] objects = mapEntry.getValue();
			//已经被排产
			if(resoureQty.containsKey(workcenterId)) {
				Map<Long, Map<Long, BigDecimal>> dateResourceQty = resoureQty.get(workcenterId);
				//产能中心编号,年,资源id,日期周期,资源使用情况信息
				Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearResourceDateMessage = signToData.get(workcenterId);
				// A center new to signToData gets its years built in this branch. Later days of a
				// year already built add into the existing periods of the same resource.
				if (yearResourceDateMessage == null) {
					yearResourceDateMessage = new HashMap<>(16);
					signToData.put(workcenterId, yearResourceDateMessage);
					for (Map.Entry<Long, Map<Long, BigDecimal>> mapEntry_dateTocapacity : dateResourceQty.entrySet()) {
						Long starttime = mapEntry_dateTocapacity.getKey();
						Date date = new Date(starttime);
						int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
						int year = date.getYear() + 1900;

						Map<Long, Map<Integer, Map<String, Object>>> resourceDateMessage = yearResourceDateMessage.get(year);
						if (resourceDateMessage == null) {
							resourceDateMessage = new HashMap<>(16);
							yearResourceDateMessage.put(year, resourceDateMessage);

							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						} else {
							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								} else {
									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									} else {//已产能相加
										// Capacities of days in the same period add up: two
										// working days of 28800 in one week give 57600.
										BigDecimal allCapacity = resourceCapacity.get(resourceId);
										Object ratecapacity = message.get("ratecapacity");
										if (ratecapacity != null) {
											allCapacity  = allCapacity.add(new BigDecimal(ratecapacity.toString()));
										}
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", allCapacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						}
					}

				} else {
					// For a center already in signToData, years it does not hold are skipped and
					// an existing period is left unchanged. Only missing resources and periods are
					// created.
					for (Map.Entry<Long, Map<Long, BigDecimal>> mapEntry_dateTocapacity : dateResourceQty.entrySet()) {
						Long starttime = mapEntry_dateTocapacity.getKey();
						Date date =new  Date(starttime);
						int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
						int year = date.getYear() + 1900;
						Map<Long, Map<Integer, Map<String, Object>>> resourceDateMessage = yearResourceDateMessage.get(year);

						if (resourceDateMessage == null) {
							continue;
						} else {
							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);

									}
								} else {
									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						}
					}
				}
			}else {
				// A center with no resource data gets one whole-shift entry under resource 0 per
				// working day. Days with status "4" get none.
				Map<Long, String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
				Date startdate = filterbeginDate;
				Date enddate = filterEndDate;
				if (workDayByRange == null) {
					continue;
				}

				while (!enddate.before(startdate)) {
					Long starttime = startdate.getTime();
					//对应的是freetime,非工作日没有能力
					String s = workDayByRange.get(starttime);
					if (!"4".equals(s)) {
						Map<Long, Map<Long, BigDecimal>> dateResourceQty = resoureQty.get(workcenterId);
						if (dateResourceQty == null) {
							dateResourceQty = new HashMap<>(
									16);
							resoureQty.put(workcenterId,
									dateResourceQty);
						}
						// objects[0] must name a shift with a time in workshiftTime, as
						// getPlanWorkCenter sets it.
						BigDecimal time = workshiftTime.get(objects[0]);
						BigDecimal resouceqty_all = time.multiply(BigDecimal.valueOf(3600));
						Map<Long, BigDecimal> res = new HashMap<>(16);
						res.put(0L, resouceqty_all);
						dateResourceQty.put(starttime, res);
					}
					startdate = DateUtils.addDays(startdate, 1);
				}
			}

		}
	}
    /**
     * Maps a date to its period key for cycle. "mon" gives the month 1–12, "wek" the week from
     * calculateWeek, and "qua" the quarter 1–4. Any other value, null included, gives the day of
     * the year from calculateDay. The week and day variants also record a display label in
     * yearToWeekTorange or dayToDate. The key repeats every year, so callers always key by year as
     * well.
     */
    public static int getDateKey(Date date, String cycle, Map<Integer, Map<Integer, String>> dayToDate,
                                 Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        int dateKey;
        if ("mon".equals(cycle)) {
            dateKey = date.getMonth() + 1;
        } else if ("wek".equals(cycle)) {
            int i = calculateWeek(date,yearToWeekTorange);
            dateKey = i;
        } else if ("qua".equals(cycle)) {
            // The quarter comes from the zero-based month: indexes 0–2 give 1, and index 11 gives
            // 11 / 3 + 1 = 4.
            dateKey = date.getMonth() / 3 + 1;
        } else {
            dateKey = calculateDay(date,dayToDate);
        }
        return dateKey;
    }


    /**
     * 减去安排好的 停机计划
     * 
     * @param downTimePlan 停机计划
     * @param signToData 产能
     * @param org 组织
     * @param cycle 日期类型 月 周 季度 日
     * @param dayToDate 年份 天 对应日期
     */
    public static void subtractionDownTimePlan_new(Map<String, Map<Long, Map<String, Map<String, Object>>>> downTimePlan,
            Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData, DynamicObject org,
            String cycle, Map<Integer, Map<Integer, String>> dayToDate,
            Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        // Lowers ratecapacity in signToData by planned downtime. downTimePlan is keyed by
        // "workcenterId,resourceId,orgId", then by day millis, then by a detail key, and each
        // detail holds qty and time. Every detail on a day subtracts qty × time from the period
        // the day falls in; 28800 less 2 × 3600 leaves 21600. A null or empty plan changes
        // nothing.
        if (downTimePlan == null || downTimePlan.size() == 0) {
        } else {
            for (Map.Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData
                    .entrySet()) {
                Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
                Long workcenterId = mapEntry.getKey();
                for (Map.Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
                    Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
                    for (Map.Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
                        Long resoureId = mapEntry_messages.getKey();
                        Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
                        // The key must be built the same way as where downTimePlan is filled. The
                        // org part is the id of the passed org.
                        String downKey = workcenterId + "," + resoureId + "," + org.getLong("id");
                        Map<Long, Map<String, Map<String, Object>>> resourceMessage = downTimePlan.get(downKey);
                        if (resourceMessage != null) {
                            for (Map.Entry<Long, Map<String, Map<String, Object>>> mapentry : resourceMessage
                                    .entrySet()) {
                                Long time = mapentry.getKey();
                                Map<String, Map<String, Object>> detailMessage = mapentry.getValue();
                                int dateKey = getDateKey(new Date(time), cycle, dayToDate, yearToWeekTorange);
                                // Only periods of the downtime's own year that already have
                                // capacity are reduced; downtime falling in a period with no
                                // message is dropped.
                                Map<String, Object> map = mapEntry_message.get(dateKey);
                                if (map != null && new Date(time).getYear() + 1900 == mapEntryValue_map.getKey()) {
                                    Object ratecapacity = map.get("ratecapacity");
                                    BigDecimal allCapatity = BigDecimal.ZERO;
                                    if (ratecapacity != null) {
                                        // Values are read through toString, so any numeric type
                                        // works.
                                        allCapatity = new BigDecimal(ratecapacity.toString());
                                    }
                                    for (Map.Entry<String, Map<String, Object>> mapEntry_detail : detailMessage
                                            .entrySet()) {
                                        Map<String, Object> dowmtimeMessage = mapEntry_detail.getValue();
                                        Object qty = dowmtimeMessage.get("qty");
                                        Object times = dowmtimeMessage.get("time");
                                        BigDecimal downQty = BigDecimal.ZERO;
                                        BigDecimal downTime = BigDecimal.ZERO;
                                        if (qty != null) {
                                            downQty = new BigDecimal(qty.toString());
                                        }
                                        if (times != null) {
                                            downTime = new BigDecimal(times.toString());
                                        }
                                        BigDecimal multiply = downQty.multiply(downTime);
                                        allCapatity = allCapatity.subtract(multiply);
                                        // The floor at zero is applied after each detail. 1000
                                        // less 800 gives 200, and less 500 after that gives 0, not
                                        // -300.
                                        if (allCapatity.compareTo(BigDecimal.ZERO) < 0) {
                                            allCapatity = BigDecimal.ZERO;
                                        }

                                    }
                                    map.put("ratecapacity",allCapatity);
                                }

                            }
                        }

                    }

                }

            }
        }

    }


    /**
     * 日期 日期对应的能力
     * 
     * @see ReportQueryUtils#getCapacityMessage
     * @param signToData 能力
     * @param capacityMessage 日期对应的能力
     */
    public static void putCapatityToMap(Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,
            Map<Long, Map<Date, BigDecimal>> capacityMessage, Map<Integer, Map<Integer, String>> dayToDate,
            String cycle, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        //相同的key直接相加
        for (Map.Entry<Long, Map<Date, BigDecimal>> mapEntry : capacityMessage.entrySet()) {
            // Adds the day capacities of capacityMessage into signToData, keyed by work center,
            // year and period. A period's first day sets ratecapacity and later days of the same
            // period add to it; 100 and 80 in one quarter give 180. Missing center, year and
            // period maps are created, so signToData gains entries it did not have.
            Long workcenterId = mapEntry.getKey();
            Map<Date, BigDecimal> dateTocapacity = mapEntry.getValue();
            Map<Integer, Map<Integer, Map<String, Object>>> yearToDateMessage = signToData.get(workcenterId);
            for (Map.Entry<Date, BigDecimal> mapEntry_dateTocapacity : dateTocapacity.entrySet()) {
                Date date = mapEntry_dateTocapacity.getKey();
                BigDecimal capacity = mapEntry_dateTocapacity.getValue();
                int year = date.getYear() + 1900;
                int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
                // The center map is created on its first day. The center's remaining days then
                // take the else branch, because yearToDateMessage is no longer null.
                if (yearToDateMessage == null) {
                    yearToDateMessage = new HashMap<>(16);
                    signToData.put(workcenterId, yearToDateMessage);
                    Map<Integer, Map<String, Object>> dateMessage = yearToDateMessage.get(year);
                    if (dateMessage == null) {
                        dateMessage = new HashMap<>(16);
                        yearToDateMessage.put(year, dateMessage);
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        }
                    }
                } else {
                    Map<Integer, Map<String, Object>> dateMessage = yearToDateMessage.get(year);
                    if (dateMessage == null) {
                        dateMessage = new HashMap<>(16);
                        yearToDateMessage.put(year, dateMessage);
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        }
                    } else {
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        } else {//叠加计算
                            Object ratecapacity = map.get("ratecapacity");
                            BigDecimal allCapacity = BigDecimal.ZERO;
                            if (ratecapacity != null) {
                                // toString makes a stored value of another numeric type usable in
                                // the sum.
                                allCapacity = new BigDecimal(ratecapacity.toString());
                            }
                            allCapacity = allCapacity.add(capacity);
                            map.put("ratecapacity", allCapacity);
                        }
                    }
                }

            }
        }
    }


    /**
     * 日期对应的产能
     */
    public static Map<Long, Map<Date, BigDecimal>> getCapacityMessage(DynamicObject queryplan,
            Map<Long, Map<Long, Map<Date, BigDecimal>>> workcenterGroupcapacityMessage, Date filterbeginDate,
            Date filterEndDate) {
        //总能力到时间
        DynamicObjectCollection query =
                QueryServiceHelper.query("mps_proplanschdef",
                        "workentry.workcenter,workentry.productionrules,calendar,createorg,workentry.workcalendar",
                        new QFilter[] {new QFilter("id", "=", queryplan.getLong("id"))});

        //产能id对应生产规则
        Map<Long, Long> workcenterToProductionRules = new HashMap<>(8);
        //产能到时间-产能
        Map<Long, Map<Date, BigDecimal>> workcenterMaxcapacityToDate = new HashMap<>(8);
        //产能id对应上班信息
        Map<Long, Map<Long, String>> workcenterToworkDay = new HashMap<>(8);
        // Builds day capacities from the capacity definitions reached through the plan's
        // production rules. Type "A" definitions give work center → date → max capacity, which is
        // returned. Other types give work center → group → date → max capacity, written into the
        // caller's workcenterGroupcapacityMessage. Only days inside both the definition's dates
        // and the filter range count, and non-working days are left out. Each query row is one
        // work entry with its calendar and rule.
        if (query != null && query.size() != 0) {
            for (DynamicObject dynamicObject : query) {
                Long workcalendar = dynamicObject.getLong("workentry.workcalendar");
                //产能中心
                Long workcenterId = dynamicObject.getLong("workentry.workcenter");
                // Only the first entry's calendar sets a center's workday map, while each entry
                // overwrites the center's production rule, so the last rule wins.
                if (!workcenterToworkDay.containsKey(workcenterId)) {
                    Map<Long, String> workDay = MPSScheduleUtils.getWorkDay(dynamicObject, workcalendar);
                    workcenterToworkDay.put(workcenterId, workDay);
                }
                Long productionrulesId = dynamicObject.getLong("workentry.productionrules");
                workcenterToProductionRules.put(workcenterId, productionrulesId);
            }
        }
        //生产规则id对应能力定义id
        Map<Long, Long> productionRulesToCapacity = new HashMap<>(8);
        // Production rules are fetched by the ids collected above, and each rule points to one
        // capacity definition.
        DynamicObjectCollection productionrules =
                QueryServiceHelper.query("mps_productionrules", "id,capacitydefinition",
                        new QFilter[] {new QFilter("id", "in", workcenterToProductionRules.values())});
        for (DynamicObject dynamicObject : productionrules) {
            Long id = dynamicObject.getLong("id");
            Long capacitydefinition = dynamicObject.getLong("capacitydefinition");
            productionRulesToCapacity.put(id, capacitydefinition);
        }
        // Each result row is one entry line of a definition, with its own date span and maximum.
        DynamicObjectCollection capacitydef = QueryServiceHelper.query("mps_capacitydef",
                "capacitytype,workcenter,entryentity.maxcapacity,entryentity.startdate,entryentity.enddate,entryentity.group",
                new QFilter[] {new QFilter("id", "in", productionRulesToCapacity.values())});
        for (DynamicObject dynamicObject : capacitydef) {
            String type = dynamicObject.getString("capacitytype");

            Date enddate;
            Date startdate;
            if ("A".equals(type)) {
                Long workcenter = dynamicObject.getLong("workcenter");
                Map<Long, String> workDay = workcenterToworkDay.get(workcenter);

                Map<Date, BigDecimal> maxcapacityToDate =
                        workcenterMaxcapacityToDate.get(workcenter);
                BigDecimal maxcapacity = dynamicObject.getBigDecimal("entryentity.maxcapacity");
                startdate = dynamicObject.getDate("entryentity.startdate");
                enddate = dynamicObject.getDate("entryentity.enddate");
                // The first line for a center creates its map. In this branch a day missing from
                // the workday map counts as working; in the branch below such a day is skipped.
                if (maxcapacityToDate == null) {

                    maxcapacityToDate = new HashMap<>(8);
                    // A day is out of range when it is before filterbeginDate or after
                    // filterEndDate, so both bounds themselves are in.
                    while (!enddate.before(startdate)) {
                        //不在范围内
                        if (filterbeginDate.after(startdate) || filterEndDate.before(startdate)) {

                        } else {

                            String s = workDay.get(startdate.getTime());
                            if (!"4".equals(s)) {
                                // The Date object is the key, so a later line covering the same
                                // day replaces its maximum rather than adding to it.
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                        }
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                    workcenterMaxcapacityToDate.put(workcenter, maxcapacityToDate);
                } else {
                    while (!enddate.before(startdate)) {
                        String s = workDay.get(startdate.getTime());
                        //在范围内
                        if (!(filterbeginDate.after(startdate)) && !(filterEndDate.before(startdate))) {
                            //不是非工作日
                            if (s != null && !"4".equals(s)) {
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                        }
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                }
            } else {
                // Grouped definitions follow the same day walk, but their values are stored per
                // group under the center in workcenterGroupcapacityMessage.
                Long workcenter = dynamicObject.getLong("workcenter");
                Map<Long, String> workDay = workcenterToworkDay.get(workcenter);
                Map<Long, Map<Date, BigDecimal>> groupmaxcapacityToDate =
                        workcenterGroupcapacityMessage.get(workcenter);

                Long group = dynamicObject.getLong("entryentity.group");
                startdate = dynamicObject.getDate("entryentity.startdate");
                enddate = dynamicObject.getDate("entryentity.enddate");
                BigDecimal maxcapacity = dynamicObject.getBigDecimal("entryentity.maxcapacity");
                if (groupmaxcapacityToDate == null) {
                    groupmaxcapacityToDate = new HashMap<>(16);
                    Map<Date, BigDecimal> maxcapacityToDate = new HashMap<>(8);
                    while (!enddate.before(startdate)) {
                        String s = workDay.get(startdate.getTime());
                        //不在范围内
                        if ((filterbeginDate.after(startdate)) || (filterEndDate.before(startdate))) {

                        } else if (!"4".equals(s)) {
                            maxcapacityToDate.put(startdate, maxcapacity);
                        }
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                    groupmaxcapacityToDate.put(group, maxcapacityToDate);
                    workcenterGroupcapacityMessage.put(workcenter,
                            groupmaxcapacityToDate);
                } else {
                    Map<Date, BigDecimal> maxcapacityToDate =
                            groupmaxcapacityToDate.get(group);
                    if (maxcapacityToDate == null) {
                        maxcapacityToDate = new HashMap<>(8);
                        while (!enddate.before(startdate)) {
                            String s = workDay.get(startdate.getTime());
                            //不在范围内
                            if ((filterbeginDate.after(startdate)) || (filterEndDate.before(startdate))) {

                            } else if (!"4".equals(s)) {
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                            startdate = DateUtils.addDays(startdate, 1);
                        }
                        groupmaxcapacityToDate.put(group, maxcapacityToDate);
                    } else {
                        while (!enddate.before(startdate)) {
                            String s = workDay.get(startdate.getTime());
                            //在范围内
                            if (!(filterbeginDate.after(startdate)) && !(filterEndDate.before(startdate))) {
                                //不是非工作日
                                if (!"4".equals(s)) {
                                    maxcapacityToDate.put(startdate, maxcapacity);
                                }
                            }
                            startdate = DateUtils.addDays(startdate, 1);
                        }
                    }

                }
            }
        }
        return workcenterMaxcapacityToDate;
    }

    /**
     *  已分配数量处理
     * @param fieldToNum  已存在的匹配
     * @param orderMap  待剩余数量匹配
     * @param allField  要匹配的字段
     */
    public static void assigedNumMatch(Map<String,BigDecimal> fieldToNum,Map<String,Object> orderMap,Set<String> allField){
        // Gives one order row its share of an already assigned quantity. The key joins the row's
        // values for allField in set order with commas, reading sourcebillid from sourcebillid_old
        // and writing 0 for null. It therefore only matches fieldToNum keys built in the same
        // field order. The row gets assigedNum = min(order_num, pool) and the pool shrinks by that
        // amount. No key match leaves the row without assigedNum.
        StringBuilder stringBuilder=new StringBuilder();
        Object order_num=orderMap.get("order_num");
        BigDecimal ordernum=BigDecimal.ZERO;
        if(order_num != null){
            ordernum=new BigDecimal(order_num.toString());
        }
        for(String field:allField){
            if("sourcebillid".equals(field)){
                field="sourcebillid_old";
            }
            Object o = orderMap.get(field);
            if(o==null){
                o=0;
            }
            stringBuilder.append(o).append(",");
        }
        String key = "";
        if(stringBuilder.length()>1){
            key=stringBuilder.substring(0,stringBuilder.length()-1);
        }
        BigDecimal num = fieldToNum.get(key);
        if(num!=null){
            if(ordernum.compareTo(num)>0){
                orderMap.put("assigedNum",num);
                // The whole remaining pool goes to this row, so later rows with the same key get
                // 0. Pool 10 with an order of 4 gives 4 and leaves 6; a next order of 8 then gets
                // 6 and leaves 0.
                fieldToNum.put(key, BigDecimal.ZERO);
            }else{
                orderMap.put("assigedNum",ordernum);
                num=num.subtract(ordernum);
                fieldToNum.put(key, num);
            }
        }
    }

    // 计划负荷数量放入结果map中
    public static void putPlanloadNumToMap(List<Map<String,Object>> dataMessageByReport,
                                           Map<Long,Map<Integer,Map<Integer,Map<String,Object>>>> signToData,
                                           String cycle,Map<Integer,
            Map<Integer, Map<String, Object>>> signToData_noworkcenter,
            Map<Integer, Map<Integer, String>> dayToDate,
            List<Long> workcenterList, Map<String, Long> scheduDataWorkcenter,Map<Long, Object[]> planWorkCenter,
            Map<Integer, Map<Integer, String>> yearToWeekTorange){
        // Adds each report row's planned load into signToData by center, year and period, or into
        // signToData_noworkcenter when the center is null or 0. The load is orderqty less
        // assigedNum, and allload keeps planlaod plus download. A scheduled work center found
        // under "sourceentryid,entryseq" in scheduDataWorkcenter replaces the row's own.
        for(Map<String,Object> map:dataMessageByReport){
            Date sheduledate = (Date)map.get("demanddate");
            Long workcentre = (Long)map.get("workcentre");
            Long sourceentryid = (Long)map.get("sourceentryid");
            Integer entryseq = (Integer)map.get("entryseq");
            String key = sourceentryid+","+entryseq;
            Long aLong = scheduDataWorkcenter.get(key);
            // A zero or missing scheduled center keeps the row's own center.
            if(aLong!=null && aLong!=0){
                workcentre=aLong;
            }
            // With a non-empty workcenterList only listed centers pass, which also drops rows with
            // no center. Otherwise a row passes when it has no center or when its center is a plan
            // work center.
            if(workcenterList.size()!=0 && !workcenterList.contains(workcentre)){
                continue;
            }else if(workcentre==null || workcentre==0 || planWorkCenter.containsKey(workcentre)) {
                // The period key follows the same rule as getDateKey.
                int year = sheduledate.getYear() + 1900;
                int value;
                if ("mon".equals(cycle)) {
                    value = sheduledate.getMonth() + 1;
                } else if ("wek".equals(cycle)) {
                    value = calculateWeek(sheduledate,yearToWeekTorange);
                } else if ("qua".equals(cycle)) {
                    value = sheduledate.getMonth() / 3 + 1;
                } else value = calculateDay(sheduledate,dayToDate);
                Map<String, Object> map_num = null;
                Map<Integer, Map<String, Object>> integerMap = null;
                Map<Integer, Map<Integer, Map<String, Object>>> integerMapMap = null;
                if (workcentre == null || workcentre == 0) {
                    integerMap = signToData_noworkcenter.get(year);
                    if (integerMap == null) {
                        integerMap = new HashMap<>(16);
                        signToData_noworkcenter.put(year, integerMap);
                    } else {
                        map_num = integerMap.get(value);
                    }
                } else {
                    integerMapMap = signToData.get(workcentre);
                    if (integerMapMap == null) {
                        integerMapMap = new HashMap<>(8);
                        signToData.put(workcentre, integerMapMap);
                        integerMap = new HashMap<>(16);
                        integerMapMap.put(year, integerMap);
                    } else {
                        if (integerMapMap.containsKey(year)) {
                            integerMap = integerMapMap.get(year);
                            if (integerMap == null) {
                                integerMap = new HashMap<>(8);
                                integerMapMap.put(year, integerMap);
                                integerMap = new HashMap<>(16);
                                integerMapMap.put(value, integerMap);
                            } else {
                                map_num = integerMap.get(value);
                            }
                        } else {
                            integerMap = new HashMap<>(16);
                            integerMapMap.put(year, integerMap);
                        }
                    }
                }
                // An existing period adds this row's net quantity. planlaod 50, orderqty 30 and
                // assigedNum 10 give 70, and with download 20 allload becomes 90. allload is only
                // refreshed when download is present.
                if (map_num != null) {
                    Object planlaod = map_num.get("planlaod");
                    BigDecimal load = BigDecimal.ZERO;
                    if (planlaod != null) {
                        load = new BigDecimal(planlaod.toString());
                    }
                    Object orderqty = map.get("orderqty");
                    BigDecimal plsqty = BigDecimal.ZERO;
                    if (orderqty != null) {
                        plsqty = new BigDecimal(orderqty.toString());
                    }
                    if (map.containsKey("assigedNum")) {
                        BigDecimal assigedNum = (BigDecimal) map.get("assigedNum");
                        plsqty = plsqty.subtract(assigedNum);
                    }
                    load = load.add(plsqty);
                    map_num.put("planlaod", load);
                    if (map_num.containsKey("download")) {
                        BigDecimal download = new BigDecimal(map_num.get("download").toString());
                        BigDecimal allload = load.add(download);
                        map_num.put("allload", allload);
                    }
                } else {
                    // A new period starts with download 0, so allload equals the net planned
                    // quantity.
                    Map<String, Object> keyToData = new HashMap<>(8);
                    Object orderqty_o = map.get("orderqty");
                    BigDecimal plsqty = BigDecimal.ZERO;
                    if (orderqty_o != null) {
                        plsqty = new BigDecimal(orderqty_o.toString());
                    }
                    if (map.containsKey("assigedNum")) {
                        BigDecimal assigedNum = (BigDecimal) map.get("assigedNum");
                        plsqty = plsqty.subtract(assigedNum);
                    }
                    keyToData.put("year", year);
                    keyToData.put("cycle_r", cycle);
                    keyToData.put("workcenter_r", workcentre);
                    keyToData.put("planlaod", plsqty);
                    keyToData.put("download", BigDecimal.ZERO);
                    BigDecimal allload = plsqty;
                    keyToData.put("allload", allload);
                    integerMap.put(value, keyToData);
                }


            }
        }
    }

    /**
     * 下达数量放入结果map中
     */
    public static void putDownloadNumToMap(List<Map<String,Object>> dataMessageByReport,
                                           Map<Long,Map<Integer,Map<Integer,Map<String,Object>>>> signToData,
                                           String cycle,Map<Integer,
            Map<Integer, Map<String, Object>>> signToData_noworkcenter, Map<Integer, Map<Integer, String>> dayToDate,
                                           Map<Long, Object[]> planWorkCenter, Map<Integer, Map<Integer, String>> yearToWeekTorange){
        // Adds each row's released quantity plsqty, dated by pls_date, into signToData by center,
        // year and period. Rows with a null or 0 center go into signToData_noworkcenter instead.
        // Rows without pls_date are skipped, and so are rows whose center is set but is not a plan
        // work center.
        for(Map<String,Object> message:dataMessageByReport){
            Object sheduledate_o = message.get("pls_date");
            Object workcentre = message.get("workcenter");

            // The (Long) cast needs the workcenter value to be a Long.
            if(workcentre==null || (Long)workcentre==0 || planWorkCenter.containsKey(workcentre)){
                Date sheduledate = null;
                if (sheduledate_o == null)
                    continue;
                else {
                    sheduledate = (Date) sheduledate_o;
                }
                int year = sheduledate.getYear() + 1900;
                int value;
                if ("mon".equals(cycle)) {
                    value = sheduledate.getMonth() + 1;
                } else if ("wek".equals(cycle)) {
                    value = calculateWeek(sheduledate,yearToWeekTorange);
                } else if ("qua".equals(cycle)) {
                    value = sheduledate.getMonth() / 3 + 1;
                } else value = calculateDay(sheduledate,dayToDate);
                Map<Integer, Map<String, Object>> integerMap = null;
                Map<String, Object> map = null;
                Map<Integer, Map<Integer, Map<String, Object>>> integerMapMap = null;
                if (workcentre == null || (Long) workcentre == 0) {
                    integerMap = signToData_noworkcenter.get(year);
                    if (integerMap == null) {
                        integerMap = new HashMap<>(16);
                        signToData_noworkcenter.put(year, integerMap);
                    } else {
                        map = integerMap.get(value);
                    }
                } else {
                    integerMapMap = signToData.get(workcentre);
                    if (integerMapMap == null) {
                        integerMapMap = new HashMap<>(8);
                        signToData.put((Long) workcentre, integerMapMap);
                        integerMap = new HashMap<>(16);
                        integerMapMap.put(year, integerMap);
                    } else {
                        if (integerMapMap.containsKey(year)) {
                            integerMap = integerMapMap.get(year);
                            if (integerMap == null) {
                                integerMap = new HashMap<>(8);
                                integerMapMap.put(year, integerMap);
                                integerMap = new HashMap<>(16);
                                integerMapMap.put(value, integerMap);
                            } else {
                                map = integerMap.get(value);
                            }
                        } else {
                            integerMap = new HashMap<>(16);
                            integerMapMap.put(year, integerMap);
                        }
                    }
                }
                if (map != null) {
                    Object download = map.get("download");
                    if (download != null) {
                        // plsqty must be a BigDecimal, because it is cast rather than converted.
                        // download 20 plus plsqty 5 gives 25, and with planlaod 70 allload becomes
                        // 95.
                        BigDecimal plsqty = (BigDecimal) message.get("plsqty");
                        BigDecimal load = new BigDecimal(download.toString());
                        load = load.add(plsqty);
                        map.put("download", load);
                        map.put("allload", load.add((BigDecimal) map.getOrDefault("planlaod", BigDecimal.ZERO)));
                    } else {
                        map.put("download", BigDecimal.ZERO);
                        map.put("allload", BigDecimal.ZERO);
                    }
                } else {
                    // A new period holds the released quantity as both download and allload, with
                    // planlaod 0 and the schedule date kept.
                    Map<String, Object> keyToData = new HashMap<>(8);
                    BigDecimal plsqty = (BigDecimal) message.get("plsqty");
                    keyToData.put("year", year);
                    keyToData.put("cycle_r", cycle);
                    keyToData.put("workcenter_r", workcentre);
                    keyToData.put("sheduledate", sheduledate);
                    keyToData.put("planlaod", BigDecimal.ZERO);
                    keyToData.put("allload", plsqty);
                    keyToData.put("download", plsqty);
                    integerMap.put(value, keyToData);
                }
            }
        }
    }
    
    //根据周期展现时间范围
    public static String getWeekStarAndEedDate(Integer week,Integer year){

        // Returns the week's Monday to Sunday as "yyyy-MM-dd~yyyy-MM-dd" for a week number and
        // year. clear() removes the current time first, so only the year, week and weekday set
        // below decide the date. Where week 1 falls still follows the default locale's minimal
        // days in the first week.
        Calendar calendar=Calendar.getInstance();
        // The start is the Monday of that week of the year, as calculateWeek counts weeks.
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.WEEK_OF_YEAR,week);
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr=simpleDateFormat.format(calendar.getTime());
        // Six days after Monday is Sunday, the last day of the week.
        calendar.add(Calendar.DATE,6);
        String dateStr_end=simpleDateFormat.format(calendar.getTime());
       return dateStr +"~"+ dateStr_end;
    }

    /**
     * Returns the Monday-first week number of date and records the week's "Monday~Sunday" text in
     * yearToWeekTorange. The range is stored under the year of the week's Sunday, or in the
     * December case below under the year of the Sunday a week earlier. A range already stored for
     * that year and week is kept.
     */
    public static int calculateWeek(Date date,Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // WEEK_OF_YEAR uses the first-day setting above and the default locale's minimal days in
        // the first week.
        int week = calendar.get(calendar.WEEK_OF_YEAR);
        int weekDay=calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONDAY is 2, so adding 2 minus DAY_OF_WEEK moves Monday through Saturday back
        // to the Monday of the same week. For example, a Thursday (5) moves back three days. A
        // Sunday (1) ends its week, so it moves back six days.
        calendar.add(Calendar.DAY_OF_YEAR,weekDay==Calendar.SUNDAY ? -6 : 2-weekDay);
        Date beginDayOfWeek = calendar.getTime();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(beginDayOfWeek);
        // After this add the calendar sits on the week's Sunday, which is where the year below is
        // read.
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        Date endDayOfWeek = calendar.getTime();
        String dateend = simpleDateFormat.format(endDayOfWeek);
        //十二月末被日历算作第1周的日期，按前一周的周数加1计算
        if(week==1 && date.getMonth()==11){
            // Going back seven days from that Sunday lands in the previous week, whose number plus
            // one is used. A previous week 52 makes this week 53 of the old year.
            calendar.set(calendar.DAY_OF_YEAR, (calendar.get(calendar.DAY_OF_YEAR) -7));
            week = calendar.get(calendar.WEEK_OF_YEAR)+1;
        }
        // The year is read after the moves above, so it matches the year the week number belongs
        // to.
        int year = calendar.getTime().getYear()+1900;
        String range = dateStr+"~"+dateend;
        // The first range recorded for a year and week stays.
        if(yearToWeekTorange.containsKey(year)){
            Map<Integer, String> weekTorange = yearToWeekTorange.get(year);
            if(!weekTorange.containsKey(week)){
                weekTorange.put(week,range);
            }
        }else{
            Map<Integer, String> weekTorange=new HashMap<>(16);
            weekTorange.put(week,range);
            yearToWeekTorange.put(year,weekTorange);
        }
        return week;
    }

    /**
     * Returns the day of the year (1–366) and records its "month/day" label, without zero padding,
     * in yearDayToDate under its year. The 34th day is labeled "2/3". A later call for the same
     * day rewrites the same label.
     */
    public static int calculateDay(Date date,Map<Integer, Map<Integer, String>> yearDayToDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        // Date.getYear and the Calendar both use the default time zone, so the year and the day
        // agree.
        int year = date.getYear()+1900;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int m=calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        Map<Integer, String> dayToDate = yearDayToDate.get(year);
        if(dayToDate==null){
            dayToDate= new HashMap<>(16);
            yearDayToDate.put(year, dayToDate);
        }
        dayToDate.put(day,m+"/"+d);

        return day;
    }

    //按"sourceentryid,entryseq"取排程数据的工作中心
    public static Map<String,Long> getScheduDataWorkcenter(List<Map<String, Object>> dataMessageByReport){
        // Returns "sourceentryid,entryseq" → scheduled work center from mps_scheduledata for the
        // report rows. Entry ids and row numbers are filtered as two separate lists. Any stored
        // pair drawn from both lists is therefore returned, not only the pairs that occur together
        // in one report row. putPlanloadNumToMap only reads the keys it builds itself.
        Set<Long> sourceentryidList = new HashSet<>(16);
        Set<Integer> rowList=new HashSet<>(16);
        for(Map<String,Object> map:dataMessageByReport){
            Long sourceentryid = (Long)map.get("sourceentryid");
            Integer entryseq = (Integer)map.get("entryseq");
            // Null or 0 entry ids are left out of the filter.
            if(sourceentryid !=null && sourceentryid!=0){
                sourceentryidList.add(sourceentryid);
            }
            if(entryseq !=null){
                rowList.add(entryseq);
            }
        }
        QFilter qFilter_id = new QFilter("sourceentryid", "in", sourceentryidList);
        QFilter qFilter_row = new QFilter("entryseq", "in", rowList);
        DataSet scheduleplanDataset = QueryServiceHelper.queryDataSet("reportQuery", "mps_scheduledata", "id,sourceentryid,entryseq,workcentre", new QFilter[]{qFilter_id, qFilter_row}, null);
        Map<String,Long> idSeqToWorkcenter = new HashMap<>(16);
        while (scheduleplanDataset.hasNext()){
            Row next = scheduleplanDataset.next();
            Long sourceentryid = next.getLong("sourceentryid");
            Integer entryseq = next.getInteger("entryseq");
            Long workcentre = next.getLong("workcentre");
            // A later row with the same pair replaces the center.
            String key=sourceentryid+","+entryseq;
            idSeqToWorkcenter.put(key,workcentre);
        }
        // The DataSet is closed once it has been read.
        scheduleplanDataset.close();
        return idSeqToWorkcenter;
    }

    //得到计划订单
    public static DataSet getPlanData(DynamicObject org, DynamicObject queryplan,Date filterbeginDate,Date filterEndDate,List<Long> datasourcesList){

        // Returns the planned orders of the plan's order models, limited to datasourcesList when
        // that list is non-empty. The rows are filtered to the org's production organization and
        // to a requiredate within the inclusive filter range. Returns null when no model yields
        // rows or when the data has no requiredate field.
        Set<Long> orderModelId = getOrderModelId(queryplan,"order");
        Set<Long> orderModel_exit=new HashSet<>(8);
        if(datasourcesList.size()!=0){
            for(Long id:orderModelId){
                if(datasourcesList.contains(id)){
                    orderModel_exit.add(id);
                }
            }
        }else{
            orderModel_exit.addAll(orderModelId);
        }
        DataSet orderDataset = getOrderDataset(orderModel_exit);
        if(orderDataset!=null){
            Map<String,Object> sqlParams=new HashMap<>();
            //按生产组织和需求日期范围过滤
            sqlParams.put("_requiredate",new Timestamp(filterEndDate.getTime()));
            // The parameter names are crossed. _requiredate_end holds the range start and
            // _requiredate, set just above, the range end, matching the >= and <= filters below.
            sqlParams.put("_requiredate_end",new Timestamp(filterbeginDate.getTime()));
            String [] fields=orderDataset.getRowMeta().getFieldNames();
            List<String> initFiled = new ArrayList<>(Arrays.asList(fields));
            if(initFiled.contains("requiredate")){
                // The org id is written straight into the filter expression as a number.
                DataSet dataSet_finsh= orderDataset.filter("production_org = "+org.getLong("id"))
                        .filter("requiredate <= _requiredate",sqlParams).filter("requiredate >= _requiredate_end",sqlParams);
                return dataSet_finsh;
            }else{
                return null;
            }

        }else{
            return null;
        }
    }

    //过滤dataSet中的工作中心/资源
    public static DataSet filterWorkCenter(List<Long> workcenterList, DataSet dataSet_sort,List<Long> actresourceList){

        // Narrows the dataset to the given work centers and actual resources. An empty list means
        // no filter on that field, and both filters share one parameter map.
        DataSet dataSet_workcenter;
        Map<String,Object> sqlParams=new HashMap<>();
        if(workcenterList.size()!=0){
            sqlParams.put("_workcenter",workcenterList);
            dataSet_workcenter = dataSet_sort.filter("workcenter_r in _workcenter",sqlParams);
        }else{
            dataSet_workcenter=dataSet_sort;
        }
        DataSet dataSet_finsh;
        if(actresourceList.size()!=0){
            sqlParams.put("_actresource",actresourceList);
            dataSet_finsh = dataSet_workcenter.filter("actresource in _actresource",sqlParams);
        }else{
            dataSet_finsh=dataSet_workcenter;
        }
        return dataSet_finsh;
    }

    /**
     * 得到已分配的订单数据 无时间过滤
     */
    public static DataSet getAssignedData_nofilterTime(DynamicObject org,DynamicObject queryplan ,List<Long> datasourcesList){
        // Uses the same model selection as getPlanData, but from the plan's assigned-data entries,
        // and filters only by production organization. getAssignedData applies the date range.
        Set<Long> orderModelId = getOrderModelId(queryplan,"assigned");
        Set<Long> orderModel_exit=new HashSet<>(8);
        if(datasourcesList.size()!=0){
            for(Long id:orderModelId){
                if(datasourcesList.contains(id)){
                    orderModel_exit.add(id);
                }
            }
        }else{
            orderModel_exit.addAll(orderModelId);
        }
        DataSet orderDataset = getOrderDataset(orderModel_exit);
        if(orderDataset!=null){
            //按生产组织过滤
            DataSet dataSet_finsh= orderDataset.filter("production_org = "+org.getLong("id"));
            return dataSet_finsh;
        }else{
            return null;
        }
    }

    /**
     * Filters assigned data to a pls_date within the inclusive filter range. Returns null when
     * there is no data or no pls_date field.
     */
    public static DataSet getAssignedData(DataSet orderDataset, Date filterbeginDate,Date filterEndDate){
        if(orderDataset!=null){
            Map<String,Object> sqlParams=new HashMap<>();
            sqlParams.put("_requiredate",new Timestamp(filterEndDate.getTime()));
            sqlParams.put("_requiredate_end",new Timestamp(filterbeginDate.getTime()));
            String [] fields=orderDataset.getRowMeta().getFieldNames();
            List<String> initFiled = new ArrayList<>(Arrays.asList(fields));
            if(initFiled.contains("pls_date")){
                // pls_date is first cut to its day, so a time later in the day than filterEndDate
                // still passes the <= test on that end day. Nulls stay null.
                DataSet dataSet = orderDataset.copy().
                        updateField("pls_date",
                                "case when pls_date == null then null else TO_DATE(TO_CHAR(pls_date,'yyyy-MM-dd'),'yyyy-MM-dd') end");
                DataSet dataSet_finsh= dataSet.filter("pls_date <= _requiredate",sqlParams)
                        .filter("pls_date >= _requiredate_end",sqlParams);
                return dataSet_finsh;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * 得到订单数据
     */
    public static DataSet getOrderDataset(Set<Long> modelIds) {
        // Unions the rows of every model in modelIds into one DataSet. Each model's query module
        // supplies the entity, fields and filters, and DataSourceFetchDataUtil then shapes the raw
        // rows.
        DataSet dataSet = null;
        for (Long modelId : modelIds) {
            FetchDataQueryModule queryMD = DataSourceFetchDataUtil.getQueryModuleByModel(modelId, null);
            DataSet ds = QueryServiceHelper.queryDataSet(
                    DataSourceFetchDataUtil.class.getName(), queryMD.getMt(), queryMD.getOql(), queryMD.getqFilters(), null);
            DataSet dsItem = DataSourceFetchDataUtil.getDataSetByModel(queryMD, ds);
            if(dsItem!=null && !dsItem.isEmpty()){
                if (dataSet == null){
                    dataSet = dsItem;
                }else{
                    // Columns are aligned before the union. Each side gets null fields for the
                    // names only the other side has, so left {a,b} and right {b,c} both become
                    // {a,b,c}.
                    RowMeta leftRowMeta = dataSet.getRowMeta();
                    RowMeta rightRowMeta = dsItem.getRowMeta();
                    Field[] leftFields = leftRowMeta.getFields();
                    Field[] rightFields = rightRowMeta.getFields();
                    Set<String> allFieldName = new HashSet<>(16);
                    Set<String> leftName = new HashSet<>(16);
                    Set<String> rightName = new HashSet<>(16);
                    for(Field leftField:leftFields){
                        allFieldName.add(leftField.getName());
                        leftName.add(leftField.getName());
                    }
                    for(Field rightField:rightFields){
                        allFieldName.add(rightField.getName());
                        rightName.add(rightField.getName());
                    }
                    for(String fieldName:allFieldName){
                        if(!leftName.contains(fieldName)){
                            dataSet=dataSet.addNullField(fieldName);
                        }
                        if(!rightName.contains(fieldName)){
                            dsItem=dsItem.addNullField(fieldName);
                        }
                    }
                    // Both selects take their order from the same unchanged set, so the columns
                    // line up position by position, as union needs.
                    dataSet=dataSet.select(allFieldName.toArray(new String[0]));
                    dsItem=dsItem.select(allFieldName.toArray(new String[0]));
                    dataSet=dataSet.union(dsItem);
                }
            }else{
                // A model that yields no rows is passed over, and the other models' rows stay.
                // When no model yields rows, or the model set is empty, the result is null.
                continue;
            }
        }
        return dataSet;
    }

    /**
     * 描述: 获取计划标准中参与计算的模型编码
     * @param plan 报表引用的计划标准
     * @param sign 资源或者路线
     * @return java.util.Set<java.lang.Long>
     **/
    public static Set<Long> getOrderModelId(DynamicObject plan, String sign){
        //获取资源模型编码
        DynamicObjectCollection orderEntryColl;
        // The sign picks the plan's entry collection and its flag and config field names.
        // "assigned", "route" and "resoure" have their own; any other sign, such as "order", uses
        // the order entries.
        if("assigned".equals(sign)){
            orderEntryColl = plan.getDynamicObjectCollection("data_entryentity");
        }else if("route".equals(sign)){
            orderEntryColl = plan.getDynamicObjectCollection("route_entryentity");
        }else if("resoure".equals(sign)){
            orderEntryColl = plan.getDynamicObjectCollection("resources_entryentity");
        }else {
            orderEntryColl = plan.getDynamicObjectCollection("order_entryentity");
        }
        Set<Long> idSet = new HashSet<>(orderEntryColl.size());
        if (orderEntryColl == null || orderEntryColl.isEmpty()) {
            return idSet;
        }
        //是否已资源模型为参与计算条件，获取所有参与计算的模型编码
        for (DynamicObject order : orderEntryColl) {
            // A model id is added only when its row's flag is set and a config is chosen. A null
            // flag counts as not set.
            boolean isCalculate =false;
            if("assigned".equals(sign)){
                if(order.get("dataisincalculate") != null){
                    isCalculate = order.getBoolean("dataisincalculate");
                }
                if(isCalculate && order.get("dataresourceconfig") != null){
                    idSet.add(order.getLong("dataresourceconfig_id"));
                }
            }else if("route".equals(sign)){
                if(order.get("routeisincalculate") != null){
                    isCalculate = order.getBoolean("routeisincalculate");
                }
                if(isCalculate && order.get("routeresourceconfig") != null){
                    idSet.add(order.getLong("routeresourceconfig_id"));
                }
            }else if("resoure".equals(sign)){
                if(order.get("resourcesisincalculate") != null){
                    isCalculate = order.getBoolean("resourcesisincalculate");
                }
                if(isCalculate && order.get("resourcesresourceconfig") != null){
                    idSet.add(order.getLong("resourcesresourceconfig_id"));
                }
            }else {
                if (order.get("isincalculate")!=null){
                    isCalculate = order.getBoolean("isincalculate");
                }
                if (isCalculate && order.get("resourceconfig") != null) {
                    idSet.add(order.getLong("resourceconfig_id"));
                }
            }
        }
        if (idSet.size() == 0) {
            return idSet;
        }
        return idSet;
    }


    /**
     * Returns the rows of the plan's route models, or null when no model yields rows. The rows are
     * narrowed to actresourceList when that list is non-empty and the data has an actresource
     * field.
     */
    public static DataSet getRouteData(DynamicObject queryplan, List<Long> actresourceList){
        //获取报表引用计划标准的路线模型
        Set<Long> orderModelId = getOrderModelId(queryplan, "route");

        //获取订单模型数据
        DataSet orderDataset = getOrderDataset(orderModelId);
        if (orderDataset != null) {
            //根据实际资源做过滤
            Map<String,Object> sqlParams = new HashMap<>();
            sqlParams.put("_actresource",actresourceList);
            //actresource:实际资源
            String[] fields = orderDataset.getRowMeta().getFieldNames();
            List<String> initFiled = new ArrayList<>(Arrays.asList(fields));
            if(initFiled.contains("actresource") && actresourceList.size() != 0){
                return orderDataset.filter("actresource in _actresource ",sqlParams);
            }else {
                return orderDataset;
            }
        }
        return null;
    }

    /**
     * Turns each route row into a field map, collects the maps in the returned list, and groups
     * them by processroute into routeIds. For each route met for the first time, its
     * validitybegindate and validityenddate go into routeIdToDateRange; later rows of the route
     * only join its list. Returns an empty list for null or empty data, and null when sign is
     * "route" but the data has no processroute field.
     */
    public static List<Map<String,Object>> getRouteOrder(DataSet routeData, Map<Long,List<Map<String,Object>>> routeIds, String sign, Map<Long, Object[]> routeIdToDateRange) {
        if(routeData == null || routeData.isEmpty()){
            return new ArrayList<>();
        }
        List<Map<String,Object>> scheduleOrderList = new ArrayList<>(8);
        // Rows are read from a copy, which is closed afterwards.
        DataSet copy = routeData.copy();
        RowMeta rowMeta = copy.getRowMeta();
        String[] fieldNames = rowMeta.getFieldNames();
        List<String> initFiled = new ArrayList<>(Arrays.asList(fieldNames));
        if(!initFiled.contains("processroute") && "route".equals(sign)){
            copy.close();
            return null;
        }
        boolean isExsitValiditytime = false;//是否存在有效期开始和结束时间
        if(initFiled.contains("validitybegindate") && initFiled.contains("validityenddate")){
            isExsitValiditytime = true;
        }
        while (copy.hasNext()) {
            Row next = copy.next();
            //封装工单行信息
            Map<String, Object> scheduleOrderMap = new HashMap<>(8);
            // The array is stored by reference, so validity fields that come after processroute in
            // field order still fill it while the same row is read.
            Object[] objects = new Object[2];
            for (int i = 0; i < fieldNames.length; i++) {
                scheduleOrderMap.put(fieldNames[i], next.get(fieldNames[i]));
                if(isExsitValiditytime){
                    if("validitybegindate".equals(fieldNames[i])){
                        objects[0] = next.get(fieldNames[i]);
                    }
                    if("validityenddate".equals(fieldNames[i])){
                        objects[1] = next.get(fieldNames[i]);
                    }
                }
                //查询工艺路线,分组map
                if("processroute".equals(fieldNames[i])){
                    Long routeId = next.getLong(fieldNames[i]);
                    if(routeIds.containsKey(routeId)){
                        List<Map<String, Object>> routeList = routeIds.get(routeId);
                        routeList.add(scheduleOrderMap);
                    }else {
                        // Only the first row of a route sets its validity range.
                        routeIdToDateRange.put(routeId,objects);
                        List<Map<String, Object>> routeList = new ArrayList<>(16);
                        routeList.add(scheduleOrderMap);
                        routeIds.put(next.getLong(fieldNames[i]),routeList);
                    }
                }
            }
            scheduleOrderList.add(scheduleOrderMap);
        }
        copy.close();
        log.info("routesize"+scheduleOrderList.size());
        return scheduleOrderList;
    }


    /**
     * Asks the manufacturing-version service for a production version of each row and routes the
     * rows by its answer. Each request carries the org, material, configure and auxiliary
     * property. It also carries a BOM date and quantity from requiredate and order_num, or from
     * pls_date and plsqty when present. With no answer for the org, every row goes on to the
     * material lookup.
     */
    public static void getMserviceRoute( List<Map<String,Object>> dataMessage_all, List<Map<String,Object>> dataMessage_mservice,List<Map<String,Object>> dataMessage_material,Map<Long,List<Map<String,Object>>> routeId,Long orgid) {
        List<Map<String, Object>> params = new ArrayList<>(dataMessage_mservice.size());
        for (Map<String, Object> dataMessage : dataMessage_mservice) {
            Map<String, Object> map = new HashMap<>(16);
            map.put("bizorg", orgid);
            Object material_code = dataMessage.get("materiel_code");
            if (material_code != null) {
                map.put("material", material_code);
            }
            if(dataMessage.containsKey("requiredate")){
                map.put("bomdate", dataMessage.get("requiredate"));
                if (dataMessage.get("order_num") != null) {
                    map.put("qty", new BigDecimal(dataMessage.get("order_num").toString()));
                }
            }
            // When a row has both keys, the pls_date values overwrite the requiredate ones.
            if(dataMessage.containsKey("pls_date")){
                map.put("bomdate", dataMessage.get("pls_date"));
                if (dataMessage.get("plsqty") != null) {
                    map.put("qty", new BigDecimal(dataMessage.get("plsqty").toString()));
                }
            }
            if (dataMessage.get("configure") != null) {
                map.put("configure", dataMessage.get("configure"));
            }
            if (dataMessage.get("auxiliary") != null) {
                map.put("auxproperty", dataMessage.get("auxiliary"));
            }
            params.add(map);

        }
        log.info("mservice" + params.toString());
        //取服务版本号
        Map<Object, Map<Object, Set<DynamicObject>>> resMap = (Map<Object, Map<Object, Set<DynamicObject>>>) DispatchServiceHelper.invokeBizService("bd",
                "mpdm", "IAutoSetManuVersionService",
                "getBatchManuVersion", new Object[] { params});
        // A null or empty answer sends all rows to dataMessage_material.
        if(resMap == null || resMap.size() == 0){
            dataMessage_material.addAll(dataMessage_mservice);
            return;
        }else{
            //销售生产版本
            Map<Object, Set<DynamicObject>> marterielToRoute = resMap.get(orgid);
            if(marterielToRoute != null && !marterielToRoute.isEmpty()){
                StringBuilder sb =new StringBuilder("productionDnyMessage:");
                //按服务返回的生产版本匹配工艺路线
                getMserviceRouteByReturn(sb,dataMessage_mservice,marterielToRoute,routeId,dataMessage_all,dataMessage_material);
                log.info(sb.toString());
            }else {
                dataMessage_material.addAll(dataMessage_mservice);
                return;
            }
        }
    }

    /**
     * For each row with a material, takes the route of the first production version the service
     * returned, in the set's iteration order. A route present in routeId is attached and the row
     * joins dataMessage_all. Otherwise, or when there is no version, the row goes to
     * dataMessage_material. Rows without a material are in neither list.
     */
    public static void getMserviceRouteByReturn(StringBuilder sb,List<Map<String,Object>> dataMessage_mservice,Map<Object, Set<DynamicObject>> marterielToRoute,Map<Long,List<Map<String,Object>>> routeId,List<Map<String, Object>> dataMessage_all, List<Map<String, Object>> dataMessage_material) {
        for (Map<String, Object> dataMessage : dataMessage_mservice) {
            Object material_code = dataMessage.get("materiel_code");
            if (material_code != null) {
                Set<DynamicObject> productionversion = marterielToRoute.get(material_code);
                if(productionversion != null){
                    DynamicObject productionDny = (DynamicObject) productionversion.toArray()[0];
                    Long processrouteId = productionDny.getLong("processroute");
                    // Log text only. The route id and the version id are appended without a
                    // separator.
                    sb.append(material_code).append(":").append(processrouteId).append(productionDny.getLong("id")).append(":");
                    if(routeId.containsKey(processrouteId)) {
                        List<Map<String, Object>> routeList = routeId.get(processrouteId);
                        dataMessage.put("processroute", routeList);
                        dataMessage_all.add(dataMessage);
                    }else{
                        dataMessage_material.add(dataMessage);
                    }
                }else{
                    //没有生产版本时后续根据物料取工艺路线
                    dataMessage_material.add(dataMessage);
                }
            }
        }
    }

    /**
     * Resolves rows that carry a production version but no route, using version → route from the
     * enabled version records in status "C". A row whose version is found and whose route is in
     * routeIds is attached when its date lies in the route's validity; otherwise it gets a
     * message. A row whose version is not found goes to dataMessage_mservice. If no version is
     * found at all, every such row goes there.
     */
    public static void getOrderProductionversionRoute(List<Long> productionversionList,List<Map<String,Object>> dataMessage_mservice,List<Map<String,Object>> dataMessage_all,List<Map<String,Object>> dataMessage_productionversion,
                                                      Map<Long,List<Map<String,Object>>> routeIds, Map<Long, Object[]> routeIdToDateRange, StringBuilder tipMessage){
        //根据当前工单上有生产版本的取出关联版本的工艺路线
        QFilter qFilter = new QFilter("id", "in", productionversionList).and("enable", "=", "1").and("status", "=","C");
        DataSet dataSet = QueryServiceHelper.queryDataSet("capacityScheduReportQuerypro", "pdm_manuversion", "id,processroute", new QFilter[]{qFilter}, "");
        if(dataSet != null && !dataSet.isEmpty()){
            Map<Long, Long> proToRoute = new HashMap<>(16);
            while (dataSet.hasNext()){
                Row next = dataSet.next();
                Long proId = next.getLong("id");
                Long routeId = next.getLong("processroute");
                proToRoute.put(proId,routeId);
            }
            for (Map<String, Object> map : dataMessage_productionversion) {
                Object productionversion = map.get("productionversion");
                // A version found whose route is not in routeIds reaches no list and gets no
                // message.
                if(proToRoute.containsKey(productionversion)){
                    Long processroute = proToRoute.get(productionversion);
                    if(routeIds.containsKey(processroute)){
                        Object exsitProcessroute = isExsitRangeDate(map, routeIdToDateRange, processroute);
                        if(exsitProcessroute == null){
                            tipMessage.append(ResManager.loadKDString("单据编码：",
                                    "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                                    .append(map.get("billno") == null?" ":map.get("billno")).append(" ")
                                    .append(ResManager.loadKDString("来源单据编码：",
                                            "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                                    .append(map.get("plan_order_billno")).append("  ")
                                    .append(ResManager.loadKDString("来源单据行号：",
                                            "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                                    .append(map.get("sourcebillentryno")).append(" ")
                                    .append(ResManager.loadKDString("需求时间不在工艺路线模型的有效期内", "CapacityScheduReportQuery_18", "mmc-mps-report", new Object[0])).append("\n");
                        }else{
                            List<Map<String, Object>> routeList = routeIds.get(proToRoute.get(productionversion));
                            map.put("processroute", routeList);
                            dataMessage_all.add(map);
                        }
                    }
                }else{
                    dataMessage_mservice.add(map);
                }
            }
        }else{
            dataMessage_mservice.addAll(dataMessage_productionversion);
        }
        // The DataSet is closed only after all its rows have been read.
        if(dataSet != null){
            dataSet.close();
        }
    }
    //dataMessage_material : 根据物料取工艺路线
    public static void getRouteByMaterial(List<Map<String,Object>> dataMessage_material,List<Map<String, Object>> dataMessage_all,
                                          Set<Long> materialList,DynamicObject org,
                                          List<Map<String, Object>> dataMessage_exception,Map<Long,List<Map<String,Object>>> routeId,
                                          StringBuilder tipMessage, Map<Long, Object[]> routeIdToDateRange) {
        // Last routing step. It collects the materials and resolves each to its manufacturing
        // info, then to a route through getRouteFromCache. A found route that is present in
        // routeId and has a valid date is attached. Otherwise the row gets one of three messages:
        // no route, date outside validity, or route not in the route model.
        for (Map<String, Object> map : dataMessage_material) {
            Object material_code = map.get("materiel_code");
            if (material_code != null) {
                // The (Long) cast needs material values stored as Long. materialList is filled
                // here on top of whatever the caller passed in.
                materialList.add((Long) material_code);
            }
        }
        //根据物料批量取路线
        Map<Long, DynamicObject> matToMft = getMftByMat(materialList);
        Map<Long,DynamicObject> matToRoute = getRouteFromCache(matToMft,org);
        for (Map<String, Object> map : dataMessage_material) {
            Object material_code = map.get("materiel_code");
            if (material_code != null) {
                DynamicObject dynamicObject = matToRoute.get(material_code);
                if(dynamicObject == null){
                    tipMessage.append(ResManager.loadKDString("单据编码：",
                                    "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                            .append(map.get("billno") == null?" ":map.get("billno")).append(ResManager.loadKDString("来源单据编码：",
                                    "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                            .append(map.get("plan_order_billno")).append("  ")
                            .append(ResManager.loadKDString("来源单据行号：",
                                    "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                            .append(map.get("sourcebillentryno")).append("  ")
                            .append(ResManager.loadKDString("不存在工艺路线", "CapacityScheduReportQuery_5", "mmc-mps-report", new Object[0])).append("\n");
                }else{
                    //当该资源模型没有工艺路线的时候，报错提示
                    Long processroute = dynamicObject.getLong("id");
                    if(routeId.containsKey(processroute)){
                        Object exsitProcessroute = isExsitRangeDate(map, routeIdToDateRange, processroute);
                        if(exsitProcessroute == null){
                            tipMessage.append(ResManager.loadKDString("单据编码：",
                                            "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                                    .append(map.get("billno") == null?" ":map.get("billno")).append(" ")
                                    .append(ResManager.loadKDString("来源单据编码：",
                                            "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                                    .append(map.get("plan_order_billno")).append("  ")
                                    .append(ResManager.loadKDString("来源单据行号：",
                                            "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                                    .append(map.get("sourcebillentryno")).append(" ")
                                    .append(ResManager.loadKDString("需求时间不在工艺路线模型的有效期内", "CapacityScheduReportQuery_18", "mmc-mps-report", new Object[0])).append("\n");
                        }else{
                            map.put("processroute", routeId.get(dynamicObject.getLong("id")));
                            dataMessage_all.add(map);
                        }
                    }else{
                        tipMessage.append(ResManager.loadKDString("单据编码：",
                                        "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                                .append(map.get("billno") == null?" ":map.get("billno")).append(" ")
                                .append(ResManager.loadKDString("来源单据编码：",
                                        "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                                .append(map.get("plan_order_billno")).append("  ")
                                .append(ResManager.loadKDString("来源单据行号：",
                                        "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                                .append(map.get("sourcebillentryno")).append(" ")
                                .append(ResManager.loadKDString("工艺路线模型不存在该工艺路线",
                                        "CapacityScheduReportQuery_15", "mmc-mps-report", new Object[0])).append("\n");
                    }
                }
            }
        }
    }

    public static Map<Long, DynamicObject> getMftByMat(Set<Long> materialList) {
        // Returns material master id → manufacturing info from the cache. When one material has
        // several records, the last one read wins.
        Map<Long,DynamicObject> matToMft = new HashMap<>(16);
        Map<Object, DynamicObject> materialmftinfo = BusinessDataServiceHelper.loadFromCache("bd_materialmftinfo", new QFilter[]{new QFilter("masterid.id", "in", materialList)});
        for (DynamicObject dynamicObject : materialmftinfo.values()) {
            Long matId = dynamicObject.getLong("masterid.id");
            matToMft.put(matId,dynamicObject);
        }
        return matToMft;
    }

    /**
     * 查询物料的工艺路线
     *
     * @param mftmaterials 物料id - 物料
     * @param org          组织
     * @return 物料所使用的路线
     * <p>
     * 路线获取规则：
     * 1. 按物料查询有效的路线。
     * 2. 查询不到时，按物料分组查询有效路线，多个分组时取审核时间最新的路线。
     * 3. 仍查询不到时，取本组织审核时间最新的通用路线。
     */
    public static Map<Long, DynamicObject> getRouteFromCache(Map<Long, DynamicObject> mftmaterials, DynamicObject org) {
        // Follows the three-step rule in the javadoc on a working copy of the materials, removing
        // each material once it is matched. All queries share the org base-data filter from
        // BaseDataServiceHelper and a filter on main-process routes that are enabled and in status
        // "C". A null or empty material map, or a null org, returns an empty map.
        Map<Long, DynamicObject> routeMap = new HashMap<>(16);
        if (mftmaterials != null && mftmaterials.size() != 0 && org != null) {
            // 尚未匹配到路线的物料
            Map<Long, DynamicObject> mftmaterials_clone = new HashMap<>(mftmaterials);
            Long.valueOf(System.currentTimeMillis());
            // 加载路线缓存 有效数据
            QFilter statusFilter = new QFilter("ismainprocess", "=", "1");
            statusFilter.and(new QFilter("status", "=", "C"));
            statusFilter.and(new QFilter("enable", "=", "1"));
            // 根据物料组织得到对应的工艺路线
            QFilter orgqFilter = BaseDataServiceHelper.getBaseDataFilter(getKeyEntityID(), org.getLong("id"));
            // A 按物料
            QFilter typeA = new QFilter("processtype", "=", "A");
            // B 按物料分组
            QFilter typeB = new QFilter("processtype", "=", "B");
            // C 通用
            QFilter typeC = new QFilter("processtype", "=", "C");
            // 构建筛选所需的物料信息
            QFilter materialFilter = new QFilter("material.id", "in", mftmaterials.keySet());
            Map<Object, DynamicObject> processrouteMap = BusinessDataServiceHelper.loadFromCache(getKeyEntityID(),
                    new QFilter[] {orgqFilter, typeA, materialFilter, statusFilter});

            for (Entry<Object, DynamicObject> mapEntry_processroute : processrouteMap.entrySet()) {
                DynamicObject value = mapEntry_processroute.getValue();
                // Step A: a material with several routes of its own keeps the last one read.
                routeMap.put(value.getLong("material.id"), value);
                mftmaterials_clone.remove(value.getLong("material.id"));
            }

            // 通过路线分组进行查询
            if (mftmaterials_clone.size() == 0) {
                // When every material already has its own route, the group and generic queries are
                // not run.
                return routeMap;
            }

            // 得到物料-物料分组的映射关系
            Map<Long, List<Long>> matToGroupIdList = new HashMap<>(16);
            List<Long> grouplist = new ArrayList<>();
            // Groups come from each material's mftcontrolentry rows, and one group may belong to
            // several materials.
            for (Entry<Long, DynamicObject> mapEntry : mftmaterials_clone.entrySet()) {
                DynamicObject value = mapEntry.getValue();
                Long matId = mapEntry.getKey();
                DynamicObjectCollection materialgroup = value.getDynamicObjectCollection("mftcontrolentry");
                for (DynamicObject group : materialgroup) {
                    grouplist.add((Long)group.getDynamicObject("materialcontrol").getPkValue());
                    if (matToGroupIdList.containsKey(matId)) {
                        List<Long> groupIdList = matToGroupIdList.get(matId);
                        groupIdList.add((Long)group.getDynamicObject("materialcontrol").getPkValue());
                    } else {
                        List<Long> groupIdList = new ArrayList<>(16);
                        groupIdList.add((Long)group.getDynamicObject("materialcontrol").getPkValue());
                        matToGroupIdList.put(matId, groupIdList);
                    }
                }
            }
            Map<Long, Long> groupToRoute = new HashMap<>(16);
            Map<Long, Date> routeToAudioTime = new HashMap<>(16);
            // 如果存在分组，则通过分组继续查询
            if (!grouplist.isEmpty()) {
                Map<Object, DynamicObject> routeByGroup = BusinessDataServiceHelper.loadFromCache(getKeyEntityID(),
                        new QFilter[] {orgqFilter, typeB, statusFilter, new QFilter("materialgroup", "in", grouplist)});
                for (Entry<Object, DynamicObject> mapEntry : routeByGroup.entrySet()) {
                    DynamicObject value = mapEntry.getValue();
                    Long groupId = value.getDynamicObject("materialgroup").getLong("id");
                    // A group with several routes keeps the last one read.
                    groupToRoute.put(groupId, value.getLong("id"));
                    routeToAudioTime.put(value.getLong("id"), value.getDate("audittime"));
                }

                for (Entry<Long, List<Long>> mapEntry_group : matToGroupIdList.entrySet()) {
                    List<Long> groupList = mapEntry_group.getValue();
                    Long matId = mapEntry_group.getKey();
                    Date initData = null;
                    Long route = null;
                    // When both the held route and the next one have audit times, the later time
                    // wins. When either of them lacks one, the next route found replaces the held
                    // one. For groups with routes audited at times t1 < t2, the t2 route is
                    // chosen.
                    for (Long groupId : groupList) {
                        Long routeId = groupToRoute.get(groupId);
                        Date date = routeToAudioTime.get(routeId);
                        if (initData != null && date != null) {
                            if (initData.before(date)) {
                                route = routeId;
                                initData = date;
                            }
                        } else if (routeId != null) {
                            initData = date;
                            route = routeId;
                        }
                    }
                    if (route != null) {
                        mftmaterials_clone.remove(matId);
                        routeMap.put(matId, routeByGroup.get(route));
                    }
                }
            }

            if (mftmaterials_clone.size() == 0) {
                return routeMap;
            }

            // Step C: the single most recently audited generic route is loaded in full and shared
            // by every material still unmatched.
            DynamicObject[] load = BusinessDataServiceHelper.load(getKeyEntityID(), "id",
                    new QFilter[] {orgqFilter, typeC, statusFilter}, "audittime desc", 1);
            if (load != null && load.length != 0) {
                DynamicObject processroute  = BusinessDataServiceHelper.loadSingle(getKeyEntityID(), new QFilter[] {new QFilter("id", "=", load[0].getLong("id"))});
                if (processroute != null) {
                    ReportQueryUtils.log.info("processroute" + processroute.getString("number") + ":" + mftmaterials_clone.size());
                    for (Long matId : mftmaterials_clone.keySet()) {
                        routeMap.put(matId, processroute);
                    }
                }
            }
            return routeMap;
        } else {
            return routeMap;
        }
    }

    /**
     * 得到单据所使用的路线id
     *
     * @param productionversionList 生产版本ID
     * @param dataMessage           业务单据逻辑主键信息
     * @param dataMessage_mservice  缺少路线和生产版本信息的单据
     * @param dataMessage_all       可以取到路线id的单据
     * @param routeId               路线id
     */
    public static void getOrderRoute(List<Long> productionversionList, List<Map<String, Object>> dataMessage, List<Map<String, Object>> dataMessage_mservice,
        List<Map<String, Object>> dataMessage_all, List<Map<String, Object>> dataMessage_productionversion, Map<Long, List<Map<String, Object>>> routeId,
        Map<Long, Object[]> routeIdToDateRange, StringBuilder tipMessage) {
        // First routing step. A row without a route goes to dataMessage_productionversion when it
        // has a production version, else to dataMessage_mservice when it has a material, and is
        // dropped otherwise. A row with a route known to routeId is attached when its date lies in
        // the route's validity and gets a message otherwise. An unknown route also gives a
        // message.
        for (Map<String, Object> map : dataMessage) {
            Object processroute = map.get("processroute");
            if (processroute == null) {
                Object productionversion = map.get("productionversion");
                if (productionversion == null) {
                    Object material_code = map.get("materiel_code");
                    if (material_code != null) {
                        dataMessage_mservice.add(map);
                    }
                    continue;
                }
                productionversionList.add((Long)productionversion);
                dataMessage_productionversion.add(map);
            } else {
                // The validity check runs before the known-route test, but its result is only used
                // for known routes.
                Object exsitProcessroute = isExsitRangeDate(map, routeIdToDateRange, processroute);
                if (routeId.containsKey(processroute)) {
                    if (exsitProcessroute == null) {
                        tipMessage.append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                            .append(map.get("billno") == null ? "" : map.get("billno")).append(" ")
                            .append(ResManager.loadKDString("来源单据编码：", "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                            .append(map.get("plan_order_billno")).append("  ")
                            .append(ResManager.loadKDString("来源单据行号：", "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                            .append(map.get("sourcebillentryno")).append(" ")
                            .append(ResManager.loadKDString("需求时间不在工艺路线模型的有效期内", "CapacityScheduReportQuery_18", "mmc-mps-report", new Object[0]))
                            .append("\n");
                        continue;
                    } else {
                        List<Map<String, Object>> routeList = routeId.get(processroute);
                        // The route id on the row is replaced by the route's list of model rows,
                        // and later steps read processroute as that list.
                        map.put("processroute", routeList);
                        dataMessage_all.add(map);
                    }
                } else {
                    tipMessage.append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                        .append(map.get("billno") == null ? "" : map.get("billno")).append(" ")
                        .append(ResManager.loadKDString("来源单据编码：", "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                        .append(map.get("plan_order_billno")).append("  ")
                        .append(ResManager.loadKDString("来源单据行号：", "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                        .append(map.get("sourcebillentryno")).append(" ")
                        .append(ResManager.loadKDString("工艺路线模型不存在该工艺路线", "CapacityScheduReportQuery_15", "mmc-mps-report", new Object[0]))
                        .append("\n");
                }
            }
        }
    }

    // 判断路线版本是否在有效期内
    private static Object isExsitRangeDate(Map<String, Object> dataMessage, Map<Long, Object[]> routeIdToDateRange, Object processroute) {
        // Returns processroute when the row's date lies in the route's validity, and null
        // otherwise, so callers test for null. A route missing from routeIdToDateRange always
        // gives null. A recorded range without a start date accepts a requiredate.
        if (dataMessage.containsKey("requiredate")) {
            Date requiredate = (Date)dataMessage.get("requiredate");
            Object[] objects = routeIdToDateRange.get(processroute);
            if (objects != null) {
                if (objects[0] != null) {
                    // Both bounds are inclusive, so a requiredate equal to the start or end date
                    // is accepted; a route with no end date stays valid from its start on. When a
                    // requiredate key is present, it decides the result as soon as a range exists
                    // for the route, and pls_date is not consulted.
                    if (!((Date)objects[0]).after(requiredate) && (objects[1] == null || !((Date)objects[1]).before(requiredate))) {
                        return processroute;
                    }
                    return null;
                }
                return processroute;
            }
        }
        if (dataMessage.containsKey("pls_date")) {
            Date pls_date = (Date)dataMessage.get("pls_date");
            Object[] objects = routeIdToDateRange.get(processroute);
            if (objects != null) {
                // For pls_date the test keys on the end date. A range with no end accepts any
                // pls_date whatever its start; with an end, both bounds are inclusive.
                if (objects[1] != null) {
                    if (!((Date)objects[0]).after(pls_date) && !((Date)objects[1]).before(pls_date)) {
                        return processroute;
                    }
                    return null;
                }
                return processroute;
            }
        }
        return null;
    }

    /**
     * 填充资源信息
     * <p>
     * 根据标记，将工作中心对应的不同的活动和资源，填充到模型中
     *      1. 先根据分录行中的工作中心做过滤，查询到目的工作中心的所有行数据
     *      2. 对每行数据确定活动和资源并进行算时，结果以二级map的形式汇总(工作中心id--->>>(资源id，工时))，不存在资源时使用0L填充
     *      3. 对二级map进行循环，得到行数据后输出到list中。
     *
     * @param planDataMessage_route 生产计划单据
     * @param sign                  生产标志，"plan":生产计划单
     * @param planDataMessage_save  保留至数据库中的行数据
     * @return 带资源信息的模型数据
     */
    public static List<Map<String, Object>> resourceDataFill(List<Map<String, Object>> planDataMessage_route, Map<Long, Object[]> planWorkCenter,
        Map<Long, String> measureunits, String sign, List<Map<String, Object>> planDataMessage_save) {
        // The returned rows come from actentryMap, one per work center and resource, with lastqty
        // summed over the route's steps. Steps of 100 and 50 for one center and resource give one
        // row with 150. Each step kept also adds one copy with its own fields to
        // planDataMessage_save. Rows without processroute are dropped from both lists.
        List<Map<String, Object>> planDataMessage = new ArrayList<>(16);
        List<Map<String, Object>> planDataMessage_route_clone = new ArrayList<>(planDataMessage_route);

        // 得到单位换算规则
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        Map<Long, List<Long>> measureunitconv = ReportQueryUtils.getMeasureunitconv(convToCoeff, baseTimeMap);

        // A copy of the list is iterated, but the row maps are the caller's own and are changed in
        // place.
        for (Map<String, Object> map : planDataMessage_route_clone) {
            Object processroute = map.get("processroute");
            if (processroute != null) {
                List<Map<String, Object>> processrouteList = (List<Map<String, Object>>)processroute;
                Map<Long, Map<Long, BigDecimal>> actentryMap = new HashMap<>(16);

                // 判断所对应的路线model是否是有效的
                if ((processrouteList != null) && (processrouteList.size() != 0)) {
                    for (Map<String, Object> processentry : processrouteList) {
                        // 针对工艺路线行数，进行行对行复制，并添加资源信息
                        Object workcenter = processentry.get("workcenter");
                        // Steps in centers outside the plan are ignored.
                        if (planWorkCenter.containsKey(workcenter)) {
                            map.put("workcenter", workcenter);
                            map.put("operationno", processentry.get("operationno"));
                            map.put("productionworkshop", processentry.get("productionworkshop"));
                            Object baseqty_obj = processentry.get("qty");
                            BigDecimal baseqty = BigDecimal.ZERO;
                            // A qty of any type other than BigDecimal counts as 0, which makes the
                            // step's load 0.
                            if (baseqty_obj instanceof BigDecimal) {
                                baseqty = (BigDecimal)baseqty_obj;
                            }
                            map.put("activity", processentry.get("activity"));
                            // 确定资源
                            Object actresource = processentry.get("actresource");
                            if (actresource != null) {
                                map.put("actresource", actresource);
                                // 存入活动工时
                                Map<String, Object> map_clone = new HashMap<>(map);
                                // calcTime writes into the copy taken just above, after the step's
                                // fields were set, so the load fields stay off the shared row.
                                ReportQueryUtils.calcTime(processentry, map_clone, convToCoeff, measureunitconv, baseTimeMap, measureunits, baseqty, sign,
                                    actentryMap, workcenter);
                                planDataMessage_save.add(map_clone);
                            } else {
                                // 无资源时以0L填充
                                map.put("actresource", 0L);
                                Map<String, Object> map_clone = new HashMap<>(map);
                                ReportQueryUtils.calcTime(processentry, map_clone, convToCoeff, measureunitconv, baseTimeMap, measureunits, baseqty, sign,
                                    actentryMap, workcenter);
                                planDataMessage_save.add(map_clone);
                            }
                        }
                    }
                    // 将二级map中的对象添加到结果列表中
                    for (Entry<Long, Map<Long, BigDecimal>> mapEntry : actentryMap.entrySet()) {
                        Long workcenterId = mapEntry.getKey();
                        Map<Long, BigDecimal> actMap = mapEntry.getValue();
                        for (Entry<Long, BigDecimal> mapEntry_act : actMap.entrySet()) {
                            // The shared row is overwritten for each entry and then copied. Every
                            // result row therefore keeps the order fields and the last step's
                            // operation fields.
                            map.put("workcenter", workcenterId);
                            map.put("actresource", mapEntry_act.getKey());
                            map.put("lastqty", mapEntry_act.getValue());
                            Map<String, Object> map_clone = new HashMap<>(map);
                            planDataMessage.add(map_clone);
                        }
                    }

                } else {
                    // 权当没计算资源，做无资源填充即可
                    map.put("actresource", 0L);
                    // An empty route list keeps the row once in both lists, with resource 0.
                    planDataMessage_save.add(map);
                    planDataMessage.add(map);
                }
            }
        }
        return planDataMessage;
    }

    /**
     * 填充资源信息（工艺路线明细）
     * <p>
     * 根据标记，将工作中心对应的不同的活动和资源，填充到模型中
     * 1. 先根据分录行中的工作中心做过滤，查询到目的工作中心的所有行数据
     * 2. 对每行数据确定资源，以二级map的形式汇总(工作中心--->>>(资源id，行数据))，
     * 在这个过程中要进行单位换算，并累计产能
     * 3. 对二级map进行循环，得到行数据后输出到list中。
     *
     * @param planDataMessage_route 生产计划单据
     * @param sign                  生产标志，"plan":生产计划单
     * @return 带资源信息的模型数据
     */
    public static List<Map<String, Object>> resourceDataFill_Detail(List<Map<String, Object>> planDataMessage_route, Map<Long, Object[]> planWorkCenter,
        Map<Long, String> measureunits, String sign) {

        // 得到单位换算规则
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        Map<Long, List<Long>> measureunitconv = ReportQueryUtils.getMeasureunitconv(convToCoeff, baseTimeMap);

        List<Map<String, Object>> planDataMessage_clone = new ArrayList<>();
        // For each row, groups its route steps in plan work centers by center and resource, into
        // one copy per pair holding lastqty summed over the steps. These copies form the returned
        // list. Unlike resourceDataFill, no save list is filled, and a row with an empty route
        // list adds nothing.
        for (Map<String, Object> map : planDataMessage_route) {
            Map<Long, Map<Long, Map<String, Object>>> dataMessage = new HashMap<>(16);
            Object processroute = map.get("processroute");
            if (processroute != null) {
                List<Map<String, Object>> processrouteList = (List<Map<String, Object>>)processroute;

                // 判断所对应的路线model是否是有效的
                if ((processrouteList != null) && (processrouteList.size() != 0)) {
                    for (Map<String, Object> processentry : processrouteList) {
                        // 针对工艺路线行数，进行行对行复制，并添加资源信息
                        Object workcenter = processentry.get("workcenter");
                        if (planWorkCenter.containsKey(workcenter)) {
                            Object baseqty_obj = processentry.get("qty");
                            map.put("workcenter", workcenter);
                            BigDecimal baseqty = BigDecimal.ZERO;
                            if (baseqty_obj instanceof BigDecimal) {
                                baseqty = (BigDecimal)baseqty_obj;
                            }
                            map.put("activity", processentry.get("activity"));

                            Object actresource = processentry.get("actresource");

                            Map<Long, Map<String, Object>> acToMessage = dataMessage.get(workcenter);
                            Long actresource_l = 0L;
                            if (actresource != null) {
                                // The resource id is parsed from its text, so any numeric type
                                // works; no resource gives 0.
                                actresource_l = Long.parseLong(actresource.toString());
                            }

                            if (acToMessage == null) {
                                acToMessage = new HashMap<>(16);
                                dataMessage.put((Long)workcenter, acToMessage);
                                Map<String, Object> map_clone = new HashMap<>(map);
                                map_clone.put("actresource", actresource_l);
                                BigDecimal capacity = ReportQueryUtils.getCapacity(sign, map_clone, processentry, measureunitconv, baseTimeMap, convToCoeff,
                                    measureunits, baseqty);
                                map_clone.put("lastqty", capacity);
                                acToMessage.put(actresource_l, map_clone);
                            } else {
                                // 工作中心已经存在
                                Map<String, Object> map_clone = acToMessage.get(actresource_l);
                                // 已经存在该资源，更新数量
                                if (map_clone != null) {
                                    // 更新产能
                                    BigDecimal capacity = ReportQueryUtils.getCapacity(sign, map, processentry, measureunitconv, baseTimeMap, convToCoeff,
                                        measureunits, baseqty);
                                    Object lastqty = map_clone.get("lastqty");
                                    if (lastqty != null) {
                                        // Later steps with the same center and resource add their
                                        // capacity: 100 then 50 gives lastqty 150.
                                        capacity = capacity.add(new BigDecimal(lastqty.toString()));
                                    }
                                    map_clone.put("lastqty", capacity);
                                }
                                // 不存在该资源时，新增数量
                                else {
                                    map_clone = new HashMap<>(map);
                                    map_clone.put("actresource", actresource_l);
                                    BigDecimal capacity = ReportQueryUtils.getCapacity(sign, map_clone, processentry, measureunitconv, baseTimeMap, convToCoeff,
                                        measureunits, baseqty);
                                    map_clone.put("lastqty", capacity);
                                    acToMessage.put(actresource_l, map_clone);
                                }
                            }
                        }
                    }

                } else {
                    // 权当没计算资源，做无资源填充即可
                    map.put("actresource", 0L);
                }
                // 汇总产能数据
                for (Entry<Long, Map<Long, Map<String, Object>>> mapEntry : dataMessage.entrySet()) {
                    Map<Long, Map<String, Object>> acToMessage = mapEntry.getValue();
                    planDataMessage_clone.addAll(acToMessage.values());
                }
            }
        }

        // 计算资源信息后，将数据返回
        return planDataMessage_clone;
    }

    // 计算产能
    private static BigDecimal getCapacity(String sign, Map<String, Object> map, Map<String, Object> processentry, Map<Long, List<Long>> measureunitconv,
        Map<String, Long> baseTimeMap, Map<String, BigDecimal> convToCoeff, Map<Long, String> measureunits, BigDecimal baseqty) {
        // 处理排程数量
        Object orderNnum = null;
        // Load of one route step: baseqty × coeff × order quantity, using order_num for sign
        // "plan" and plsqty otherwise. A null quantity gives 0. baseqty 2, coeff 60 and a quantity
        // of 10 give 1200.
        if ("plan".equals(sign)) {
            orderNnum = map.get("order_num");
        } else {
            orderNnum = map.get("plsqty");
        }
        // 单位换算
        Object unitId = processentry.get("unit");
        // checkUnitRule finds the hour, minute or second unit the step's unit converts to, and
        // throws when there is none or more than one. Unit id 8 is taken as its own target.
        Long convId = ReportQueryUtils.checkUnitRule(unitId, measureunitconv, baseTimeMap, measureunits);
        if (unitId != null && unitId.equals(8L)) {
            convId = (Long)unitId;
        }
        BigDecimal coeff = ReportQueryUtils.getCoeff(convId, measureunits, baseTimeMap, unitId, convToCoeff);
        if (orderNnum != null) {
            return baseqty.multiply(coeff).multiply(new BigDecimal(orderNnum.toString()));
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 得到工艺路线审核时间
     *
     * @param routeIds
     *            路线id
     * @return 路线id - 审核时间
     */
    public static Map<Long, Date> getRouteCreatTime(Set<Long> routeIds) {
        // Returns route id → audit time from pdm_route for the given ids.
        Map<Long, Date> routeidToCreatTime = new HashMap<>(16);
        DynamicObjectCollection query =
            QueryServiceHelper.query("pdm_route", "id,audittime", new QFilter[] {new QFilter("id", "in", routeIds)});
        for (DynamicObject dynamicObject : query) {
            routeidToCreatTime.put(dynamicObject.getLong("id"), dynamicObject.getDate("audittime"));
        }
        return routeidToCreatTime;
    }

    /**
     * @param matchItem
     *            匹配项，key 为模型字段
     * @param routeDataMessage
     *            工艺路线模型数据
     * @param routeIdToCreatTime
     *            工艺路线时间
     * @return 匹配项取值 - 时间最新的工艺路线模型数据
     */
    public static Map<String, List<Map<String, Object>>> getMatcthItemRoute(Map<String, String> matchItem, List<Map<String, Object>> routeDataMessage,
        Map<Long, Date> routeIdToCreatTime) {
        // 返回值：量纲值 - 工艺路线
        Map<String, List<Map<String, Object>>> matchItemToRouteId = new HashMap<>(16);
        // 量纲值绑定的工艺路线时间
        Map<String, Date> exsitRouteIdToCreatTime = new HashMap<>(16);
        // Keeps, for each combination of match values, the most recently audited route row. The
        // key joins the row's values for the keys of matchItem, with a trailing comma, such as
        // "A,B,". A later row replaces the kept one only when its route was audited strictly
        // later, so equal times keep the first.
        for (Map<String, Object> map : routeDataMessage) {
            StringBuilder sb = new StringBuilder();
            Object processroute = map.get("processroute");
            for (String field : matchItem.keySet()) {
                sb.append(map.get(field)).append(",");
            }

            if (matchItemToRouteId.containsKey(sb.toString())) {
                List<Map<String, Object>> maps = matchItemToRouteId.get(sb.toString());
                // 这里需要确定新的路线时间是否晚于原路线
                Date date = exsitRouteIdToCreatTime.get(sb.toString());
                if (date.before(routeIdToCreatTime.get(processroute))) {
                    maps.clear();
                    maps.add(map);
                    exsitRouteIdToCreatTime.put(sb.toString(), routeIdToCreatTime.get(processroute));
                }
            } else {
                List<Map<String, Object>> maps = new ArrayList<>(16);
                maps.add(map);
                matchItemToRouteId.put(sb.toString(), maps);
                exsitRouteIdToCreatTime.put(sb.toString(), routeIdToCreatTime.get(processroute));
            }
        }
        return matchItemToRouteId;
    }

    public static Map<Long, String> getMeasureunits() {
        // 获取所有单位
        Map<Long, String> unitIdToNumber = new HashMap<>(16);
        // Returns each unit's id → number. getCoeff reads the number to tell hour, minute and
        // second apart.
        DynamicObjectCollection query =
            QueryServiceHelper.query("bd_measureunits", "id,number", new QFilter[] {new QFilter("id", "!=", 0L)});
        for (DynamicObject dynamicObject : query) {
            unitIdToNumber.put(dynamicObject.getLong("id"), dynamicObject.getString("number"));
        }
        return unitIdToNumber;
    }

    public static Map<String, Long> getMeasureunitNumber() {
        // 获取所有单位
        Map<String, Long> unitIdToNumber = new HashMap<>(16);
        // The reverse lookup, number → id. If two units share a number, the last one read wins.
        DynamicObjectCollection query =
            QueryServiceHelper.query("bd_measureunits", "id,number", new QFilter[] {new QFilter("id", "!=", 0L)});
        for (DynamicObject dynamicObject : query) {
            unitIdToNumber.put(dynamicObject.getString("number"), dynamicObject.getLong("id"));
        }
        return unitIdToNumber;
    }

    /**
     * 計算工序的時間系數與產量,並按生產線、產能資源累計到workToactentryMap
     */
    public static void calcTime(Map<String, Object> processentry, Map<String, Object> map,
                                Map<String, BigDecimal> convToCoeff, Map<Long, List<Long>> measureunitconv,
                                Map<String, Long> baseTimeMap, Map<Long, String> measureunits, BigDecimal baseqty,
                                String sign, Map<Long, Map<Long, BigDecimal>> workToactentryMap, Object workcenterId) {
        // Computes the step's load into map and adds it to workToactentryMap[center][resource].
        // exsitbilltype is "A" for plan rows and "B" otherwise, and later picks the row layout in
        // saveCapacityloadDataToBackByResources. The load is baseqty × coeff × order quantity.
        // With no order quantity, coeff and lastqty are not set and nothing is added.
        Object activtyprocessstage = processentry.get("activtyprocessstage");
        Object orderNnum = null;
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
        if (unitId != null && unitId.equals(8L)) {
            convId = (Long) unitId;
        }
        BigDecimal coeff = getCoeff(convId, measureunits, baseTimeMap, unitId, convToCoeff);
        if (orderNnum != null) {
            BigDecimal multiply = baseqty.multiply(coeff).multiply(new BigDecimal(orderNnum.toString()));
            map.put("coeff", coeff);

            Long actresourceId = (Long) map.get("actresource");
            // A center and resource seen before add to the running total: 100 already held plus 50
            // gives 150.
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
                // workcenterId must be a Long for this cast.
                workToactentryMap.put((Long) workcenterId, actentryMap);
                actentryMap.put(actresourceId, multiply);
            }
            map.put("lastqty", multiply);
        }
    }

    /**
     * Converts download, planlaod and ratecapacity, held in seconds, into timeunit, then
     * recomputes allload as download + planlaod. getCoeffByBaseUnit gives the factor from the
     * target unit down to seconds, used as a divisor. For hour, hour→minute 60 × minute→second 60
     * is 3600, so 28800 becomes 8.00. Without that factor, the second→target factor from the
     * conversion table is used as a multiplier. Nulls become 0, results are rounded to 2 places,
     * and a unit with neither factor throws.
     */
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
        BigDecimal coeff = getCoeffByBaseUnit(timeUnitId, measureunits, baseTimeMap, second, convToCoeff);
        if (coeff == null) {
            String unitconvKey = second + "," + timeUnitId;
            coeff = convToCoeff.get(unitconvKey);
            isMu = false;
        }
        if (coeff != null) {

            // Nulls are set to 0 first, because the case expressions below test for 0.
            DataSet dataSet = dataSet_filter.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{"case when download = null then 0 else download end", "case when planlaod = null then 0 else planlaod end", "case when ratecapacity = null then 0 else ratecapacity end"});
            // The factor is added as a constant column so the expressions can refer to it.
            DataSet withCoeff = dataSet.addField(coeff.toString(), "coeff");
            DataSet converted = null;
            if (isMu) {
                converted = withCoeff.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{
                        "case when download = 0 then 0 else Round(download/coeff,2) end",
                        "case when planlaod = 0 then 0 else  Round(planlaod/coeff,2) end",
                        "case when ratecapacity = 0 then 0 else  Round(ratecapacity/coeff,2) end"});
            } else {
                converted = withCoeff.updateFields(new String[]{"download", "planlaod", "ratecapacity"}, new String[]{
                        "case when download = 0 then 0 else Round(download*coeff,2) end",
                        "case when planlaod = 0 then 0 else  Round(planlaod*coeff,2) end",
                        "case when ratecapacity = 0 then 0 else  Round(ratecapacity*coeff,2) end"});
            }
            return converted.updateField("allload", "download+planlaod");
        } else {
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
        // Returns the factor from a step's unit to seconds, chosen by the number of its time unit
        // convId. For hour it is unit→hour × hour→minute × minute→second, or 1 if any is missing.
        // For minute it is unit→minute (1 if missing) × minute→second. For second it is 1 when the
        // unit is second itself, else unit→second, or 0 if missing. Any other convId gives 0, so
        // the load becomes 0.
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
                    allCoeff = BigDecimal.ONE;
                }
            } else if ("minute".equals(unitNumber)) {
                String unitconvKey = unitId + "," + convId;
                BigDecimal coeff = convToCoeff.get(unitconvKey);
                if (coeff == null) {
                    coeff = BigDecimal.ONE;
                }
                unitconvKey = minute + "," + second;
                BigDecimal coeff_minute = convToCoeff.get(unitconvKey);
                // As in the hour chain, a missing minute→second factor gives 1.
                allCoeff = coeff_minute == null ? BigDecimal.ONE : coeff.multiply(coeff_minute);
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
        // Returns the factor from the time unit convId down to seconds, or null when a needed
        // conversion is missing. It is hour→minute × minute→second for hour, minute→second for
        // minute, and 1 for second. For any other unit the key is "convId,unitId"; timeCov passes
        // the second unit as unitId, so that looks up target→second.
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
                allCoeff = coeff_hour == null || coeff_minute == null ? null : coeff_hour.multiply(coeff_minute);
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
        // Returns the one hour, minute or second unit that unitId converts to, working on a copy
        // so the shared list is not changed. A unit with no conversions at all returns 0. Unit id
        // 8 returns itself.
        List<Long> childerUnit = measureunitconv.get(unitId);
        if (childerUnit != null) {
            if (unitId.equals(8L)) {
                return 8L;
            }
            List<Long> childerUnit_clone = new ArrayList<>(childerUnit);
            childerUnit_clone.retainAll(baseTimeMap.values());
            String unitNumber = measureunits.get(unitId);
            // More than one time target, or no time target among the unit's conversions, is a
            // setup error and throws with the unit's number.
            if (childerUnit_clone.size() > 1) {
                throw new KDBizException(String.format(ResManager.loadKDString("单位%1$s存在多条目标单位为时、分、秒的通用单位换算关系。", "CapacityScheduReportQuery_6", "mmc-mps-report", new Object[0]), unitNumber));
            } else if (childerUnit_clone.size() == 0) {
                throw new KDBizException(String.format(ResManager.loadKDString("单位:%1$s不存在目标单位为时，分，秒的通用单位换算关系。", "CapacityScheduReportQuery_7", "mmc-mps-report", new Object[0]), unitNumber));
            }
            return childerUnit_clone.get(0);
        }
        return 0L;
    }

    /**
     * Entity name of process routes, used by every route query in getRouteFromCache.
     */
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
        // Builds each row's key from its values for matchItem's values, the order-side fields.
        // When given the same matchItem, this key lines up field by field with
        // getMatcthItemRoute's keys, because keySet and values iterate in the same entry order. A
        // match replaces processroute with routeMps's model rows for the first kept route. No
        // match removes processroute and adds a message, so the resource fill skips the row.
        for (Map<String, Object> map : planDataMessage) {
            StringBuilder sb = new StringBuilder();
            for (String field : matchItem.values()) {
                sb.append(map.get(field)).append(",");
            }
            List<Map<String, Object>> routeList = matcthItemRoute.get(sb.toString());
            map.remove("processroute");
            if (routeList == null) {
                tipMessage.append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                        .append(map.get("billno") == null ? " " : map.get("billno"))
                        .append(" ")
                        .append(ResManager.loadKDString("来源单据编码：", "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                        .append(map.get("plan_order_billno"))
                        .append("  ")
                        .append(ResManager.loadKDString("来源单据行号：", "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                        .append(map.get("sourcebillentryno"))
                        .append(ResManager.loadKDString("不存在工艺路线", "CapacityScheduReportQuery_5", "mmc-mps-report", new Object[0]))
                        .append("\n");
            } else {
                map.put("processroute", routeMps.get(routeList.get(0).get("processroute")));
            }
        }
    }

    public static void putResourceCapaDataToSignData(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData_new, Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData) {
        // Merges new resource-level maps into signToData for centers it already has. For an
        // existing year, putAll runs on each resource it already holds, replacing whole period
        // entries, while new resources of that year are ignored. A missing year is inserted with
        // the new map itself.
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
        // Adds each row's lastqty to the planned load of its center, year, resource and period in
        // signToData, creating levels as needed. A null resource counts as 0. In an existing
        // period planlaod grows by lastqty and allload becomes planlaod plus download: 40 + 10
        // with download 5 gives allload 55. A new period takes lastqty, or plsqty when lastqty is
        // null or 0, and is stored only when that value is nonzero.
        for (Map<String, Object> map : planDataMessage_qty) {
            Date sheduledate = (Date) map.get("requiredate");
            Long workcentre = (Long) map.get("workcenter");
            Object actresource = map.get("actresource");
            if (actresource == null) {
                actresource = 0L;
            }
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
     * Returns the ids of the units in group "Time" that are a base hour, minute or second unit, or
     * that have a conversion from second or a conversion to second. Throws when none of the three
     * base units was found among the conversions.
     */
    public static List<Long> getTimeunitValue() {
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        Map<Long, List<Long>> measureunitconv = getMeasureunitconv(convToCoeff, baseTimeMap);
        List<Long> timeList = new ArrayList<>(16);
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

    /**
     * 将负荷数据保存到库
     */
    public static void saveCapacityloadDataToBackByResources(List<Map<String, Object>> saveDate, DynamicObject queryplan) {
        // Replaces the plan's load rows with one row per entry of saveDate. An exsitbilltype of
        // "A", set by calcTime for plan rows, picks the planned-order layout; any other value
        // picks the released layout. The delete runs first, whether or not any row follows.
        ORM orm = ORM.create();
        List<DynamicObject> dnyList = new ArrayList<>(16);
        DeleteServiceHelper.delete("mps_capacityload", new QFilter[]{new QFilter("scheduleplan.number", "=", queryplan.getString("number"))});
        for (Map<String, Object> map : saveDate) {
            DynamicObject capacityload = getDyn(orm, "mps_capacityload");
            // Type A takes its quantity and date from order_num and requiredate, and its bill
            // number from plan_order_billno.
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
                    // Type B takes its quantity and date from plsqty and pls_date. Entry id and
                    // row number are set only when the row has them.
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
        // Replaces the plan's available-capacity rows with one row per work center, day, resource
        // and resource detail from resoureQty. A center with no entry in resourceDetail gets no
        // rows, and a resource with no detail list gets one row without detail or downtime.
        // Downtime with the same "workcenter,resource,org" key and day, under a detail key equal
        // to the detail text, lowers that row's capacity by qty × time, floored at 0. 28800 less 1
        // × 7200 gives 21600.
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
                    if (resourceMessage != null) {
                        List<String> resources = resourceMessage.get(resoureId);
                        if (resources != null) {
                            for (String s : resources) {
                                // Detail texts without a comma are skipped. split keeps the text
                                // before the first comma as the number, and the part up to any
                                // second comma as the name.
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
                                        // The first unit numbered hour in the map is used as the
                                        // capacity unit.
                                        if ("hour".equals(mapEntry.getValue())) {
                                            availableCapacity.set("workshiftunit", mapEntry.getKey());
                                            break;
                                        }
                                    }
                                    // 11、效能
                                    availableCapacity.set("effect", planWorkCenter.get(workcenterId)[2]);
                                    String downKey = workcenterId + "," + resoureId + "," + org.getLong("id");
                                    if (downTimePlan == null) {
                                        // A null downtime map is replaced by an empty one so the
                                        // lookup below needs no check.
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
                                                    // Only the downtime detail whose key equals this
                                                    // resource detail applies. Its quantity, time and
                                                    // unit are also stored on the row.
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
                                                        BigDecimal multiply = downQty.multiply(downTime);
                                                        BigDecimal lastQty = capaEntry.getValue();
                                                        //获取该资源的实际资源数量
                                                        BigDecimal bigDecimal = BigDecimal.ZERO;
                                                        if (resourceToQty != null) {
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
                                    availableCapacity.set("resourcedetailnumber", split[0]);
                                    // 22、资源明细名称
                                    availableCapacity.set("resourcedetailname", split[1]);
                                    dnyList.add(availableCapacity);
                                }
                            }
                        } else {
                            // A resource without details gets one row with the full capacity and
                            // empty downtime fields.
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
            // Adds each assigned row's lastqty as released load (download) to its center, year,
            // resource and period, counting a null resource as 0. An existing period adds to
            // download and sets allload to download plus planlaod: download 10, planlaod 40 and
            // lastqty 5 give 15 and 55. A new period takes lastqty as both download and allload,
            // with planlaod 0.
            Object actresource = map.get("actresource");
            if (actresource == null) {
                actresource = 0L;
            }
            // pls_date must be set, since the year and the period are read from it directly.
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
                    map_num.put("allload", load.add((BigDecimal) map_num.getOrDefault("planlaod", BigDecimal.ZERO)));
                } else {
                    map_num.put("download", plsqty);
                    map_num.put("allload", plsqty.add((BigDecimal) map_num.getOrDefault("planlaod", BigDecimal.ZERO)));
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
        // For each row, takes its share of the assigned pool through assigedNumMatch and lowers
        // order_num by it, never below 0. order_num 8 with assigedNum 6 becomes 2.
        for (Map<String, Object> map : dataMessageByReport) {
            // 根据已指定数量扣减订单数量
            assigedNumMatch(dimensionByReport, map, allField);
            if (map.containsKey("assigedNum")) {
                BigDecimal assigedNum = (BigDecimal) map.get("assigedNum");
                BigDecimal baseQty = BigDecimal.ZERO;
                if (map.containsKey("order_num")) {
                    Object baseqty = map.get("order_num");
                    // order_num is read through toString, so any numeric type works.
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
     * Collects, per work center and resource, the distinct detail texts "number,name". A missing
     * resource counts as 0, and a missing number or name becomes the text null.
     * saveCapaDataToBackByResources writes one capacity row per text.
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
            String detailMessage = resourcedetailnumber + "," + resourcedetailname;

            Map<Long, List<String>> resourceMesaage = resourceDetail.get(workcenter);
            if (resourceMesaage == null) {
                resourceMesaage = new HashMap<>(16);
                List<String> details = new ArrayList<>(16);
                details.add(detailMessage);
                resourceMesaage.put(resourceId, details);
                // The (Long) cast needs workcenter values stored as Long.
                resourceDetail.put((Long) workcenter, resourceMesaage);
            } else {
                //如果不为空
                List<String> details = resourceMesaage.get(resourceId);
                if (details == null) {
                    details = new ArrayList<>(16);
                    details.add(detailMessage);
                    resourceMesaage.put(resourceId, details);
                } else {
                    if (!details.contains(detailMessage)) {
                        details.add(detailMessage);
                    }
                }
            }
        }
    }
}
