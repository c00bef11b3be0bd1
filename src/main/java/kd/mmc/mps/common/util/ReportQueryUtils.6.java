package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

/**
 * 产能排程报表通用工具类
 */
public class ReportQueryUtils {
    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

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
        Map<Long, DynamicObject> routeMap = new HashMap<>(16);
        // A null or empty material map, or a null org, yields an empty map.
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
                // If two type-A routes exist for one material, the one iterated last overwrites
                // the other.
                routeMap.put(value.getLong("material.id"), value);
                mftmaterials_clone.remove(value.getLong("material.id"));
            }

            // 通过路线分组进行查询
            if (mftmaterials_clone.size() == 0) {
                return routeMap;
            }

            // 得到物料-物料分组的映射关系
            Map<Long, List<Long>> matToGroupIdList = new HashMap<>(16);
            List<Long> grouplist = new ArrayList<>();
            for (Entry<Long, DynamicObject> mapEntry : mftmaterials_clone.entrySet()) {
                DynamicObject value = mapEntry.getValue();
                Long matId = mapEntry.getKey();
                DynamicObjectCollection materialgroup = value.getDynamicObjectCollection("mftcontrolentry");
                for (DynamicObject group : materialgroup) {
                    // The same group can be added more than once. It is only used for the "in"
                    // filter.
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
            // Holds one route per group. If several type-B routes share a group, only the last one
            // iterated stays.
            Map<Long, Long> groupToRoute = new HashMap<>(16);
            Map<Long, Date> routeToAudioTime = new HashMap<>(16);
            // 如果存在分组，则通过分组继续查询
            if (!grouplist.isEmpty()) {
                Map<Object, DynamicObject> routeByGroup = BusinessDataServiceHelper.loadFromCache(getKeyEntityID(),
                        new QFilter[] {orgqFilter, typeB, statusFilter, new QFilter("materialgroup", "in", grouplist)});
                for (Entry<Object, DynamicObject> mapEntry : routeByGroup.entrySet()) {
                    DynamicObject value = mapEntry.getValue();
                    Long groupId = value.getDynamicObject("materialgroup").getLong("id");
                    groupToRoute.put(groupId, value.getLong("id"));
                    routeToAudioTime.put(value.getLong("id"), value.getDate("audittime"));
                }

                for (Entry<Long, List<Long>> mapEntry_group : matToGroupIdList.entrySet()) {
                    List<Long> groupList = mapEntry_group.getValue();
                    Long matId = mapEntry_group.getKey();
                    Date initData = null;
                    Long route = null;
                    // While both the held and the candidate audit times are present, a candidate
                    // replaces the held route only if its time is strictly later. Equal times keep
                    // the group that came first in the list.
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

            // Only the id of the newest common route is read here, limited to one row by audittime
            // descending. The full object is loaded on the next line.
            DynamicObject[] load = BusinessDataServiceHelper.load(getKeyEntityID(), "id",
                    new QFilter[] {orgqFilter, typeC, statusFilter}, "audittime desc", 1);
            if (load != null && load.length != 0) {
                DynamicObject processroute  = BusinessDataServiceHelper.loadSingle(getKeyEntityID(), new QFilter[] {new QFilter("id", "=", load[0].getLong("id"))});
                if (processroute != null) {
                    ReportQueryUtils.log.info("processroute" + processroute.getString("number") + ":" + mftmaterials_clone.size());
                    for (Long matId : mftmaterials_clone.keySet()) {
                        // All materials still unmatched share the same DynamicObject instance.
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
        // Each row lands in at most one output list. A row with neither processroute nor
        // productionversion is kept only if it has "materiel_code"; otherwise it is dropped
        // without a tip message.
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
                // Validity is checked before membership in routeId. Its result is used only when
                // the route exists there; otherwise the "route not in model" message is written
                // instead.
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
                        // A row that fails either check only adds a line to tipMessage and is not
                        // added to any output list.
                        continue;
                    } else {
                        List<Map<String, Object>> routeList = routeId.get(processroute);
                        // Replaces the route id in the caller's map with the list of route rows.
                        // resourceDataFill and resourceDataFill_Detail cast this key back to that
                        // list type.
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
        if (dataMessage.containsKey("requiredate")) {
            Date requiredate = (Date)dataMessage.get("requiredate");
            Object[] objects = routeIdToDateRange.get(processroute);
            if (objects != null) {
                if (objects[0] != null) {
                    // Both bounds are inclusive, so a requiredate equal to the start or end date
                    // is accepted. When a requiredate key is present, it decides the result as
                    // soon as a range exists for the route, and pls_date is not consulted.
                    if (!((Date)objects[0]).after(requiredate) && !((Date)objects[1]).before(requiredate)) {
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
                if (objects[1] != null) {
                    if (!((Date)objects[0]).after(pls_date) && !((Date)objects[1]).before(pls_date)) {
                        return processroute;
                    }
                    return null;
                }
                return processroute;
            }
        }
        // Reached when neither date key is present or no range is registered for the route; null
        // makes getOrderRoute report the row as outside the route's validity period.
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
        List<Map<String, Object>> planDataMessage = new ArrayList<>(16);
        List<Map<String, Object>> planDataMessage_route_clone = new ArrayList<>(planDataMessage_route);

        // 得到单位换算规则
        Map<String, BigDecimal> convToCoeff = new HashMap<>(16);
        Map<String, Long> baseTimeMap = new HashMap<>(16);
        Map<Long, List<Long>> measureunitconv = ReportQueryUtils.getMeasureunitconv(convToCoeff, baseTimeMap);

        // Row maps are shared with the caller and are written to directly. Rows whose processroute
        // is null yield no output.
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
                        // Only route entries whose work center is a key of planWorkCenter are
                        // used. The row map is reused as scratch space for each entry.
                        if (planWorkCenter.containsKey(workcenter)) {
                            map.put("workcenter", workcenter);
                            map.put("operationno", processentry.get("operationno"));
                            map.put("productionworkshop", processentry.get("productionworkshop"));
                            Object baseqty_obj = processentry.get("qty");
                            BigDecimal baseqty = BigDecimal.ZERO;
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
                                // calcTime is given actentryMap, which the loop below reads as
                                // work center id → resource id → quantity.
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
        for (Map<String, Object> map : planDataMessage_route) {
            // Created per input row, so capacities are summed only within one row's route and
            // never across rows.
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
                                // A missing resource becomes 0L, so entries without a resource are
                                // summed together under that key.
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
                                        // Accumulates per work center and resource. For example,
                                        // two entries giving 20 and 15 leave lastqty at 35.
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
        // Only the sign "plan" reads "order_num"; any other value, including null, reads "plsqty".
        if ("plan".equals(sign)) {
            orderNnum = map.get("order_num");
        } else {
            orderNnum = map.get("plsqty");
        }
        // 单位换算
        Object unitId = processentry.get("unit");
        Long convId = ReportQueryUtils.checkUnitRule(unitId, measureunitconv, baseTimeMap, measureunits);
        // For unit id 8, that id is passed as convId, overriding what checkUnitRule returned.
        if (unitId != null && unitId.equals(8L)) {
            convId = (Long)unitId;
        }
        BigDecimal coeff = ReportQueryUtils.getCoeff(convId, measureunits, baseTimeMap, unitId, convToCoeff);
        if (orderNnum != null) {
            // Capacity = route qty × conversion coefficient × order quantity. For example, qty
            // 1.5, coeff 60 and quantity 4 give 360. The quantity goes through toString, so any
            // numeric type works, and a missing quantity gives zero.
            BigDecimal multiply = baseqty.multiply(coeff).multiply(new BigDecimal(orderNnum.toString()));
            return multiply;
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
        Map<Long, Date> routeidToCreatTime = new HashMap<>(16);
        // Despite the method name, the value read is audittime. Ids not returned by the query are
        // absent from the result.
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
        // The key is each matchItem field's value followed by a comma. For example, values 100 and
        // 200 give "100,200,", and a missing value renders as "null". The keys come from the same
        // matchItem set, so their order is the same for every row.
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
                // Replaces the kept route only when the new audit time is strictly later. The list
                // therefore always holds a single row, and ties keep the first row seen.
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
        DynamicObjectCollection query =
            QueryServiceHelper.query("bd_measureunits", "id,number", new QFilter[] {new QFilter("id", "!=", 0L)});
        for (DynamicObject dynamicObject : query) {
            // If two units share a number, the one read last wins.
            unitIdToNumber.put(dynamicObject.getString("number"), dynamicObject.getLong("id"));
        }
        return unitIdToNumber;
    }
}
