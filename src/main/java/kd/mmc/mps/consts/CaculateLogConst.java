/*
 * Collects lowercase string keys as public constants so that other code refers to them by name
 * rather than by literal text; the class holds no state and defines no behaviour.
 */
package kd.mmc.mps.consts;

/**
 * 计算日志常量
 */
public class CaculateLogConst {
    /**
     * Private so this constant holder cannot be instantiated; every member is static and is
     * reached through the class name.
     */
    private CaculateLogConst() {
    }
    /**
     * Each constant's value is the key text itself, so changing a value changes the key that every
     * user of the constant reads or writes, while renaming a constant leaves the key unchanged.
     */
    public final static String ISLLC = "isllc";
    public final static String BOMCHECK = "isbomcheck";
    public final static String ALLOWDATE = "isallowdateinpast";
    public final static String ISCOMMON = "iscommon";
    public final static String ISCUSTOMIZE = "iscustomize";
    public final static String ISSELECTION="isselection";
    public final static String ISNOTSETUP="isnotsetup";
    public final static String PLANTYPE = "plantype";
    public final static String CREATOR = "creator";
    public final static String CREATEORG = "createorg";
    public final static String NUMBER = "number";
    public final static String USEORG = "useorg";
    public final static String RUNTYPE = "runtype";
    public final static String OPERATMODE = "operatmode";
    /**
     * OPERATMODE and OPERATMODEKEY are separate keys with different text, so code has to use the
     * one that matches the value it stores.
     */
    public final static String OPERATMODEKEY = "operatmodekey";
    public final static String CALCULATESTATUS = "calculatestatus";
    public final static String STARTDATE = "startdate";
    public final static String CTRLSTRATEGY = "ctrlstrategy";
    public final static String PLANDATE = "plandate";
    public final static String PLANGRAM = "plangram";
    public final static String PLANGRAMENTITY = "plangramentity";
    public final static String PROGRAMNUMBER = "programnumber";
    public final static String PROGRAMNAME = "programname";
    public final static String CALCULATEPRO = "calculatepro";
}
