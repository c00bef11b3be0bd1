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
import kd.bos.inte.api.EnabledLang;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class InitDataConst {

    private static class BizParam {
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

    private static class BizEntryParam {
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
     * Builds the positional parameters for each statement in InitSQLConst.bizSql. The switch index
     * is the statement's position in that array, so reordering or inserting statements there
     * silently pairs them with the wrong values. An index with no case gets an empty parameter
     * list.
     */
    private static Map<String, List<Object>> getBizParam(BizParam bizParam) {
        // The time and user are read once, so every row written in this call carries the same
        // timestamp and user.
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        // LinkedHashMap keeps the statements in array order. Since the key is the SQL text itself,
        // two identical statements in the array would collapse into one entry holding the later
        // index's parameters.
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.bizSql.length);
        for (int i = 0; i < InitSQLConst.bizSql.length; i++) {
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 0:
                case 1:
                case 5:
                    // Statements 0, 1 and 5 each take the record id as their only parameter.
                    params.add(new Object[]{bizParam.id});
                    break;
                case 2:
                    params.add(new Object[]{bizParam.pkId});
                    break;
                case 3:
                    // The values are positional and must match the column order of statement 3.
                    // The id and orgId each appear twice because the statement names those columns
                    // twice.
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
                    // Unlike the other cases, this adds a single element that is itself a List of
                    // rows, one per enabled language, rather than one Object[].
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    // Ids come in one batch sized to the language list, so ids[k] lines up with
                    // the k-th language. For example, three enabled languages give three ids, used
                    // in order.
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_businessplan_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        // A missing name, or a missing translation for a language, is stored as a
                        // single space rather than null.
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
                    // One row per entry. An empty entry list leaves this statement with no
                    // parameter rows.
                    for (BizEntryParam bizEntry : bizParam.bizEntrys) {
                        params.add(new Object[]{bizEntry.entryId});
                    }
                    break;
                case 7:
                    // Each row pairs the parent id with the entry's own id, seq and algomodel.
                    for (BizEntryParam bizEntry : bizParam.bizEntrys) {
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

    private static class CalcEntryParam {
        Long entryId;
        int seq;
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
     * Same layout as getBizParam, driven by InitSQLConst.calcSql. Case indices must stay aligned
     * with that array's order.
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
                    // The positional order differs from the bizSql insert and must match the
                    // column order of calcSql statement 3.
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
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    // One id per enabled language, consumed in the same order as the languages are
                    // iterated.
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
                        // Here runtype precedes entryId, unlike the bizSql entry rows.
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
     * Returns a single fixed plan keyed by its number, "Schedule_Caculate_S". Its id, pkId and
     * entry ids are constants, so running this again targets the same rows.
     */
    private static Map<String, Map<String, List<Object>>> getCalcSql2Param(Long orgId, String defaultctrlstrategy, String appId) {
        Map<String, Map<String, List<Object>>> calcSql = new HashMap<>(1);
        // Five entries with seq 1 to 5. Each pairs a runtype with a fixed bizplan id.
        List<CalcEntryParam> entrys = new ArrayList<>(16);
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

    private static class TrsfParam {
        Long orgId;
        String defaultctrlstrategy;
        Long id;
        String pkId;
        String number;
        LocaleString name;
        String srcbill;
        String destbill;
        String ismatchdim;
        String appId;
        List<TrsfEntryParam> entryParams;

        public TrsfParam(Long orgId, String defaultctrlstrategy, Long id, String pkId, String number, LocaleString name, String srcbill, String destbill, String ismatchdim, List<TrsfEntryParam> entryParams, String appId) {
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

    private static class TrsfEntryParam {
        Long entryId;
        int seq;
        String calculateexc_tag;
        String calculateexc;
        String calculatetext;
        String destfieldflag;
        LocaleString destfieldname;
        String destentityflag;
        String sourcefieldflag;
        LocaleString sourcefieldname;
        String sourceentityflag;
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
     * Maps an app id to the value stored by the transfer insert. For example, "mrp" gives "B",
     * "mds" gives "A", "sfc" gives "C", and "msplan" or "msmpmm" give "D".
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
            // Any other value, including null, is returned unchanged. getTfsAppId("xyz") returns
            // "xyz".
            result = appId;
        }
        return result;
    }

    /**
     * Same layout as the other builders, driven by InitSQLConst.trsfSql, with a ninth statement
     * (index 8) for per-entry language rows.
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
                    // Positional values for trsfSql statement 3. Unlike the bizSql and calcSql
                    // inserts, this list ends with the mapped app id and has no trailing boolean.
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
                        // The field names here use getLocaleValue, a single value for the current
                        // locale. Case 8 writes the per-language values.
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
                    // Adds one list per entry, each holding one row per enabled language. Two
                    // entries with three languages give two lists of three rows.
                    for (TrsfEntryParam entryParam : trsfParam.entryParams) {
                        // The language list and a fresh batch of ids are fetched again for every
                        // entry, so ids never repeat across entries.
                        List<EnabledLang> enabledLangsentry = InteServiceHelper.getEnabledLang();
                        List<Object[]> langListentry = new ArrayList<>(enabledLangsentry.size());
                        String[] idsentry = DBServiceHelper.genStringIds("t_mrp_billtranferentry_l", enabledLangsentry.size());
                        int m = 0;
                        for (EnabledLang enabledLang : enabledLangsentry) {
                            String number = enabledLang.getNumber();
                            // Each row holds destfieldname before sourcefieldname, both falling
                            // back to a single space when absent.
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
                        params.add(langListentry);
                    }
                    break;
            }
            map.put(InitSQLConst.trsfSql[i], params);
        }
        return map;
    }
}
