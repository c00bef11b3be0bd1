/*
 * String keys for the schedule plan bill: its head and entry fields, button keys, and nested
 * groups for the pages around it. These groups cover cross-page parameters and callback ids,
 * import controls, the sort query, work-centre change, split, sort detail and multi-organization
 * summary. Values are matched as exact text, so camel-case values such as dataMap, formId and
 * rowNo must keep their case. Many texts repeat across groups and across ScheduleConsts, such as
 * exportmodel, ontime and mps_scheduledata. Nothing here holds state or needs a call order.
 */
package kd.mmc.mps.consts.schedule;

public class SchedulePlanConst{
	/**
	 * id and entryentity recur with the same text in SchedulePlanQueryConst and
	 * SchedulePlanSortDetailConst.
	 */
	public static final String ID = "id";
	public static final String ENTRYENTITY="entryentity";
	public static final String BILLNO="billno";
	//组织
	public static final String ORG="org";
	//物料
	public static final String MATERIEL="materiel";
	//配置编码
	public static final String CONFIGUREDCODE="configuredcode";
	//追踪号
	public static final String TRACKNUMBER="tracknumber";
	//工作中心
	public static final String WORKCENTRE="workcentre";
	//排程员
	public static final String SCHEDULER="scheduler";
	//排程日期
	public static final String SHEDULEDATE="sheduledate";
	//排程数量
	public static final String SCHEDULEQTY="scheduleqty";
	//订单数量
	public static final String ORDERQTY="orderqty";
	//基本单位
	public static final String UNIT="unit";
	//来源单据类型
	public static final String SOURCEBILLTYPEID="sourcebilltypeid";
	//来源单号
	public static final String SOURCEBILLNO="sourcebillno";
	//来源单号行号
	public static final String SOURCEENTRYSEQ="sourceentryseq";
	//异常
	public static final String EXCEPTION="exception";
	//业务状态
	public static final String BUSSTATUS="busstatus";
	//单据状态
	public static final String BILLSTATUS="billstatus";
	//作废
	public static final String CANCEL="cancel";
	//备注
	public static final String REMARK="remark";
	public static final String CREATOR="creator";
	public static final String AUDITOR="auditor";
	public static final String AUDITDATE="auditdate";
	//数据来源
	public static final String DATASOURCE="datasource";

	//下游id
	public static final String DOWNSTREAMID="downstreamid";
	//排程锁定
	public static final String LOCK="lock";
	//排程解锁
	public static final String UNLOCK = "unlock";
	//排程拆分
	public static final String SPLIT = "split";

	//序号
	public static final String SORTID="sortid";
	//加工顺序
	public static final String SEQNO="seqno";
	//排程顺序
	public static final String SEQUENCE="sequence";
	//到货日期
	public static final String ONTIME="ontime";
	//到料日期
	public static final String INSTOCKTIME="instocktime";
	//特殊说明
	public static final String  SPECIALREMARK="specialremark";
	//下达数量
	public static final String  MANUFACTURENUM="manufacturenum";
	//生产订单分录id
	public static final String  DOWNSTREAMENTRYID="downstreamentryid";
	//生产订单分录行号
	public static final String  DOWNSTREAMSEQ="downstreamseq";
	//生产订单单据类型
	public static final String  DOWNBILLTYPE="downbilltype";
	//排程日期
	public static final String  PUBLISH="publish";

	//按钮码(排序查询)
	public static final String QUERYSORT="querysort";
	//开始排程排序计算
	public static final String STARTSORTCALC="startsortcalc";
	//导入
	public static final String IMPORT="import";
	/**
	 * Button key for the export template. Param.EXPORTMODEL holds the same text, so either
	 * constant yields exportmodel.
	 */
	public static final String EXPORTMODEL="exportmodel";
	//推送作业计划
	public static final String PUSH="push";
	//按钮码(操作日志)
	public static final String QUERYLOG="querylog";

	//关联编号
	public static final String ASSOCIATIONNUMBER="associationnumber";
	//计算得到的外制工作中心
	public static final String TOTALWORKCENTER="totalworkcenter";


	/**
	 * Keys passed between pages, used as callback ids, entity keys and cache keys.
	 */
	public static class Param{
		//跨页面参数
		public static final String DATA = "data";
		/**
		 * DATAMAP and MAPDATA are two different keys whose texts only swap word order. A read
		 * under one will not find a value stored under the other.
		 */
		public static final String DATAMAP = "dataMap";
		public static final String MAPDATA ="mapData";
		public static final String ORG="org";
		public static final String WORKCENTRE="workcentre";

		/**
		 * The four callback texts differ, so a handler comparing ids can tell change, split, query
		 * and branching results apart.
		 */
		public static final String CALLBACK_CHANGE="callback_change";
		public static final String CALLBACK_SPLIT = "callback_split";
		public static final String CALLBACK_QUERY="callback_query";
		public static final String CALLBACK_BRANCHING="callback_branching";
		/**
		 * The cache key text is program, which is not built from the constant's name.
		 */
		public static final String CACHE_PROGRAM="program";

		//排程计划实体
		public static final String SCHEDULEPLAN_ENTITY="mps_scheduleplan";
        //协同排程业务数据表（协同排程程式使用）
		public static final String SCHEDULEDATA="mps_scheduledata";
		/**
		 * Same entity text as ScheduleConsts.MetaEntityConsts.SCHEDULESORTDETAIL; SCHEDULEDATA
		 * above likewise matches MetaEntityConsts.SCHEDULEDATA.
		 */
		public static final String SCHEDULESORT_DETAIL = "mps_schedulesortdetail";
		public static final String SCHEDULEDATAIMPORT = "mps_scheduledataimport";
		public static final String SCHEDULEDATAEXPORT = "mps_scheduledataexport";


		/**
		 * Parameter key formId, written in camel case, unlike the lower-case field keys.
		 */
		public static final String FORMID="formId";
		public static final String EXPORTMODEL="exportmodel";
		//协同排程程式
		public static final String MPS_ASSISTSCHEDU="mps_assistschedu";
		//排程计划数据保存临时表（内部计算使用）
		public static final String  MPS_SETPLANGRAM="mps_setplangram";

	}
	/**
	 * 导入参数
	 *
	 */
	public static class ImportParam{
		/**
		 * Control keys of the import page. IMPORTPROCESSBAR maps to improgressbar, not to a text
		 * built from the constant's name.
		 */
		public static final String IMBTNOK="imbtnok";
		public static final String IMPROCESSPANEL = "improcesspanel";
		public static final String IMPORTPROCESSBAR="improgressbar";
		public static final String IMBTNDETAIL = "imbtndetail";
		public static final String FILEIMPORT = "fileimport";
		public static final String FILEPANEL = "filepanel";
		public static final String EXIT="exit";
		/**
		 * Row number key in camel case, rowNo.
		 */
		public static final String ROWNO="rowNo";
	}

	/**
	 * 排程计划排序查询
	 *
	 */
	public static class SchedulePlanQueryConst{
		//排程日期
		public static final String SHEDULEPLANDATE="sheduleplandate";
		//到货日期
		public static final String GENONLINETIME="genonlinetime";
		//是否发布
		public static final String ISPUBLISH="ispublish";
		//分录实体
		public static final String ENTRYENTITY="entryentity";
		//单号
		public static final String SCHEDULEPLAN="scheduleplan";
		//排程日期
		public static final String PUBLISH="publish";
		//序号
		public static final String SORTNO="sortno";
		/**
		 * ONTIME, INSTOCKTIME and SPECIALREMARK use the same texts as the outer class's keys.
		 */
		public static final String ONTIME="ontime";
		public static final String INSTOCKTIME="instocktime";
		public static final String ID="id";
		//序列号
		public static final String SERIALNO = "serialno";
		public static final String SPECIALREMARK="specialremark";
	}
	/**
	 * 排程计划更改工作中心
	 *
	 */
	public static class SchedulePlanChangeConst{
		//组织
		public static final String ORG="org";
		//工作中心
		public static final String WORKCENTRE="workcentre";
		//计算工作中心
		public static final String CALCWORKCENTER="calcworkcenter";
		//属性（工作中心）
		public static final String CHANGECENTRE="changecentre";
		//计划日期
		public static final String CHANGEDATE="changedate";
	}

	/**
	 * 排程计划拆分
	 *
	 */
	public static class SchedulePlanSplitConst{
		/**
		 * Organization, work centre, entry and sub-entry keys of the split page.
		 */
		public static final String ORG="org";
		public static final String WORKCENTRE="workcentre";
		public static final String ENTRYENTITY="entryentity";
		public static final String SUBENTRYENTITY="subentryentity";
		public static final String BILLID="billid";
		public static final String BILLNO="billno";
		//来源单据类型
		public static final String SOURCEBILLTYPE="sourcebilltype";
		//来源单号
		public static final String SOURCEBILLNO="sourcebillno";
		//来源单号行号
		public static final String ENTRYSEQ="entryseq";
		/**
		 * The material field on the split page is keyed matrerial, while the other classes key
		 * material as materiel.
		 */
		public static final String MATRERIAL="matrerial";
		//追踪号
		public static final String TRACKNUMBER="tracknumber";
		//配置编码
		public static final String CONFIGUREDCODE="configuredcode";
		//排程日期
		public static final String SHEDULEDATE="sheduledate";
		//排程数量
		public static final String SCHEDULEQTY="scheduleqty";
		//基本单位
		public static final String UNIT="unit";
		//备注
		public static final String REMARK="remark";
		//拆分数量
		public static final String SPLITQTY="splitqty";
		//拆分日期
		public static final String SPLITDATE="splitdate";
		//拆分工作中心
		public static final String SPLITWORKCENTRE="splitworkcentre";
		/**
		 * Twelve field keys in a fixed order, from BILLID through REMARK. SPLITQTY, SPLITDATE,
		 * SPLITWORKCENTRE, ORG, WORKCENTRE and the two entry keys are not in the list.
		 */
		public static final String[] splitFields = {BILLID,BILLNO,SOURCEBILLTYPE,SOURCEBILLNO,ENTRYSEQ,MATRERIAL,TRACKNUMBER,CONFIGUREDCODE,
				SHEDULEDATE,SCHEDULEQTY,UNIT,REMARK};
		/**
		 * Action keys of the split page; neither appears in splitFields.
		 */
		public static final String NEWENTRY = "newentry";
		public static final String  GENSHEDULE = "genshedule";

	}

	/**
	 * ONTIME, INSTOCKTIME, SPECIALREMARK, MANUFACTURENUM and PUBLISH repeat the outer class's
	 * texts exactly.
	 */
	public static class SchedulePlanSortDetailConst{
		public static final String ID = "id";
		//序列号
		public static final String SEQNO="seqno";
		/**
		 * seqno and sequence are distinct fields. The outer class comments them as process order
		 * and schedule order.
		 */
		public static final String SEQUENCE = "sequence";
		//到货日期（**）
		public static final String ONTIME="ontime";
		//到料日期（**）
		public static final String INSTOCKTIME="instocktime";
		//特殊说明（*）
		public static final String SPECIALREMARK="specialremark";
		//下达数量
		public static final String MANUFACTURENUM="manufacturenum";
		//序号
		public static final String SORTNO="sortno";

		//排程日期
		public static final String PUBLISH="publish";

	}

	/**
	 * 多组织排程计划汇总
	 *
	 */
	public static class ScheduleSummaryConsts{
		//分录实体
		public static final String ENTRYENTITY="entryentity";
		//对账
		public static final String ENTRYENTITYTD = "entryentitytd";
		//批量分派
		public static final String BATCHBRANCHING = "batchbranching";
		//协同排程计算js
		public static final String PLSDATAID="plsdataid";
		//程序选择
		public static final String SCHEDULEPROGRAM="scheduleprogram";
		//组织
		public static final String ORG="org";
		//工作中心
		public static final String WORKCENTRE="workcentre";
		//管理员
		public static final String ADMIN="admin";
		/**
		 * Source bill type, number and row sequence keys, using the same texts as
		 * ScheduleDataConsts.
		 */
		public static final String SOURCEBILLTYPE="sourcebilltype";
		public static final String SOURCEBILLNO="sourcebillno";
		public static final String ENTRYSEQ="entryseq";
		//物料
		public static final String MATERIEL="materiel";
		//配置编码
		public static final String CONFIGURECODE="configurecode";
		//追踪号
		public static final String TRACKNUMBER="tracknumber";
		//需求日期
		public static final String DEMANDDATE="demanddate";
		//基本单位
		public static final String UNIT="unit";
		//订单数量
		public static final String ORDERQTY="orderqty";
		//基本单位计划数量
		public static final String PLSQTY="plsqty";
		//备注
		public static final String REMARK="remark";
		//排程日期
		public static final String PLSDATE="plsdate";
		//到料日期
		public static final String REQUIREDATE="requiredate";
		/**
		 * Key plsbill, with no comment; it is distinct from PLSQTY and PLSDATE.
		 */
		public static final String PLSBILL="plsbill";

	}

}
