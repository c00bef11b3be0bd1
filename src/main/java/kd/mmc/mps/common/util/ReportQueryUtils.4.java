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
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mpscmm.msplan.mservice.service.datafetch.model.FetchDataQueryModule;
import kd.mpscmm.msplan.mservice.service.datafetch.util.DataSourceFetchDataUtil;

public class ReportQueryUtils {

    /**
     *  已分配数量处理
     * @param fieldToNum  已存在的匹配
     * @param orderMap  待剩余数量匹配
     * @param allField  要匹配的字段
     */
    public static void assigedNumMatch(Map<String,BigDecimal> fieldToNum,Map<String,Object> orderMap,Set<String> allField){
        // The key joins the values of allField in the set's iteration order, with null taken as 0
        // and sourcebillid read from sourcebillid_old. Keys in fieldToNum must be built the same
        // way to match.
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
        // Any nonempty field list leaves at least "x,", so this only drops the trailing comma.
        // With no fields the key stays empty.
        if(stringBuilder.length()>1){
            key=stringBuilder.substring(0,stringBuilder.length()-1);
        }
        // When no entry matches the key, assigedNum is not set and the order later counts in full.
        BigDecimal num = fieldToNum.get(key);
        if(num!=null){
            // The order takes as much of the remaining assigned quantity as it needs. With 6 left,
            // an order of 10 gets 6 and leaves 0, while an order of 4 gets 4 and leaves 2.
            if(ordernum.compareTo(num)>0){
                orderMap.put("assigedNum",num);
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
        for(Map<String,Object> map:dataMessageByReport){
            Date sheduledate = (Date)map.get("demanddate");
            Long workcentre = (Long)map.get("workcentre");
            Long sourceentryid = (Long)map.get("sourceentryid");
            Integer entryseq = (Integer)map.get("entryseq");
            String key = sourceentryid+","+entryseq;
            // A nonzero work centre from the schedule data replaces the order's own work centre
            // before any filtering.
            Long aLong = scheduDataWorkcenter.get(key);
            if(aLong!=null && aLong!=0){
                workcentre=aLong;
            }
            // An empty workcenterList means no work centre filter; otherwise rows outside it are
            // skipped. Remaining rows stay only when they have no work centre or one found in
            // planWorkCenter.
            if(workcenterList.size()!=0 && !workcenterList.contains(workcentre)){
                continue;
            }else if(workcentre==null || workcentre==0 || planWorkCenter.containsKey(workcentre)) {
                // Date.getYear counts from 1900 and getMonth counts from 0.
                int year = sheduledate.getYear() + 1900;
                int value;
                if ("mon".equals(cycle)) {
                    value = sheduledate.getMonth() + 1;
                } else if ("wek".equals(cycle)) {
                    value = calculateWeek(sheduledate,yearToWeekTorange);
                } else if ("qua".equals(cycle)) {
                    // Quarters come from the zero-based month. For example, August is month 7, and
                    // 7 / 3 + 1 = 3.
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
                    // The planned load is the order quantity minus what assigedNumMatch already
                    // assigned. For example, 10 ordered with 6 assigned adds 4.
                    if (map.containsKey("assigedNum")) {
                        BigDecimal assigedNum = (BigDecimal) map.get("assigedNum");
                        plsqty = plsqty.subtract(assigedNum);
                    }
                    load = load.add(plsqty);
                    map_num.put("planlaod", load);
                    // allload is rebuilt as planned plus released load whenever a released figure
                    // is already present in the bucket.
                    if (map_num.containsKey("download")) {
                        BigDecimal download = new BigDecimal(map_num.get("download").toString());
                        BigDecimal allload = load.add(download);
                        map_num.put("allload", allload);
                    }
                } else {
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
                    // Each bucket is keyed by period value inside the year map, and a new bucket
                    // starts with zero released load.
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
        for(Map<String,Object> message:dataMessageByReport){
            Object sheduledate_o = message.get("pls_date");
            Object workcentre = message.get("workcenter");

            // Unlike the planned load, released quantities are not filtered by workcenterList
            // here, and the schedule data work centre is not applied.
            if(workcentre==null || (Long)workcentre==0 || planWorkCenter.containsKey(workcentre)){
                Date sheduledate = null;
                // Rows without a release date are skipped, since no period can be derived from
                // them.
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
                        BigDecimal plsqty = (BigDecimal) message.get("plsqty");
                        BigDecimal load = new BigDecimal(download.toString());
                        load = load.add(plsqty);
                        map.put("download", load);
                        map.put("allload", load);
                    } else {
                        map.put("download", BigDecimal.ZERO);
                        map.put("allload", BigDecimal.ZERO);
                    }
                } else {
                    Map<String, Object> keyToData = new HashMap<>(8);
                    BigDecimal plsqty = (BigDecimal) message.get("plsqty");
                    keyToData.put("year", year);
                    keyToData.put("cycle_r", cycle);
                    keyToData.put("workcenter_r", workcentre);
                    keyToData.put("sheduledate", sheduledate);
                    // A bucket created from a release starts with no planned load, so allload
                    // equals the released quantity.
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

        Calendar calendar=Calendar.getInstance();
        // Clearing first and setting only the year puts the calendar at 1 January of that year.
        // The start is then 1 January plus week minus 1 weeks, without moving to a Monday; for
        // week 3 of 2024 the range is 2024-01-15~2024-01-21.
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.YEAR,year);
        calendar.add(Calendar.WEEK_OF_YEAR,week-1);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr=simpleDateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE,6);
        String dateStr_end=simpleDateFormat.format(calendar.getTime());
       return dateStr +"~"+ dateStr_end;
    }

    public static int calculateWeek(Date date,Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int week = calendar.get(calendar.WEEK_OF_YEAR);
        int weekDay=calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONDAY is 2, so adding 2 minus DAY_OF_WEEK moves Monday through Saturday back
        // to the Monday of the same week. For example, a Thursday (5) moves back three days.
        calendar.add(Calendar.DAY_OF_YEAR,2-weekDay);
        Date beginDayOfWeek = calendar.getTime();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = simpleDateFormat.format(beginDayOfWeek);
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        Date endDayOfWeek = calendar.getTime();
        String dateend = simpleDateFormat.format(endDayOfWeek);
        //十二月末被日历算作第1周的日期，按前一周的周数加1计算
        if(week==1 && date.getMonth()==11){
            // December days that the calendar puts in week 1 are counted as the week before plus
            // one. At this point the calendar sits on the last day of the week, so going back
            // seven days lands in that earlier week.
            calendar.set(calendar.DAY_OF_YEAR, (calendar.get(calendar.DAY_OF_YEAR) -7));
            week = calendar.get(calendar.WEEK_OF_YEAR)+1;
        }
        // The year comes from the calendar's current day, not from the input date. That day is the
        // end of the week, or seven days earlier in the December case, so a week can be filed
        // under a different year than the date itself.
        int year = calendar.getTime().getYear()+1900;
        String range = dateStr+"~"+dateend;
        // Only the first range recorded for a year and week is kept; later dates in the same week
        // do not replace it.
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

    public static int calculateDay(Date date,Map<Integer, Map<Integer, String>> yearDayToDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int year = date.getYear()+1900;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int m=calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        Map<Integer, String> dayToDate = yearDayToDate.get(year);
        if(dayToDate==null){
            dayToDate= new HashMap<>(16);
            yearDayToDate.put(year, dayToDate);
        }
        // The label is month/day without padding, and the returned value is the day of the year.
        // For example, 5 March in a non-leap year gives 64 and "3/5".
        dayToDate.put(day,m+"/"+d);

        return day;
    }

    //按"sourceentryid,entryseq"取排程数据的工作中心
    public static Map<String,Long> getScheduDataWorkcenter(List<Map<String, Object>> dataMessageByReport){
        Set<Long> sourceentryidList = new HashSet<>(16);
        Set<Integer> rowList=new HashSet<>(16);
        for(Map<String,Object> map:dataMessageByReport){
            Long sourceentryid = (Long)map.get("sourceentryid");
            Integer entryseq = (Integer)map.get("entryseq");
            if(sourceentryid !=null && sourceentryid!=0){
                sourceentryidList.add(sourceentryid);
            }
            if(entryseq !=null){
                rowList.add(entryseq);
            }
        }
        // The two IN filters are independent, so a row can match a sourceentryid from one order
        // and an entryseq from another. Only exact pairs are looked up later through the key.
        QFilter qFilter_id = new QFilter("sourceentryid", "in", sourceentryidList);
        QFilter qFilter_row = new QFilter("entryseq", "in", rowList);
        DataSet scheduleplanDataset = QueryServiceHelper.queryDataSet("reportQuery", "mps_scheduledata", "id,sourceentryid,entryseq,workcentre", new QFilter[]{qFilter_id, qFilter_row}, null);
        Map<String,Long> idSeqToWorkcenter = new HashMap<>(16);
        while (scheduleplanDataset.hasNext()){
            Row next = scheduleplanDataset.next();
            Long sourceentryid = next.getLong("sourceentryid");
            Integer entryseq = next.getInteger("entryseq");
            Long workcentre = next.getLong("workcentre");
            // The key must match the "sourceentryid,entryseq" format built in putPlanloadNumToMap.
            // For duplicate pairs the last row read wins.
            String key=sourceentryid+","+entryseq;
            idSeqToWorkcenter.put(key,workcentre);
        }
        return idSeqToWorkcenter;
    }

    //得到计划订单
    public static DataSet getPlanData(DynamicObject org, DynamicObject queryplan,Date filterbeginDate,Date filterEndDate,List<Long> datasourcesList){

        Set<Long> orderModelId = getOrderModelId(queryplan,"order");
        Set<Long> orderModel_exit=new HashSet<>(8);
        // An empty datasourcesList means every order model of the plan is used; otherwise only
        // models found in both lists are used.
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
            sqlParams.put("_requiredate_end",new Timestamp(filterbeginDate.getTime()));
            String [] fields=orderDataset.getRowMeta().getFieldNames();
            List<String> initFiled = new ArrayList<>(Arrays.asList(fields));
            // Without a requiredate column no date filter can be applied, so null is returned.
            if(initFiled.contains("requiredate")){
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

        DataSet dataSet_workcenter;
        Map<String,Object> sqlParams=new HashMap<>();
        // Empty lists mean no filter, and both filters share one parameter map.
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

    public static DataSet getAssignedData(DataSet orderDataset, Date filterbeginDate,Date filterEndDate){
        if(orderDataset!=null){
            Map<String,Object> sqlParams=new HashMap<>();
            // The naming matches getPlanData: _requiredate is the end bound and _requiredate_end
            // is the begin bound.
            sqlParams.put("_requiredate",new Timestamp(filterEndDate.getTime()));
            sqlParams.put("_requiredate_end",new Timestamp(filterbeginDate.getTime()));
            String [] fields=orderDataset.getRowMeta().getFieldNames();
            List<String> initFiled = new ArrayList<>(Arrays.asList(fields));
            if(initFiled.contains("pls_date")){
                // The copy is changed, not the incoming DataSet, and pls_date is cut to the day.
                // An order at 14:00 on the end date therefore still passes when the end bound is
                // midnight of that day.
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
                    // Each side gets null columns for the names only the other side has. Both are
                    // then selected in the same column order, so the union sees matching schemas.
                    for(String fieldName:allFieldName){
                        if(!leftName.contains(fieldName)){
                            dataSet=dataSet.addNullField(fieldName);
                        }
                        if(!rightName.contains(fieldName)){
                            dsItem=dsItem.addNullField(fieldName);
                        }
                    }
                    dataSet=dataSet.select(allFieldName.toArray(new String[0]));
                    dsItem=dsItem.select(allFieldName.toArray(new String[0]));
                    dataSet=dataSet.union(dsItem);
                }
            }else{
                // Any model that yields no rows makes the whole result null, even when earlier
                // models returned rows. An empty model set also gives null.
                return null;
            }
        }
        return dataSet;
    }
}
