/*
 * String keys for the fields of the schedule planned-order entity. Each value must match the
 * entity's field key exactly, since lookups compare the text.
 */
package kd.mmc.mps.consts.schedule;

//MPS排程计划订单实体
public class MPSScheduleOrderConst {
    //需求物料
    public static final String MATERIEL_CODE="materiel_code";

    //生产组织 	
    public static final String PRODUCTION_ORG="production_org";	

    //需求日期
    public static final String REQUIREDATE="requiredate";	

    //需求订单号
    public static final String PLAN_ORDER_BILLNO="plan_order_billno";	

    //需求数量
    public static final String ORDER_NUM="order_num";	

    //配置编码
    public static final String CONFIGURE="configure";	

    /**
     * Source bill id field; the same sourcebillid text also appears in the schedule classes in
     * ScheduleConsts.
     */
    public static final String SOURCEBILLID="sourcebillid";	
}
