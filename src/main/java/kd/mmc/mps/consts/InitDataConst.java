/*
 * Produces parameter rows for seeding fixed records of five entities: algorithm registrations,
 * business plans, a calculation plan, bill field transfers and resource registrations. getSql
 * dispatches on the entity name to a builder that fills small holder objects and hands each to a
 * row builder, which fills one parameter list per index of an InitSQLConst string array, keyed by
 * that string. getDataIds exposes the same record numbers and header ids. Records refer to each
 * other by hard-coded id (business plan entries to algorithms, calculation entries to business
 * plans, resource configs to field transfers), so an id changed in one builder must change
 * wherever it appears.
 */
package kd.mmc.mps.consts;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.inte.api.EnabledLang;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;

/**
 * 版本初始化、升级数据sql generator
 *
 * Builds the fixed field-mapping rules. Each rule pairs a source entity (srcbill) with a target
 * entity (destbill) and carries its field rows.
 *
 * Holds no state; getResSql2Param builds every registration afresh on each call, so the ResManager
 * lookups run in the caller's language context each time.
 */
public class InitDataConst {

    /**
     * Compares the current ResManager language with en_US ignoring case, so en_us or EN_US also
     * give true, while any other language code, for example zh_CN, gives false.
     */
    public static boolean isEn_US() {
        return StringUtils.equalsIgnoreCase(ResManager.getLanguage(), "en_US");
    }

    /**
     * Returns a map from record number (for example CalcNo) to that record's index-keyed parameter
     * map. Every builder reads the current user from RequestContext and calls the language and id
     * services, so this must run inside a request context. An unknown entity name gives an empty
     * map rather than an error, while a null name throws NullPointerException because a Java
     * switch on a String dereferences it. cellsdatas and xmls are read only on the
     * mrp_businessplan branch; the other branches ignore them, so callers may pass empty maps
     * there.
     */
    public static Map<String, Map<String, List<Object>>> getSql(String entityName, Long orgId, String defaultctrlstrategy, Map<String, String> cellsdatas, Map<String, String> xmls, String appId){
        switch (entityName) {
            case "mrp_algoregister":
                return getAlgoSql2Param(orgId, defaultctrlstrategy, appId);
            case "mrp_businessplan":
                return getBizSql2Param(orgId, defaultctrlstrategy, cellsdatas, xmls, appId);
            case "mrp_calplanconfig":
                return getCalcSql2Param(orgId, defaultctrlstrategy, appId);
            case "mrp_billfieldtransfer":
                return getTrsfSql2Param(orgId, defaultctrlstrategy, appId);
            case "mrp_resourceregister_cf":
                return getResSql2Param(orgId, defaultctrlstrategy, appId);
        }
        // Reached for any entity name not listed above; a new map is created on each call, so a
        // caller that adds to it does not affect later calls.
        return new HashMap<>(0);
    }
    /**
     * Mirrors getSql's dispatch but returns only record number to header id, with the same ids the
     * builders write into their header rows. For example mrp_calplanconfig gives one pair,
     * Schedule_Caculate_S to 1583526992807027712. As in getSql, a null name throws
     * NullPointerException and an unknown name gives an empty map.
     */
    public static Map<String, Long> getDataIds(String entityName){
        switch (entityName) {
            case "mrp_algoregister":
                return getAlgoIds();
            case "mrp_businessplan":
                return getBizIds();
            case "mrp_calplanconfig":
                return getCalcIds();
            case "mrp_billfieldtransfer":
                return getTrsfIds();
            case "mrp_resourceregister_cf":
                return getResIds();
        }
        return new HashMap<>(0);
    }



    /**
     * Keys are the record numbers used in getAlgoSql2Param, including the lower-case schedu_plan,
     * and each id equals the id passed to the matching AlgoParam. Business plan entries in
     * getBizSql2Param point at these same ids through algomodel, so an id changed here must also
     * change there.
     */
    private static Map<String, Long> getAlgoIds() {
        Map<String, Long> algoIds = new HashMap<>(10);
        algoIds.put("CalcNo",1588436968675521536L);
        algoIds.put("CalcVehicleStartTime",1588437509816235008L);
        algoIds.put("ReportLog_S",1832666188568709120L);
        algoIds.put("SchedulePlan_getdata",1583526374734389248L);
        algoIds.put("schedu_plan", 1672584652012940288L);
        return algoIds;
    }

    /**
     * The last key starts with a capital S (Schedu_plan), matching getBizSql2Param, unlike
     * schedu_plan among the algorithm ids, so lookups across the two maps cannot use one shared
     * key string. The initial capacity of 1 only presizes the table; HashMap grows as the five
     * puts arrive. The calculation plan entries refer to these ids as bizplan.
     */
    private static Map<String, Long> getBizIds() {
        Map<String, Long> bizIds = new HashMap<>(1);
        bizIds.put("CalcNo",1585417277606473728L);
        bizIds.put("CalcVehicleStartTime",1588740577615161344L);
        bizIds.put("ReportLog_S",1832667338487482368L);
        bizIds.put("SchedulePlan_getdata",1583526655803088896L);
        bizIds.put("Schedu_plan", 1672584972138998784L);
        return bizIds;
    }

    /**
     * Holds the single calculation plan; its id is the header id that getCalcSql2Param writes for
     * Schedule_Caculate_S.
     */
    private static Map<String, Long> getCalcIds() {
        Map<String, Long> calcIds = new HashMap<>(1);
        calcIds.put("Schedule_Caculate_S",1583526992807027712L);
        return calcIds;
    }

    /**
     * Seven field transfer records, keyed by the same numbers getTrsfSql2Param uses. Four of these
     * ids reappear as billfieldtransfer in the resource data configs of getResSql2Param, which
     * ties each resource registration to the transfer that fills it.
     */
    private static Map<String, Long> getTrsfIds() {
        Map<String, Long> trsfIds = new HashMap<>(14);
        trsfIds.put("mps_scheduleplan toRes",1773141659559662592L);
        trsfIds.put("Performed matching",1773239212779248640L);
        trsfIds.put("ResourceMapping_S",1800087355537804288L);
        trsfIds.put("RouteMapping_S",1799914787837113344L);
        trsfIds.put("saleToschedu",1736165573051550720L);
        trsfIds.put("mftorderToAssignedorder_S",1892795635963314176L);
        trsfIds.put("planorderToPlsorder_S",1892895950586822656L);
        return trsfIds;
    }

    /**
     * Four resource registrations. Two keys contain spaces (Pending schedule, Reserved plan), and
     * all four must match the keys in getResSql2Param character for character, since callers can
     * look up one map with keys of the other.
     */
    private static Map<String, Long> getResIds() {
        Map<String, Long> resIds = new HashMap<>(3);
        resIds.put("Pending schedule",1773127372845880320L);
        resIds.put("Reserved plan",1773137489700066304L);
        resIds.put("ResourceModel",1800136835951855616L);
        resIds.put("RouteModel",1800121521146963968L);
        return resIds;
    }



    /**
     * Builds five algorithm registrations. Each AlgoParam carries the header id, pkId, number, a
     * localized name fetched from ResManager at call time, type "1" and the name of the
     * implementing step class; getAlgoParam turns it into rows and the number becomes the outer
     * key. Every registration uses the constructor without remark, so remark stays null and
     * getAlgoParam writes an empty string for it in both header and language rows.
     */
    private static Map<String, Map<String, List<Object>>> getAlgoSql2Param(Long orgId, String defaultctrlstrategy, String appId) {
        Map<String, Map<String, List<Object>>> algoSql = new HashMap<>(16);

        // The class name is carried as a plain string into position 8 of the header row and
        // nothing here checks that the class exists, so renaming one of these step classes also
        // requires changing the string.
        AlgoParam algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1832666188568709120L, "3R33T95OPF/1", "ReportLog_S", ResManager.getLocaleString("报表信息记录", "InitDataConst_7", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MpsReportCalcStep", appId);
        // The outer key must equal the key used for this record in getAlgoIds; both use
        // ReportLog_S here.
        algoSql.put("ReportLog_S", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1588436968675521536L, "3+30M/JJK7X0", "CalcNo", ResManager.getLocaleString("上线顺序码计算", "InitDataConst_2", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSSeqNumGeneratorStep", appId);
        algoSql.put("CalcNo", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1588437509816235008L, "3+30PZAFJBYZ", "CalcVehicleStartTime", ResManager.getLocaleString("上线时间计算", "InitDataConst_3", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSStartWorkTimeGeneratorStep", appId);
        algoSql.put("CalcVehicleStartTime", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1583526374734389248L, "2ZHI2LCYT12=", "SchedulePlan_getdata", ResManager.getLocaleString("获取业务数据", "InitDataConst_5", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSBranchingCalculateStep", appId);
        algoSql.put("SchedulePlan_getdata", getAlgoParam(algoParam));

        // Lower-case schedu_plan here, while the business plan pointing at this algorithm id is
        // keyed Schedu_plan.
        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1672584652012940288L, "38F68R2FAA25", "schedu_plan", ResManager.getLocaleString("排产计划","InitDataConst_6", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSOrderScheduPlanStep", appId);
        algoSql.put("schedu_plan", getAlgoParam(algoParam));

        return algoSql;
    }

    /**
     * Holder passed from getAlgoSql2Param to getAlgoParam; its fields are read directly by the row
     * builder with no validation. name and remark are the only fields the row builder null-checks:
     * a null name becomes a single space per language and a null remark an empty string.
     */
    private static class AlgoParam{
        Long orgId;
        String defaultctrlstrategy;

        /**
         * Header id; written at positions 0 and 3 of the header row and at the front of every
         * language row, and bound alone for indexes 0 and 1.
         */
        Long id;
        /**
         * Bound alone for index 2, separately from the numeric id.
         */
        String pkId;
        String number;
        LocaleString name;
        /**
         * Written after the second user id in the header row; every registration built here passes
         * "1".
         */
        String type;
        String classPath;
        String remark;
        /**
         * Raw application code, translated through getRealAppId only when the header row is built.
         */
        String appId;

        /**
         * Leaves remark null; getAlgoParam then substitutes an empty string.
         */
        private AlgoParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, String type, String classPath, String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.type = type;
            this.classPath = classPath;
            this.appId = appId;
        }

        private AlgoParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, String type, String classPath, String remark, String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.type = type;
            this.classPath = classPath;
            this.remark = remark;
            this.appId = appId;
        }

    }

    // appId:
    // mrp 计划（基础）：0
    // msplan 计划：1
    // msmpmm计划：1
    private static String getRealAppId(String appId) {
        // Any code other than the three listed passes through unchanged, so sfc stays sfc and a
        // null appId returns null. mrp returns before the other tests with "0"; for example msmpmm
        // falls to the second test and yields "1".
        String result = "0";
        if ("mrp".equals(appId)) {
            return result;
        }
        if ("msplan".equals(appId) || "msmpmm".equals(appId)) {
            result = "1";
        } else {
            result = appId;
        }
        return result;
    }

    /**
     * Walks InitSQLConst.algoSql by position and builds one parameter list per entry, keyed by
     * that entry's string. The index alone decides the row shape, so inserting or reordering
     * strings in algoSql would bind the wrong values to them. Indexes 0 and 1 get the header id, 2
     * the pkId, 3 the full header row and 4 one nested list of language rows; any higher index
     * gets an empty list through the default branch.
     */
    private static Map<String, List<Object>> getAlgoParam(AlgoParam algoParam){
        //algoParams
        Date nowTime = new Date();
        // Read once from the current RequestContext together with nowTime above, so the two time
        // stamps and the two user ids in one header row are identical.
        long userId  = RequestContext.get().getCurrUserId();

        // LinkedHashMap keeps iteration in algoSql order, so callers walking the map see the
        // strings in the same sequence as the array.
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.algoSql.length);
        // Each list starts with room for one row; only index 4 adds something other than an
        // Object[], namely a List of rows.
        for (int i = 0; i < InitSQLConst.algoSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i){
                case 0:
                case 1:
                    params.add(new Object[]{algoParam.id});
                    break;
                case 2:
                    params.add(new Object[]{algoParam.pkId});
                    break;
                case 3:
                    // Header row of 19 values: orgId and id each appear twice, the literals V1.0,
                    // C and 1 and the trailing true are the same for every algorithm, and a null
                    // remark is written as an empty string. The app code goes through
                    // getRealAppId, so msplan becomes "1" while mrp becomes "0".
                    params.add(new Object[]{algoParam.id,"V1.0",algoParam .orgId,algoParam.id,algoParam.orgId,"C",
                            algoParam.defaultctrlstrategy,algoParam.number,algoParam.classPath,nowTime,userId,"1",nowTime,userId,
                            algoParam.type, algoParam.remark==null?"":algoParam.remark,getRealAppId(algoParam.appId),"2XSPP0ASE8UG",true});
                    break;
                case 4:
                    // One language row per enabled language; the list is fetched on each call, so
                    // the row count follows the languages enabled at the time rows are built.
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    // Exactly enabledLangs.size() ids are requested and indexed with k in the loop
                    // below, so the loop over the same list never runs past the end of ids.
                    String[] ids = DBServiceHelper.genStringIds("T_MRP_ALGOREGISTER_L",enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        // Row of five values: header id, generated row id, language number, name
                        // text, remark. Missing text for a language becomes a single space instead
                        // of null; for example with zh_CN and en_US enabled and only zh_CN text
                        // present, the en_US row gets " ".
                        langList.add(new Object[]{algoParam.id,ids[k],number,algoParam.name!=null?(algoParam.name.getItem(number)!=null?algoParam.name.getItem(number):" ") :" ",algoParam.remark==null?"":algoParam.remark});
                        k++;
                    }
                    // The whole language list is added as one element, so the list for this index
                    // holds a single List<Object[]> rather than Object[] rows, and a consumer has
                    // to unwrap it.
                    params.add(langList);
                    break;
                default:
                    break;
            }
            // Every index gets a key, even when its list stayed empty through the default branch.
            map.put(InitSQLConst.algoSql[i],params);
        }
        return map;
    }


    /**
     * Builds five business plans, each with one entry at seq 1 whose algomodel is the header id of
     * the algorithm with the same number; for example CalcNo's entry points at
     * 1588436968675521536, CalcNo's id in getAlgoIds. The cell data and xml text for each plan
     * come from cellsdatas and xmls keyed by plan number and default to an empty string when
     * missing, while a null map would throw NullPointerException at the first getOrDefault.
     */
    private static Map<String, Map<String, List<Object>>> getBizSql2Param(Long orgId, String defaultctrlstrategy, Map<String, String> cellsdatas, Map<String, String> xmls, String appId) {
        Map<String, Map<String, List<Object>>> bizSql = new HashMap<>(16);

        List<BizEntryParam> bizEntrys = new ArrayList<>(16);
        bizEntrys.add(new BizEntryParam(1737057243234315264L, 1, 1588436968675521536L));
        // cellsdatas and xmls are looked up with the same string used as the plan number, so
        // callers must key them CalcNo, CalcVehicleStartTime, ReportLog_S, SchedulePlan_getdata
        // and Schedu_plan exactly.
        BizParam bizParam = new BizParam(orgId, defaultctrlstrategy, 1585417277606473728L, "2ZHI730BQNVN", "CalcNo", ResManager.getLocaleString("上线顺序码计算", "InitDataConst_2", "mmc-mps-common"), cellsdatas.getOrDefault("CalcNo",""), xmls.getOrDefault("CalcNo",""), bizEntrys, appId);
        bizSql.put("CalcNo",getBizParam(bizParam));

        bizEntrys = new ArrayList<>(16);
        bizEntrys.add(new BizEntryParam(1588741632079964160L, 1, 1588437509816235008L));
        bizParam = new BizParam(orgId, defaultctrlstrategy, 1588740577615161344L, "3+4HBDW5J=4E", "CalcVehicleStartTime", ResManager.getLocaleString("上线时间计算", "InitDataConst_3", "mmc-mps-common"), cellsdatas.getOrDefault("CalcVehicleStartTime",""), xmls.getOrDefault("CalcVehicleStartTime",""), bizEntrys, appId);
        bizSql.put("CalcVehicleStartTime",getBizParam(bizParam));

        bizEntrys = new ArrayList<>(16);
        bizEntrys.add(new BizEntryParam(1833403505210086400L, 1, 1832666188568709120L));
        bizParam = new BizParam(orgId, defaultctrlstrategy, 1832667338487482368L, "3R34/J83M9YE", "ReportLog_S", ResManager.getLocaleString("报表工艺路线查询记录", "InitDataConst_4", "mmc-mps-common"), cellsdatas.getOrDefault("ReportLog_S",""), xmls.getOrDefault("ReportLog_S",""), bizEntrys, appId);
        bizSql.put("ReportLog_S",getBizParam(bizParam));

        bizEntrys = new ArrayList<>(16);
        bizEntrys.add(new BizEntryParam(1738447017643963392L, 1, 1583526374734389248L));
        bizParam = new BizParam(orgId, defaultctrlstrategy, 1583526655803088896L, "2ZHI4N997/RC", "SchedulePlan_getdata", ResManager.getLocaleString("获取业务数据", "InitDataConst_5", "mmc-mps-common"), cellsdatas.getOrDefault("SchedulePlan_getdata",""), xmls.getOrDefault("SchedulePlan_getdata",""), bizEntrys, appId);
        bizSql.put("SchedulePlan_getdata",getBizParam(bizParam));

        bizEntrys = new ArrayList<>(16);
        bizEntrys.add(new BizEntryParam(1737057364768556032L, 1, 1672584652012940288L));
        // Looked up as Schedu_plan with a capital S; a caller keying its cell data as schedu_plan
        // would get the empty-string default instead.
        bizParam = new BizParam(orgId, defaultctrlstrategy, 1672584972138998784L, "38F6A2+KVQA/", "Schedu_plan", ResManager.getLocaleString("排产计划", "InitDataConst_6","mmc-mps-common"), cellsdatas.getOrDefault("Schedu_plan",""), xmls.getOrDefault("Schedu_plan",""), bizEntrys, appId);
        bizSql.put("Schedu_plan",getBizParam(bizParam));

        return bizSql;
    }

    /**
     * Holder passed to getBizParam. bizEntrys is iterated for indexes 6 and 7 without a null
     * check, so it must be a list, possibly empty.
     */
    private static class  BizParam {
        Long orgId;
        String defaultctrlstrategy;

        Long id;
        String pkId;
        String number;
        LocaleString name;
        /**
         * Cell data text from the caller's cellsdatas map, written at position 1 of the header row
         * right after the id.
         */
        String cellsdata_tag;
        /**
         * Xml text from the caller's xmls map, written at position 13 of the header row, between
         * the second time stamp and the second user id.
         */
        String xml_tag;
        /**
         * Entries of the plan; every plan built here holds exactly one.
         */
        List<BizEntryParam> bizEntrys;
        String appId;

        private BizParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, String cellsdata_tag, String xml_tag, List<BizEntryParam> bizEntrys, String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.cellsdata_tag = cellsdata_tag;
            this.xml_tag = xml_tag;
            this.bizEntrys = bizEntrys;
            this.appId = appId;
        }

    }

    /**
     * One entry of a business plan: entryId is bound alone for index 6 and together with the plan
     * id, seq and algomodel for index 7, where algomodel holds an algorithm header id from
     * getAlgoIds.
     */
    private static class  BizEntryParam {
        Long entryId;
        int seq;
        Long algomodel;

        private BizEntryParam(Long entryId, int seq, Long algomodel) {
            this.entryId = entryId;
            this.seq = seq;
            this.algomodel = algomodel;
        }
    }


    /**
     * Same index-driven walk as getAlgoParam over InitSQLConst.bizSql, except that index 5 also
     * takes the header id and indexes 6 and 7 produce one row per entry. There is no default
     * branch, so any index past 7 keeps an empty list. Example for CalcNo: the lists in order are
     * [id], [id], [pkId], header, [language list], [id], [entryId], [id, entryId, 1, algomodel].
     */
    private static Map<String, List<Object>> getBizParam(BizParam bizParam) {
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.bizSql.length);
        for (int i = 0; i < InitSQLConst.bizSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 0:
                case 1:
                case 5:
                    params.add(new Object[]{bizParam.id});
                    break;
                case 2:
                    params.add(new Object[]{bizParam.pkId});
                    break;
                case 3:
                    // Header row of 19 values: positions 8 and 15 are empty strings, V1.0 and the
                    // app code from getRealAppId come near the end, and the row closes with true.
                    // The order differs from the algorithm header, so each header only fits the
                    // string at its own index.
                    params.add(new Object[]{
                            bizParam.id,
                            bizParam.cellsdata_tag,
                            bizParam.orgId,
                            bizParam.id,
                            bizParam.orgId,
                            "C",
                            bizParam.defaultctrlstrategy,
                            bizParam.number,
                            "",
                            nowTime,
                            userId,
                            "1",
                            nowTime,
                            bizParam.xml_tag,
                            userId,
                            "",
                            "V1.0",
                            getRealAppId(bizParam.appId),
                            true
                    });
                    break;
                case 4:
                    // Language rows here carry four values with no remark column, one fewer than
                    // the algorithm language rows.
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_businessplan_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        langList.add(new Object[]{
                                bizParam.id,
                                ids[k],
                                number,
                                (bizParam.name != null)
                                        ? (bizParam.name.getItem(number) != null
                                        ? bizParam.name.getItem(number)
                                        : " ")
                                        : " "
                        });
                        k++;
                    }
                    params.add(langList);
                    break;
                case 6:
                    // One single-id row per entry; with the one entry each plan carries here, the
                    // list holds one row.
                    for (BizEntryParam bizEntry : bizParam.bizEntrys) {
                        params.add(new Object[]{bizEntry.entryId});
                    }
                    break;
                case 7:
                    for (BizEntryParam bizEntry : bizParam.bizEntrys) {
                        // Entry row order is plan id, entry id, seq, algomodel; repeating the plan
                        // id in each row ties the entry to its header.
                        params.add(new Object[]{
                                bizParam.id,
                                bizEntry.entryId,
                                bizEntry.seq,
                                bizEntry.algomodel
                        });
                    }
                    break;
            }
            map.put(InitSQLConst.bizSql[i], params);
        }
        return map;
    }

    /**
     * Holder for the calculation plan; calcEntrys is iterated for indexes 6 and 7 of getCalcParam
     * without a null check.
     */
    private static class CalcParam {
        Long orgId;
        String defaultctrlstrategy;
        Long id;
        String pkId;
        String number;
        LocaleString name;
        List<CalcEntryParam> calcEntrys;
        String appId;

        private CalcParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, List<CalcEntryParam> calcEntrys, String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.calcEntrys = calcEntrys;
            this.appId = appId;
        }
    }

    /**
     * One step of the calculation plan: runtype is a plain code string and bizplan a business plan
     * header id from getBizIds.
     */
    private static class CalcEntryParam {
        Long entryId;
        int seq;
        /**
         * Written ahead of the entry id in the entry row, as given, without any check.
         */
        String runtype;
        Long bizplan;

        private CalcEntryParam(Long entryId, int seq, String runtype, Long bizplan) {
            this.entryId = entryId;
            this.seq = seq;
            this.runtype = runtype;
            this.bizplan = bizplan;
        }
    }

    /**
     * Same layout as getBizParam over InitSQLConst.calcSql: indexes 0, 1 and 5 take the id, 2 the
     * pkId, 3 the header, 4 the language rows, 6 one id row per entry and 7 one full row per
     * entry, and any other index keeps an empty list. Time and user are read once, so all rows of
     * the plan share them.
     */
    private static Map<String, List<Object>> getCalcParam(CalcParam calcParam) {
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.calcSql.length);
        for (int i = 0; i < InitSQLConst.calcSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 0:
                case 1:
                case 5:
                    params.add(new Object[]{calcParam.id});
                    break;
                case 2:
                    params.add(new Object[]{calcParam.pkId});
                    break;
                case 3:
                    // Header row of 15 values; the id is followed directly by nowTime, userId and
                    // nowTime each appear twice, and the app code goes through getRealAppId.
                    params.add(new Object[]{
                            calcParam.id,
                            nowTime,
                            "1",
                            calcParam.orgId,
                            calcParam.id,
                            calcParam.orgId,
                            "C",
                            userId,
                            calcParam.defaultctrlstrategy,
                            calcParam.number,
                            "V1.0",
                            userId,
                            nowTime,
                            getRealAppId(calcParam.appId),
                            true
                    });
                    break;
                case 4:
                    // Four-value language rows like those of the business plans, with a single
                    // space where the name has no text for a language.
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_calplanconfig_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        langList.add(new Object[]{
                                calcParam.id,
                                ids[k],
                                number,
                                (calcParam.name != null)
                                        ? (calcParam.name.getItem(number) != null
                                        ? calcParam.name.getItem(number)
                                        : " ")
                                        : " "
                        });
                        k++;
                    }
                    params.add(langList);
                    break;
                case 6:
                    for (CalcEntryParam calcEntryParam : calcParam.calcEntrys) {
                        params.add(new Object[]{calcEntryParam.entryId});
                    }
                    break;
                case 7:
                    for (CalcEntryParam calcEntryParam : calcParam.calcEntrys) {
                        // Entry row: plan id, runtype, entry id, seq, bizplan; seq values 1 to 5
                        // come unchanged from getCalcSql2Param.
                        params.add(new Object[]{
                                calcParam.id,
                                calcEntryParam.runtype,
                                calcEntryParam.entryId,
                                calcEntryParam.seq,
                                calcEntryParam.bizplan
                        });
                    }
                    break;
            }
            map.put(InitSQLConst.calcSql[i], params);
        }
        return map;
    }

    /**
     * Builds the single calculation plan Schedule_Caculate_S with five entries, each pairing a
     * runtype with a business plan header id: seq 1 mps_pls with Schedu_plan, 2
     * mps_scheduleplan_branch with SchedulePlan_getdata, 3 mps_scheduleplan_pre with CalcNo, 4
     * mps_genworktime with CalcVehicleStartTime and 5 mps_reportcalclog with ReportLog_S. seq is
     * passed through as written, so reordering the list alone does not change the stored seq
     * values; the numbers must be edited too.
     */
    private static Map<String, Map<String, List<Object>>> getCalcSql2Param(Long orgId, String defaultctrlstrategy, String appId) {
        Map<String, Map<String, List<Object>>> calcSql = new HashMap<>(1);
        List<CalcEntryParam> entrys = new ArrayList<>(16);
        // bizplan 1672584972138998784 is the header id of the Schedu_plan business plan.
        entrys.add(new CalcEntryParam(1672585543008939008L, 1, "mps_pls", 1672584972138998784L));
        entrys.add(new CalcEntryParam(1583526992832193536L, 2, "mps_scheduleplan_branch", 1583526655803088896L));
        entrys.add(new CalcEntryParam(1585417506632250368L, 3, "mps_scheduleplan_pre", 1585417277606473728L));
        entrys.add(new CalcEntryParam(1588744440485264384L, 4, "mps_genworktime", 1588740577615161344L));
        entrys.add(new CalcEntryParam(1832669792398592000L, 5, "mps_reportcalclog", 1832667338487482368L));
        CalcParam calcParam = new CalcParam(orgId, defaultctrlstrategy, 1583526992807027712L,
                "2ZHI730BQNVN", "Schedule_Caculate_S",
                ResManager.getLocaleString("排产运算计算方案", "InitDataConst_1", "mmc-mps-common"),
                entrys, appId);
        calcSql.put("Schedule_Caculate_S", getCalcParam(calcParam));
        return calcSql;
    }

    /**
     * One field-mapping row. Two shapes appear in getTrsfSql2Param: plain copies with converttype
     * "0", empty calculate fields and matching field and entity flags on each side; and formula
     * rows with converttype "1", where calculateexc holds an expression, calculateexc_tag a JSON
     * wrapper of it, calculatetext its display text, sourcefieldname is null and the source flags
     * are blank.
     */
    private static class TrsfEntryParam {
        Long entryId;
        int seq;
        /**
         * JSON text wrapping the expression, written at position 1 of the entry row; empty for
         * plain copies.
         */
        String calculateexc_tag;
        /**
         * The expression itself, for example id or orderqty -  dropqty; empty for plain copies.
         */
        String calculateexc;
        /**
         * Display text of the expression, written at position 6 of the entry row.
         */
        String calculatetext;
        String destfieldflag;
        LocaleString destfieldname;
        String destentityflag;
        String sourcefieldflag;
        LocaleString sourcefieldname;
        String sourceentityflag;
        /**
         * "0" for plain copies and "1" for formula rows throughout getTrsfSql2Param.
         */
        String converttype;

        private TrsfEntryParam(Long entryId, int seq, String calculateexc_tag, String calculateexc, String calculatetext, String destfieldflag, LocaleString destfieldname, String destentityflag, String sourcefieldflag, LocaleString sourcefieldname, String sourceentityflag, String converttype) {
            this.entryId = entryId;
            this.seq = seq;
            this.calculateexc_tag = calculateexc_tag;
            this.calculateexc = calculateexc;
            this.calculatetext = calculatetext;
            this.destfieldflag = destfieldflag;
            this.destfieldname = destfieldname;
            this.destentityflag = destentityflag;
            this.sourcefieldflag = sourcefieldflag;
            this.sourcefieldname = sourcefieldname;
            this.sourceentityflag = sourceentityflag;
            this.converttype = converttype;
        }
    }

    /**
     * A separate mapping used only for field transfer headers: mrp gives B and returns before any
     * other test, mds gives A, sfc C, msplan and msmpmm D, and any other code, null included,
     * passes through. For example getTfsAppId("sfc") gives C whereas getRealAppId("sfc") gives
     * sfc.
     */
    private static String getTfsAppId(String appId) {
        String result = "B";
        if ("mrp".equals(appId)) {
            return result;
        }

        if ("mds".equals(appId)) {
            result = "A";
        } else if ("sfc".equals(appId)) {
            result = "C";
        } else if ("msplan".equals(appId) || "msmpmm".equals(appId)) {
            result = "D";
        } else {
            result = appId;
        }
        return result;
    }

    /**
     * Index-driven walk over InitSQLConst.trsfSql like the other row builders, plus an index 8
     * that yields one language list per entry. Index 7 writes the field names in the current
     * locale only through getLocaleValue, while index 8 writes one row per enabled language
     * through getItem. Indexes without a case, including any past 8, keep an empty list.
     */
    private static Map<String, List<Object>> getTrsfParam(TrsfParam trsfParam) {
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.trsfSql.length);
        for (int i = 0; i < InitSQLConst.trsfSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 0:
                case 1:
                case 5:
                    params.add(new Object[]{trsfParam.id});
                    break;
                case 2:
                    params.add(new Object[]{trsfParam.pkId});
                    break;
                case 3:
                    // Header row of 18 values with no trailing true. Positions 2 to 4 hold orgId,
                    // orgId, id, a different order from the algorithm header; srcbill and destbill
                    // sit at positions 8 and 12, ismatchdim is the string the caller supplied, and
                    // the app code comes from getTfsAppId rather than getRealAppId.
                    params.add(new Object[]{
                            trsfParam.id,
                            "V1.0",
                            trsfParam.orgId,
                            trsfParam.orgId,
                            trsfParam.id,
                            "C",
                            trsfParam.defaultctrlstrategy,
                            trsfParam.number,
                            trsfParam.srcbill,
                            nowTime,
                            "1",
                            "1",
                            trsfParam.destbill,
                            userId,
                            userId,
                            nowTime,
                            trsfParam.ismatchdim,
                            getTfsAppId(trsfParam.appId)
                    });
                    break;
                case 4:
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_bftransfer_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        langList.add(new Object[]{
                                trsfParam.id,
                                ids[k],
                                number,
                                (trsfParam.name != null)
                                        ? (trsfParam.name.getItem(number) != null
                                        ? trsfParam.name.getItem(number)
                                        : " ")
                                        : " "
                        });
                        k++;
                    }
                    params.add(langList);
                    break;
                case 6:
                    for (TrsfEntryParam entryParam : trsfParam.entryParams) {
                        params.add(new Object[]{entryParam.entryId});
                    }
                    break;
                case 7:
                    for (TrsfEntryParam entryParam : trsfParam.entryParams) {
                        // Entry row of 13 values; a null sourcefieldname, as in every formula row,
                        // is written as a single space. Example, saleToschedu seq 1: [transfer id,
                        // its JSON tag, "id", "sourcebillid", " ", entry id, display text, " ",
                        // destination name, "sourcebillid", "1", " ", 1].
                        params.add(new Object[]{
                                trsfParam.id,
                                entryParam.calculateexc_tag,
                                entryParam.calculateexc,
                                entryParam.destfieldflag,
                                (entryParam.sourcefieldname != null)
                                        ? ((entryParam.sourcefieldname.getLocaleValue() != null) ? entryParam.sourcefieldname.getLocaleValue() : " ")
                                        : " ",
                                entryParam.entryId,
                                entryParam.calculatetext,
                                entryParam.sourcefieldflag,
                                (entryParam.destfieldname != null)
                                        ? ((entryParam.destfieldname.getLocaleValue() != null) ? entryParam.destfieldname.getLocaleValue() : " ")
                                        : " ",
                                entryParam.destentityflag,
                                entryParam.converttype,
                                entryParam.sourceentityflag,
                                entryParam.seq
                        });
                    }
                    break;
                case 8:
                    for (TrsfEntryParam entryParam : trsfParam.entryParams) {
                        // Languages and ids are fetched again for every entry, giving each entry
                        // its own id batch; with 17 entries and two enabled languages that is 17
                        // calls of each service and 34 ids.
                        List<EnabledLang> enabledLangsentry = InteServiceHelper.getEnabledLang();
                        List<Object[]> langListentry = new ArrayList<>(enabledLangsentry.size());
                        String[] idsentry = DBServiceHelper.genStringIds("t_mrp_billtranferentry_l", enabledLangsentry.size());
                        int m = 0;
                        for (EnabledLang enabledLang : enabledLangsentry) {
                            String number = enabledLang.getNumber();
                            // Five values per language: entry id, row id, language number,
                            // destination name and source name, each name falling back to a single
                            // space.
                            langListentry.add(new Object[]{
                                    entryParam.entryId,
                                    idsentry[m],
                                    number,
                                    (entryParam.destfieldname != null)
                                            ? (entryParam.destfieldname.getItem(number) != null
                                            ? entryParam.destfieldname.getItem(number)
                                            : " ")
                                            : " ",
                                    (entryParam.sourcefieldname != null)
                                            ? (entryParam.sourcefieldname.getItem(number) != null
                                            ? entryParam.sourcefieldname.getItem(number)
                                            : " ")
                                            : " "
                            });
                            m++;
                        }
                        // Like index 4, each element added here is a List<Object[]>, one per
                        // entry, not a flat row.
                        params.add(langListentry);
                    }
                    break;
            }
            map.put(InitSQLConst.trsfSql[i], params);
        }
        return map;
    }

    /**
     * Holder for one transfer record. srcbill and destbill are entity names written into the
     * header; entryParams is iterated for indexes 6 to 8 without a null check.
     */
    private static class TrsfParam{
        Long orgId;
        String defaultctrlstrategy;
        Long id;
        String pkId;
        String number;
        LocaleString name;
        String srcbill;
        String destbill;
        /**
         * Written into the header as the string given; Performed matching passes "1", every other
         * transfer "0".
         */
        String ismatchdim;
        String appId;
        List<TrsfEntryParam> entryParams;

        public TrsfParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number,
                         LocaleString name, String srcbill, String destbill, String ismatchdim,
                         List<TrsfEntryParam> entryParams,String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.srcbill = srcbill;
            this.destbill = destbill;
            this.ismatchdim = ismatchdim;
            this.entryParams = entryParams;
            this.appId = appId;
        }
    }

    /**
     * Builds seven transfer records in turn, reassigning entrys to a new list before each one and
     * keying each record's rows by its number, so a record added here also needs a matching key in
     * getTrsfIds. Entry ids and seq values are written exactly as given.
     */
    private static Map<String, Map<String,List<Object>>> getTrsfSql2Param(Long orgId,String defaultctrlstrategy,String appId){
        // mps_scheduleplan toRes
        Map<String, Map<String,List<Object>>> trsfSql = new HashMap<>(16);
        List<TrsfEntryParam> entrys = new ArrayList<>(16);
        // Plain copy: source field datasourceid fills destination field sourcebillid, and both
        // labels load the same resource key.
        entrys.add(new TrsfEntryParam(1773141660029424640L,1, "", "", "", "sourcebillid",
                ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"), "sourcebillid",
                "datasourceid", ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"),
                "datasourceid", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424641L,2, "", "", "", "unit",
                ResManager.getLocaleString("单据头.基本单位", "InitDataConst_36", "mmc-mps-common"), "unit", "unit",
                ResManager.getLocaleString("单据头.基本单位", "InitDataConst_36", "mmc-mps-common"), "unit", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424642L,3, "", "", "", "materiel_code",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel_code", "materiel",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel",
                "0"));
        entrys.add(new TrsfEntryParam(1773141660029424643L,4, "", "", "", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424644L,5, "", "", "", "configure",
                ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"), "configure",
                "configuredcode", ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"),
                "configuredcode", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424645L,6, "", "", "", "plan_order_billno",
                ResManager.getLocaleString("单据头.来源订单编号", "InitDataConst_40", "mmc-mps-common"), "plan_order_billno",
                "sourcebillno", ResManager.getLocaleString("单据头.来源单据编号", "InitDataConst_41", "mmc-mps-common"),
                "sourcebillno", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424646L,7, "", "", "", "production_org",
                ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"),
                "production_org", "org", ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"), "org",
                "0"));
        entrys.add(new TrsfEntryParam(1773141660029424647L,8, "", "", "", "tracknumber",
                ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"), "tracknumber",
                "tracknumber", ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"),
                "tracknumber", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424648L,9, "", "", "", "bailedorg",
                ResManager.getLocaleString("单据头.委托组织", "InitDataConst_44", "mmc-mps-common"), "bailedorg",
                "bailedorg", ResManager.getLocaleString("单据头.委托组织", "InitDataConst_44", "mmc-mps-common"),
                "bailedorg", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424649L,10, "", "", "", "auxiliary",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxiliary",
                "auxiliary", ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"),
                "auxiliary", "0"));
        entrys.add(new TrsfEntryParam(1773141660029424650L,11, "", "", "", "workcenter",
                ResManager.getLocaleString("单据头.工作中心", "InitDataConst_46", "mmc-mps-common"), "workcenter",
                "workcentre", ResManager.getLocaleString("单据头.产能计算工作中心", "InitDataConst_47", "mmc-mps-common"),
                "workcentre", "0"));
        entrys.add(new TrsfEntryParam(1773229794075351040L,12, "", "", "", "pls_date",
                ResManager.getLocaleString("单据头.排产日期", "InitDataConst_48", "mmc-mps-common"), "pls_date",
                "sheduledate", ResManager.getLocaleString("单据头.排产日期", "InitDataConst_48", "mmc-mps-common"), "sheduledate",
                "0"));
        entrys.add(new TrsfEntryParam(1776869747418253313L,13, "", "", "", "plsqty",
                ResManager.getLocaleString("单据头.数量", "InitDataConst_49", "mmc-mps-common"), "plsqty", "scheduleqty",
                ResManager.getLocaleString("单据头.排产数量", "InitDataConst_50", "mmc-mps-common"), "scheduleqty", "0"));
        entrys.add(new TrsfEntryParam(1776873396638895104L,14, "", "", "", "billno",
                ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno", "billno",
                ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno",
                "0"));
        entrys.add(new TrsfEntryParam(1783280071444959232L,15, "", "", "", "sourceentryid",
                ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"), "sourceentryid",
                "sourceentryid", ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"),
                "sourceentryid", "0"));
        entrys.add(new TrsfEntryParam(1783280071444959233L,16, "", "", "", "sourcebillentryno",
                ResManager.getLocaleString("单据头.来源订单行号", "InitDataConst_53", "mmc-mps-common"), "sourcebillentryno",
                "sourceentryseq", ResManager.getLocaleString("单据头.来源单据行号", "InitDataConst_54", "mmc-mps-common"),
                "sourceentryseq", "0"));
        entrys.add(new TrsfEntryParam(1783456004755938304L,17, "", "", "", "billtype",
                ResManager.getLocaleString("单据头.来源实体类型", "InitDataConst_55", "mmc-mps-common"), "billtype",
                "sourcebilltypeid", ResManager.getLocaleString("单据头.来源单据类型", "InitDataConst_56", "mmc-mps-common"),
                "sourcebilltypeid", "0"));
        // Transfer from mps_scheduleplan to mps_pls_assignedorder with 17 entries; the Reserved
        // plan data config points to this id as billfieldtransfer.
        TrsfParam trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1773141659559662592L,"3JSYWYR655AF",
                "mps_scheduleplan toRes",
                ResManager.getLocaleString("排产计划（已分配）", "InitDataConst_30", "mmc-mps-common"), "mps_scheduleplan", "mps_pls_assignedorder",
                "0", entrys, appId);
        trsfSql.put("mps_scheduleplan toRes" ,getTrsfParam(trsfParam));

        // saleToschedu
        entrys=new ArrayList<>(16);
        // Formula row: String.format places the same loaded text, via %1$s, into exprTran,
        // localeExprTran and exprDesc, while the expression id stays fixed; the text is loaded in
        // the caller's language when the rows are built.
        entrys.add(new TrsfEntryParam(1736165573252877312L,1,
                String.format("{\"expression\":\"id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("销售订单.内码","InitDataConst_58",  "mmc-mps-common")), "id", ResManager.loadKDString("销售订单.内码","InitDataConst_58",  "mmc-mps-common"), "sourcebillid",
                ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"), "sourcebillid", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1736165573252877313L,2, "", "", "", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "comment",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "comment", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877314L,3, "", "", "", "configure",
                ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"), "configure",
                "billentry.configuredcode", ResManager.getLocaleString("物料明细.配置号", "InitDataConst_59", "mmc-mps-common"),
                "billentry.configuredcode", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877315L,4, "", "", "", "plan_order_billno",
                ResManager.getLocaleString("单据头.来源订单编号", "InitDataConst_40", "mmc-mps-common"), "plan_order_billno",
                "billno", ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno",
                "0"));
        entrys.add(new TrsfEntryParam(1736165573252877316L,5, "", "", "", "unit",
                ResManager.getLocaleString("单据头.计量单位", "InitDataConst_60", "mmc-mps-common"), "unit",
                "billentry.baseunit", ResManager.getLocaleString("物料明细.基本单位", "InitDataConst_61", "mmc-mps-common"),
                "billentry.baseunit", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877317L,6,
                String.format("{\"expression\":\"billentry.seq\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("物料明细.序号","InitDataConst_63",  "mmc-mps-common")), "billentry.seq", ResManager.loadKDString("物料明细.序号","InitDataConst_63",  "mmc-mps-common"), "sourcebillentryno",
                ResManager.getLocaleString("单据头.来源订单行号", "InitDataConst_53", "mmc-mps-common"),
                "sourcebillentryno", " ", null, " ", "1"));
        entrys.add(new TrsfEntryParam(1736165573252877318L,7, "", "", "", "materiel_code",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel_code",
                "billentry.material.masterid", ResManager.getLocaleString("物料明细.物料编码.物料编码", "InitDataConst_64", "mmc-mps-common"),
                "billentry.material.masterid", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877319L,8, "", "", "", "order_num",
                ResManager.getLocaleString("单据头.订单数量", "InitDataConst_65", "mmc-mps-common"), "order_num",
                "billentry.baseqty", ResManager.getLocaleString("物料明细.基本数量", "InitDataConst_66", "mmc-mps-common"),
                "billentry.baseqty", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877320L,9, "", "", "", "plan_start_date",
                ResManager.getLocaleString("单据头.计划开始日期", "InitDataConst_67", "mmc-mps-common"), "plan_start_date",
                "billentry.deliverydate", ResManager.getLocaleString("物料明细.发货日期", "InitDataConst_68", "mmc-mps-common"),
                "billentry.deliverydate", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877321L,10, "", "", "", "production_org",
                ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"),
                "production_org", "billentry.e_stockorg", ResManager.getLocaleString("物料明细.发货组织", "InitDataConst_69", "mmc-mps-common"),
                "billentry.e_stockorg", "0"));
        entrys.add(new TrsfEntryParam(1736165573252877322L,11, "", "", "", "tracknumber",
                ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"), "tracknumber",
                "billentry.tracknumber", ResManager.getLocaleString("物料明细.跟踪号", "InitDataConst_70", "mmc-mps-common"),
                "billentry.tracknumber", "0"));
        entrys.add(new TrsfEntryParam(1736174455949894656L,12,
                String.format("{\"expression\":\"billentry.id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("物料明细.内码","InitDataConst_72",  "mmc-mps-common")), "billentry.id", ResManager.loadKDString("物料明细.内码","InitDataConst_72",  "mmc-mps-common"), "sourceentryid",
                ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"), "sourceentryid", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1736175823309775872L,13, "", "", "", "billtype",
                ResManager.getLocaleString("单据头.来源实体类型", "InitDataConst_55", "mmc-mps-common"), "billtype",
                "billtype", ResManager.getLocaleString("单据头.单据类型", "InitDataConst_73", "mmc-mps-common"),
                "billtype", "0"));
        entrys.add(new TrsfEntryParam(1736175823309775873L,14, "", "", "", "auxiliary",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxiliary",
                "billentry.auxpty", ResManager.getLocaleString("物料明细.辅助属性", "InitDataConst_74", "mmc-mps-common"),
                "billentry.auxpty", "0"));
        // Reads billentry.deliverydate, the same source field as seq 9, so one sales order value
        // fills both plan_start_date and requiredate.
        entrys.add(new TrsfEntryParam(1773134036806532096L,15, "", "", "", "requiredate",
                ResManager.getLocaleString("单据头.需求日期", "InitDataConst_187", "mmc-mps-common"), "requiredate",
                "billentry.deliverydate", ResManager.getLocaleString("物料明细.发货日期", "InitDataConst_188", "mmc-mps-common"),
                "billentry.deliverydate", "0"));
        // Sales order to mps_pls_order with 15 entries; the Pending schedule data config points to
        // this id.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1736165573051550720L,"3F8T1UC94GO/",
                "saleToschedu",
                ResManager.getLocaleString("销售映射排产订单", "InitDataConst_31", "mmc-mps-common"), "sm_salorder", "mps_pls_order",
                "0", entrys, appId);
        trsfSql.put("saleToschedu" ,getTrsfParam(trsfParam));

        // Performed matching
        entrys=new ArrayList<>(16);
        entrys.add(new TrsfEntryParam(1773239213064461312L,1, "", "", "", "sourcebillid",
                ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"), "sourcebillid",
                "sourcebillid", ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"),
                "sourcebillid", "0"));
        entrys.add(new TrsfEntryParam(1773239213064461313L,2, "", "", "", "materiel_code",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel_code",
                "materiel_code", ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"),
                "materiel_code", "0"));
        entrys.add(new TrsfEntryParam(1773239213064461314L,3, "", "", "", "configure",
                ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"), "configure",
                "configure", ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"),
                "configure", "0"));
        entrys.add(new TrsfEntryParam(1773239213064461315L,4, "", "", "", "tracknumber",
                ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"), "tracknumber",
                "tracknumber", ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"),
                "tracknumber", "0"));
        entrys.add(new TrsfEntryParam(1773239213064461316L,5, "", "", "", "sourceentryid",
                ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"), "sourceentryid",
                "sourceentryid", ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"),
                "sourceentryid", "0"));
        entrys.add(new TrsfEntryParam(1773239213064461317L,6, "", "", "", "auxiliary",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxiliary",
                "auxiliary", ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"),
                "auxiliary", "0"));
        // Maps mps_pls_order to mps_pls_assignedorder with the same field name on both sides of
        // all six entries, and is the only transfer with ismatchdim "1".
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1773239212779248640L,"3JTE3TKBDRR2",
                "Performed matching",
                ResManager.getLocaleString("已分配匹配", "InitDataConst_32", "mmc-mps-common"), "mps_pls_order", "mps_pls_assignedorder",
                "1", entrys, appId);
        trsfSql.put("Performed matching" ,getTrsfParam(trsfParam));
        //ResourceMapping_S
        entrys=new ArrayList<>(16);
        entrys.add(new TrsfEntryParam(1800087355604913152L,1, "", "", "", "createorg",
                ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"), "createorg",
                "createorg", ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"),
                "createorg", "0"));
        // Formula row whose expression id fills workcenter from the source record's own id.
        entrys.add(new TrsfEntryParam(1800087355604913153L,2,
                String.format("{\"expression\":\"id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("工作中心定义.内码","InitDataConst_77",  "mmc-mps-common")), "id", ResManager.loadKDString("工作中心定义.内码","InitDataConst_77",  "mmc-mps-common"), "workcenter",
                ResManager.getLocaleString("单据头.工作中心", "InitDataConst_46", "mmc-mps-common"), "workcenter", " ",
                null, " ", "1"));
        entrys.add(new TrsfEntryParam(1800087355604913158L,3, "", "", "", "resouceqty",
                ResManager.getLocaleString("单据头.数量", "InitDataConst_49", "mmc-mps-common"), "resouceqty",
                "entryresouce.resouceqty", ResManager.getLocaleString("资源.资源数量", "InitDataConst_78", "mmc-mps-common"),
                "entryresouce.resouceqty", "0"));
        entrys.add(new TrsfEntryParam(1813906027490373632L,4, "", "", "", "resource",
                ResManager.getLocaleString("单据头.资源编码", "InitDataConst_79", "mmc-mps-common"), "resource",
                "entryresouce.resource", ResManager.getLocaleString("资源.资源编码", "InitDataConst_80", "mmc-mps-common"),
                "entryresouce.resource", "0"));
        // mpdm_workcentre to mps_resourcemodel with four entries; the ResourceModel data config
        // points to this id.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1800087355537804288L,"3N30KRV2CAN/",
                "ResourceMapping_S",
                ResManager.getLocaleString("资源映射", "InitDataConst_33", "mmc-mps-common"), "mpdm_workcentre", "mps_resourcemodel",
                "0", entrys, appId);
        trsfSql.put("ResourceMapping_S" ,getTrsfParam(trsfParam));

        // RouteMapping_S
        entrys=new ArrayList<>(16);
        // Here the JSON keys come in a different order, exprDesc before localeExprTran; the values
        // are still the same three uses of the loaded text.
        entrys.add(new TrsfEntryParam(1799914788097160192L,1,
                String.format("{\"expression\":\"id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"%1$s\",\"localeExprTran\":{\"zh_CN\":\"%1$s\"}}",ResManager.loadKDString("工艺路线维护.内码","InitDataConst_189",  "mmc-mps-common")), "id", ResManager.loadKDString("工艺路线维护.内码","InitDataConst_189",  "mmc-mps-common"), "processroute",
                ResManager.getLocaleString("单据头.工艺路线", "InitDataConst_81", "mmc-mps-common"), "processroute", " ",
                null, " ", "1"));
        entrys.add(new TrsfEntryParam(1799914788097160193L,2, "", "", "", "createorg",
                ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"), "createorg",
                "createorg", ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"),
                "createorg", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160194L,3, "", "", "", "material",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "material", "material",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "material",
                "0"));
        // Formula rows written as literal JSON carry the expression as their display text, so
        // calculatetext and the three text fields read processentry.actentryentity.activity rather
        // than a localized label.
        entrys.add(new TrsfEntryParam(1799914788097160195L,4,
                "{\"expression\":\"processentry.actentryentity.activity\",\"exprTran\":\"processentry.actentryentity.activity\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.activity\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.activity\"}}", "processentry.actentryentity.activity", "processentry.actentryentity.activity", "activity",
                ResManager.getLocaleString("单据头.活动编码", "InitDataConst_82", "mmc-mps-common"), "activity", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1799914788097160196L,5, "", "", "", "workcenter",
                ResManager.getLocaleString("单据头.工作中心", "InitDataConst_46", "mmc-mps-common"), "workcenter",
                "processentry.workcenter", ResManager.getLocaleString("工序信息.工作中心", "InitDataConst_83", "mmc-mps-common"),
                "processentry.workcenter", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160197L,6, "", "", "", "processtype",
                ResManager.getLocaleString("单据头.工艺类型", "InitDataConst_84", "mmc-mps-common"), "processtype",
                "processtype", ResManager.getLocaleString("单据头.工艺类型", "InitDataConst_84", "mmc-mps-common"),
                "processtype", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160198L,7, "", "", "", "materialgroup",
                ResManager.getLocaleString("单据头.物料控制组", "InitDataConst_85", "mmc-mps-common"), "materialgroup",
                "materialgroup", ResManager.getLocaleString("单据头.物料控制组", "InitDataConst_85", "mmc-mps-common"),
                "materialgroup", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160199L,8, "", "", "", "group",
                ResManager.getLocaleString("单据头.工艺路线分组", "InitDataConst_86", "mmc-mps-common"), "group", "group",
                ResManager.getLocaleString("单据头.工艺路线分组", "InitDataConst_86", "mmc-mps-common"), "group",
                "0"));
        entrys.add(new TrsfEntryParam(1799914788097160200L,9,
                "{\"expression\":\"processentry.actentryentity.activity.unit.id\",\"exprTran\":\"processentry.actentryentity.activity.unit.id\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.activity.unit.id\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.activity.unit.id\"}}", "processentry.actentryentity.activity.unit.id", "processentry.actentryentity.activity.unit.id", "unit",
                ResManager.getLocaleString("单据头.计量单位", "InitDataConst_60", "mmc-mps-common"), "unit", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1799914788097160201L,10, "", "", "", "auxproperty",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxproperty",
                "auxproperty", ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"),
                "auxproperty", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160202L,11, "", "", "", "operationno",
                ResManager.getLocaleString("单据头.工序号", "InitDataConst_87", "mmc-mps-common"), "operationno",
                "relentryentity.transferprocessno", ResManager.getLocaleString("序列关系.转入工序号", "InitDataConst_88", "mmc-mps-common"),
                "relentryentity.transferprocessno", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160203L,12, "", "", "", "productionworkshop",
                ResManager.getLocaleString("单据头.生产车间", "InitDataConst_89", "mmc-mps-common"),
                "productionworkshop", "processentry.productionworkshop", ResManager.getLocaleString("工序信息.生产车间", "InitDataConst_90", "mmc-mps-common"),
                "processentry.productionworkshop", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160204L,13, "", "", "", "operation",
                ResManager.getLocaleString("单据头.工序编码", "InitDataConst_91", "mmc-mps-common"), "operation",
                "processentry.operation", ResManager.getLocaleString("工序信息.工序编码", "InitDataConst_92", "mmc-mps-common"),
                "processentry.operation", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160205L,14, "", "", "", "operationdesc",
                ResManager.getLocaleString("单据头.工序说明", "InitDataConst_93", "mmc-mps-common"), "operationdesc",
                "processentry.operationdesc", ResManager.getLocaleString("工序信息.工序说明", "InitDataConst_94", "mmc-mps-common"),
                "processentry.operationdesc", "0"));
        entrys.add(new TrsfEntryParam(1799914788097160211L,15,
                "{\"expression\":\"processentry.actentryentity.actresource\",\"exprTran\":\"processentry.actentryentity.actresource\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.actresource\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.actresource\"}}", "processentry.actentryentity.actresource", "processentry.actentryentity.actresource", "actresource",
                ResManager.getLocaleString("单据头.资源", "InitDataConst_95", "mmc-mps-common"), "actresource", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1799914788097160212L,16, "", "", "", "productionorg.number",
                ResManager.getLocaleString("单据头.加工组织.编码", "InitDataConst_96", "mmc-mps-common"), "productionorg.number",
                "processentry.productionorg.number", ResManager.getLocaleString("工序信息.加工组织.编码", "InitDataConst_97", "mmc-mps-common"),
                "processentry.productionorg.number", "0"));
        entrys.add(new TrsfEntryParam(1842829222494611456L,17,
                "{\"expression\":\"processentry.actentryentity.baseqty\",\"exprTran\":\"processentry.actentryentity.baseqty\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.baseqty\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.baseqty\"}}", "processentry.actentryentity.baseqty", "processentry.actentryentity.baseqty", "qty",
                ResManager.getLocaleString("单据头.数量", "InitDataConst_49", "mmc-mps-common"), "qty", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1844483800327792640L,18, "", "", "", "validitybegindate",
                ResManager.getLocaleString("单据头.有效开始时间", "InitDataConst_98", "mmc-mps-common"), "validitybegindate",
                "processentry.entryvaliddate", ResManager.getLocaleString("工序信息.生效时间", "InitDataConst_99", "mmc-mps-common"),
                "processentry.entryvaliddate", "0"));
        entrys.add(new TrsfEntryParam(1844483800327792641L,19, "", "", "", "validityenddate",
                ResManager.getLocaleString("单据头.有效结束日期", "InitDataConst_100", "mmc-mps-common"), "validityenddate",
                "processentry.entryinvaliddate", ResManager.getLocaleString("工序信息.失效时间", "InitDataConst_101", "mmc-mps-common"),
                "processentry.entryinvaliddate", "0"));
        // pdm_route to mps_routemmodel with 19 entries; the RouteModel data config points to this
        // id.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1799914787837113344L,"3N27B9GYPQN+",
                "RouteMapping_S",
                ResManager.getLocaleString("工艺路线映射", "InitDataConst_34", "mmc-mps-common"), "pdm_route", "mps_routemmodel",
                "0", entrys, appId);
        trsfSql.put("RouteMapping_S" ,getTrsfParam(trsfParam));

        // mftorderToAssignedorder_S
        entrys=new ArrayList<>(16);
        // Formula row taking the row number from treeentryentity.seq into billentryno.
        entrys.add(new TrsfEntryParam(1892795636516962304L,1,
                String.format("{\"expression\":\"treeentryentity.seq\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("分录.序号","InitDataConst_161",  "mmc-mps-common")), "treeentryentity.seq", ResManager.loadKDString("分录.序号","InitDataConst_161",  "mmc-mps-common"), "billentryno",
                ResManager.getLocaleString("单据头.订单行号", "InitDataConst_162", "mmc-mps-common"), "billentryno", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1892795636516962305L,2,
                String.format("{\"expression\":\"id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("生产工单.内码","InitDataConst_164",  "mmc-mps-common")), "id", ResManager.loadKDString("生产工单.内码","InitDataConst_164",  "mmc-mps-common"), "sourcebillid",
                ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"), "sourcebillid", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1892795636516962306L,3, "", "", "", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962307L,4, "", "", "", "configure",
                ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"), "configure",
                "treeentryentity.configuredcode", ResManager.getLocaleString("分录.配置号", "InitDataConst_165", "mmc-mps-common"),
                "treeentryentity.configuredcode", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962308L,5, "", "", "", "plan_order_billno",
                ResManager.getLocaleString("单据头.来源订单编号", "InitDataConst_40", "mmc-mps-common"), "plan_order_billno",
                "treeentryentity.sourcebillnumber", ResManager.getLocaleString("分录.来源单据编号", "InitDataConst_166", "mmc-mps-common"),
                "treeentryentity.sourcebillnumber", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962309L,6, "", "", "", "unit",
                ResManager.getLocaleString("单据头.基本单位", "InitDataConst_36", "mmc-mps-common"), "unit",
                "treeentryentity.baseunit", ResManager.getLocaleString("分录.基本单位", "InitDataConst_167", "mmc-mps-common"),
                "treeentryentity.baseunit", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962310L,7, "", "", "", "plsqty",
                ResManager.getLocaleString("单据头.数量", "InitDataConst_49", "mmc-mps-common"), "plsqty",
                "treeentryentity.baseqty", ResManager.getLocaleString("分录.基本数量", "InitDataConst_168", "mmc-mps-common"),
                "treeentryentity.baseqty", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962311L,8, "", "", "", "materiel_code",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel_code",
                "treeentryentity.material.masterid", ResManager.getLocaleString("分录.物料编码.物料编码", "InitDataConst_169", "mmc-mps-common"),
                "treeentryentity.material.masterid", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962312L,9, "", "", "", "pls_date",
                ResManager.getLocaleString("单据头.排产日期", "InitDataConst_48", "mmc-mps-common"), "pls_date",
                "treeentryentity.planbegintime", ResManager.getLocaleString("分录.计划开工时间", "InitDataConst_170", "mmc-mps-common"),
                "treeentryentity.planbegintime", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962313L,10, "", "", "", "billno",
                ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno", "billno",
                ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno",
                "0"));
        entrys.add(new TrsfEntryParam(1892795636516962314L,11, "", "", "", "production_org",
                ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"),
                "production_org", "org", ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"), "org",
                "0"));
        entrys.add(new TrsfEntryParam(1892795636516962315L,12, "", "", "", "tracknumber",
                ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"), "tracknumber",
                "treeentryentity.tracknumber", ResManager.getLocaleString("分录.跟踪号", "InitDataConst_171", "mmc-mps-common"),
                "treeentryentity.tracknumber", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962316L,13, "", "", "", "bailedorg",
                ResManager.getLocaleString("单据头.委托组织", "InitDataConst_44", "mmc-mps-common"), "bailedorg",
                "entrustdept", ResManager.getLocaleString("单据头.委托组织", "InitDataConst_44", "mmc-mps-common"),
                "entrustdept", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962317L,14, "", "", "", "auxiliary",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxiliary",
                "treeentryentity.auxproperty", ResManager.getLocaleString("分录.辅助属性", "InitDataConst_172", "mmc-mps-common"),
                "treeentryentity.auxproperty", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962318L,15, "", "", "", "workcenter",
                ResManager.getLocaleString("单据头.工作中心", "InitDataConst_46", "mmc-mps-common"), "workcenter",
                "treeentryentity.workcenter", ResManager.getLocaleString("分录.工作中心", "InitDataConst_173", "mmc-mps-common"),
                "treeentryentity.workcenter", "0"));
        entrys.add(new TrsfEntryParam(1892795636516962319L,16,
                String.format("{\"expression\":\"treeentryentity.id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("分录.内码","InitDataConst_175",  "mmc-mps-common")), "treeentryentity.id", ResManager.loadKDString("分录.内码","InitDataConst_175",  "mmc-mps-common"), "sourceentryid",
                ResManager.getLocaleString("单据头.来源分录ID", "InitDataConst_52", "mmc-mps-common"), "sourceentryid", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1898794955502048256L,17, "", "", "", "billtype",
                ResManager.getLocaleString("单据头.单据类型", "InitDataConst_185", "mmc-mps-common"), "billtype",
                "billtype", ResManager.getLocaleString("单据头.单据类型", "InitDataConst_185", "mmc-mps-common"),
                "billtype", "0"));
        // pom_mftorder to mps_pls_assignedorder with 17 entries, the second transfer that targets
        // that entity after mps_scheduleplan toRes.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1892795635963314176L,"3YH6QEIFEY8U",
                "mftorderToAssignedorder_S",
                ResManager.getLocaleString("生产工单映射已分配", "InitDataConst_158", "mmc-mps-common"), "pom_mftorder", "mps_pls_assignedorder",
                "0", entrys, appId);
        trsfSql.put("mftorderToAssignedorder_S" ,getTrsfParam(trsfParam));

        // planorderToPlsorder_S
        entrys=new ArrayList<>(16);
        entrys.add(new TrsfEntryParam(1892895951174025216L,1,
                String.format("{\"expression\":\"id\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("计划建议.内码","InitDataConst_177",  "mmc-mps-common")), "id", ResManager.loadKDString("计划建议.内码","InitDataConst_177",  "mmc-mps-common"), "sourcebillid",
                ResManager.getLocaleString("单据头.来源单据ID", "InitDataConst_35", "mmc-mps-common"), "sourcebillid", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1892895951174025217L,2, "", "", "", "plan_prepare_date",
                ResManager.getLocaleString("单据头.计划准备日期", "InitDataConst_178", "mmc-mps-common"), "plan_prepare_date",
                "orderdate", ResManager.getLocaleString("单据头.计划准备日期", "InitDataConst_178", "mmc-mps-common"),
                "orderdate", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025218L,3, "", "", "", "available_date",
                ResManager.getLocaleString("单据头.可用日期", "InitDataConst_179", "mmc-mps-common"), "available_date",
                "availabledate", ResManager.getLocaleString("单据头.可用日期", "InitDataConst_179", "mmc-mps-common"),
                "availabledate", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025219L,4, "", "", "", "remark",
                ResManager.getLocaleString("单据头.备注", "InitDataConst_38", "mmc-mps-common"), "remark", "comment",
                ResManager.getLocaleString("单据头.原因描述", "InitDataConst_180", "mmc-mps-common"), "comment", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025220L,5, "", "", "", "configure",
                ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"), "configure",
                "configuredcode", ResManager.getLocaleString("单据头.配置号", "InitDataConst_39", "mmc-mps-common"),
                "configuredcode", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025221L,6, "", "", "", "plan_order_billno",
                ResManager.getLocaleString("单据头.来源订单编号", "InitDataConst_40", "mmc-mps-common"), "plan_order_billno",
                "billno", ResManager.getLocaleString("单据头.单据编号", "InitDataConst_51", "mmc-mps-common"), "billno",
                "0"));
        entrys.add(new TrsfEntryParam(1892895951174025222L,7, "", "", "", "plan_finish_date",
                ResManager.getLocaleString("单据头.计划完成日期", "InitDataConst_181", "mmc-mps-common"), "plan_finish_date",
                "enddate", ResManager.getLocaleString("单据头.计划完成日期", "InitDataConst_181", "mmc-mps-common"),
                "enddate", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025223L,8, "", "", "", "unit",
                ResManager.getLocaleString("单据头.基本单位", "InitDataConst_36", "mmc-mps-common"), "unit", "unit",
                ResManager.getLocaleString("单据头.计量单位", "InitDataConst_60", "mmc-mps-common"), "unit", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025224L,9, "", "", "", "materiel_code",
                ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"), "materiel_code",
                "material", ResManager.getLocaleString("单据头.物料编码", "InitDataConst_37", "mmc-mps-common"),
                "material", "0"));
        // The expression subtracts dropqty from orderqty, so order_num receives what remains; for
        // example orderqty 100 and dropqty 30 give 70. Here and in seq 15 the blank source flags
        // are empty strings rather than a single space.
        entrys.add(new TrsfEntryParam(1892895951174025225L,10,
                String.format("{\"expression\":\"orderqty -  dropqty \",\"exprTran\":\"%1$s \",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s \"},\"exprDesc\":\"%1$s \"}",ResManager.loadKDString("订单数量 -  投放数量 ","InitDataConst_182",  "mmc-mps-common")), "orderqty -  dropqty ", ResManager.loadKDString("订单数量 -  投放数量 ","InitDataConst_182",  "mmc-mps-common"), "order_num",
                ResManager.getLocaleString("单据头.订单数量", "InitDataConst_65", "mmc-mps-common"), "order_num", "", null,
                "", "1"));
        entrys.add(new TrsfEntryParam(1892895951174025226L,11, "", "", "", "plan_start_date",
                ResManager.getLocaleString("单据头.计划开始日期", "InitDataConst_67", "mmc-mps-common"), "plan_start_date",
                "startdate", ResManager.getLocaleString("单据头.计划开始日期", "InitDataConst_67", "mmc-mps-common"),
                "startdate", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025227L,12, "", "", "", "production_org",
                ResManager.getLocaleString("单据头.生产组织", "InitDataConst_42", "mmc-mps-common"),
                "production_org", "proorpurorg", ResManager.getLocaleString("单据头.供应组织", "InitDataConst_183", "mmc-mps-common"),
                "proorpurorg", "0"));
        entrys.add(new TrsfEntryParam(1892895951174025228L,13, "", "", "", "tracknumber",
                ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"), "tracknumber",
                "tracknumber", ResManager.getLocaleString("单据头.跟踪号", "InitDataConst_43", "mmc-mps-common"),
                "tracknumber", "0"));
        // requiredate reads startdate, the same source field as plan_start_date at seq 11.
        entrys.add(new TrsfEntryParam(1892895951174025229L,14, "", "", "", "requiredate",
                ResManager.getLocaleString("单据头.需求日期", "InitDataConst_184", "mmc-mps-common"), "requiredate",
                "startdate", ResManager.getLocaleString("单据头.计划开始日期", "InitDataConst_67", "mmc-mps-common"),
                "startdate", "0"));
        entrys.add(new TrsfEntryParam(1898796500306154496L,15,
                String.format("{\"expression\":\"entryentity.seq\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("单据体.序号","InitDataConst_192",  "mmc-mps-common")), "entryentity.seq", ResManager.loadKDString("单据体.序号","InitDataConst_192",  "mmc-mps-common"), "billentryno",
                ResManager.getLocaleString("单据头.订单行号", "InitDataConst_186", "mmc-mps-common"), "billentryno", "",
                null, "", "1"));
        // mrp_planorder to mps_pls_order with 15 entries.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1892895950586822656L,"3YHOGE60XN5N",
                "planorderToPlsorder_S",
                ResManager.getLocaleString("计划建议映射排产订单", "InitDataConst_159", "mmc-mps-common"), "mrp_planorder", "mps_pls_order",
                "0", entrys, appId);
        trsfSql.put("planorderToPlsorder_S" ,getTrsfParam(trsfParam));
        return trsfSql;
    }

    /**
     * 参数holler
     */
    private static class ResRegisParam {
        Long orgId;
        String defaultctrlstrategy;
        Long id;
        String pkId;
        String number;
        LocaleString name;
        /**
         * Written at position 2 of the header row; all four registrations pass "10".
         */
        String type;
        /**
         * Also "10" for all four registrations; written at position 15 of the header row.
         */
        String businesstype;
        /**
         * Entity the registration describes; in each case it equals the destbill of the field
         * transfer its data config points to, for example mps_pls_assignedorder for Reserved plan.
         */
        String businessentity;
        /**
         * relativeresource, relativetransfer, outputmapping and outtosupply are 0L in every
         * registration built here, and outputtype is the empty string.
         */
        Long relativeresource;
        Long relativetransfer;
        Long outputmapping;
        String outputtype;
        Long outtosupply;
        /**
         * Field entries; iterated for indexes 6, 7 and 13 without a null check.
         */
        List<ResRegisEntryParam> entryParams;
        /**
         * Data configs; iterated for indexes 8 to 12 without a null check.
         */
        List<ResDataConfigParam> resDataConfigParams;
        String appId;


        public ResRegisParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, String type, String businesstype, String businessentity, Long relativeresource,
                             Long relativetransfer, Long outputmapping, String outputtype, Long outtosupply, List<ResRegisEntryParam> entryParams, List<ResDataConfigParam> resDataConfigParams, String appId) {
            this.orgId = orgId;
            this.defaultctrlstrategy = defaultctrlstrategy;
            this.id = id;
            this.pkId = pkId;
            this.number = number;
            this.name = name;
            this.type = type;
            this.businesstype = businesstype;
            this.businessentity = businessentity;
            this.relativeresource = relativeresource;
            this.relativetransfer = relativetransfer;
            this.outputmapping = outputmapping;
            this.outputtype = outputtype;
            this.outtosupply = outtosupply;
            this.entryParams = entryParams;
            this.resDataConfigParams = resDataConfigParams;
            this.appId = appId;

        }
    }

    /**
     * Builds the parameter rows for each resource registration SQL statement, keyed by the statement.
     */
    private static Map<String, List<Object>> getResRegisParam(ResRegisParam resRegisParam) {
        // Index layout over InitSQLConst.resSql: 0, 1 and 5 take the id, 2 the pkId, 3 the header,
        // 4 the header's language rows, 6 and 7 the field entries, 8 to 12 the data configs and 13
        // the field entries' language lists. The cases are listed out of numeric order, but only
        // the index value decides which runs; any index past 13 keeps an empty list.
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.resSql.length);
        for (int i = 0; i < InitSQLConst.resSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 3:
                    // Header of 23 values; orgId appears twice before id, the four link ids and
                    // outputtype follow the creator and modifier stamps, and the app code goes
                    // through getRealAppId.
                    params.add(new Object[]{resRegisParam.id, "V1.0", resRegisParam.type, resRegisParam.orgId,
                            resRegisParam.orgId, resRegisParam.id, "C", resRegisParam.defaultctrlstrategy, resRegisParam.businessentity, resRegisParam.number, nowTime, resRegisParam.relativetransfer, "1",
                            resRegisParam.relativeresource, userId, resRegisParam.businesstype, userId, nowTime, resRegisParam.outputmapping, resRegisParam.outputtype, resRegisParam.outtosupply, getRealAppId(resRegisParam.appId), true});
                    break;
                case 4:
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_bftransfer_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        // Language row of four values; a null name or no text for the language
                        // becomes a single space.
                        Object[] p = new Object[4];
                        p[0] = resRegisParam.id;
                        p[1] = ids[k];
                        p[2] = number;
                        if (resRegisParam.name != null) {
                            p[3] = resRegisParam.name.getItem(number);
                            if (resRegisParam.name.getItem(number) == null)
                                p[3] = " ";
                        } else {
                            p[3] = " ";
                        }
                        langList.add(p);
                        k++;
                    }
                    params.add(langList);
                    break;
                case 7:
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
                        // Entry row of 10 values, with datatype and signname written in the
                        // current locale through getLocaleValue. Example: product_yield_rate in
                        // Pending schedule has a null datatype, so p[6] becomes " ".
                        Object[] p = new Object[10];
                        p[0] = resRegisParam.id;
                        p[1] = entryParam.formuladesc;
                        p[2] = entryParam.bizdatatype;
                        p[3] = entryParam.signid;
                        p[4] = entryParam.srctype;
                        p[5] = entryParam.entryId;
                        if (entryParam.datatype == null) {
                            p[6] = " ";
                        } else {
                            p[6] = entryParam.datatype.getLocaleValue();
                            if (entryParam.datatype.getLocaleValue() == null)
                                p[6] = " ";
                        }
                        if (entryParam.signname == null) {
                            p[7] = " ";
                        } else {
                            p[7] = entryParam.signname.getLocaleValue();
                            if (entryParam.signname.getLocaleValue() == null)
                                p[7] = " ";
                        }
                        p[8] = entryParam.seq;
                        // Written as given; every entry built here passes an empty string.
                        p[9] = entryParam.defaultvalue;
                        params.add(p);
                    }
                    break;
                case 0:
                case 5:
                case 1:
                    params.add(new Object[]{resRegisParam.id});
                    break;
                case 2:
                    params.add(new Object[]{resRegisParam.pkId});
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // Indexes 8 and 9 both bind the config id alone, 10 its pkId, 11 the full
                    // config row and 12 its language lists; the shared case block routes by
                    // testing i again.
                    if (i == 8 || i == 9) {
                        for (ResDataConfigParam configParam : resRegisParam.resDataConfigParams) {
                            params.add(new Object[]{configParam.id});
                        }
                    } else if (i == 10) {
                        for (ResDataConfigParam configParam : resRegisParam.resDataConfigParams) {
                            params.add(new Object[]{configParam.pkId});
                        }
                    } else if (i == 11) {
                        for (ResDataConfigParam configParam : resRegisParam.resDataConfigParams) {
                            // Config row of 13 values: the config id fills both p[0] and p[7],
                            // p[5] ties the config to its registration, and p[2] and p[10] take
                            // filter and filter_tag. In the configs built here filter is empty and
                            // filter_tag carries the JSON filter; issystemdesign is a char and is
                            // boxed to Character.
                            Object[] p = new Object[13];
                            p[0] = configParam.id;
                            p[1] = configParam.billfieldtransfer;
                            p[2] = configParam.filter;
                            p[3] = nowTime;
                            p[4] = "1";
                            p[5] = resRegisParam.id;
                            p[6] = configParam.issystemdesign;
                            p[7] = configParam.id;
                            p[8] = "C";
                            p[9] = userId;
                            p[10] = configParam.filter_tag;
                            p[11] = configParam.number;
                            p[12] = configParam.sourcetype;
                            params.add(p);
                        }
                    } else {
                        for (ResDataConfigParam configParam : resRegisParam.resDataConfigParams) {
                            // As with the transfer entries, languages and ids are fetched once per
                            // config, so each config gets its own id batch.
                            List<EnabledLang> enabledLangsentry = InteServiceHelper.getEnabledLang();
                            List<Object[]> langListentry = new ArrayList<>(enabledLangsentry.size());
                            String[] idsentry = DBServiceHelper.genStringIds("t_mrp_rsregisterentry_l", enabledLangsentry.size());
                            int e = 0;
                            for (EnabledLang enabledLang : enabledLangsentry) {
                                String number = enabledLang.getNumber();
                                Object[] p = new Object[4];
                                p[0] = configParam.id;
                                p[1] = idsentry[e];
                                p[2] = number;
                                if (configParam.name != null) {
                                    p[3] = configParam.name.getItem(number);
                                    if (configParam.name.getItem(number) == null)
                                        p[3] = " ";
                                } else {
                                    p[3] = " ";
                                }
                                langListentry.add(p);
                                e++;
                            }
                            params.add(langListentry);
                        }
                    }
                    break;
                case 6:
                    // One single-id row per field entry, for example 22 rows for Reserved plan and
                    // 31 for Pending schedule.
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
                        params.add(new Object[]{entryParam.entryId});
                    }
                    break;
                case 13:
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
                        // Same per-entry language pattern as the data configs, localizing both
                        // signname and datatype for each language.
                        List<EnabledLang> enabledLangsentry = InteServiceHelper.getEnabledLang();
                        List<Object[]> langListentry = new ArrayList<>(enabledLangsentry.size());
                        String[] idsentry = DBServiceHelper.genStringIds("t_mrp_rsregisterentry_l", enabledLangsentry.size());
                        int e = 0;
                        for (EnabledLang enabledLang : enabledLangsentry) {
                            String number = enabledLang.getNumber();
                            // Five values per language: entry id, row id, language number,
                            // signname text and datatype text, either one falling back to a single
                            // space.
                            Object[] p = new Object[5];
                            p[0] = entryParam.entryId;
                            p[1] = idsentry[e];
                            p[2] = number;
                            if (entryParam.signname != null) {
                                p[3] = entryParam.signname.getItem(number);
                                if (entryParam.signname.getItem(number) == null)
                                    p[3] = " ";
                            } else {
                                p[3] = " ";
                            }
                            if (entryParam.datatype != null) {
                                p[4] = entryParam.datatype.getItem(number);
                                if (entryParam.datatype.getItem(number) == null)
                                    p[4] = " ";
                            } else {
                                p[4] = " ";
                            }

                            langListentry.add(p);
                            e++;
                        }
                        params.add(langListentry);
                    }
                    break;
            }
            map.put(InitSQLConst.resSql[i], params);
        }
        return map;
    }

	/**
	 * 新增单据注册实体分录参数类
	 */
	private static class ResRegisEntryParam {
		Long entryId;
		int seq;
		/**
		 * Field key on the registered entity, for example plan_order_billno.
		 */
		String signid;
		LocaleString signname;
		LocaleString datatype;
		/**
		 * Plain String, not a LocaleString: callers pass text already loaded in the current
		 * language, or a blank (" " or "").
		 */
		String bizdatatype;
		String defaultvalue;
		String srctype;
		String formuladesc;

		private ResRegisEntryParam(Long entryId, int seq, String signid, LocaleString signname, LocaleString datatype,
				String bizdatatype, String defaultvalue, String srctype, String formuladesc) {
			this.entryId = entryId;
			this.seq = seq;
			this.signid = signid;
			this.signname = signname;
			this.datatype = datatype;
			this.bizdatatype = bizdatatype;
			this.defaultvalue = defaultvalue;
			this.srctype = srctype;
			this.formuladesc = formuladesc;
		}
	}

	/**
	 * 获取初始化参数
	 */
	private static Map<String, Map<String, List<Object>>> getResSql2Param(Long orgId, String defaultctrlstrategy,
			String appId) {
		// Each block below builds one registration: its field entries, one data config linking it
		// to a field transfer, then the header, and stores the rows under the registration's
		// number. entryParams is reassigned per block, while resDataConfigParams and resRegisParam
		// are declared inside each block, so no list carries over from one block to the next.
		Map<String, Map<String, List<Object>>> resSql = new HashMap<>(16);

		List<ResRegisEntryParam> entryParams;

		// 已分配订单
		{
			entryParams = new ArrayList<>(16);
			// Entry ids within a block are consecutive and seq runs from 1; the last three
			// arguments are empty strings for every entry in this method.
			entryParams.add(new ResRegisEntryParam(1773137489775563776L, 1, "plan_order_billno",
					ResManager.getLocaleString("来源订单编号", "InitDataConst_102", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563777L, 2, "sourcebillid",
					ResManager.getLocaleString("来源单据ID", "InitDataConst_105", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563778L, 3, "production_org",
					ResManager.getLocaleString("生产组织", "InitDataConst_107", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563779L, 4, "materiel_code",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("物料", "InitDataConst_109", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563780L, 5, "billtype",
					ResManager.getLocaleString("来源实体类型", "InitDataConst_110", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563781L, 6, "remark",
					ResManager.getLocaleString("备注", "InitDataConst_111", "mmc-mps-common"),
					ResManager.getLocaleString("多行文本型", "InitDataConst_112", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563782L, 7, "unit",
					ResManager.getLocaleString("基本单位", "InitDataConst_113", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563783L, 8, "plan_start_date",
					ResManager.getLocaleString("计划开始日期", "InitDataConst_114", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563784L, 9, "plan_finish_date",
					ResManager.getLocaleString("计划结束日期", "InitDataConst_116", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563785L, 10, "sourceentryid",
					ResManager.getLocaleString("来源分录ID", "InitDataConst_117", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563786L, 11, "tracknumber",
					ResManager.getLocaleString("跟踪号", "InitDataConst_118", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563787L, 12, "configure",
					ResManager.getLocaleString("配置号", "InitDataConst_119", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563788L, 13, "pls_date",
					ResManager.getLocaleString("排产日期", "InitDataConst_120", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563789L, 14, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563790L, 15, "auxiliary",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563791L, 16, "plsqty",
					ResManager.getLocaleString("数量", "InitDataConst_18", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), "", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952384L, 17, "eigenvalue",
					ResManager.getLocaleString("配置描述", "InitDataConst_124", "mmc-mps-common"),
					ResManager.getLocaleString("大文本型", "InitDataConst_125", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952385L, 18, "processroute",
					ResManager.getLocaleString("工艺路线", "InitDataConst_126", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952386L, 19, "productionversion",
					ResManager.getLocaleString("生产版本", "InitDataConst_127", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952387L, 20, "sourcebillentryno",
					ResManager.getLocaleString("来源订单行号", "InitDataConst_128", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), "", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952388L, 21, "bailedorg",
					ResManager.getLocaleString("委托组织", "InitDataConst_129", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952389L, 22, "orderpoolid",
					ResManager.getLocaleString("订单池ID", "InitDataConst_130", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), "", "", "", ""));

			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// Config DS-1168 links this registration to field transfer 1773141659559662592
			// (mps_scheduleplan toRes); its JSON filter has conditions on billstatus with values C
			// and D and on cancel with value 0.
			resDataConfigParams
					.add(new ResDataConfigParam(1773232972820913152L, "3JTCZB4LAOGG", "DS-1168",
							ResManager.getLocaleString("排产计划", "InitDataConst_6", "mmc-mps-common"),
							1773141659559662592L, '0', "",
							"{\"filterRow\":[{\"id\":\"3KANUA9+LQ1Z\",\"leftBracket\":\"\",\"compareType\":\"17\",\"fieldName\":\"billstatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3KANUA9282XZ\",\"value\":\"C\"},{\"id\":\"3KANUA92849G\",\"value\":\"D\"}],\"baseDataIds\":[]},{\"id\":\"3KANUA9282Y+\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"cancel\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3KANUA95VJG+\",\"value\":\"0\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// Header for mps_pls_assignedorder with type and businesstype "10" and all link ids
			// 0L.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1773137489700066304L,
					"3JSY3JL5NMDF", "Reserved plan",
					ResManager.getLocaleString("已分配订单", "InitDataConst_13", "mmc-mps-common"), "10", "10",
					"mps_pls_assignedorder", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("Reserved plan", getResRegisParam(resRegisParam));
		}
		// 待排计划
		{
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1773127373441471488L, 1, "plan_order_billno",
					ResManager.getLocaleString("来源订单编号", "InitDataConst_102", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471489L, 2, "sourcebillid",
					ResManager.getLocaleString("来源单据ID", "InitDataConst_105", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471490L, 3, "production_org",
					ResManager.getLocaleString("生产组织", "InitDataConst_107", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471491L, 4, "materiel_code",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("物料", "InitDataConst_109", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471492L, 5, "billtype",
					ResManager.getLocaleString("来源实体类型", "InitDataConst_110", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471493L, 6, "attribute",
					ResManager.getLocaleString("物料属性", "InitDataConst_131", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471494L, 7, "remark",
					ResManager.getLocaleString("备注", "InitDataConst_111", "mmc-mps-common"),
					ResManager.getLocaleString("多行文本型", "InitDataConst_112", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471495L, 8, "order_num",
					ResManager.getLocaleString("订单数量", "InitDataConst_132", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471496L, 9, "unit",
					ResManager.getLocaleString("基本单位", "InitDataConst_113", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// product_yield_rate passes a null datatype, which the row builder turns into a single
			// space both in the entry row and in its language rows.
			entryParams.add(new ResRegisEntryParam(1773127373441471497L, 10, "product_yield_rate",
					ResManager.getLocaleString("成品率", "InitDataConst_133", "mmc-mps-common"), null, " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471498L, 11, "product_yield_num",
					ResManager.getLocaleString("成品数量", "InitDataConst_134", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			// The BOM label is built with new LocaleString rather than through ResManager, so its
			// text does not come from the resource bundle.
			entryParams.add(new ResRegisEntryParam(1773127373441471499L, 12, "bom", new LocaleString("BOM"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471500L, 13, "bom_datetime",
					ResManager.getLocaleString("展开BOM时间", "InitDataConst_135", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471501L, 14, "ecn_version",
					ResManager.getLocaleString("ECN版本", "InitDataConst_136", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471502L, 15, "planner",
					ResManager.getLocaleString("计划员", "InitDataConst_137", "mmc-mps-common"),
					ResManager.getLocaleString("用户", "InitDataConst_138", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471503L, 16, "plan_prepare_date",
					ResManager.getLocaleString("计划准备日期", "InitDataConst_139", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471504L, 17, "plan_start_date",
					ResManager.getLocaleString("计划开始日期", "InitDataConst_114", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471505L, 18, "plan_finish_date",
					ResManager.getLocaleString("计划完成日期", "InitDataConst_140", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471506L, 19, "available_date",
					ResManager.getLocaleString("可用日期", "InitDataConst_141", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471507L, 20, "sourcebillentryno",
					ResManager.getLocaleString("来源订单行号", "InitDataConst_128", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471508L, 21, "sourceentryid",
					ResManager.getLocaleString("来源分录ID", "InitDataConst_117", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471509L, 22, "tracknumber",
					ResManager.getLocaleString("跟踪号", "InitDataConst_118", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471510L, 23, "configure",
					ResManager.getLocaleString("配置号", "InitDataConst_119", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471511L, 24, "priority",
					ResManager.getLocaleString("订单优先级", "InitDataConst_142", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471512L, 25, "requiredate",
					ResManager.getLocaleString("需求日期", "InitDataConst_143", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471513L, 26, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471514L, 27, "auxiliary",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471515L, 28, "plsqty",
					ResManager.getLocaleString("已排产数量", "InitDataConst_144", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471516L, 29, "orderpoolid",
					ResManager.getLocaleString("订单池ID", "InitDataConst_130", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471517L, 30, "bailedorg",
					ResManager.getLocaleString("委托组织", "InitDataConst_129", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471518L, 31, "mafulldate",
					ResManager.getLocaleString("物料满足日期", "InitDataConst_145", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// Links to the saleToschedu transfer; its JSON filter has conditions on billstatus C,
			// rowclosestatus A and rowterminatestatus A.
			resDataConfigParams
					.add(new ResDataConfigParam(1773135550321130496L, "3JSXREE7OUIJ", "DS-1167",
							ResManager.getLocaleString("销售订单-套件-产品演示-别删", "InitDataConst_12",
									"mmc-mps-common"),
							1736165573051550720L, '0', "",
							"{\"filterRow\":[{\"id\":\"3JSXT1RIONQB\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"billstatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL1\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3JSXT1RIONQC\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"rowclosestatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL2\",\"value\":\"A\"}],\"baseDataIds\":[]},{\"id\":\"3JSXT1RIONQD\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"rowterminatestatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL3\",\"value\":\"A\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// Header for mps_pls_order; the Pending schedule key must match getResIds.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1773127372845880320L,
					"3JSW7ULS2OCX",
					"Pending schedule", ResManager.getLocaleString("待排计划", "InitDataConst_14", "mmc-mps-common"),
					"10", "10", "mps_pls_order", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("Pending schedule", getResRegisParam(resRegisParam));
		}
		// 资源模型
		{
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1800136835968632832L, 1, "createorg",
					ResManager.getLocaleString("创建组织", "InitDataConst_15", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800136835968632833L, 2, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800136835968632834L, 3, "resource",
					ResManager.getLocaleString("资源编码", "InitDataConst_17", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800136835968632835L, 4, "resouceqty",
					ResManager.getLocaleString("数量", "InitDataConst_18", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), "", "", "", ""));

			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// Links to ResourceMapping_S; its JSON filter has conditions on status C and enable 1.
			resDataConfigParams
					.add(new ResDataConfigParam(1800136836673185792L, "3N39UB+JQCQY", "DS-1029",
							ResManager.getLocaleString("工作中心定义", "InitDataConst_26", "mmc-mps-common"),
							1800087355537804288L, '0', "",
							"{\"filterRow\":[{\"id\":\"3Q4/=QOA7JB1\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"status\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3Q4/=QOA8=ZB\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3Q4/=QOA7JB2\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"enable\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3Q4/=QOA8=ZC\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1800136835951855616L,
					"3N39UASR3+A=", "ResourceModel",
					ResManager.getLocaleString("资源模型", "InitDataConst_27", "mmc-mps-common"), "10", "10",
					"mps_resourcemodel", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("ResourceModel", getResRegisParam(resRegisParam));
		}
		// 工艺路线模型
		{
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1800121521297958912L, 1, "createorg",
					ResManager.getLocaleString("创建组织", "InitDataConst_15", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958913L, 2, "productionorg",
					ResManager.getLocaleString("加工组织", "InitDataConst_146", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958914L, 3, "processroute",
					ResManager.getLocaleString("工艺路线", "InitDataConst_126", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958915L, 4, "processtype",
					ResManager.getLocaleString("工艺类型", "InitDataConst_147", "mmc-mps-common"),
					ResManager.getLocaleString("下拉列表", "InitDataConst_148", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958916L, 5, "material",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958917L, 6, "materialgroup",
					ResManager.getLocaleString("物料控制组", "InitDataConst_149", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958918L, 7, "unit",
					ResManager.getLocaleString("计量单位", "InitDataConst_150", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958919L, 8, "auxproperty",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958920L, 9, "group",
					ResManager.getLocaleString("工艺路线分组", "InitDataConst_151", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958921L, 10, "operationno",
					ResManager.getLocaleString("工序号", "InitDataConst_152", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958922L, 11, "productionworkshop",
					ResManager.getLocaleString("生产车间", "InitDataConst_153", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958923L, 12, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958924L, 13, "operation",
					ResManager.getLocaleString("工序编码", "InitDataConst_154", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958925L, 14, "operationdesc",
					ResManager.getLocaleString("工序说明", "InitDataConst_155", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958926L, 15, "activity",
					ResManager.getLocaleString("活动编码", "InitDataConst_156", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958927L, 16, "actresource",
					ResManager.getLocaleString("资源", "InitDataConst_157", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));
			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// Links to RouteMapping_S, with the same status and enable conditions as the resource
			// model config.
			resDataConfigParams
					.add(new ResDataConfigParam(1800121524838041600L, "3N36ZRGTSJQE", "DS-1028",
							ResManager.getLocaleString("工艺路线维护", "InitDataConst_28", "mmc-mps-common"),
							1799914787837113344L, '0', "",
							"{\"filterRow\":[{\"id\":\"3N36ZI9YBEDH\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"status\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3N36ZI=/YABF\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3N36ZI=/ZUL/\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"enable\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3N36ZI=/YABG\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1800121521146963968L,
					"3N36ZQGKMVOK", "RouteModel",
					ResManager.getLocaleString("工艺路线模型", "InitDataConst_29", "mmc-mps-common"), "10", "10",
					"mps_routemmodel", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("RouteModel", getResRegisParam(resRegisParam));
		}

		return resSql;
	}

	/**
	 * 数据配置参数类
	 */
	private static class ResDataConfigParam {
		Long id;
		String pkId;
		String number;
		LocaleString name;
		/**
		 * Header id of a field transfer record built in getTrsfSql2Param.
		 */
		Long billfieldtransfer;
		/**
		 * A char, so it enters the config row as a Character; every config here passes '0'.
		 */
		char issystemdesign;
		/**
		 * Empty in every config built here; filter_tag below carries the JSON filter, and the two
		 * fill positions 2 and 10 of the config row.
		 */
		String filter;
		String filter_tag;
		/**
		 * "mps" for every config built here; written last in the config row.
		 */
		String sourcetype;

		private ResDataConfigParam(Long id, String pkId, String number, LocaleString name, Long billfieldtransfer,
				char issystemdesign, String filter, String filter_tag, String sourcetype) {
			this.id = id;
			this.pkId = pkId;
			this.number = number;
			this.name = name;
			this.billfieldtransfer = billfieldtransfer;
			this.issystemdesign = issystemdesign;
			this.filter = filter;
			this.filter_tag = filter_tag;
			this.sourcetype = sourcetype;
		}
	}

}
