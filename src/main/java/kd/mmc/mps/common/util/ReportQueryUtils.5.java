package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class ReportQueryUtils {

    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

    /**
     * 描述: 获取计划标准中参与计算的模型编码
     * @param plan 报表引用的计划标准
     * @param sign 资源或者路线
     * @return java.util.Set<java.lang.Long>
     **/
    public static Set<Long> getOrderModelId(DynamicObject plan, String sign){
        //获取资源模型编码
        DynamicObjectCollection orderEntryColl;
        // sign picks the entry collection and its field prefix: "assigned" uses data fields,
        // "route" uses route fields, "resoure" uses resources fields. Any other value, including
        // null, uses the order entry with unprefixed fields.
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
            boolean isCalculate =false;
            if("assigned".equals(sign)){
                if(order.get("dataisincalculate") != null){
                    isCalculate = order.getBoolean("dataisincalculate");
                }
                // An entry counts only if its calculate flag is true and its resource config is
                // set, and a null flag counts as false. Ids are read from the "_id" field, and
                // repeated ids collapse in the set.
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
            // Filtering by actual resource happens only when the dataset has an actresource column
            // and the list is non-empty; otherwise every row is returned. An empty actresourceList
            // therefore means no filter, not no rows.
            if(initFiled.contains("actresource") && actresourceList.size() != 0){
                DataSet dataSet_finsh =  orderDataset.filter("actresource in _actresource ",sqlParams);
                return dataSet_finsh;
            }else {
                return orderDataset;
            }
        }
        // null when no order dataset is produced for the route models.
        return null;
    }

    public static List<Map<String,Object>> getRouteOrder(DataSet routeData, Map<Long,List<Map<String,Object>>> routeIds, String sign, Map<Long, Object[]> routeIdToDateRange) {
        if(routeData == null || routeData.isEmpty()){
            return new ArrayList<>();
        }
        List<Map<String,Object>> scheduleOrderList = new ArrayList<>(8);
        // Rows are read from a copy of routeData rather than from routeData itself, so the
        // caller's dataset is not iterated here.
        DataSet copy = routeData.copy();
        RowMeta rowMeta = copy.getRowMeta();
        String[] fieldNames = rowMeta.getFieldNames();
        List<String> initFiled = new ArrayList<>(Arrays.asList(fieldNames));
        // Returns null, not an empty list, when sign is "route" and the data has no processroute
        // column. An empty list comes back only for null or empty input, so callers must handle
        // both.
        if(!initFiled.contains("processroute") && "route".equals(sign)){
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
                        // The row map is shared by reference, so fields put after processroute in
                        // this loop still show up in the route's list.
                        routeList.add(scheduleOrderMap);
                    }else {
                        // The same objects array is stored for the route and is still being filled
                        // as the field loop goes on, so validity dates that come after
                        // processroute in field order still land in the stored range. Only the
                        // first row seen for a route id sets its range; later rows of that route
                        // do not replace it.
                        routeIdToDateRange.put(routeId,objects);
                        List<Map<String, Object>> routeList = new ArrayList<>(16);
                        routeList.add(scheduleOrderMap);
                        routeIds.put(next.getLong(fieldNames[i]),routeList);
                    }
                }
            }
            scheduleOrderList.add(scheduleOrderMap);
        }
        log.info("routesize",scheduleOrderList.size());
        return scheduleOrderList;
    }


    public static void getMserviceRoute( List<Map<String,Object>> dataMessage_all, List<Map<String,Object>> dataMessage_mservice,List<Map<String,Object>> dataMessage_material,Map<Long,List<Map<String,Object>>> routeId,Long orgid) {
        // One request is built per row, all under the same bizorg orgid.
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
                    // qty goes through toString into BigDecimal, so a value whose text is not a
                    // decimal number throws NumberFormatException.
                    map.put("qty", new BigDecimal(dataMessage.get("order_num").toString()));
                }
            }
            if(dataMessage.containsKey("pls_date")){
                // A row holding both requiredate and pls_date ends up with pls_date and plsqty,
                // because these puts run second and overwrite. If order_num or plsqty is null, the
                // qty from the other branch stays, or none is set.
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
        // An empty service result, or none for orgid, sends every row to dataMessage_material, so
        // the route is taken from the material instead.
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

    public static void getMserviceRouteByReturn(StringBuilder sb,List<Map<String,Object>> dataMessage_mservice,Map<Object, Set<DynamicObject>> marterielToRoute,Map<Long,List<Map<String,Object>>> routeId,List<Map<String, Object>> dataMessage_all, List<Map<String, Object>> dataMessage_material) {
        for (Map<String, Object> dataMessage : dataMessage_mservice) {
            Object material_code = dataMessage.get("materiel_code");
            // A row without materiel_code is added to neither dataMessage_all nor
            // dataMessage_material.
            if (material_code != null) {
                Set<DynamicObject> productionversion = marterielToRoute.get(material_code);
                if(productionversion != null){
                    // Only one production version per material is used. With several in the set,
                    // which one is taken follows the set's iteration order.
                    DynamicObject productionDny = (DynamicObject) productionversion.toArray()[0];
                    Long processrouteId = productionDny.getLong("processroute");
                    sb.append(material_code).append(":").append(processrouteId).append(productionDny.getLong("id")).append(":");
                    if(routeId.containsKey(processrouteId)) {
                        List<Map<String, Object>> routeList = routeId.get(processrouteId);
                        // processroute is replaced by the full list of route-model rows for that
                        // route id.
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
                // The lookup matches only when productionversion holds a Long equal to the id read
                // from the query.
                if(proToRoute.containsKey(productionversion)){
                    Long processroute = proToRoute.get(productionversion);
                    // A row whose version resolves to a route absent from routeIds is added to no
                    // list and gets no tip message.
                    if(routeIds.containsKey(processroute)){
                        Object exsitProcessroute = isExsitRangeDate(map, routeIdToDateRange, processroute);
                        // A null from isExsitRangeDate is reported as the requirement date falling
                        // outside the route model's validity, and the row is then left out of
                        // dataMessage_all.
                        if(exsitProcessroute == null){
                            tipMessage.append(ResManager.loadKDString("单据编码：",
                                    "CapacityScheduReportQuery_9", "mmc-mps-report", new Object[0]))
                                    .append(map.get("billno") == null?" ":map.get("billno")).append(" ")
                                    .append(ResManager.loadKDString("来源单据编码：",
                                            "CapacityScheduReportQuery_8", "mmc-mps-report", new Object[0]))
                                    .append(map.get("plan_order_billno")).append("  ")
                                    .append(ResManager.loadKDString("来源单据行号：",
                                            "CapacityScheduReportQuery_17", "mmc-mps-report", new Object[0]))
                                    .append(1).append(" ")
                                    .append(ResManager.loadKDString("需求时间不在工艺路线模型的有效期内", "CapacityScheduReportQuery_18", "mmc-mps-report", new Object[0])).append("\n");
                        }else{
                            List<Map<String, Object>> routeList = routeIds.get(proToRoute.get(productionversion));
                            map.put("processroute", routeList);
                            dataMessage_all.add(map);
                        }
                    }
                }else{
                    // Versions not found among enabled versions with status C fall back to the
                    // batch manufacturing-version service path.
                    dataMessage_mservice.add(map);
                }
            }
        }else{
            // With no matching version at all, every row takes the service path.
            dataMessage_mservice.addAll(dataMessage_productionversion);
        }
    }
    //dataMessage_material : 根据物料取工艺路线
    public static void getRouteByMaterial(List<Map<String,Object>> dataMessage_material,List<Map<String, Object>> dataMessage_all,
                                          Set<Long> materialList,DynamicObject org,
                                          List<Map<String, Object>> dataMessage_exception,Map<Long,List<Map<String,Object>>> routeId,
                                          StringBuilder tipMessage, Map<Long, Object[]> routeIdToDateRange) {
        for (Map<String, Object> map : dataMessage_material) {
            Object material_code = map.get("materiel_code");
            if (material_code != null) {
                // Material ids are also collected into the caller's materialList. A materiel_code
                // that is not a Long throws ClassCastException here.
                materialList.add((Long) material_code);
            }
        }
        //根据物料批量取路线
        Map<Long, DynamicObject> matToMft = getMftByMat(materialList);
        Map<Long,DynamicObject> matToRoute = getRouteFromCache(matToMft,org);
        // Each row ends one of four ways. If the material has no route, the route is absent from
        // the route model, or the requirement date is outside the route's validity, a tip line is
        // appended and the row is dropped. Otherwise the route's row list is attached under
        // processroute and the row joins dataMessage_all.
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
        Map<Long,DynamicObject> matToMft = new HashMap<>(16);
        // Records are loaded by material master id and keyed by it. If several share one master
        // id, the last one met in the loaded map wins.
        Map<Object, DynamicObject> materialmftinfo = BusinessDataServiceHelper.loadFromCache("bd_materialmftinfo", new QFilter[]{new QFilter("masterid.id", "in", materialList)});
        for (DynamicObject dynamicObject : materialmftinfo.values()) {
            Long matId = dynamicObject.getLong("masterid.id");
            matToMft.put(matId,dynamicObject);
        }
        return matToMft;
    }

}
