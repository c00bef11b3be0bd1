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
 */
public class InitDataConst {

    /**
     * The comparison ignores case, so a language code such as "EN_US" also counts.
     */
    public static boolean isEn_US() {
        return StringUtils.equalsIgnoreCase(ResManager.getLanguage(), "en_US");
    }

    public static Map<String, Map<String, List<Object>>> getSql(String entityName, Long orgId, String defaultctrlstrategy, Map<String, String> cellsdatas, Map<String, String> xmls, String appId){
        // An unknown entity name gives an empty map, but a null name throws NullPointerException
        // from the string switch.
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
        return new HashMap<>(0);
    }
    /**
     * Keep the entity names in step with getSql, so that each entity's ids and SQL come from the
     * same set.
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



    private static Map<String, Long> getAlgoIds() {
        Map<String, Long> algoIds = new HashMap<>(10);
        // These ids must equal the ids passed to the AlgoParam records in getAlgoSql2Param. The
        // SQL built there and these ids describe the same rows.
        algoIds.put("CalcNo",1588436968675521536L);
        algoIds.put("CalcVehicleStartTime",1588437509816235008L);
        algoIds.put("ReportLog_S",1832666188568709120L);
        algoIds.put("SchedulePlan_getdata",1583526374734389248L);
        algoIds.put("schedu_plan", 1672584652012940288L);
        return algoIds;
    }

    private static Map<String, Long> getBizIds() {
        Map<String, Long> bizIds = new HashMap<>(1);
        bizIds.put("CalcNo",1585417277606473728L);
        bizIds.put("CalcVehicleStartTime",1588740577615161344L);
        bizIds.put("ReportLog_S",1832667338487482368L);
        bizIds.put("SchedulePlan_getdata",1583526655803088896L);
        // This key is "Schedu_plan", as in getBizSql2Param, whereas getAlgoIds uses "schedu_plan".
        // Lookups are case-sensitive.
        bizIds.put("Schedu_plan", 1672584972138998784L);
        return bizIds;
    }

    private static Map<String, Long> getCalcIds() {
        Map<String, Long> calcIds = new HashMap<>(1);
        calcIds.put("Schedule_Caculate_S",1583526992807027712L);
        return calcIds;
    }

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

    private static Map<String, Long> getResIds() {
        Map<String, Long> resIds = new HashMap<>(3);
        resIds.put("Pending schedule",1773127372845880320L);
        resIds.put("Reserved plan",1773137489700066304L);
        resIds.put("ResourceModel",1800136835951855616L);
        resIds.put("RouteModel",1800121521146963968L);
        return resIds;
    }



    private static Map<String, Map<String, List<Object>>> getAlgoSql2Param(Long orgId, String defaultctrlstrategy, String appId) {
        Map<String, Map<String, List<Object>>> algoSql = new HashMap<>(16);

        AlgoParam algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1832666188568709120L, "3R33T95OPF/1", "ReportLog_S", ResManager.getLocaleString("报表信息记录", "InitDataConst_7", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MpsReportCalcStep", appId);
        algoSql.put("ReportLog_S", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1588436968675521536L, "3+30M/JJK7X0", "CalcNo", ResManager.getLocaleString("上线顺序码计算", "InitDataConst_2", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSSeqNumGeneratorStep", appId);
        algoSql.put("CalcNo", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1588437509816235008L, "3+30PZAFJBYZ", "CalcVehicleStartTime", ResManager.getLocaleString("上线时间计算", "InitDataConst_3", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSStartWorkTimeGeneratorStep", appId);
        algoSql.put("CalcVehicleStartTime", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1583526374734389248L, "2ZHI2LCYT12=", "SchedulePlan_getdata", ResManager.getLocaleString("获取业务数据", "InitDataConst_5", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSBranchingCalculateStep", appId);
        algoSql.put("SchedulePlan_getdata", getAlgoParam(algoParam));

        algoParam = new AlgoParam(orgId, defaultctrlstrategy, 1672584652012940288L, "38F68R2FAA25", "schedu_plan", ResManager.getLocaleString("排产计划","InitDataConst_6", "mmc-mps-common"), "1", "kd.mmc.mps.calcnode.MPSOrderScheduPlanStep", appId);
        algoSql.put("schedu_plan", getAlgoParam(algoParam));

        return algoSql;
    }

    private static class AlgoParam{
        Long orgId;
        String defaultctrlstrategy;

        Long id;
        String pkId;
        String number;
        LocaleString name;
        String type;
        String classPath;
        String remark;
        String appId;

        /**
         * Leaves remark null, and getAlgoParam then writes it as an empty string.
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
        // "mrp" maps to "0", and "msplan" and "msmpmm" map to "1". Any other value, including
        // null, is returned unchanged.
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

    private static Map<String, List<Object>> getAlgoParam(AlgoParam algoParam){
        //algoParams
        Date nowTime = new Date();
        // Needs a current request context, because the user id is written as the creator and
        // modifier.
        long userId  = RequestContext.get().getCurrUserId();

        // Each key is one statement from InitSQLConst.algoSql, and its parameters are chosen by
        // the statement's position in that array. Reordering or inserting statements there shifts
        // which parameters each one gets. The LinkedHashMap keeps the keys in the array's order,
        // and any index beyond 4 gets an empty list.
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.algoSql.length);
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
                    // The values must follow the placeholder order of the statement at index 3.
                    // The id and orgId each appear twice, and nowTime and userId fill both pairs
                    // of time and user slots, so both times are equal. A null remark is stored as
                    // an empty string.
                    params.add(new Object[]{algoParam.id,"V1.0",algoParam .orgId,algoParam.id,algoParam.orgId,"C",
                            algoParam.defaultctrlstrategy,algoParam.number,algoParam.classPath,nowTime,userId,"1",nowTime,userId,
                            algoParam.type, algoParam.remark==null?"":algoParam.remark,getRealAppId(algoParam.appId),"2XSPP0ASE8UG",true});
                    break;
                case 4:
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    // One generated id per enabled language, so ids[k] stays in step with the
                    // loop. With no enabled languages, no language rows are built.
                    String[] ids = DBServiceHelper.genStringIds("T_MRP_ALGOREGISTER_L",enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        // If the name is null or has no text for a language, a single space is
                        // written instead. The remark falls back to an empty string, as in the
                        // main row.
                        langList.add(new Object[]{algoParam.id,ids[k],number,algoParam.name!=null?(algoParam.name.getItem(number)!=null?algoParam.name.getItem(number):" ") :" ",algoParam.remark==null?"":algoParam.remark});
                        k++;
                    }
                    params.add(langList);
                    break;
                default:
                    break;
            }
            map.put(InitSQLConst.algoSql[i],params);
        }
        return map;
    }


    private static Map<String, Map<String, List<Object>>> getBizSql2Param(Long orgId, String defaultctrlstrategy, Map<String, String> cellsdatas, Map<String, String> xmls, String appId) {
        Map<String, Map<String, List<Object>>> bizSql = new HashMap<>(16);

        List<BizEntryParam> bizEntrys = new ArrayList<>(16);
        // The third argument must be an id from getAlgoIds, because this entry points at that
        // registered algorithm. The same holds for the other entries below.
        bizEntrys.add(new BizEntryParam(1737057243234315264L, 1, 1588436968675521536L));
        // cellsdatas and xmls must not be null. A key missing from either map gives an empty
        // string.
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
        bizParam = new BizParam(orgId, defaultctrlstrategy, 1672584972138998784L, "38F6A2+KVQA/", "Schedu_plan", ResManager.getLocaleString("排产计划", "InitDataConst_6","mmc-mps-common"), cellsdatas.getOrDefault("Schedu_plan",""), xmls.getOrDefault("Schedu_plan",""), bizEntrys, appId);
        bizSql.put("Schedu_plan",getBizParam(bizParam));

        return bizSql;
    }

    private static class  BizParam {
        Long orgId;
        String defaultctrlstrategy;

        Long id;
        String pkId;
        String number;
        LocaleString name;
        String cellsdata_tag;
        String xml_tag;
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
     * seq is the entry's position within its record. Every record built here has a single entry
     * with seq 1.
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

}
