/*
 * String keys for the operation-log entity and its fields, kept together for code that reads or
 * writes log records.
 */
package kd.mmc.mps.consts.operate;

public class OperateLogConst {
    //单号
    public static final String NUMBER = "number";
    //操作类型
    public static final String NAME = "name";
    //操作实体
    public static final String OPERATEENTITY = "operateentity";
    //创建人
    public static final String CREATOR = "creator";
    //创建时间
    public static final String CREATETIME = "createtime";
    //操作描述
    public static final String OPDESCRIPTIONE = "opdescriptione";
    /**
     * This is the entity key itself; the other constants in this class name fields.
     */
    public static final String ENTITY = "mps_operatelog";
}
