package kd.mmc.mps.consts;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.inte.api.EnabledLang;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class InitDataConst {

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
        String type;
        String businesstype;
        String businessentity;
        Long relativeresource;
        Long relativetransfer;
        Long outputmapping;
        String outputtype;
        Long outtosupply;
        List<ResRegisEntryParam> entryParams;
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
     * 参数holler
     */
    private static class ResRegisEntryParam {
        Long entryId;
        int seq;
        String signid;
        LocaleString signname;
        LocaleString datatype;
        String bizdatatype;
        String defaultvalue;
        String srctype;
        String formuladesc;

        private ResRegisEntryParam(Long entryId, int seq, String signid, LocaleString signname, LocaleString datatype, String bizdatatype, String defaultvalue, String srctype, String formuladesc) {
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
     * Holds one data-configuration row of a resource registration, plus its localized name.
     */
    private static class ResDataConfigParam {
        Long id;
        String pkId;
        String number;
        LocaleString name;
        Long billfieldtransfer;
        char issystemdesign;
        String filter;
        String filter_tag;
        String sourcetype;

        private ResDataConfigParam(Long id, String pkId, String number, LocaleString name, Long billfieldtransfer, char issystemdesign, String filter, String filter_tag, String sourcetype) {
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

    /**
     * Builds the parameter rows for each resource registration SQL statement, keyed by the statement.
     */
    private static Map<String, List<Object>> getResRegisParam(ResRegisParam resRegisParam) {
        // One timestamp and one user id are shared by every row built here, so all rows of one
        // registration carry the same time and operator.
        Date nowTime = new Date();
        long userId = RequestContext.get().getCurrUserId();
        // Insertion order follows InitSQLConst.resSql, so iterating the map yields statements in
        // array order. Each key is the statement text itself, so two identical statements would
        // collapse into one entry holding the later parameters.
        Map<String, List<Object>> map = new LinkedHashMap<>(InitSQLConst.resSql.length);
        for (int i = 0; i < InitSQLConst.resSql.length; i++) {
            // An index not handled by the switch keeps this empty list, so its statement still
            // gets a map entry.
            List<Object> params = new ArrayList<>(1);
            switch (i) {
                case 3:
                    // A single 23-value row whose order must match the placeholders of resSql[3].
                    // id, orgId, userId and nowTime each fill two placeholders.
                    params.add(new Object[]{resRegisParam.id, "V1.0", resRegisParam.type, resRegisParam.orgId,
                            resRegisParam.orgId, resRegisParam.id, "C", resRegisParam.defaultctrlstrategy, resRegisParam.businessentity, resRegisParam.number, nowTime, resRegisParam.relativetransfer, "1",
                            resRegisParam.relativeresource, userId, resRegisParam.businesstype, userId, nowTime, resRegisParam.outputmapping, resRegisParam.outputtype, resRegisParam.outtosupply, getRealAppId(resRegisParam.appId), true});
                    break;
                case 4:
                    List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
                    List<Object[]> langList = new ArrayList<>(enabledLangs.size());
                    // One generated id per enabled language. ids[k] goes with the k-th language,
                    // so the id count and the language loop must stay the same length.
                    String[] ids = DBServiceHelper.genStringIds("t_mrp_bftransfer_l", enabledLangs.size());
                    int k = 0;
                    for (EnabledLang enabledLang : enabledLangs) {
                        String number = enabledLang.getNumber();
                        Object[] p = new Object[4];
                        p[0] = resRegisParam.id;
                        p[1] = ids[k];
                        p[2] = number;
                        // A missing name or missing translation is stored as a single space, never
                        // null.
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
                    // Unlike most cases, the single element added here is the whole List<Object[]>
                    // of language rows rather than one Object[], so the consumer of this statement
                    // receives a nested list.
                    params.add(langList);
                    break;
                case 7:
                    // One 10-value row per entry. Here datatype and signname take only the current
                    // locale value, while case 13 writes every enabled language. A null
                    // entryParams throws NullPointerException here and in cases 6 and 13; an empty
                    // list leaves those statements with no rows.
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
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
                        p[9] = entryParam.defaultvalue;
                        params.add(p);
                    }
                    break;
                // These statements take only the resource id; statement 2 takes pkId instead.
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
                    // Statements 8 and 9 take each config id, 10 its pkId, 11 a 13-value row and
                    // 12 one language list per config. A null resDataConfigParams throws
                    // NullPointerException; an empty one leaves these statements with no rows.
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
                            Object[] p = new Object[13];
                            p[0] = configParam.id;
                            p[1] = configParam.billfieldtransfer;
                            p[2] = configParam.filter;
                            p[3] = nowTime;
                            p[4] = "1";
                            p[5] = resRegisParam.id;
                            p[6] = configParam.issystemdesign;
                            // The config id fills a second placeholder here as well as p[0].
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
                            // Languages and ids are fetched again for each config, so every config
                            // gets its own block of ids. They are generated under
                            // t_mrp_rsregisterentry_l, the same name used for the entry language
                            // rows in case 13.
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
                    // One single-value row per entry id.
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
                        params.add(new Object[]{entryParam.entryId});
                    }
                    break;
                case 13:
                    for (ResRegisEntryParam entryParam : resRegisParam.entryParams) {
                        // Each entry adds its own list of 5-value rows, one per enabled language,
                        // carrying the sign name and data type in that language.
                        List<EnabledLang> enabledLangsentry = InteServiceHelper.getEnabledLang();
                        List<Object[]> langListentry = new ArrayList<>(enabledLangsentry.size());
                        String[] idsentry = DBServiceHelper.genStringIds("t_mrp_rsregisterentry_l", enabledLangsentry.size());
                        int e = 0;
                        for (EnabledLang enabledLang : enabledLangsentry) {
                            String number = enabledLang.getNumber();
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

}
