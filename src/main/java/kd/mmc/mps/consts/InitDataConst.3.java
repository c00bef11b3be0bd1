package kd.mmc.mps.consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;

/**
 * Builds the fixed field-mapping rules. Each rule pairs a source entity (srcbill) with a target
 * entity (destbill) and carries its field rows.
 */
public class InitDataConst {

    /**
     * Holds one rule header plus its field rows, and is only used as input to getTrsfParam. The
     * constructor stores the entryParams reference without copying it, so this object sees any
     * later change to that list.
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
        String ismatchdim;
        String appId;
        List<TrsfEntryParam> entryParams;

        /**
         * The parameter order differs from the field order: entryParams comes before appId here.
         * Swapping them would not compile, because one is a List and the other a String.
         */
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
     * Returns seven rules, each keyed by the same literal that is passed to TrsfParam as number,
     * and maps each key to what getTrsfParam builds for that rule. orgId, defaultctrlstrategy and
     * appId are not checked here. They go unchanged into every rule, so a null reaches all seven
     * TrsfParam objects.
     */
    private static Map<String, Map<String,List<Object>>> getTrsfSql2Param(Long orgId,String defaultctrlstrategy,String appId){
        // mps_scheduleplan toRes
        Map<String, Map<String,List<Object>>> trsfSql = new HashMap<>(16);
        // The capacity of 16 is only a sizing hint. RouteMapping_S adds 19 rows, so its list grows
        // once; every other rule adds 17 rows or fewer.
        List<TrsfEntryParam> entrys = new ArrayList<>(16);
        // Plain copy rows share one layout. It is: a fixed id, a sequence number, three empty
        // strings, the destbill field with its label and the field again, the srcbill field with
        // its label and the field again, and finally "0". The saleToschedu rows confirm this
        // order: their billentry paths belong to sm_salorder and sit in the second field slot. Ids
        // are separate literals, not derived from one another, so every call emits the same id for
        // the same row.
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
        // The header arguments are, in order: a fixed rule id, pkId, number (also the map key
        // below), a localized name, srcbill, destbill, ismatchdim, the rows, and appId. Only
        // Performed matching passes "1" for ismatchdim; the other six rules pass "0".
        TrsfParam trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1773141659559662592L,"3JSYWYR655AF",
                "mps_scheduleplan toRes",
                ResManager.getLocaleString("排产计划（已分配）", "InitDataConst_30", "mmc-mps-common"), "mps_scheduleplan", "mps_pls_assignedorder",
                "0", entrys, appId);
        // The list now belongs to this rule's TrsfParam by reference. Each later block therefore
        // starts a new list instead of clearing this one, since clearing would empty this rule's
        // rows too.
        trsfSql.put("mps_scheduleplan toRes" ,getTrsfParam(trsfParam));

        // saleToschedu
        entrys=new ArrayList<>(16);
        // Expression rows end in "1". They put a JSON expression in the third slot, the raw
        // expression in the fourth and its display text in the fifth. The srcbill slots are " ",
        // null and " ". %1$s puts the same text into exprTran, localeExprTran.zh_CN and exprDesc.
        // For example, this row sets expression to "id" and all three display keys to the text
        // loaded for InitDataConst_58. loadKDString returns the String that String.format inserts.
        // The text goes into the JSON unescaped, so translations for these keys must not contain a
        // double quote or backslash, or the JSON breaks.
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
        // The source entry's row number (billentry.seq) is copied into sourcebillentryno.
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
        // The source entry id goes to sourceentryid, so each target row can point back to one
        // sales order line.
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
        // billentry.deliverydate also feeds plan_start_date in row 9, so both target dates start
        // out equal. This label uses key InitDataConst_188, while row 9 labels the same source
        // field with InitDataConst_68.
        entrys.add(new TrsfEntryParam(1773134036806532096L,15, "", "", "", "requiredate",
                ResManager.getLocaleString("单据头.需求日期", "InitDataConst_187", "mmc-mps-common"), "requiredate",
                "billentry.deliverydate", ResManager.getLocaleString("物料明细.发货日期", "InitDataConst_188", "mmc-mps-common"),
                "billentry.deliverydate", "0"));
        // This is the only rule whose pkId ends in "/" among the first three. It is passed through
        // as given.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1736165573051550720L,"3F8T1UC94GO/",
                "saleToschedu",
                ResManager.getLocaleString("销售映射排产订单", "InitDataConst_31", "mmc-mps-common"), "sm_salorder", "mps_pls_order",
                "0", entrys, appId);
        trsfSql.put("saleToschedu" ,getTrsfParam(trsfParam));

        // Performed matching
        entrys=new ArrayList<>(16);
        // Every row here copies a field to the field of the same name, from mps_pls_order to
        // mps_pls_assignedorder.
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
        // This is the only rule with ismatchdim "1".
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1773239212779248640L,"3JTE3TKBDRR2",
                "Performed matching",
                ResManager.getLocaleString("已分配匹配", "InitDataConst_32", "mmc-mps-common"), "mps_pls_order", "mps_pls_assignedorder",
                "1", entrys, appId);
        trsfSql.put("Performed matching" ,getTrsfParam(trsfParam));
        //ResourceMapping_S
        entrys=new ArrayList<>(16);
        // createorg is copied across unchanged, and RouteMapping_S does the same.
        entrys.add(new TrsfEntryParam(1800087355604913152L,1, "", "", "", "createorg",
                ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"), "createorg",
                "createorg", ResManager.getLocaleString("单据头.创建组织", "InitDataConst_75", "mmc-mps-common"),
                "createorg", "0"));
        // The target workcenter is filled from the work centre's own id, not from a field path.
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
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1800087355537804288L,"3N30KRV2CAN/",
                "ResourceMapping_S",
                ResManager.getLocaleString("资源映射", "InitDataConst_33", "mmc-mps-common"), "mpdm_workcentre", "mps_resourcemodel",
                "0", entrys, appId);
        trsfSql.put("ResourceMapping_S" ,getTrsfParam(trsfParam));

        // RouteMapping_S
        entrys=new ArrayList<>(16);
        // The JSON in this rule lists exprDesc before localeExprTran. JSON object keys have no
        // order, so this carries the same content as the other expression rows.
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
        // Rows 4, 9, 15 and 17 use a literal JSON string, not String.format. Their display fields
        // repeat the path itself, so they show no translated text.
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
        // This unit comes from the activity on the operation's activity entry, not from a header
        // unit field.
        entrys.add(new TrsfEntryParam(1799914788097160200L,9,
                "{\"expression\":\"processentry.actentryentity.activity.unit.id\",\"exprTran\":\"processentry.actentryentity.activity.unit.id\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.activity.unit.id\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.activity.unit.id\"}}", "processentry.actentryentity.activity.unit.id", "processentry.actentryentity.activity.unit.id", "unit",
                ResManager.getLocaleString("单据头.计量单位", "InitDataConst_60", "mmc-mps-common"), "unit", " ", null,
                " ", "1"));
        entrys.add(new TrsfEntryParam(1799914788097160201L,10, "", "", "", "auxproperty",
                ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"), "auxproperty",
                "auxproperty", ResManager.getLocaleString("单据头.辅助属性", "InitDataConst_45", "mmc-mps-common"),
                "auxproperty", "0"));
        // operationno is filled from the sequence relation entry (relentryentity), while the other
        // operation fields below come from processentry.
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
        // qty is filled from the activity entry's baseqty. This row's id does not follow the run
        // of ids above it.
        entrys.add(new TrsfEntryParam(1842829222494611456L,17,
                "{\"expression\":\"processentry.actentryentity.baseqty\",\"exprTran\":\"processentry.actentryentity.baseqty\",\"description\":{\"zh_CN\":\"\"},\"exprDesc\":\"processentry.actentryentity.baseqty\",\"localeExprTran\":{\"zh_CN\":\"processentry.actentryentity.baseqty\"}}", "processentry.actentryentity.baseqty", "processentry.actentryentity.baseqty", "qty",
                ResManager.getLocaleString("单据头.数量", "InitDataConst_49", "mmc-mps-common"), "qty", " ", null,
                " ", "1"));
        // The validity window comes from the operation entry: begin from entryvaliddate here, end
        // from entryinvaliddate in the next row.
        entrys.add(new TrsfEntryParam(1844483800327792640L,18, "", "", "", "validitybegindate",
                ResManager.getLocaleString("单据头.有效开始时间", "InitDataConst_98", "mmc-mps-common"), "validitybegindate",
                "processentry.entryvaliddate", ResManager.getLocaleString("工序信息.生效时间", "InitDataConst_99", "mmc-mps-common"),
                "processentry.entryvaliddate", "0"));
        entrys.add(new TrsfEntryParam(1844483800327792641L,19, "", "", "", "validityenddate",
                ResManager.getLocaleString("单据头.有效结束日期", "InitDataConst_100", "mmc-mps-common"), "validityenddate",
                "processentry.entryinvaliddate", ResManager.getLocaleString("工序信息.失效时间", "InitDataConst_101", "mmc-mps-common"),
                "processentry.entryinvaliddate", "0"));
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1799914787837113344L,"3N27B9GYPQN+",
                "RouteMapping_S",
                ResManager.getLocaleString("工艺路线映射", "InitDataConst_34", "mmc-mps-common"), "pdm_route", "mps_routemmodel",
                "0", entrys, appId);
        trsfSql.put("RouteMapping_S" ,getTrsfParam(trsfParam));

        // mftorderToAssignedorder_S
        entrys=new ArrayList<>(16);
        // The tree entry's row number goes to billentryno, and row 16 copies that entry's id to
        // sourceentryid.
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
        // bailedorg is filled from entrustdept, not from a bailedorg field, unlike the
        // mps_scheduleplan toRes rule.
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
        // This rule targets mps_pls_assignedorder, the same destbill as mps_scheduleplan toRes and
        // Performed matching. Only number and the key keep the three apart.
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1892795635963314176L,"3YH6QEIFEY8U",
                "mftorderToAssignedorder_S",
                ResManager.getLocaleString("生产工单映射已分配", "InitDataConst_158", "mmc-mps-common"), "pom_mftorder", "mps_pls_assignedorder",
                "0", entrys, appId);
        trsfSql.put("mftorderToAssignedorder_S" ,getTrsfParam(trsfParam));

        // planorderToPlsorder_S
        entrys=new ArrayList<>(16);
        // sourcebillid is filled from the plan order's own id.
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
        // This expression is arithmetic, not a field path. If it is evaluated as written, a plan
        // order with orderqty 100 and dropqty 30 puts 70 into order_num. The format adds a space
        // after %1$s in each display field, matching the trailing space in the expression text.
        entrys.add(new TrsfEntryParam(1892895951174025225L,10,
                String.format("{\"expression\":\"orderqty -  dropqty \",\"exprTran\":\"%1$s \",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s \"},\"exprDesc\":\"%1$s \"}",ResManager.loadKDString("订单数量 -  投放数量 ","InitDataConst_182",  "mmc-mps-common")), "orderqty -  dropqty ", ResManager.loadKDString("订单数量 -  投放数量 ","InitDataConst_182",  "mmc-mps-common"), "order_num",
                ResManager.getLocaleString("单据头.订单数量", "InitDataConst_65", "mmc-mps-common"), "order_num", "", null,
                "", "1"));
        // startdate also feeds requiredate in row 14, so both target dates receive the same value.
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
        entrys.add(new TrsfEntryParam(1892895951174025229L,14, "", "", "", "requiredate",
                ResManager.getLocaleString("单据头.需求日期", "InitDataConst_184", "mmc-mps-common"), "requiredate",
                "startdate", ResManager.getLocaleString("单据头.计划开始日期", "InitDataConst_67", "mmc-mps-common"),
                "startdate", "0"));
        // This row's id has a different prefix from rows 1 to 14. The ids are independent
        // literals; only seq runs 1 to 15 in insertion order.
        entrys.add(new TrsfEntryParam(1898796500306154496L,15,
                String.format("{\"expression\":\"entryentity.seq\",\"exprTran\":\"%1$s\",\"description\":{\"zh_CN\":\"\"},\"localeExprTran\":{\"zh_CN\":\"%1$s\"},\"exprDesc\":\"%1$s\"}",ResManager.loadKDString("单据体.序号","InitDataConst_192",  "mmc-mps-common")), "entryentity.seq", ResManager.loadKDString("单据体.序号","InitDataConst_192",  "mmc-mps-common"), "billentryno",
                ResManager.getLocaleString("单据头.订单行号", "InitDataConst_186", "mmc-mps-common"), "billentryno", "",
                null, "", "1"));
        trsfParam=new TrsfParam(orgId,defaultctrlstrategy,1892895950586822656L,"3YHOGE60XN5N",
                "planorderToPlsorder_S",
                ResManager.getLocaleString("计划建议映射排产订单", "InitDataConst_159", "mmc-mps-common"), "mrp_planorder", "mps_pls_order",
                "0", entrys, appId);
        trsfSql.put("planorderToPlsorder_S" ,getTrsfParam(trsfParam));
        // The map holds seven rules. HashMap.put with a repeated key would silently replace the
        // earlier rule, so every key literal must stay distinct and match its rule's number.
        return trsfSql;
    }

}
