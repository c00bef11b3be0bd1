/*
 * Holds parameterized SQL text for seven configuration table families and exposes it as six public
 * arrays. Each family has a main table, a multilingual _l table, and in most cases an entry table.
 * Within an array the statements keep a fixed order: delete the main row by FID, delete the _l
 * rows by FID, delete one _l row by FPKID, insert the main row, insert the _l row, then the entry
 * statements. Outside this class the statements can be reached only through the arrays, by
 * position, so reordering or adding an element shifts every later index. Each ? is bound by
 * position, in the column order written in its INSERT.
 */
package kd.mmc.mps.consts;

/**
 * 业务常量管理
 *
 */
public class InitSQLConst {

    /**
     * 计算策略
     */
    private static final String deleteAlgoSql = "DELETE FROM T_MRP_ALGOREGISTER WHERE FID = ?";
    /**
     * Language rows share FID with their parent, so this removes every language row of one record,
     * while the next statement removes a single row by its own FPKID.
     */
    private static final String deleteAlgoMultByIdSql = "DELETE FROM T_MRP_ALGOREGISTER_L WHERE FID = ?";
    private static final String deleteAlgoMultByPkIdSql = "DELETE FROM T_MRP_ALGOREGISTER_L WHERE FPKID = ?";
    /**
     * Nineteen columns and nineteen placeholders: parameter 1 binds FID, 9 binds FALGOIMPLETCALSS
     * and 19 binds FISSYS, so values must be supplied in exactly this column order.
     */
    private static final String InsertAlgoSql = "INSERT INTO T_MRP_ALGOREGISTER("
            + "FID,FVERSION,FCREATEORGID,FMASTERID,FORGID,FSTATUS,FCTRLSTRATEGY,FNUMBER,FALGOIMPLETCALSS,FCREATETIME,FMODIFIERID,FENABLE,"
            + "FMODIFYTIME,FCREATORID,FALGOTYPE,FREMARK,FFIELDTYPE,FAPPID,FISSYS) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Five parameters: FID links to the main row, FPKID identifies the language row and FLOCALEID
     * selects the language; unlike the other language tables here, this one also carries FREMARK.
     */
    private static final String InsertAlgoMultSql = "INSERT INTO T_MRP_ALGOREGISTER_L(FID,FPKID,FLOCALEID,FNAME,FREMARK) VALUES (?,?,?,?,?)";
    /**
     * Indexes 0 to 2 are deletes, 3 inserts the main row and 4 the language row, so running 0 to 2
     * with the same FID before 3 and 4 re-creates a record from scratch.
     */
    public static final String[] algoSql = {deleteAlgoSql,deleteAlgoMultByIdSql,deleteAlgoMultByPkIdSql,InsertAlgoSql,InsertAlgoMultSql};

    /**
     * 业务规划
     */
    private static final String deleteBizSql  = "DELETE FROM t_mrp_businessplan WHERE fid = ?";
    private static final String deleteBizMultByIdSql  = "DELETE FROM t_mrp_businessplan_l WHERE fid = ?";
    private static final String deleteBizMultByPkIdSql  = "DELETE FROM t_mrp_businessplan_l WHERE FPKID = ?";
    /**
     * Nineteen placeholders; fxml and fcellsdata each have a paired _tag column, bound at
     * positions 9 and 14 for fxml and fxml_tag, and at positions 16 and 2 for fcellsdata and
     * fcellsdata_tag.
     */
    private static final String InsertBizSql  = "INSERT INTO t_mrp_businessplan("
            + "fid,fcellsdata_tag,fcreateorgid,fmasterid,forgid,fstatus,fctrlstrategy,fnumber,fxml,"
            + "fcreatetime,fmodifierid,fenable,fmodifytime,fxml_tag,fcreatorid,fcellsdata,fversion,ffieldtype,fissys) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String InsertBizMultSql  = "INSERT INTO t_mrp_businessplan_l(FID,FPKID,FLOCALEID,FNAME) VALUES (?,?,?,?)";
    /**
     * Removes all entry rows of one record by parent FID, whereas the next statement removes one
     * entry row by its own FENTRYID.
     */
    private static final String deleteBizEntryByIdSql  = "DELETE FROM t_mrp_businessplanentry WHERE fid = ?";
    private static final String deleteBizEntryByEntryIdSql  = "DELETE FROM t_mrp_businessplanentry WHERE fentryid = ?";
    /**
     * Each entry row carries its parent FID, its own FENTRYID, an FSEQ position and one falgomodel
     * value.
     */
    private static final String InsertBizEntrySql  = "INSERT INTO t_mrp_businessplanentry(fid,fentryid,fseq,falgomodel) VALUES (?,?,?,?)";
    /**
     * Eight statements: 0 to 4 follow the shared order, 5 and 6 delete entry rows by parent FID
     * and by FENTRYID, and 7 inserts an entry row.
     */
    public static final String[] bizSql = {deleteBizSql,deleteBizMultByIdSql,deleteBizMultByPkIdSql,InsertBizSql,InsertBizMultSql,deleteBizEntryByIdSql,deleteBizEntryByEntryIdSql,InsertBizEntrySql};

    /**
     * 计算方案
     */
    private static final String deleteCalcSql  = "DELETE FROM t_mrp_calplanconfig WHERE fid = ?";
    private static final String deleteCalcMultByIdSql  = "DELETE FROM t_mrp_calplanconfig_l WHERE fid = ?";
    private static final String deleteCalcMultByPkIdSql  = "DELETE FROM t_mrp_calplanconfig_l WHERE FPKID = ?";
    /**
     * Fifteen columns; FCREATETIME is bound second here but tenth in the strategy insert, so
     * binding code for one family cannot serve another without reordering.
     */
    private static final String InsertCalcSql  = "INSERT INTO t_mrp_calplanconfig("
            + "fid,fcreatetime,fenable,fcreateorgid,fmasterid,forgid,fstatus,fcreatorid,fctrlstrategy,"
            + "fnumber,fversion,fmodifierid,fmodifytime,ffieldtype,fissys) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String InsertCalcMultSql  = "INSERT INTO t_mrp_calplanconfig_l(FID,FPKID,FLOCALEID,FNAME) VALUES (?,?,?,?)";
    private static final String deleteCalcEntryByIdSql  = "DELETE FROM t_mrp_calplanconfigentry WHERE fid = ?";
    private static final String deleteCalcEntryByEntryIdSql  = "DELETE FROM t_mrp_calplanconfigentry WHERE fentryid = ?";
    /**
     * Five parameters, with fruntype bound second, before fentryid, fseq and fbizplan.
     */
    private static final String InsertCalcEntrySql  = "INSERT INTO t_mrp_calplanconfigentry(fid,fruntype,fentryid,fseq,fbizplan) VALUES (?,?,?,?,?)";
    /**
     * Same layout as bizSql: 0 to 4 for the main and language rows, 5 and 6 for entry deletes, 7
     * for the entry insert.
     */
    public static final String[] calcSql = {deleteCalcSql,deleteCalcMultByIdSql,deleteCalcMultByPkIdSql,InsertCalcSql,
                                            InsertCalcMultSql,deleteCalcEntryByIdSql,deleteCalcEntryByEntryIdSql,InsertCalcEntrySql};
    /**
     * 转换规则
     */
    private static final String deleteTrsfSql  = "DELETE FROM t_mrp_bftransfer WHERE fid = ?";
    private static final String deleteTrsfMultByIdSql  = "DELETE FROM t_mrp_bftransfer_l WHERE fid = ?";
    private static final String deleteTrsfMultByPkIdSql  = "DELETE FROM t_mrp_bftransfer_l WHERE fpkid = ?";
    /**
     * Eighteen placeholders; as in the resource insert, FORGID comes before FMASTERID (positions 4
     * and 5), the reverse of the strategy, plan and gross-demand inserts.
     */
    private static final String InsertTrsfSql  = "INSERT INTO t_mrp_bftransfer("
            + "fid,fversion,fcreateorgid,forgid,fmasterid,fstatus,fctrlstrategy,fnumber,fsrcbill,"
            + "fcreatetime,fissysteminsert,fenable,fdestbill,fcreatorid,fmodifierid,fmodifytime,fismatchdim,ffieldtype) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String InsertTrsfMultSql  = "INSERT INTO t_mrp_bftransfer_l(FID,FPKID,FLOCALEID,FNAME) VALUES (?,?,?,?)";
    private static final String deleteTrsfEntryByIdSql  = "DELETE FROM t_mrp_billtranferentry WHERE fid = ?";
    private static final String deleteTrsfEntryByEntryIdSql  = "DELETE FROM t_mrp_billtranferentry WHERE fentryid = ?";
    /**
     * Thirteen parameters; FENTRYID is the sixth value and FSEQ the last, and fcalculateexc is
     * preceded by its _tag column at position 2.
     */
    private static final String InsertTrsfEntrySql  = "INSERT INTO t_mrp_billtranferentry(fid,fcalculateexc_tag,fcalculateexc,fdestfieldflag,"
            + "fsourcefieldname,fentryid,fcalculatetext,fsourcefieldflag,fdestfieldname,fdestentityflag,fconverttype,fsourceentityflag,fseq) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * The entry language table is keyed by FENTRYID rather than FID and localizes two columns, the
     * destination and source field names.
     */
    private static final String InsertTrsfEntrySql_l  = "INSERT INTO t_mrp_billtranferentry_l(FENTRYID,FPKID,FLOCALEID,FDESTFIELDNAME,FSOURCEFIELDNAME) VALUES (?,?,?,?,?)";
    /**
     * Nine statements: 0 to 4 in the shared order, 5 and 6 delete entries, 7 inserts an entry and
     * 8 inserts an entry language row.
     */
    public static final String[] trsfSql = {deleteTrsfSql,deleteTrsfMultByIdSql,deleteTrsfMultByPkIdSql,InsertTrsfSql,InsertTrsfMultSql
            ,deleteTrsfEntryByIdSql,deleteTrsfEntryByEntryIdSql,InsertTrsfEntrySql,InsertTrsfEntrySql_l};
    /**
     * 补充资源注册表
     */
    private static final String deleteResSql  = "DELETE FROM t_mrp_rsregister WHERE fid = ?";
    private static final String deleteResMultByIdSql  = "DELETE FROM t_mrp_rsregister_l WHERE fid = ?";
    private static final String deleteResMultByPkIdSql  = "DELETE FROM t_mrp_rsregister_l WHERE fpkid = ?";
    /**
     * Twenty-three placeholders, the widest insert here; FORGID is bound fifth and FMASTERID
     * sixth.
     */
    private static final String InsertResSql  = "INSERT INTO t_mrp_rsregister(fid,fversion,ftype,fcreateorgid,forgid,fmasterid,fstatus,"
            + "fctrlstrategy,fbusinessentity,fnumber,fcreatetime,frelativetransfer,fenable,frelativeresource,fcreatorid,fbusinesstype,"
            + "fmodifierid,fmodifytime,foutputmapping,foutputtype,fouttosupply,ffieldtype,fissys) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String InsertResMultSql = "INSERT INTO t_mrp_rsregister_l(FID,FPKID,FLOCALEID,FNAME) VALUES (?,?,?,?)";
    private static final String deleteResEntryByIdSql  = "DELETE FROM t_mrp_rsregisterentry WHERE fid = ?";
    private static final String deleteResEntryByEntryIdSql  = "DELETE FROM t_mrp_rsregisterentry WHERE fentryid = ?";
    /**
     * Ten parameters, with FENTRYID sixth and FSEQ ninth; its language rows use
     * InsertResEntrySql_l, which is placed last in resSql.
     */
    private static final String InsertResEntrySql  = "INSERT INTO t_mrp_rsregisterentry(fid,fformuladesc,fbizdatatype,fsignid,fsrctype,"
            + "fentryid,fdatatype,fsignname,fseq,fdefaultvalue) VALUES (?,?,?,?,?,?,?,?,?,?)";
    /**
     * 单据字段数据转换方案
     */
    private static final String deleteResDataSql  = "DELETE FROM t_mrp_rsdataconfig WHERE fid = ?";
    private static final String deleteResDataMultByIdSql  = "DELETE FROM t_mrp_rsdataconfig_l WHERE fid = ?";
    private static final String deleteResDataMultByPkIdSql  = "DELETE FROM t_mrp_rsdataconfig_l WHERE fpkid = ?";
    /**
     * Thirteen parameters; this table has no version, organization or control-strategy columns,
     * and flargetextfield pairs with flargetextfield_tag at positions 3 and 11.
     */
    private static final String InsertResDataSql  = "INSERT INTO t_mrp_rsdataconfig(fid,fbillfieldtransferid,flargetextfield,fcreatetime,fenable,"
            + "fcgnumber,fissystemdesign,fmasterid,fstatus,fcreatorid,flargetextfield_tag,fnumber,fsourcetype) "
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String InsertResDataMultSql  = "INSERT INTO t_mrp_rsdataconfig_l(FID,FPKID,FLOCALEID,FNAME) VALUES (?,?,?,?)";
    /**
     * Localizes FSIGNNAME and FDATATYPE of a register entry, keyed by FENTRYID.
     */
    private static final String InsertResEntrySql_l  = "INSERT INTO t_mrp_rsregisterentry_l(FENTRYID,FPKID,FLOCALEID,FSIGNNAME,FDATATYPE) VALUES (?,?,?,?,?)";
    /**
     * Fourteen statements for two table families: 0 to 7 cover the register's main, language and
     * entry rows, 8 to 12 the field-data scheme in the same five-step order, and 13 the register
     * entry language insert. For example, resSql[11] inserts a scheme row, not an entry.
     */
    public static final String[] resSql = {deleteResSql,deleteResMultByIdSql,deleteResMultByPkIdSql,InsertResSql,InsertResMultSql,deleteResEntryByIdSql
            ,deleteResEntryByEntryIdSql,InsertResEntrySql,deleteResDataSql,deleteResDataMultByIdSql,deleteResDataMultByPkIdSql,InsertResDataSql
            ,InsertResDataMultSql,InsertResEntrySql_l};
    /**
     * 毛需求定义
     */
    private static final String deleteGrossSql  = "DELETE FROM t_mrp_grossdemand_define WHERE fid = ?";
    private static final String deleteGrossMultByIdSql  = "DELETE FROM t_mrp_grossdemand_define_l WHERE fid = ?";
    private static final String deleteGrossMultByPkIdSql  = "DELETE FROM t_mrp_grossdemand_define_l WHERE fpkid = ?";
    /**
     * Fourteen placeholders, with FVERSION bound last rather than second as in the strategy
     * insert.
     */
    private static final String InsertGrossSql = "INSERT INTO t_mrp_grossdemand_define(fid,fcodetype,fcreateorgid,fmasterid,forgid,fstatus,"
            + "fctrlstrategy,fnumber,fcreatetime,fmodifierid,fenable,fmodifytime,fcreatorid,fversion) VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Six parameters; besides FNAME, this language table holds fsafetystock and
     * fsupplysluggishtype.
     */
    private static final String InsertGrossMultSql = "INSERT INTO t_mrp_grossdemand_define_l(fid,fpkid,flocaleid,fname,fsafetystock, fsupplysluggishtype) VALUES (?,?,?,?,?,?)";
    /**
     * Deletes entry rows only by parent FID; this family has no statement keyed by FENTRYID.
     */
    private static final String deleteGrossEntryByIdSql  = "DELETE FROM t_mrp_gdm_define_entry WHERE fid = ?";
    /**
     * Six statements: 0 to 4 follow the shared order and 5 deletes entry rows by parent FID.
     */
    public static final String[] grossSql = {deleteGrossSql,deleteGrossMultByIdSql,deleteGrossMultByPkIdSql,InsertGrossSql,InsertGrossMultSql,deleteGrossEntryByIdSql};
}
