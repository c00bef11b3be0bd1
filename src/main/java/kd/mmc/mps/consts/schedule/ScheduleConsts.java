/*
 * Entity and field keys for the scheduling entities, grouped by entity in nested classes, plus one
 * helper that joins a material and an organization into a single text key. Every value is a
 * compile-time string constant, so Java inlines it at each use site, and callers must be
 * recompiled when a value changes. Several values recur under different constants:
 * mps_proplanschdef is both PROPLANSCHDEF and PLS_SCHEDULEPLAN, and materiel_code and sourcebillid
 * appear in several classes. Editing one of these constants leaves the others on the old text. The
 * classes hold no state, and no call order applies.
 */
package kd.mmc.mps.consts.schedule;

/**
 * 排程单据常量统一维护
 */
public class ScheduleConsts {
	//单据名称常量维护
	public static class MetaEntityConsts{
		//排程计划
		public static final String PROPLANSCHDEF = "mps_proplanschdef";
		//排程规则
		public static final String LINERULES ="msplan_linerules";
		//排程计划编码――排程模型使用的表
		public static final String PLS_SCHEDULEPLAN = "mps_proplanschdef";
		/**
		 * This is the only entity key here with the mrp_ prefix; the others use mps_ or msplan_.
		 */
		public static final String ORDERMODEL="mrp_capacity_model";
		//排程算法明细
		public static final String SCHEDULECALCDETAIL="mps_schedulecalcdetail";
		//排程计划（排程引擎使用）
		public static final String SCHEDULESORTDETAIL="mps_schedulesortdetail";
		//mps_scheduledata 排程数据表（排程引擎使用）
		public static final String SCHEDULEDATA="mps_scheduledata";
		//优先级定义单据
		public static final String PRIORITY_MODEL="msplan_priority_model";
	}

	/**
	 * 排程算法明细 mps_schedulecalcdetail
	 */
	public static class SchedulecalcdetailConsts{
		/**
		 * Field keyed scheduleplan on the calculation detail entity;
		 * SchedulePlanQueryConst.SCHEDULEPLAN uses the same text.
		 */
		public static final String SCHEDULEPLAN="scheduleplan";
		//排程计划明细 排程算法明细 品牌编号
		public static final String PLS_OPERATIONNO="pls_operationno";
		//排程计划明细 排程算法明细 创建时间
		public static final String CREATETIME="createtime";
		//排程模型：订单记录单独存在一个实体中，同时按照工作中心进行拆分，故存在物料，计算工作中心等字段
		public static final String MATERIEL="materiel_code";
		/**
		 * Unit and work centre keys use the same texts as in the sort-detail and schedule-data
		 * classes.
		 */
		public static final String UNIT="unit";
		public static final String WORKCENTRE="workcentre";
		/**
		 * The value is totalworkcentre, which is not built from the constant's name, so any search
		 * for this field in metadata must use the value.
		 */
		public static final String CALCWORKCENTER="totalworkcentre";
		public static final String EXCEPTION="exception";
		/**
		 * Three source keys here carry an order_ infix (source_order_billno, source_order_type,
		 * source_order_billid), while sourcebillseq and sourceentryid do not. Copy keys exactly as
		 * written.
		 */
		public static final String SOURCE_BILLNO="source_order_billno";
		public static final String SOURCE_BILLSEQ="sourcebillseq";
		public static final String SOURCE_TYPE="source_order_type";
		public static final String SOURCE_BILLID="source_order_billid";
		public static final String SOURCE_ENTRYID="sourceentryid";
		/**
		 * Same text as MPSScheduleOrderConst.PRODUCTION_ORG and PLS_OrderModel.PRODUCTION_ORG. The
		 * sort-detail entity uses productorg for its organization instead.
		 */
		public static final String PRODUCTION_ORG = "production_org";
		//配置编码
		public static final String CONFIGURENUM = "configurenum";
		//追踪号
		public static final String TRACKNUMBER = "tracknumber";
		//订单初始数量
		public static final String ORDER_INITIAL_QTY = "order_initial_qty";
	}

	/**
	 * mps_schedulesortdetail 排程计划编码（正式引擎使用）
	 */
	public static class ScheduleSortdetailConsts{
		//生产组织
		public static final String PRODUCTORG="productorg";
		//来源单号
		public static final String SOURCE_BILLNO="sourcebillno";
		/**
		 * Source bill id on the sort-detail entity, with the same text as in ScheduleDataConsts
		 * and PLS_OrderModel. The row-sequence constant that follows maps to entryseq, not to
		 * sourcebillseq as in the calculation-detail class.
		 */
		public static final String SOURCEBILLID="sourcebillid";
		//来源单号行号
		public static final String SOURCE_BILLSEQ="entryseq";
		/**
		 * Source entry id; the sourceentryid text is shared with the calculation-detail,
		 * schedule-data and order-record keys.
		 */
		public static final String SOURCEENTRYID="sourceentryid";
		//来源单据类型
		public static final String SOURCE_TYPE="sourcebilltype";
		//物料
		public static final String MATERIEL="materiel";
		//基本单位
		public static final String UNIT="unit";
		//工作中心
		public static final String WORKCENTRE="workcentre";
		//创建人
		public static final String CREATOR="creator";
		//创建日期
		public static final String CREATEDATE="createdate";

		/**
		 * CONFIGURECODE and CONFIGURENUM are two distinct fields on this entity. configurecode
		 * matches ScheduleDataConsts.CONFIGURECODE, and configurenum matches the
		 * calculation-detail class.
		 */
		public static final String CONFIGURECODE="configurecode";
		//配置编码
		public static final String CONFIGURENUM="configurenum";
		//订单数量
		public static final String ORDERQTY="orderqty";
	}

	/**
	 *mps_scheduledata 排程计划编码（正式引擎）
	 */
	public static class ScheduleDataConsts{
		//组织
		public static final String ORG="org";
		//来源单据
		public static final String SOURCEBILLTYPE="sourcebilltype";
		//来源单据id
		public static final String SOURCEBILLID="sourcebillid";
		//辅助属性
		public static final String AUXILIARY="auxiliary";
		//来源单号
		public static final String SOURCEBILLNO="sourcebillno";
		//来源单号行号
		public static final String ENTRYSEQ="entryseq";
		//来源单号行id
		public static final String SOURCEENTRYID="sourceentryid";
		//物料
		public static final String MATERIEL="materiel";
		//配置编码
		public static final String CONFIGURECODE="configurecode";
		//追踪号
		public static final String TRACKNUMBER="tracknumber";
		//工作中心
		public static final String WORKCENTRE="workcentre";
		//管理员
		public static final String ADMIN="admin";
		//需求日期，拖期日期
		public static final String DEMANDDATE="demanddate";
		//基本单位
		public static final String UNIT="unit";
		//订单数量
		public static final String ORDERQTY="orderqty";
		//备注
		public static final String REMARK="remark";
		//排程数量
		public static final String PLSQTY="plsqty";
		//异常
		public static final String EXCEPTION="exception";
		//是否排程
		public static final String ISSCHEDULE="isschedule";
		//排程日期
		public static final String PUBLISH="publish";
		//是否有工作中心
		public static final String HASWORKCENTRE="hasworkcentre";
		/**
		 * Status field with no comment; it is separate from the ISSCHEDULE and ENABLE fields.
		 */
		public static final String STATUS="status";
		//启用
		public static final String ENABLE="enable";
		//排程方案
		public static final String PLANPROGRAM="planprogram";
		//排程程式
		public static final String SELECTPROGRAM="selectprogram";
		//机种
		public static final String  MACHINEFACOTY="machinefacoty";
		//编号
		public static final String MACHINEMODEL="machinemodel";
		//驾驶室
		public static final String DRIVEROOM="driveroom";
		//变速箱
		public static final String GEARBOX="gearbox";
		//来源业务类型
		public static final String SOURCEBUSINESSTYPE="sourcebusinesstype";
		//销售订单日期
		public static final String SALEORDERDATE="saleorderdate";
		//一个字段承载配置编码、追踪号等为了到后面展开
		public static final String EIGENVALUE="eigenvalue";
		//特征值编码标识
		public static final String EIGENVALUE_TAG="eigenvalue_tag";
	}

	/**
	 * 计划模型
	 */
	public static class PlanModel{
		//订单模型单据类型
		public static final String ORDERMOD="ordermod";
		/**
		 * Second model type key alongside ORDERMOD; the values are the short texts ordermod and
		 * capmod.
		 */
		public static final String CAPMOD="capmod";
		//模型基本信息页签
		public static final String ORG_ENTRYENTITY="orgentryentity";
		//模型编辑页签
		public static final String ENTRYENTITYDS="entryentityds";
		//订单模型页签
		public static final String ORDER_ENTRYENTITY="order_entryentity";
		/**
		 * Tab key for resource entries, following the same _entryentity pattern as the order,
		 * route and data tab keys.
		 */
		public static final String RESOURCES_ENTRYENTITY="resources_entryentity";
		//路线模型页签
		public static final String ROUTE_ENTRYENTITY="route_entryentity";
		//数据模型页签
		public static final String DATA_ENTRYENTITY="data_entryentity";
		//订单模型是否在算
		public static final String ISINCALCULATE="isincalculate";
		//数据模型是否在算，在算页签标识
		public static final String DATAISINCALCULATE="dataisincalculate";
		//路线模型是否在算
		public static final String ROUTEISINCALCULATE="routeisincalculate";
		//资源模型面的资源配置
		public static final String RESOURCESRESOURCECONFIG="resourcesresourceconfig";
		/**
		 * In-calculation flag for the resources tab, matching ISINCALCULATE, DATAISINCALCULATE and
		 * ROUTEISINCALCULATE for the other tabs.
		 */
		public static final String RESOURCESISINCALCULATE="resourcesisincalculate";
		//资源模型
		public static final String RESOURCECONFIG="resourceconfig";
		//数据模型面的资源配置
		public static final String DATARESOURCECONFIG="dataresourceconfig";
		//路线模型面的资源配置
		public static final String ROUTERESOURCECONFIG="routeresourceconfig";
		//优先级
		public static final String PRIORITYDEFINE="prioritydefine";
	}

	/**
	 * Field keys of the order record entity. Several of them, such as selectprogram,
	 * machinefacoty, driveroom, gearbox, sourcebusinesstype and saleorderdate, repeat the exact
	 * texts used in ScheduleDataConsts.
	 */
	public static class PLS_OrderModel{
		//物料
		public static final String MATERIEL_CODE="materiel_code";
		//基本单位
		public static final String UNIT="unit";
		//订单记录实体中字段――成品信息子实体
		//生产组织 	
		public static final String PRODUCTION_ORG="production_org";	

		//要求完工日期(范围)
		public static final String MAFULLDATE="mafulldate";
		//父实体单号
		public static final String PLAN_ORDER_BILLNO="plan_order_billno";	
		//来源单据行号
		public static final String SOURCEBILLENTRYNO="sourcebillentryno";	

		//订单类型 
		public static final String BILLTYPE="billtype";	

		//来源单据ID 	
		public static final String SOURCEBILLID="sourcebillid";	
		/**
		 * A separate field beside SOURCEBILLID. The two keys differ, so writing one does not set
		 * the other.
		 */
		public static final String SOURCEBILLID_OLD="sourcebillid_old";	
		/**
		 * Source entry id, with the same sourceentryid text as the other classes here.
		 */
		public static final String SOURCEENTRYID="sourceentryid";	

		//需求日期 	
		public static final String REQUIREDATE="requiredate";	

		//配置编码
		public static final String CONFIGURE="configure";	

		//追踪号
		public static final String TRACKNUMBER="tracknumber";	

		//订单数量
		public static final String ORDER_NUM="order_num";	

		//辅助属性
		public static final String AUXPTY="auxpty";	

		//备注
		public static final String REMARK="remark";

		//订单池单据ID
		public static final String ORDERPOOLID="orderpoolid";

		//排程程式
		public static final String SELECTPROGRAM="selectprogram";
		/**
		 * Same text as ScheduleDataConsts.MACHINEFACOTY; both must stay identical if either one is
		 * edited.
		 */
		public static final String  MACHINEFACOTY="machinefacoty";
		//编号
		public static final String MACHINEMODEL="machinemodel";
		//驾驶室
		public static final String DRIVEROOM="driveroom";
		//变速箱
		public static final String GEARBOX="gearbox";
		//来源业务类型
		public static final String SOURCEBUSINESSTYPE="sourcebusinesstype";
		//物料属性
		public static final String RESTYPE="restype";
		//销售订单日期
		public static final String SALEORDERDATE="saleorderdate";
		//关联编号
		public static final String ASSOCIATIONNUMBER="associationnumber";
	}

	//产品模型 - 计划优先级定义 - 工作中心明细页签
	public static class ProductModel{
		//工作中心
		public static final String ENTRYENTITY_WORKCENTER="entryentity.workcenter";
		/**
		 * The dotted value addresses the resourcecode field inside the entryentity entries, as
		 * does every key in this class.
		 */
		public static final String ENTRYENTITY_RESOURCECODE="entryentity.resourcecode";
		//物料
		public static final String ENTRYENTITY_MATERIEL="entryentity.materiel";
		//配置编码
		public static final String ENTRYENTITY_MATERIALCONTROL="entryentity.materialcontrol";
		//基本单位
		public static final String ENTRYENTITY_UNIT="entryentity.unit";
		//基本数量
		public static final String ENTRYENTITY_BASEQTY="entryentity.baseqty";
		//优先级
		public static final String ENTRYENTITY_PRIORITY="entryentity.priority";
		//生产组织
		public static final String ENTRYENTITY_PRODUCTIONORG="entryentity.productionorg";
		//单据编号
		public static final String ENTRYENTITY_BILLNO="entryentity.billno";
		//单据行号
		public static final String ENTRYENTITY_LINESEQ="entryentity.lineseq";
		//单据类型
		public static final String ENTRYENTITY_BILLTYPE="entryentity.billtype";
	}

	/**
	 * Joins material and org with an underscore. StringBuilder.append(Object) uses String.valueOf,
	 * so material 1001 and org 5 give "1001_5", and a null argument adds the text "null". Argument
	 * order matters: swapping them gives "5_1001", a different key.
	 */
	public static String getBranchingKey(Object material, Object org) {
		final StringBuilder branchingKey = new StringBuilder();
		branchingKey.append(material).append('_').append(org);
		return branchingKey.toString();
	}


}
