-- Stand-in schema of the platform's database: the tables that the project's SQL names.
CREATE TABLE IF NOT EXISTS t_mps_initdata (
    fid BIGINT PRIMARY KEY,
    finitstatus VARCHAR(1),
    fmodifierid BIGINT,
    fmodifytime TIMESTAMP
);
CREATE TABLE IF NOT EXISTS T_BD_MaterialGroup (
    fid BIGINT PRIMARY KEY,
    flongnumber VARCHAR(255)
);
-- The initialisation job's tables: exactly the columns that InitSQLConst's statements name.
CREATE TABLE IF NOT EXISTS t_mrp_algoregister (
    fid BIGINT, fversion VARCHAR, fcreateorgid BIGINT, fmasterid BIGINT, forgid BIGINT, fstatus VARCHAR,
    fctrlstrategy VARCHAR, fnumber VARCHAR, falgoimpletcalss VARCHAR, fcreatetime TIMESTAMP, fmodifierid BIGINT,
    fenable VARCHAR, fmodifytime TIMESTAMP, fcreatorid BIGINT, falgotype VARCHAR, fremark VARCHAR,
    ffieldtype VARCHAR, fappid VARCHAR, fissys BOOLEAN
);
CREATE TABLE IF NOT EXISTS t_mrp_algoregister_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR, fremark VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_businessplan (
    fid BIGINT, fcellsdata_tag VARCHAR, fcreateorgid BIGINT, fmasterid BIGINT, forgid BIGINT, fstatus VARCHAR,
    fctrlstrategy VARCHAR, fnumber VARCHAR, fxml VARCHAR, fcreatetime TIMESTAMP, fmodifierid BIGINT, fenable VARCHAR,
    fmodifytime TIMESTAMP, fxml_tag VARCHAR, fcreatorid BIGINT, fcellsdata VARCHAR, fversion VARCHAR,
    ffieldtype VARCHAR, fissys BOOLEAN
);
CREATE TABLE IF NOT EXISTS t_mrp_businessplan_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_businessplanentry (
    fid BIGINT, fentryid BIGINT, fseq INT, falgomodel BIGINT
);
CREATE TABLE IF NOT EXISTS t_mrp_calplanconfig (
    fid BIGINT, fcreatetime TIMESTAMP, fenable VARCHAR, fcreateorgid BIGINT, fmasterid BIGINT, forgid BIGINT,
    fstatus VARCHAR, fcreatorid BIGINT, fctrlstrategy VARCHAR, fnumber VARCHAR, fversion VARCHAR, fmodifierid BIGINT,
    fmodifytime TIMESTAMP, ffieldtype VARCHAR, fissys BOOLEAN
);
CREATE TABLE IF NOT EXISTS t_mrp_calplanconfig_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_calplanconfigentry (
    fid BIGINT, fruntype VARCHAR, fentryid BIGINT, fseq INT, fbizplan BIGINT
);
CREATE TABLE IF NOT EXISTS t_mrp_bftransfer (
    fid BIGINT, fversion VARCHAR, fcreateorgid BIGINT, forgid BIGINT, fmasterid BIGINT, fstatus VARCHAR,
    fctrlstrategy VARCHAR, fnumber VARCHAR, fsrcbill VARCHAR, fcreatetime TIMESTAMP, fissysteminsert VARCHAR,
    fenable VARCHAR, fdestbill VARCHAR, fcreatorid BIGINT, fmodifierid BIGINT, fmodifytime TIMESTAMP,
    fismatchdim VARCHAR, ffieldtype VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_bftransfer_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_billtranferentry (
    fid BIGINT, fcalculateexc_tag VARCHAR, fcalculateexc VARCHAR, fdestfieldflag VARCHAR, fsourcefieldname VARCHAR,
    fentryid BIGINT, fcalculatetext VARCHAR, fsourcefieldflag VARCHAR, fdestfieldname VARCHAR,
    fdestentityflag VARCHAR, fconverttype VARCHAR, fsourceentityflag VARCHAR, fseq INT
);
CREATE TABLE IF NOT EXISTS t_mrp_billtranferentry_l (
    fentryid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fdestfieldname VARCHAR, fsourcefieldname VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_rsregister (
    fid BIGINT, fversion VARCHAR, ftype VARCHAR, fcreateorgid BIGINT, forgid BIGINT, fmasterid BIGINT,
    fstatus VARCHAR, fctrlstrategy VARCHAR, fbusinessentity VARCHAR, fnumber VARCHAR, fcreatetime TIMESTAMP,
    frelativetransfer BIGINT, fenable VARCHAR, frelativeresource BIGINT, fcreatorid BIGINT, fbusinesstype VARCHAR,
    fmodifierid BIGINT, fmodifytime TIMESTAMP, foutputmapping BIGINT, foutputtype VARCHAR, fouttosupply BIGINT,
    ffieldtype VARCHAR, fissys BOOLEAN
);
CREATE TABLE IF NOT EXISTS t_mrp_rsregister_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_rsregisterentry (
    fid BIGINT, fformuladesc VARCHAR, fbizdatatype VARCHAR, fsignid VARCHAR, fsrctype VARCHAR, fentryid BIGINT,
    fdatatype VARCHAR, fsignname VARCHAR, fseq INT, fdefaultvalue VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_rsregisterentry_l (
    fentryid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fsignname VARCHAR, fdatatype VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_rsdataconfig (
    fid BIGINT, fbillfieldtransferid BIGINT, flargetextfield VARCHAR, fcreatetime TIMESTAMP, fenable VARCHAR,
    fcgnumber BIGINT, fissystemdesign VARCHAR, fmasterid BIGINT, fstatus VARCHAR, fcreatorid BIGINT,
    flargetextfield_tag VARCHAR, fnumber VARCHAR, fsourcetype VARCHAR
);
CREATE TABLE IF NOT EXISTS t_mrp_rsdataconfig_l (
    fid BIGINT, fpkid VARCHAR, flocaleid VARCHAR, fname VARCHAR
);
