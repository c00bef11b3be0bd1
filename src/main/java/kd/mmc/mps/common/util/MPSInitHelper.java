/*
 * Seeds an organization's preset configuration for a set of related entities and records which
 * initialization tasks have run. initConfigData creates one pending task row per InitContextEnum
 * constant that the org lacks; initMpsData later takes the chosen task ids, loads preset SQL,
 * resource files and serialized records through initData, and marks the tasks done. initData
 * decides which preset numbers to write and routes each through insertData, which either rebuilds
 * a private record (insertPrivateData) or queues SQL for batch execution. Some entities pull
 * dependent entities in through loopInsertValue. Resource text and XML are cached in static maps
 * that initLargeFile must fill before the SQL builders read them.
 */
package kd.mmc.mps.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.MainEntityType;
import kd.bos.inte.api.EnabledLang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataService;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.util.DynamicObjectSerializeUtil;
import kd.mmc.mps.common.enums.InitContextEnum;
import kd.mmc.mps.consts.InitDataConst;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class MPSInitHelper {

    private final static Log log = LogFactory.getLog(MPSInitHelper.class);

    /**
     * Entity that holds one initialization task row per organization and init type, with its
     * status and display text.
     */
    private static final String MPS_INITDATA = "mps_initdata";
    /**
     * Key passed to QueryServiceHelper.queryDataSet when reading existing private records in
     * getPrivateOldData.
     */
    private static final String algoKey = "MPSInitHelper";

    /**
     * 业务单元数据
     */
    private static final Map<String, String> cellsdatas = new HashMap<>(2);

    /**
     * Xml报表
     */
    private static final Map<String, String> xmls = new HashMap<>(2);


    /**
     * Entities whose collected SQL has already been executed since the last clear in initMpsData;
     * executeSql adds to it so that each entity's batch runs once per run unless execution is
     * forced.
     */
    private static final Set<String> initializedEntity = new HashSet<>(2);

    /**
     * 初始化配置数据
     *
     * @param orgId 使用组织
     */
    public static void initConfigData(long orgId) {
        // Only tasks already registered for this organization are considered, so another org's
        // rows never suppress creation here.
        QFilter qFilter = new QFilter("org", QCP.equals, orgId);
        List<DynamicObject> list = new ArrayList<>(5);
        // Start from every enum constant and strike out those the org already has; what remains is
        // saved as new rows.
        List<InitContextEnum> values = new ArrayList<>(Arrays.asList(InitContextEnum.values()));
        DynamicObject[] datas = BusinessDataServiceHelper.load(MPS_INITDATA, "inittype", new QFilter[]{qFilter});
        for (DynamicObject data : datas) {
            // The stored inittype is matched back to its enum constant; rows that match none are
            // ignored and cannot remove a constant.
            InitContextEnum num = InitContextEnum.fromName(data.getLocaleString("inittype"));
            if (num != null) {
                values.remove(num);
            }
        }
        // Example: if the org already has a row that maps to ResModule, every other constant still
        // gets a new row, and ResModule does not.
        for (InitContextEnum num : values) {
            DynamicObject data = BusinessDataServiceHelper.newDynamicObject(MPS_INITDATA);
            data.set("org", orgId);
            data.set("createtime", new java.util.Date());
            data.set("creator", RequestContext.get().getCurrUserId());
            // New tasks start with status "0"; initMpsData later writes '1' once the task's data
            // is loaded.
            data.set("initstatus", "0");
            data.set("inittype", num.getName());
            data.set("inittext", num.getValue());
            list.add(data);
        }
        // A single save call writes all new rows; when nothing is missing the array is empty.
        SaveServiceHelper.save(list.toArray(new DynamicObject[0]));
    }


    /**
     * 初始化排产运算所需要数据
     *
     * @param useOrgId 使用组织
     * @param ids      排产运算初始化配置参数 列表
     * @param calcId   排产运算初始化配置参数
     */
    public static synchronized void initMpsData(long useOrgId, List<Long> ids, long calcId, String appId) {
        // An empty id list returns before any data is loaded, any static cache is touched or any
        // status is updated.
        if (ids.isEmpty()) {
            return;
        }
        // A blank application id falls back to "mps", which is later written into the field
        // "fieldtype" of private records.
        if (StringUtils.isBlank(appId)) {
            appId = "mps";
        }
        // Only the task rows named by ids are read; their inittype decides which preset groups
        // run.
        QFilter qFilter = new QFilter("id", QCP.in, ids);
        List<InitContextEnum> initEnums = new ArrayList<>(ids.size());
        DynamicObject[] datas = BusinessDataServiceHelper.load(MPS_INITDATA, "id,inittype", new QFilter[]{qFilter});
        for (DynamicObject data : datas) {
            InitContextEnum initEnum = InitContextEnum.fromName(data.getLocaleString("inittype"));
            if (initEnum != null) {
                initEnums.add(initEnum);
            }
        }
        log.info("begin");
        // Cleared at the start of each run so that every entity's queued SQL may execute again;
        // the method is synchronized because this set and the cell and XML maps are shared static
        // state.
        initializedEntity.clear();
        for (InitContextEnum initEnum : initEnums) {
            // Each task type runs its entity loads and then refreshes the base-data filter cache
            // and use range for every entity touched, including dependent entities written through
            // loopInsertValue.
            switch (initEnum) {
                case ResModule:
                    log.info("ResModule");
                    initData(useOrgId, "mrp_resourceregister_cf", true, appId);
                    clearCache("mrp_resourceregister_cf", useOrgId);
                    clearCache("mrp_billfieldtransfer", useOrgId);
                    break;
                case AlgoModule:
                    log.info("AlgoModule");
                    // Must run before the business-plan and calculation-plan loads, because
                    // InitDataConst.getSql and insertPrivateData read cellsdatas and xmls.
                    initLargeFile();
                    // Computed before the business plans are reloaded, so the check sees the org's
                    // state as it was when the run began.
                    Set<String> removes = getNotInitCalcPlanNumbers(useOrgId);
                    initData(useOrgId, "mrp_businessplan", true, appId);
                    log.info("mrp_businessplan");
                    // The calculation plan load excludes the numbers found above, so an enabled,
                    // approved plan that the org already owns is not overwritten.
                    initData(useOrgId, "mrp_calplanconfig", true, removes, appId);
                    log.info("mrp_calplanconfig");
                    clearCache("mrp_calplanconfig", useOrgId);
                    clearCache("mrp_businessplan", useOrgId);
                    clearCache("mrp_algoregister", useOrgId);
                    break;
            }
        }
        long userId = RequestContext.get().getCurrUserId();
        Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
        // Marks every passed id as done, whether or not its row mapped to a known init type.
        String updateSql = "update t_mps_initdata set finitstatus = '1',fmodifierid = ?, fmodifytime = ? where fid = ?";
        List<Object[]> params = new ArrayList<>(ids.size());
        // Each parameter row follows the placeholder order: modifier, modify time, then the task
        // id.
        for (Object id : ids) {
            Object[] p = new Object[3];
            p[2] = id;
            p[0] = userId;
            p[1] = timestamp;
            params.add(p);
        }
        // The update goes straight to the database on the "scm" route rather than through the
        // entity save service.
        DB.executeBatch(new DBRoute("scm"), updateSql, params);
    }

    /**
     * Fills the two static maps keyed by business-plan number: the cell text is picked from a
     * classpath file by language key, and the XML report is read from a language-specific XML
     * resource.
     */
    private static void initLargeFile() {
        cellsdatas.clear();
        // Each number has its own resource file; the key chosen by language selects which line of
        // that file is returned (see getInitDataCache).
        cellsdatas.put("CalcNo", getInitDataCache(InitDataConst.isEn_US() ? "bizCellStr_en" : "bizCellStr", "/init-mpsdata"));
        cellsdatas.put("CalcVehicleStartTime", getInitDataCache(InitDataConst.isEn_US() ? "bizCellStr_en" : "bizCellStr", "/init-mpsdata1"));
        cellsdatas.put("ReportLog_S", getInitDataCache(InitDataConst.isEn_US() ? "bizCellStr_en" : "bizCellStr", "/init-mpsdata2"));
        cellsdatas.put("SchedulePlan_getdata", getInitDataCache(InitDataConst.isEn_US() ? "bizCellStr_en" : "bizCellStr", "/init-mpsdata3"));
        cellsdatas.put("Schedu_plan", getInitDataCache(InitDataConst.isEn_US() ? "bizCellStr_en" : "bizCellStr", "/init-mpsdata4"));
        xmls.clear();
        // XmlToString returns an empty string when the resource cannot be read, so a map value may
        // be empty but is never null.
        xmls.put("CalcNo", XmlToString("mpsbizXml"));
        xmls.put("CalcVehicleStartTime", XmlToString("mpsbizXml1"));
        xmls.put("ReportLog_S", XmlToString("mpsbizXml2"));
        xmls.put("SchedulePlan_getdata", XmlToString("mpsbizXml3"));
        xmls.put("Schedu_plan", XmlToString("mpsbizXml4"));
    }

    /**
     * Returns a set holding "Schedule_Caculate_S" only when this org has created that plan, it has
     * status "C" and it is enabled; otherwise the set is empty.
     */
    private static Set<String> getNotInitCalcPlanNumbers(long orgId) {
        Set<String> removeNumbers = new HashSet<>(4);
        QFilter globalFilter = new QFilter("number", QCP.equals, "Schedule_Caculate_S");
        QFilter qFilter = new QFilter("createorg", QCP.equals, orgId);
        qFilter.and(new QFilter("status", QCP.equals, "C"));
        qFilter.and(new QFilter("enable", QCP.equals, "1"));
        // Both filters are applied together, so the number and the org conditions must match on
        // the same record.
        if (QueryServiceHelper.exists("mrp_calplanconfig", new QFilter[]{qFilter, globalFilter})) {
            removeNumbers.add("Schedule_Caculate_S");
        }
        return removeNumbers;
    }

    /**
     * Public entry with an empty exclusion set; the private overload also accepts numbers to skip.
     */
    public static void initData(long orgId, String entity, boolean isReload, String appId) {
        initData(orgId, entity, isReload, new HashSet<>(16), appId);
    }

    /**
     * Builds the preset SQL for one entity, drops numbers that would clash with records the org
     * already has, then writes what remains and runs the queued batch on the entity's own DB
     * route.
     */
    private static void initData(long orgId, String entity, boolean isReload, Set<String> removeNumbers, String appId) {
        if (StringUtils.isBlank(entity)) {
            return;
        }
        // The strategy "7" marks the entity as private and switches the private paths on; all
        // other entities fall back to "5".
        String defaultctrlstrategy = getDefaultCtrlStrategy(entity);//"7"私有
        // The result maps each preset number to its own map of SQL text to parameter lists.
        Map<String, Map<String, List<Object>>> initSql = InitDataConst.getSql(entity, orgId, defaultctrlstrategy, cellsdatas, xmls, appId);
        log.info("initSql");
        // The clash checks add to removeNumbers, so a caller-supplied set is changed too.
        if (initSql.size() != 0) {
            log.info("initSql.size");
            for (String remKey : initSql.keySet()) {
                // For a private default, a record with the same number that this org created under
                // strategy "5" blocks the preset.
                if ("7".equals(defaultctrlstrategy)) {
                    if (QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("number", QCP.equals, remKey).and("ctrlstrategy", QCP.equals, "5").and("createorg", QCP.equals, orgId)})) {
                        removeNumbers.add(remKey);
                    }
                }
                // For a shared default, a record with the same number blocks the preset when it is
                // private in this org or shared from any other org.
                if ("5".equals(defaultctrlstrategy)) {
                    if (QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("number", QCP.equals, remKey).and("ctrlstrategy", QCP.equals, "7").and("createorg", QCP.equals, orgId)})) {
                        removeNumbers.add(remKey);
                    }
                    if (QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("number", QCP.equals, remKey).and("ctrlstrategy", QCP.equals, "5").and("createorg", "!=", orgId)})) {
                        removeNumbers.add(remKey);
                    }
                }
            }
        }

        // Removing numbers may empty the map, and the early return below then skips every lookup
        // and write.
        for (String num : removeNumbers) {
            initSql.remove(num);
        }
        if (initSql.isEmpty()) {
            return;
        }

        // Org and user are read once and passed down for the creator, modifier and org fields of
        // private records.
        DynamicObject org = BusinessDataServiceHelper.loadSingleFromCache(orgId, "bos_org");
        Long userId = RequestContext.get().getCurrUserId();
        DynamicObject user = BusinessDataServiceHelper.loadSingleFromCache(userId, "bos_user");
        Map<String, Map<String, List<Object>>> exeSqls = new HashMap<>(initSql.size());
        // Example: "mrp_businessplan" maps to "7", so isPrivate is true; "mrp_resourceregister_cf"
        // maps to "5", so it is false.
        boolean isPrivate = StringUtils.equals(defaultctrlstrategy, "7");
        Map<String, Long> oldPrivateDataId = null;
        // On reload every remaining number is written again; without reload only numbers with no
        // existing record are kept.
        if (isReload) {
            if (isPrivate) {
                // For private entities the ids of the org's existing records are collected so that
                // a reload keeps the same ids.
                oldPrivateDataId = getPrivateOldData(entity, initSql.keySet(), orgId);
            }
            exeSqls.putAll(initSql);
        } else {
            for (Map.Entry<String, Map<String, List<Object>>> entry : initSql.entrySet()) {
                QFilter qFilter = new QFilter("number", QCP.equals, entry.getKey());
                // The existence check is limited to this org only for private entities; shared
                // entities are checked across all orgs.
                if (isPrivate) {
                    qFilter.and(new QFilter("createorg", QCP.equals, orgId));
                }
                if (!QueryServiceHelper.exists(entity, new QFilter[]{qFilter})) {
                    exeSqls.put(entry.getKey(), entry.getValue());
                }
            }
        }
        log.info("entity");
        // Preset numbers are mapped to fixed ids from InitDataConst; a number without an id gets
        // 0.
        Map<String, Long> idMap = InitDataConst.getDataIds(entity);
        Map<String, List<Object>> allSqls = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, List<Object>>> entry : exeSqls.entrySet()) {
            log.info("exeSqls");
            Long id = idMap.getOrDefault(entry.getKey(), 0L);
            // Stays null for shared entities and for private entities without reload, so
            // insertPrivateData then generates a new id.
            Long oldId = (oldPrivateDataId != null ? oldPrivateDataId.get(entry.getKey()) : null);
            insertData(isPrivate, isReload, entity, id, entry.getKey(), entry.getValue(), org, user, oldId, false, allSqls, appId);
        }
        // Runs the shared-path SQL gathered for every number; the LinkedHashMap keeps statements
        // in the order they were first queued.
        executeSql(new DBRoute(getDbKey(entity)), allSqls, entity);
    }

    /**
     * Clears the org-level base-data filter cache for the entity and refreshes its use range, so
     * the new records become visible to this org.
     */
    private static void clearCache(String entity, Long useorgId) {
        //清理BOZ 组织间数据过滤缓存
        BaseDataService baseDataService = new BaseDataService();
        baseDataService.clearBaseDataFilterCache(entity, useorgId);
        List<Long> orgIDList = new ArrayList<>(1);
        orgIDList.add(useorgId);
        //刷新基础数据使用范围
        BaseDataServiceHelper.refreshBaseDataUseRange(entity, orgIDList);
    }

    /**
     * Returns number-to-id for the given numbers among records this org created; a number with
     * several records keeps the last row read.
     */
    private static Map<String, Long> getPrivateOldData(String entity, Set<String> nums, Long orgId) {
        Map<String, Long> oldPrivateDataId = new HashMap<>(nums.size());
        QFilter qFilter = new QFilter("number", QCP.in, nums);
        qFilter.and(new QFilter("createorg", QCP.equals, orgId));
        // The try-with-resources block closes the DataSet even when reading a row fails.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(algoKey, entity, "number,id", new QFilter[]{qFilter}, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                oldPrivateDataId.put(row.getString("number"), row.getLong("id"));
            }
        }
        return oldPrivateDataId;
    }

    /**
     * Chooses how one preset number is written and returns the id to reference it by: a private
     * record is rebuilt when its preset id already exists, otherwise the shared path runs and the
     * id passed in is returned unchanged.
     */
    private static Long insertData(boolean isPrivate, boolean isReload, String entity, Long id, String num, Map<String, List<Object>> sql,
                                   DynamicObject org, DynamicObject user, Long oldId, boolean execute, Map<String, List<Object>> allSql, String appId) {
        Long result = id;
        // The private path requires both the private strategy and an existing record with the
        // preset id; when either is missing, the shared path runs instead.
        if (isPrivate && QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("id", QCP.equals, id)})) {
            result = insertPrivateData(entity, id, num, org, user, oldId, isReload, appId);
        } else {
            // insertSharedData returns false when, without reload, a record with this id already
            // exists; the SQL is then neither run nor queued.
            if (insertSharedData(entity, id, org, user, isReload, appId)) {
                //立即执行，否则汇总到 allSql 中后续批量执行
                if (execute) {
                    // Immediate execution bypasses the once-per-entity rule in executeSql, which
                    // lets a nested insert run while the entity has already been marked.
                    executeSql(new DBRoute(getDbKey(entity)), sql, entity, execute);
                } else {
                    // Statements with the same SQL text are merged, so each distinct statement
                    // later runs as one batch.
                    for (Map.Entry<String, List<Object>> entry : sql.entrySet()) {
                        List<Object> list = allSql.computeIfAbsent(entry.getKey(), k -> new ArrayList<>(16));
                        list.addAll(entry.getValue());
                    }
                }
            }
        }
        return result;
    }

    /**
     * 产品用户共享类型的数据类型
     *
     * @param entity   算法的实体
     * @param id       init方法传进来的主键 用户/产品
     */
    private static boolean insertSharedData(String entity, Long id, DynamicObject org, DynamicObject user, boolean isReload, String appId) {
        // Returning true tells insertData to run or queue the entity's own SQL; the dependent
        // entity loads below happen first.
        if (!isReload && QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("id", QCP.equals, id)})) {
            return false;
        }
        // Some entities pull in a dependent entity under a fixed strategy: calculation plans load
        // business plans as private, and the others load theirs as "5"; entities not listed load
        // nothing extra.
        switch (entity) {
            case "mrp_calplanconfig":
                // 排产运算
                loopInsertValue("mrp_businessplan", "7", org, user, isReload, appId);
                break;
            case "mrp_businessplan":
                //业务规则
                loopInsertValue("mrp_algoregister", "5", org, user, isReload, appId);
                break;
            case "mrp_resourceregister_cf":
                //资源注册
                loopInsertValue("mrp_billfieldtransfer", "5", org, user, isReload, appId);
                break;
            case "mpdm_manustrategy_group":
                //行业模型配置组
                loopInsertValue("mpdm_manustrategy", "5", org, user, isReload, appId);
                break;
        }
        return true;
    }

    /**
     * 批量执行汇总的sql
     */
    private static void executeSql(DBRoute dbRoute, Map<String, List<Object>> sql, String entity) {
        // Uses the once-per-entity rule: a second call for an entity already in initializedEntity
        // does nothing.
        executeSql(dbRoute, sql, entity, false);
    }

    private static void executeSql(DBRoute dbRoute, Map<String, List<Object>> sql, String entity, boolean execute) {
        // Set.add returns true only the first time, so the SQL runs on first use or when forced;
        // for example, a second loopInsertValue for "mrp_algoregister" in the same run is skipped.
        if (initializedEntity.add(entity) || execute) {
            for (Map.Entry<String, List<Object>> entry : sql.entrySet()) {
                List<Object> value = entry.getValue();
                if (value.size() > 0) {
                    // The first element decides the format of the whole list: either each element
                    // is one parameter row, or each element is a list of rows to flatten.
                    if (value.get(0) instanceof Object[]) {
                        List<Object[]> list = new ArrayList<>(16);
                        for (Object object : value) {
                            list.add((Object[]) object);
                        }
                        DB.executeBatch(dbRoute, entry.getKey(), list);
                    } else if (value.get(0) instanceof List) {
                        List<Object[]> list = new ArrayList<>(16);
                        for (Object object : value) {
                            for (Object[] objects : (List<Object[]>) object) {
                                list.add(objects);
                            }
                        }
                        DB.executeBatch(dbRoute, entry.getKey(), list);
                    }
                }
            }
        }
    }

    /**
     * 按管控策略初始化实体的预置数据
     *
     * @param entity 实体
     * @param ctrl   管控策略
     */
    private static void loopInsertValue(String entity, String ctrl, DynamicObject org, DynamicObject user, boolean isReload, String appId) {
        // A null org becomes id 0, which is then used in both the SQL generation and the existence
        // checks.
        Long orgId = org == null ? 0L : org.getLong("id");
        // Loads the dependent entity's presets under the strategy the caller forces, not the
        // entity's own default.
        Map<String, Map<String, List<Object>>> bizSqls = InitDataConst.getSql(entity, orgId, ctrl, cellsdatas, xmls, appId);
        Map<String, Long> bizIds = InitDataConst.getDataIds(entity);
        boolean isPrivate = StringUtils.equals("7", ctrl);
        Map<String, Long> oldPrivateDataId = null;
        // Private dependents look up the org's existing ids so that reload reuses them; shared
        // dependents drop numbers already held as shared by another org.
        if (isPrivate) {
            oldPrivateDataId = getPrivateOldData(entity, bizSqls.keySet(), orgId);
        } else {
            // The loop walks the preset numbers that have fixed ids, so a number with SQL but no
            // fixed id is never checked here.
            if (bizIds.size() != 0) {
                for (String remKey : bizIds.keySet()) {
                    if (QueryServiceHelper.exists(entity, new QFilter[]{new QFilter("number", QCP.equals, remKey).and("ctrlstrategy", QCP.equals, "5").and("createorg", "!=", orgId)})) {
                        bizSqls.remove(remKey);
                    }
                }
            }
            // An empty map lets the loop below call get without a null check; shared inserts then
            // receive a null old id.
            oldPrivateDataId = new HashMap<>(0);
        }
        Map<String, List<Object>> allSqls = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, List<Object>>> entry : bizSqls.entrySet()) {
            // A number missing from bizIds passes a null id; the private branch in insertData
            // checks existence by that id.
            insertData(isPrivate, isReload, entity, bizIds.get(entry.getKey()), entry.getKey(), entry.getValue(), org, user, oldPrivateDataId.get(entry.getKey()), false, allSqls, appId);
        }
        // Because initializedEntity is shared, a dependent entity's batch runs only on its first
        // load in a run.
        executeSql(new DBRoute(getDbKey(entity)), allSqls, entity);
    }

    /**
     * Rebuilds one private record from a serialized template, fills its identity, org and audit
     * fields, and saves it; returns 0 when there is no usable preset id or the entity has no
     * template source.
     */
    private static Long insertPrivateData(String entity, Long id, String num, DynamicObject org, DynamicObject user, Long oldId, boolean isReload, String appId) {
        Long newId = 0L;
        // A null or non-positive preset id ends the method before any file is read or anything is
        // written.
        if (id == null || id <= 0) {
            return newId;
        }
        Long orgId = org == null ? 0L : org.getLong("id");
        Long userId = user == null ? 0L : user.getLong("id");
        String base64 = "";

        // Only calculation plans and business plans have templates; business plans pick the
        // English or default cache key by language.
        switch (entity) {
            case "mrp_calplanconfig": {
                base64 = getInitDataCache("calcPlanBase64Cache", getDataFileName4EntityNumber(num));
                break;
            }
            case "mrp_businessplan": {
                base64 = getInitDataCache(InitDataConst.isEn_US() ? "bizBase64Cache_en" : "bizBase64Cache", getDataFileName4EntityNumber(num));
                break;
            }
            // Other entities return 0 without writing.
            default:
                return newId;
        }
        ORM orm = ORM.create();
        MainEntityType dt = MetadataServiceHelper.getDataEntityType(entity);
        // The template string is deserialized against the entity's metadata; the first object is
        // then cloned to become the new record.
        Object[] deserialize = DynamicObjectSerializeUtil.deserialize(base64, dt);
        DynamicObject newData = (DynamicObject) OrmUtils.clone(deserialize[0], dt, true, true);
        boolean isSave = false;
        // A positive old id from this org keeps the existing record's id; otherwise a fresh id is
        // generated and the record must be saved.
        if (oldId != null && oldId > 0) {
            newId = oldId;
        } else {
            newId = orm.genLongId(dt);
            isSave = true;
        }

        // For calculation plans the English name comes from the resource text, and each linked
        // business plan is created first so that its id can be placed in an entry row.
        if (StringUtils.equalsIgnoreCase(entity, "mrp_calplanconfig")) {
            LocaleString localeString = ResManager.getLocaleString("排产运算计算方案", "InitDataConst_1", "mmc-mps-common");
            List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
            // Only the en_US language, when enabled, gets its name overwritten; other languages
            // keep the template's values.
            for (EnabledLang enabledLang : enabledLangs) {
                if ("en_US".equals(enabledLang.getNumber())) {
                    if (localeString != null) {
                        String item = localeString.getItem(enabledLang.getNumber());
                        OrmLocaleValue localeValue = (OrmLocaleValue) newData.get("name");
                        localeValue.put(enabledLang.getNumber(), item);
                    }
                }
            }


            // The business-plan SQL and fixed ids are built for the private strategy so that each
            // linked plan can be inserted in turn.
            Map<String, Long> bizIds = InitDataConst.getDataIds("mrp_businessplan");
            Map<String, Map<String, List<Object>>> bizSqls = InitDataConst.getSql("mrp_businessplan", orgId, "7", cellsdatas, xmls, appId);
            // Only "Schedule_Caculate_S", matched case-insensitively, yields linked plan numbers;
            // any other plan has no entries filled here.
            List<String> bizNumList = getBizNum4CalcNum(num);
            if (bizNumList.size() != 0) {
                int i = 0;
                for (String bizNum : bizNumList) {
                    Set<String> bizNums = new HashSet<>(1);
                    bizNums.add(bizNum);
                    Map<String, Long> oldPrivateDataId = getPrivateOldData("mrp_businessplan", bizNums, orgId);
                    // execute is true, so a shared-path fallback runs its SQL at once, and the
                    // empty map is never written to.
                    Long bizId = insertData(true, isReload, "mrp_businessplan", bizIds.get(bizNum), bizNum, bizSqls.get(bizNum), org, user, oldPrivateDataId.get(bizNum), true, Collections.emptyMap(), appId);

                    newData.set("fieldtype", appId);
                    DynamicObjectCollection entryentity = newData.getDynamicObjectCollection("entryentity");
                    // Pads the entry rows to the number of linked plans; for example, with 5 plans
                    // and 2 rows, 3 new rows are added before row i is set.
                    if (entryentity.size() < bizNumList.size()) {
                        int resize = bizNumList.size() - entryentity.size();
                        for (int j = 0; j < resize; j++) {
                            entryentity.addNew();
                        }
                    }
                    // Rows are filled in list order, so row 0 holds the plan for "CalcNo" and row
                    // 4 the plan for "Schedu_plan".
                    entryentity.get(i).set("bizplan", bizId);
                    i++;
                }
            }
        } else if (StringUtils.equalsIgnoreCase(entity, "mrp_businessplan")) {
            LocaleString localeString = null;

            //处理DynamicObject 的locale数据
            if ("CalcNo".equals(newData.getString("number"))) {
                localeString = ResManager.getLocaleString("上线顺序码计算", "InitDataConst_2", "mmc-mps-common");
            } else if ("CalcVehicleStartTime".equals(newData.getString("number"))) {
                localeString = ResManager.getLocaleString("上线时间计算", "InitDataConst_3", "mmc-mps-common");
            } else if ("SchedulePlan_getdata".equals(newData.getString("number"))) {
                localeString = ResManager.getLocaleString("获取业务数据", "InitDataConst_5", "mmc-mps-common");
            } else if ("Schedu_plan".equals(newData.getString("number"))) {
                localeString = ResManager.getLocaleString("排产计划", "InitDataConst_6", "mmc-mps-common");
            } else if ("ReportLog_S".equals(newData.getString("number"))) {
                localeString = ResManager.getLocaleString("报表信息记录", "InitDataConst_7", "mmc-mps-common");
            }
            List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
            for (EnabledLang enabledLang : enabledLangs) {
                if ("en_US".equals(enabledLang.getNumber())) {
                    if (localeString != null) {
                        String item = localeString.getItem(enabledLang.getNumber());
                        OrmLocaleValue localeValue = (OrmLocaleValue) newData.get("name");
                        localeValue.put(enabledLang.getNumber(), item);
                    }
                }
            }
            newData.set("fieldtype", appId);

            // Every business-plan rebuild also loads the algorithm registrations with strategy
            // "5"; after the first load in a run, later batches are skipped by executeSql.
            loopInsertValue("mrp_algoregister", "5", org, user, isReload, appId);
        }
        // One timestamp is used for both the create and modify times.
        Date nowTime = new Date();
        newData.set("issys", true);
        // masterid and id are both set to the chosen id, and the record is always stamped private
        // with strategy "7" for this org.
        newData.set("masterid", newId);
        newData.set("id", newId);
        newData.set("createorg_id", orgId);
        newData.set("org_id", orgId);
        newData.set("org", org);
        newData.set("createorg", org);
        newData.set("ctrlstrategy", "7");
        newData.set("creator_id", userId);
        newData.set("modifier_id", userId);
        newData.set("creator", user);
        newData.set("modifier", user);
        newData.set("createtime", nowTime);
        newData.set("modifytime", nowTime);
        newData.set("issys", true);
        // Without reload, an existing record (isSave false) is left untouched; only a reload or a
        // newly generated id writes the record.
        if (isReload || isSave) {
            // Deleting by id first means the save inserts the rebuilt record instead of merging
            // with the old one.
            DeleteServiceHelper.delete(entity, new QFilter[]{new QFilter("id", QCP.equals, newId)});
            Object[] objs = SaveServiceHelper.save(new DynamicObject[]{newData});

            // The id is taken from the saved object when one is returned; otherwise the id chosen
            // earlier is kept.
            if (objs.length > 0 && objs[0] instanceof DynamicObject) {
                newId = ((DynamicObject) objs[0]).getLong("id");
            }
        }
        return newId;
    }

    /**
     * Lists the business-plan numbers linked to a calculation plan in a fixed order, which sets
     * their entry row positions; every other number gives an empty list.
     */
    private static List<String> getBizNum4CalcNum(String calcNum) {
        List<String> calcNumList = new ArrayList<>(16);
        if (StringUtils.equalsIgnoreCase(calcNum, "Schedule_Caculate_S")) {
            calcNumList.add("CalcNo");
            calcNumList.add("CalcVehicleStartTime");
            calcNumList.add("ReportLog_S");
            calcNumList.add("SchedulePlan_getdata");
            calcNumList.add("Schedu_plan");
        }
        return calcNumList;
    }

    /**
     * Maps a business-plan number to its classpath data file, case-insensitively.
     */
    private static String getDataFileName4EntityNumber(String num) {

        if (StringUtils.equalsIgnoreCase(num, "CalcNo")) {
            return "/init-mpsdata";
        } else if (StringUtils.equalsIgnoreCase(num, "CalcVehicleStartTime")) {
            return "/init-mpsdata1";
        } else if (StringUtils.equalsIgnoreCase(num, "ReportLog_S")) {
            return "/init-mpsdata2";
        } else if (StringUtils.equalsIgnoreCase(num, "SchedulePlan_getdata")) {
            return "/init-mpsdata3";
        } else if (StringUtils.equalsIgnoreCase(num, "Schedu_plan")) {
            return "/init-mpsdata4";
        }
        // Unknown numbers fall back to the same file as "CalcNo".
        return "/init-mpsdata";
    }

    /**
     * Only business plans and calculation plans default to the private strategy "7"; every other
     * entity gets "5".
     */
    private static String getDefaultCtrlStrategy(String entity) {
        String defaultctrlstrategy = null;
        switch (entity) {
            case "mrp_businessplan":
            case "mrp_calplanconfig":
                defaultctrlstrategy = "7";
                break;
            default:
                defaultctrlstrategy = "5";
                break;
        }
        return defaultctrlstrategy;
    }

    /**
     * Each entity's SQL runs on the DB route of that entity's own metadata, not on a fixed route.
     */
    private static String getDbKey(String entity) {
        return ORM.create().getDataEntityType(entity).getDBRouteKey();
    }

    /**
     * Reads a classpath text file as UTF-8 lines that pair a key line with a value line, and
     * returns the line that follows the first line equal to key.
     */
    private static String getInitDataCache(String key, String filePatch) {
        InputStream in = null;
        in = MPSInitHelper.class.getResourceAsStream(filePatch);
        List<String> strs = new ArrayList<>(6);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                strs.add(line);
            }
        } catch (Exception e) {
            log.error(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    log.error(e);
                }
            }
        }
        // The loop stops before the last line, so a key on the final line has no value and gives
        // null; for lines ["bizCellStr", "A", "bizCellStr_en", "B"], key "bizCellStr_en" returns
        // "B".
        for (int i = 0; i < strs.size() - 1; i++) {
            if (StringUtils.equals(key, strs.get(i))) {
                return strs.get(i + 1);
            }
        }
        return null;
    }


    /**
     * Parses a classpath XML file with dom4j and returns the document as text, picking the
     * "_en.xml" variant in English; any read or parse error is logged and gives an empty string.
     */
    private static String XmlToString(String fileName) {
        SAXReader saxReader = new SAXReader();
        String xmlString = "";
        try {
            // The path is built as "/" + name + ".xml", or "/" + name + "_en.xml" in English, and
            // try-with-resources closes the stream.
            try (InputStream input = MPSInitHelper.class.getResourceAsStream(InitDataConst.isEn_US() ? "/" + fileName + "_en.xml" : "/" + fileName + ".xml")) {
                {
                    Document document = saxReader.read(input);
                    xmlString = document.asXML();
                }
            }
        } catch (Exception e) {
            log.error(e);
            xmlString = "";
        }
        return xmlString;
    }

}
