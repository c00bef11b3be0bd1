/*
 * Shared string keys for entity, entry and field identifiers, so work order, schedule plan and
 * entry lookups all use one spelling.
 */
package kd.mmc.mps.common.consts;

public class MpsCommonConst {

    public static final String KEY_ENTITYID_POM_XMFTORDER = "pom_mftorder";// 生产工单单据标识

    public static final String KEY_SRCBILL_MPS_SCHEDULEPLAN = "mps_scheduleplan";// 排产计划单单据标识

    public static final String KEY__ENTRY_POM_XMFTORDER = "treeentryentity";// 工单单据体标识

    public static final String KEY_SOURCEENTRYSEQ = "sourceentryseq";// 来源单据体分录序号字段名


}
