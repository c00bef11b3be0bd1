package kd.mmc.mps.consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;

/**
 * Holds no state; getResSql2Param builds every registration afresh on each call, so the ResManager
 * lookups run in the caller's language context each time.
 */
public class InitDataConst {

	/**
	 * 新增单据注册实体分录参数类
	 */
	private static class ResRegisEntryParam {
		/**
		 * entryId and seq are boxed and primitive respectively. A null entryId would reach
		 * whatever consumes the entry unchecked, because the constructor does no validation.
		 */
		Long entryId;
		int seq;
		/**
		 * The same signid is used in several registrations with different types, so it is only
		 * unique inside one entry list.
		 */
		String signid;
		LocaleString signname;
		/**
		 * datatype is a LocaleString while bizdatatype below is a plain String. Callers fill
		 * datatype with getLocaleString and bizdatatype with loadKDString, a single space or "".
		 */
		LocaleString datatype;
		String bizdatatype;
		String defaultvalue;
		String srctype;
		String formuladesc;

		/**
		 * All nine arguments are positional, and six adjacent ones are Strings or LocaleStrings. A
		 * swapped pair compiles without error and only shows up in the registered data. In every
		 * call in this file, defaultvalue, srctype and formuladesc are "".
		 */
		private ResRegisEntryParam(Long entryId, int seq, String signid, LocaleString signname, LocaleString datatype,
				String bizdatatype, String defaultvalue, String srctype, String formuladesc) {
			this.entryId = entryId;
			this.seq = seq;
			this.signid = signid;
			this.signname = signname;
			this.datatype = datatype;
			this.bizdatatype = bizdatatype;
			this.defaultvalue = defaultvalue;
			this.srctype = srctype;
			this.formuladesc = formuladesc;
		}
	}

	/**
	 * 获取初始化参数
	 */
	private static Map<String, Map<String, List<Object>>> getResSql2Param(Long orgId, String defaultctrlstrategy,
			String appId) {
		// HashMap keeps no insertion order. Callers iterating the result must not rely on the
		// blocks' order. The map holds four registrations, so an initial capacity of 16 never
		// resizes.
		Map<String, Map<String, List<Object>>> resSql = new HashMap<>(16);

		List<ResRegisEntryParam> entryParams;

		// 已分配订单
		{
			// Every block follows the same order: fill the entries, build the data config list,
			// wrap both in a ResRegisParam, then store the result under the English name.
			entryParams = new ArrayList<>(16);
			// Entry ids are fixed literals, so every call produces the same ids. Within a block,
			// seq runs from 1 upward without gaps. A new entry needs its own id and the next seq.
			entryParams.add(new ResRegisEntryParam(1773137489775563776L, 1, "plan_order_billno",
					ResManager.getLocaleString("来源订单编号", "InitDataConst_102", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			// Entries without a business type pass a single space here, while some others pass "".
			// The two values are different strings, so comparisons against one do not match the
			// other.
			entryParams.add(new ResRegisEntryParam(1773137489775563777L, 2, "sourcebillid",
					ResManager.getLocaleString("来源单据ID", "InitDataConst_105", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563778L, 3, "production_org",
					ResManager.getLocaleString("生产组织", "InitDataConst_107", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563779L, 4, "materiel_code",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("物料", "InitDataConst_109", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563780L, 5, "billtype",
					ResManager.getLocaleString("来源实体类型", "InitDataConst_110", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563781L, 6, "remark",
					ResManager.getLocaleString("备注", "InitDataConst_111", "mmc-mps-common"),
					ResManager.getLocaleString("多行文本型", "InitDataConst_112", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563782L, 7, "unit",
					ResManager.getLocaleString("基本单位", "InitDataConst_113", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563783L, 8, "plan_start_date",
					ResManager.getLocaleString("计划开始日期", "InitDataConst_114", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563784L, 9, "plan_finish_date",
					ResManager.getLocaleString("计划结束日期", "InitDataConst_116", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563785L, 10, "sourceentryid",
					ResManager.getLocaleString("来源分录ID", "InitDataConst_117", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563786L, 11, "tracknumber",
					ResManager.getLocaleString("跟踪号", "InitDataConst_118", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563787L, 12, "configure",
					ResManager.getLocaleString("配置号", "InitDataConst_119", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563788L, 13, "pls_date",
					ResManager.getLocaleString("排产日期", "InitDataConst_120", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563789L, 14, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489775563790L, 15, "auxiliary",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// This entry passes "" for bizdatatype, while the neighbouring long and date entries
			// pass a single space.
			entryParams.add(new ResRegisEntryParam(1773137489775563791L, 16, "plsqty",
					ResManager.getLocaleString("数量", "InitDataConst_18", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), "", "", "", ""));

			// The entryId literal switches to a different series here while seq continues from 16
			// to 17. The ids in a block are not one consecutive run.
			entryParams.add(new ResRegisEntryParam(1773137489783952384L, 17, "eigenvalue",
					ResManager.getLocaleString("配置描述", "InitDataConst_124", "mmc-mps-common"),
					ResManager.getLocaleString("大文本型", "InitDataConst_125", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952385L, 18, "processroute",
					ResManager.getLocaleString("工艺路线", "InitDataConst_126", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952386L, 19, "productionversion",
					ResManager.getLocaleString("生产版本", "InitDataConst_127", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// This signid is typed as an integer with no business type here, while the Pending
			// schedule block registers it as text with auxiliary info.
			entryParams.add(new ResRegisEntryParam(1773137489783952387L, 20, "sourcebillentryno",
					ResManager.getLocaleString("来源订单行号", "InitDataConst_128", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), "", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952388L, 21, "bailedorg",
					ResManager.getLocaleString("委托组织", "InitDataConst_129", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773137489783952389L, 22, "orderpoolid",
					ResManager.getLocaleString("订单池ID", "InitDataConst_130", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), "", "", "", ""));

			// Declared inside the block, so each block gets its own list under the same name
			// without clashing with the others.
			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// The filter JSON goes in the filter_tag position and filter gets "". Swapping these
			// two adjacent String arguments compiles without error. This filter keeps billstatus
			// values C and D plus cancel value 0.
			resDataConfigParams
					.add(new ResDataConfigParam(1773232972820913152L, "3JTCZB4LAOGG", "DS-1168",
							ResManager.getLocaleString("排产计划", "InitDataConst_6", "mmc-mps-common"),
							1773141659559662592L, '0', "",
							"{\"filterRow\":[{\"id\":\"3KANUA9+LQ1Z\",\"leftBracket\":\"\",\"compareType\":\"17\",\"fieldName\":\"billstatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3KANUA9282XZ\",\"value\":\"C\"},{\"id\":\"3KANUA92849G\",\"value\":\"D\"}],\"baseDataIds\":[]},{\"id\":\"3KANUA9282Y+\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"cancel\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3KANUA95VJG+\",\"value\":\"0\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// ResRegisParam is built from many positional arguments. The English name here must
			// stay identical to the key used in resSql.put below, because both are written as
			// separate literals.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1773137489700066304L,
					"3JSY3JL5NMDF", "Reserved plan",
					ResManager.getLocaleString("已分配订单", "InitDataConst_13", "mmc-mps-common"), "10", "10",
					"mps_pls_assignedorder", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			// HashMap.put silently replaces an earlier value with the same key. Each block
			// therefore needs a distinct key, or one registration would drop out of the result.
			resSql.put("Reserved plan", getResRegisParam(resRegisParam));
		}
		// 待排计划
		{
			// Each block assigns a new list instead of clearing the shared variable. The previous
			// list has already been handed to the earlier ResRegisParam, and this keeps
			// registrations from sharing one list object.
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1773127373441471488L, 1, "plan_order_billno",
					ResManager.getLocaleString("来源订单编号", "InitDataConst_102", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471489L, 2, "sourcebillid",
					ResManager.getLocaleString("来源单据ID", "InitDataConst_105", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471490L, 3, "production_org",
					ResManager.getLocaleString("生产组织", "InitDataConst_107", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471491L, 4, "materiel_code",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("物料", "InitDataConst_109", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471492L, 5, "billtype",
					ResManager.getLocaleString("来源实体类型", "InitDataConst_110", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471493L, 6, "attribute",
					ResManager.getLocaleString("物料属性", "InitDataConst_131", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471494L, 7, "remark",
					ResManager.getLocaleString("备注", "InitDataConst_111", "mmc-mps-common"),
					ResManager.getLocaleString("多行文本型", "InitDataConst_112", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471495L, 8, "order_num",
					ResManager.getLocaleString("订单数量", "InitDataConst_132", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471496L, 9, "unit",
					ResManager.getLocaleString("基本单位", "InitDataConst_113", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// This is the only entry in the file with a null datatype. Code that reads datatype
			// from these entries has to allow for null.
			entryParams.add(new ResRegisEntryParam(1773127373441471497L, 10, "product_yield_rate",
					ResManager.getLocaleString("成品率", "InitDataConst_133", "mmc-mps-common"), null, " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471498L, 11, "product_yield_num",
					ResManager.getLocaleString("成品数量", "InitDataConst_134", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			// The name is built directly instead of through ResManager, so it has no resource key
			// and gets no translation lookup.
			entryParams.add(new ResRegisEntryParam(1773127373441471499L, 12, "bom", new LocaleString("BOM"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471500L, 13, "bom_datetime",
					ResManager.getLocaleString("展开BOM时间", "InitDataConst_135", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471501L, 14, "ecn_version",
					ResManager.getLocaleString("ECN版本", "InitDataConst_136", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471502L, 15, "planner",
					ResManager.getLocaleString("计划员", "InitDataConst_137", "mmc-mps-common"),
					ResManager.getLocaleString("用户", "InitDataConst_138", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471503L, 16, "plan_prepare_date",
					ResManager.getLocaleString("计划准备日期", "InitDataConst_139", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471504L, 17, "plan_start_date",
					ResManager.getLocaleString("计划开始日期", "InitDataConst_114", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471505L, 18, "plan_finish_date",
					ResManager.getLocaleString("计划完成日期", "InitDataConst_140", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471506L, 19, "available_date",
					ResManager.getLocaleString("可用日期", "InitDataConst_141", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			// The same signid appears in the Reserved plan block with integer type and no business
			// type. Here it is text with auxiliary info, so an entry cannot be copied between
			// registrations by signid alone.
			entryParams.add(new ResRegisEntryParam(1773127373441471507L, 20, "sourcebillentryno",
					ResManager.getLocaleString("来源订单行号", "InitDataConst_128", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471508L, 21, "sourceentryid",
					ResManager.getLocaleString("来源分录ID", "InitDataConst_117", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471509L, 22, "tracknumber",
					ResManager.getLocaleString("跟踪号", "InitDataConst_118", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471510L, 23, "configure",
					ResManager.getLocaleString("配置号", "InitDataConst_119", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471511L, 24, "priority",
					ResManager.getLocaleString("订单优先级", "InitDataConst_142", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471512L, 25, "requiredate",
					ResManager.getLocaleString("需求日期", "InitDataConst_143", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471513L, 26, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471514L, 27, "auxiliary",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// Same signid as the quantity entry in the Reserved plan block, but with a different
			// display name and " " instead of "" as bizdatatype.
			entryParams.add(new ResRegisEntryParam(1773127373441471515L, 28, "plsqty",
					ResManager.getLocaleString("已排产数量", "InitDataConst_144", "mmc-mps-common"),
					ResManager.getLocaleString("数量型", "InitDataConst_123", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471516L, 29, "orderpoolid",
					ResManager.getLocaleString("订单池ID", "InitDataConst_130", "mmc-mps-common"),
					ResManager.getLocaleString("长整数", "InitDataConst_106", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471517L, 30, "bailedorg",
					ResManager.getLocaleString("委托组织", "InitDataConst_129", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1773127373441471518L, 31, "mafulldate",
					ResManager.getLocaleString("物料满足日期", "InitDataConst_145", "mmc-mps-common"),
					ResManager.getLocaleString("日期型", "InitDataConst_115", "mmc-mps-common"), " ", "", "", ""));

			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// As above, the JSON is the filter_tag argument and filter is "". Its three rows test
			// billstatus C, rowclosestatus A and rowterminatestatus A.
			resDataConfigParams
					.add(new ResDataConfigParam(1773135550321130496L, "3JSXREE7OUIJ", "DS-1167",
							ResManager.getLocaleString("销售订单-套件-产品演示-别删", "InitDataConst_12",
									"mmc-mps-common"),
							1736165573051550720L, '0', "",
							"{\"filterRow\":[{\"id\":\"3JSXT1RIONQB\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"billstatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL1\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3JSXT1RIONQC\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"rowclosestatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL2\",\"value\":\"A\"}],\"baseDataIds\":[]},{\"id\":\"3JSXT1RIONQD\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"rowterminatestatus\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3JSXT1RIMJL3\",\"value\":\"A\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// Same positional layout as the Reserved plan registration. Only the ids, names, form
			// key and the two entry lists differ.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1773127372845880320L,
					"3JSW7ULS2OCX",
					"Pending schedule", ResManager.getLocaleString("待排计划", "InitDataConst_14", "mmc-mps-common"),
					"10", "10", "mps_pls_order", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("Pending schedule", getResRegisParam(resRegisParam));
		}
		// 资源模型
		{
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1800136835968632832L, 1, "createorg",
					ResManager.getLocaleString("创建组织", "InitDataConst_15", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			// workcenter appears in all four registrations, always as base data with the ordinary
			// dimension business type.
			entryParams.add(new ResRegisEntryParam(1800136835968632833L, 2, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800136835968632834L, 3, "resource",
					ResManager.getLocaleString("资源编码", "InitDataConst_17", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// This quantity entry is typed as an integer, unlike the plsqty entries elsewhere,
			// which use the quantity type.
			entryParams.add(new ResRegisEntryParam(1800136835968632835L, 4, "resouceqty",
					ResManager.getLocaleString("数量", "InitDataConst_18", "mmc-mps-common"),
					ResManager.getLocaleString("整数", "InitDataConst_22", "mmc-mps-common"), "", "", "", ""));

			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// As in the other blocks, the JSON is the filter_tag argument. It keeps rows with
			// status C and enable 1.
			resDataConfigParams
					.add(new ResDataConfigParam(1800136836673185792L, "3N39UB+JQCQY", "DS-1029",
							ResManager.getLocaleString("工作中心定义", "InitDataConst_26", "mmc-mps-common"),
							1800087355537804288L, '0', "",
							"{\"filterRow\":[{\"id\":\"3Q4/=QOA7JB1\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"status\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3Q4/=QOA8=ZB\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3Q4/=QOA7JB2\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"enable\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3Q4/=QOA8=ZC\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// Same positional layout as the other registrations. The English name must match the
			// key used in the put below.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1800136835951855616L,
					"3N39UASR3+A=", "ResourceModel",
					ResManager.getLocaleString("资源模型", "InitDataConst_27", "mmc-mps-common"), "10", "10",
					"mps_resourcemodel", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("ResourceModel", getResRegisParam(resRegisParam));
		}
		// 工艺路线模型
		{
			entryParams = new ArrayList<>(16);
			entryParams.add(new ResRegisEntryParam(1800121521297958912L, 1, "createorg",
					ResManager.getLocaleString("创建组织", "InitDataConst_15", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958913L, 2, "productionorg",
					ResManager.getLocaleString("加工组织", "InitDataConst_146", "mmc-mps-common"),
					ResManager.getLocaleString("组织", "InitDataConst_19", "mmc-mps-common"),
					ResManager.loadKDString("主业务组织", "InitDataConst_23", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958914L, 3, "processroute",
					ResManager.getLocaleString("工艺路线", "InitDataConst_126", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			// The only dropdown-typed entry in the file. It passes a single space as bizdatatype,
			// like the other entries without a business type.
			entryParams.add(new ResRegisEntryParam(1800121521297958915L, 4, "processtype",
					ResManager.getLocaleString("工艺类型", "InitDataConst_147", "mmc-mps-common"),
					ResManager.getLocaleString("下拉列表", "InitDataConst_148", "mmc-mps-common"), " ", "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958916L, 5, "material",
					ResManager.getLocaleString("物料编码", "InitDataConst_108", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958917L, 6, "materialgroup",
					ResManager.getLocaleString("物料控制组", "InitDataConst_149", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958918L, 7, "unit",
					ResManager.getLocaleString("计量单位", "InitDataConst_150", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958919L, 8, "auxproperty",
					ResManager.getLocaleString("辅助属性", "InitDataConst_121", "mmc-mps-common"),
					ResManager.getLocaleString("弹性域", "InitDataConst_122", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958920L, 9, "group",
					ResManager.getLocaleString("工艺路线分组", "InitDataConst_151", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958921L, 10, "operationno",
					ResManager.getLocaleString("工序号", "InitDataConst_152", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958922L, 11, "productionworkshop",
					ResManager.getLocaleString("生产车间", "InitDataConst_153", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958923L, 12, "workcenter",
					ResManager.getLocaleString("工作中心", "InitDataConst_16", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958924L, 13, "operation",
					ResManager.getLocaleString("工序编码", "InitDataConst_154", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958925L, 14, "operationdesc",
					ResManager.getLocaleString("工序说明", "InitDataConst_155", "mmc-mps-common"),
					ResManager.getLocaleString("文本型", "InitDataConst_103", "mmc-mps-common"),
					ResManager.loadKDString("辅助信息", "InitDataConst_104", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958926L, 15, "activity",
					ResManager.getLocaleString("活动编码", "InitDataConst_156", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));

			entryParams.add(new ResRegisEntryParam(1800121521297958927L, 16, "actresource",
					ResManager.getLocaleString("资源", "InitDataConst_157", "mmc-mps-common"),
					ResManager.getLocaleString("基础资料", "InitDataConst_20", "mmc-mps-common"),
					ResManager.loadKDString("普通维度", "InitDataConst_24", "mmc-mps-common"), "", "", ""));
			List<ResDataConfigParam> resDataConfigParams = new ArrayList<>(16);
			// As in the other blocks, the JSON is the filter_tag argument. It keeps rows with
			// status C and enable 1, the same conditions as the ResourceModel filter.
			resDataConfigParams
					.add(new ResDataConfigParam(1800121524838041600L, "3N36ZRGTSJQE", "DS-1028",
							ResManager.getLocaleString("工艺路线维护", "InitDataConst_28", "mmc-mps-common"),
							1799914787837113344L, '0', "",
							"{\"filterRow\":[{\"id\":\"3N36ZI9YBEDH\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"status\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3N36ZI=/YABF\",\"value\":\"C\"}],\"baseDataIds\":[]},{\"id\":\"3N36ZI=/ZUL/\",\"leftBracket\":\"\",\"compareType\":\"105\",\"fieldName\":\"enable\",\"rightBracket\":\"\",\"logic\":\"0\",\"value\":[{\"id\":\"3N36ZI=/YABG\",\"value\":\"1\"}],\"baseDataIds\":[]}],\"forList\":false}",
							"mps"));

			// Same positional layout as the other registrations. The English name must match the
			// key used in the put below.
			ResRegisParam resRegisParam = new ResRegisParam(orgId, defaultctrlstrategy, 1800121521146963968L,
					"3N36ZQGKMVOK", "RouteModel",
					ResManager.getLocaleString("工艺路线模型", "InitDataConst_29", "mmc-mps-common"), "10", "10",
					"mps_routemmodel", 0L, 0L, 0L, "", 0L, entryParams, resDataConfigParams, appId);
			resSql.put("RouteModel", getResRegisParam(resRegisParam));
		}

		// The result always holds exactly these four keys. Nothing in this method reads orgId,
		// defaultctrlstrategy or appId other than to pass them through unchanged into each
		// ResRegisParam.
		return resSql;
	}

	/**
	 * 数据配置参数类
	 */
	private static class ResDataConfigParam {
		/**
		 * Same positional construction as the entry class. filter and filter_tag are both Strings,
		 * and in this file the JSON condition always goes into filter_tag while filter is "".
		 */
		Long id;
		String pkId;
		String number;
		LocaleString name;
		/**
		 * Each data config in this file points at a different billfieldtransfer id. This id is a
		 * fixed literal like the others.
		 */
		Long billfieldtransfer;
		/**
		 * A char rather than a String or boolean. Every call in this file passes '0'.
		 */
		char issystemdesign;
		String filter;
		String filter_tag;
		String sourcetype;

		/**
		 * No validation or copying of arguments. The object holds exactly what the caller passed,
		 * including the shared LocaleString from ResManager.
		 */
		private ResDataConfigParam(Long id, String pkId, String number, LocaleString name, Long billfieldtransfer,
				char issystemdesign, String filter, String filter_tag, String sourcetype) {
			this.id = id;
			this.pkId = pkId;
			this.number = number;
			this.name = name;
			this.billfieldtransfer = billfieldtransfer;
			this.issystemdesign = issystemdesign;
			this.filter = filter;
			this.filter_tag = filter_tag;
			this.sourcetype = sourcetype;
		}
	}

}
