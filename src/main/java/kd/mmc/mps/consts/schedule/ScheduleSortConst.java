/*
 * Collects the string keys the schedule-sort code uses to address entities, form controls and
 * fields, so every caller spells a key the same way. The outer class covers the sort detail form,
 * its import and export forms and its field keys. SchedulePlanPort adds further field keys, and
 * ScheduleSortServiceConst repeats a set of keys under its own names. Dotted values such as
 * materiel.id address a sub-property of a reference field, while the bare key names the field
 * itself.
 */
package kd.mmc.mps.consts.schedule;

/**
 * All members are compile-time String constants, which Java inlines into the classes that use
 * them. A changed value therefore takes effect there only after those classes are recompiled.
 */
public class ScheduleSortConst {

    /**
     * Entity keys (ENTITY, MPS_SCHEDULEPLAN, MPS_SCHSORTVIEWCONFIG, EXPORT_ENTITY, IMPORT_ENTITY)
     * must match form identifiers exactly, and a mismatched value is not caught at compile time.
     */
    public static final String ENTITY = "mps_schedulesortdetail";

    public static final String MPS_SCHEDULEPLAN = "mps_scheduleplan";

    public static final String VIEW_DETAIL_CONFIG = "viewdetailconfig";

    public static final String MPS_SCHSORTVIEWCONFIG = "mps_schsortviewconfig";

    public static final String DATASET_CACHE = "dataset_cache";

    public static final String IMPORT = "import";

    public static final String EXPORT = "export";

    public static final String IMPORT_MODEL = "import_model";

    public static final String SHEDULEPLANDATE = "sheduleplandate";

    public static final String ENTRYENTITY = "entryentity";

    public static final String EXPORT_ENTITY = "mps_schedulesortexport";

    public static final String IMPORT_ENTITY = "mps_schedulesortimport";

    public static final String FILEPANEL = "filepanel";

    public static final String EXPORTLISTBYMODEL = "exportlistbymodel";

    /**
     * Unlike the other keys, this value mixes upper and lower case, so copy it exactly wherever
     * the same key is read back.
     */
    public static final String SCHEDULT_ID_LIST = "schedultIDList";

    public static final String IMPROCESSPANEL = "improcesspanel";

    /**
     * The constant is named IMPORTPROCESSBAR, but its key is improgressbar. It pairs with
     * EXPROGRESSBAR on the export side.
     */
    public static final String IMPORTPROCESSBAR = "improgressbar";

    public static final String FILEIMPORT = "fileimport";

    public static final String IMBTNOK = "imbtnok";

    public static final String IMBTNDETAIL = "imbtndetail";

    public static final String EXIT = "exit";

    public static final String EXPROGRESSBAR = "exprogressbar";

    public static final String ID = "id";

    public static final String SCHEDULEPLAN = "scheduleplan";

    public static final String SCHEDULEBILL = "schedulebill";

    /**
     * SOURCEBILLTYPEOBJ is the reference field itself, while SOURCEBILLTYPEID and SOURCEBILLTYPE
     * read its id and name. So SOURCEBILLTYPE does not hold the bare field key.
     */
    public static final String SOURCEBILLTYPEOBJ = "sourcebilltype";

    public static final String SOURCEBILLTYPEID = "sourcebilltype.id";

    public static final String SOURCEBILLTYPE = "sourcebilltype.name";

    public static final String SOURCEBILLNO = "sourcebillno";

    public static final String CARTRACK = "cartrack";

    public static final String ENTRYSEQ = "entryseq";

    /**
     * The value is sheduledate, which differs from the constant name, so search by the value when
     * locating it in the model.
     */
    public static final String SCHEDULEDATE = "sheduledate";

    /**
     * Same pattern as the source bill type: MATERIELOBJ is the field, MATERIELID reads its id,
     * MATERIEL its number and MATERIALNAME its name.
     */
    public static final String MATERIELOBJ = "materiel";

    public static final String MATERIELID = "materiel.id";

    public static final String MATERIEL = "materiel.number";

    public static final String MATERIALNAME = "materiel.name";

    /**
     * WORKCENEROBJ is the workcentre field, and the dotted keys below read its number, id and
     * name.
     */
    public static final String WORKCENEROBJ = "workcentre";

    public static final String WORKCENER = "workcentre.number";

    public static final String WORKCENERID = "workcentre.id";

    public static final String WORKCENERNAME = "workcentre.name";

    
    public static final String SEQUENCE = "sequence";

    public static final String SORTNO = "sortno";

    public static final String REALONTIME = "realontime";

    public static final String REALINSTOCKTIME = "realinstocktime";

    public static final String ONTIME = "ontime";

    public static final String INSTOCKTIME = "instocktime";

    public static final String SPECIALREMARK = "specialremark";

    public static final String EXCEPTION = "exception";

    public static final String PUBLISH = "publish";

    public static final String LOCK = "lock";

    public static final String CONFIGURECODENUMBER = "configuredcode.number";

    public static final String CONFIGURECODE = "configuredcode";

    public static final String SCHEDULEQTY = "scheduleqty";

    public static final String MODIFIER = "modifier";

    public static final String MODIFYDATE = "modifydate";

    public static final String SUBMIT = "submit";

    public static final String UNSUBMIT = "unaudit";

    public static final String ASSOCIATIONNUMBER = "associationnumber";
    
    /**
     * Holds extra field keys kept apart from the outer class. Values such as orderpoolid and
     * manuversion also appear in ScheduleSortServiceConst, so both constants resolve to the same
     * key.
     */
    public static class SchedulePlanPort {

        public static final String REQUESTDATE = "requestdate";

        public static final String SALEORDERDATE = "saleorderdate";

        public static final String SELECTINFO = "selectinfo";

        public static final String MACHINEMAKER = "machinemaker";

        public static final String MACHINEVERSION = "machineversion";

        public static final String CAB = "cab";

        public static final String GEARBOX = "gearbox";
        
        public static final String RESTYPE = "restype";
        
        public static final String ORDERPOOLID = "orderpoolid";
        
        public static final String CNACEL = "cancel";
        
        /**
         * This key reads the admin sub-property of the same workcentre field that WORKCENEROBJ
         * names.
         */
        public static final String WORKCENTERADMIN = "workcentre.admin";
        
        public static final String ISSORT = "issort";
        
        public static final String MANUVERSION = "manuversion";
        
    }
    
    /**
     * Some names match the outer class but hold different values. Here SOURCEBILLTYPE is the bare
     * sourcebilltype field, whereas the outer SOURCEBILLTYPE is sourcebilltype.name, so qualify
     * the class when code uses both.
     */
    public static class ScheduleSortServiceConst {
        
        public static final String SCHEDULEBILL = "schedulebill";
        
        public static final String MANUFACTURENUM = "manufacturenum";
        
        public static final String MANUENTRYID = "manuentryid";
        
        public static final String SOURCEBILLTYPE = "sourcebilltype";
        
        public static final String SOURCEBILLNO = "sourcebillno";
        
        public static final String ENTRYSEQ = "entryseq";
        
        /**
         * SEQNO (seqno) is a separate key from ENTRYSEQ (entryseq) and from the outer SEQUENCE.
         */
        public static final String SEQNO = "seqno";
        
        public static final String CARTRACK = "cartrack";
        
        public static final String PLANORDERNUM = "planordernum";
        
        public static final String VIN = "vin";
        
        public static final String TRANSACTPRODUCT = "transactproduct";
        
        public static final String STARTWORKTIME = "startworktime";
        
        public static final String ENDWORKTIME = "endworktime";
        
        public static final String MANUQTY = "manuqty";
        
        public static final String PRODUCEDEPT = "producedept";
        
        public static final String MANUVERSION = "manuversion";
        
        public static final String GENMANU = "genmanu";
        
        public static final String MANUFACTURENO = "manufactureno";
        
        public static final String ID = "id";
        
        public static final String ORDERPOOLID = "orderpoolid";
       
        public static final String ASSOCIATIONNUMBER = "associationnumber";
        

    }

}
