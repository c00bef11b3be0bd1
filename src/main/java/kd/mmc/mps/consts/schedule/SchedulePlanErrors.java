/*
 * Builds the error codes the schedule-planning code reports. Each one pairs a fixed upper-case
 * code string with a message loaded through ResManager from the mmc-mps-common resources under its
 * own key. Every method returns a new ErrorCode on each call, so callers share no instance and
 * should compare by code string rather than by identity. Messages containing %s are templates that
 * the caller must format with the offending items before showing them.
 */
package kd.mmc.mps.consts.schedule;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;

/**
 * Holds only static factories. The resource key is what localizes each message, so if a key is
 * changed, translations stored under the old key are no longer found.
 */
public class SchedulePlanErrors {

    /**
     * 
     * 功能描述： 当前排产方案不存在
     * 
     * @return
     */
    public static ErrorCode getSchemeNoExists() {
        // The default Chinese text is passed alongside the key. The empty Object[] gives no
        // arguments at load time, here and in every method below.
        return new ErrorCode("SCHEME_NO_EXISTS", ResManager.loadKDString("当前排产方案不存在。请检查是否已被删除。", "SchedulePlanErrors_1", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：排产方案不为可用且已审核
     * 
     * @return
     */
    public static ErrorCode getSchemeNoAudit() {
        return new ErrorCode("SCHEME_NO_AUDIT", ResManager.loadKDString("当前排产方案不为可用且已审核状态。", "SchedulePlanErrors_2", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述： 排产方案的订单模型为空
     * 
     * @return
     */
    public static ErrorCode getOrdermodelIsNull() {
        return new ErrorCode("ORDERMODEL_IS_NULL", ResManager.loadKDString("当前排产方案的订单模型为空。", "SchedulePlanErrors_3", "mmc-mps-common", new Object[0]));

    }

    /**
     * 
     * 功能描述： 排产方案订单模型不为可用且已审核
     * 
     * @return
     */
    public static ErrorCode getOrdermodelNoAudit() {

        return new ErrorCode("ORDERMODEL_NO_AUDIT", ResManager.loadKDString("当前排产方案的订单模型不为可用且已审核状态。", "SchedulePlanErrors_4", "mmc-mps-common", new Object[0]));
    }

    /**
     * 对应的实体字段映射未配置以下目标实体必录字段
     * @return
     */
    public static ErrorCode fieldMustInputError() {
        // Because no arguments are given, the %s stays unformatted in the returned message. The
        // caller fills it with the required target fields that the field mapping leaves out.
        return new ErrorCode("FIELD_MUST_INPUT", ResManager.loadKDString("对应的实体字段映射未配置以下目标实体必录字段：%s", "SchedulePlanErrors_5", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：以下分线排产规则对应的产能定义不存在
     * 
     * @return
     */
    public static ErrorCode capacityDefNotExistError() {
        // The code string is CAPACITYDEF_NOT_ERROR, which does not follow the method name, so
        // search by this literal when tracing where it is raised. The message also carries a %s
        // for the rule list.
        return new ErrorCode("CAPACITYDEF_NOT_ERROR", ResManager.loadKDString("以下分线排产规则对应的产能定义不存在：%s", "SchedulePlanErrors_6", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：以下集约分组对应多种排产方式的数据
     * 
     * @return
     */
    public static ErrorCode groupProdTypeError() {
        return new ErrorCode("GROUP_PROD_TYPE_ERROR", ResManager.loadKDString("以下集约分组对应多种排产方式的数据：%s", "SchedulePlanErrors_7", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：以下订单匹配到多个集约分组
     * 
     * @return
     */
    public static ErrorCode orderHaveMoreGroupError() {
        return new ErrorCode("ORDER_MORE_GROUP_ERROR", ResManager.loadKDString("以下订单匹配到多个集约分组：%s", "SchedulePlanErrors_8", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：计划方案定义中班制为空
     * 
     * @return
     */
    public static ErrorCode planNoShift() {
        // Resource keys do not follow method order (this one is _15). Each key must stay unique
        // within mmc-mps-common, or two messages would resolve to the same text.
        return new ErrorCode("PLAN_NOSHIFT_ERROR", ResManager.loadKDString("默认的计划方案定义中班制为空。", "SchedulePlanErrors_15", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：订单未找到组织
     * 
     * @return
     */
    public static ErrorCode orderNoOrgError() {
        return new ErrorCode("ORDER_NO_ORG_ERROR", ResManager.loadKDString("订单未找到组织", "SchedulePlanErrors_22", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：订单未匹配到集约分组
     * 
     * @return
     */
    public static ErrorCode orderNoGroupError() {
        // Unlike orderHaveMoreGroupError, this message has no %s slot, so any order details have
        // to be reported by other means.
        return new ErrorCode("ORDER_NO_GROUP_ERROR", ResManager.loadKDString("订单未匹配到集约分组", "SchedulePlanErrors_9", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：计算日期为空
     * 
     * @return
     */
    public static ErrorCode noDateError() {
        return new ErrorCode("NODATE_ERROR", ResManager.loadKDString("计算日期为空", "SchedulePlanErrors_16", "mmc-mps-common", new Object[0]));
    }

    /**
     * 计划方案定义未找到工作中心
     * 
     * @return
     */
    public static ErrorCode noWorkCenterError() {
        return new ErrorCode("NO_WORKCENTER_ERROR", ResManager.loadKDString("计划方案定义未找到工作中心。", "SchedulePlanErrors_14", "mmc-mps-common", new Object[0]));
    }

    /**
     * 计划方案未找到参与计算的订单模型
     * 
     * @return
     */
    public static ErrorCode orderNoOrderModel() {
        return new ErrorCode("ORDER_NO_ORDERMODE_ERROR", ResManager.loadKDString("计划方案未找到参与计算的订单模型。", "SchedulePlanErrors_12", "mmc-mps-common", new Object[0]));
    }

    /**
     * 未找到参与计算的订单
     * 
     * @return
     */
    public static ErrorCode noOrder() {
        return new ErrorCode("ORDER_NO_ORDER_ERROR", ResManager.loadKDString("未找到参与计算的订单。", "SchedulePlanErrors_13", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述： 已排产计划未匹配到分组
     * 
     * @return
     */
    public static ErrorCode scheduledPlanNoGroupError() {
        return new ErrorCode("SCHEDULED_PLAN_NO_GROUP_ERROR", ResManager.loadKDString("已排产计划未匹配到分组", "SchedulePlanErrors_10", "mmc-mps-common", new Object[0]));
    }

    /**
     * 
     * 功能描述：已排产计划匹配到多个分组
     * 
     * @return
     */
    public static ErrorCode scheduledPlanHaveMoreGroupError() {
        // This message has a %s slot for the matched groups, while scheduledPlanNoGroupError above
        // has none.
        return new ErrorCode("SCHEDULED_PLAN_MORE_GROUP_ERROR", ResManager.loadKDString("已排产计划匹配到多个分组：%s", "SchedulePlanErrors_11", "mmc-mps-common", new Object[0]));
    }

    /**
     * 不存在分线排产规则
     * 
     * @return
     */
    public static ErrorCode scheduledNoRuleError() {
        // The code uses the SCHEDULED_PLAN_ prefix, like the two plan-group errors, although it
        // reports that no line-splitting rule exists.
        return new ErrorCode("SCHEDULED_PLAN_NO_RULE_ERROR", ResManager.loadKDString("不存在分线排产规则", "SchedulePlanErrors_17", "mmc-mps-common", new Object[0]));
    }

}
