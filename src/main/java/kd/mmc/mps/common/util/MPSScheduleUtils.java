/*
 * Static helpers for master production scheduling, with no shared state beyond the logger. They
 * turn loosely typed field values into numbers and dates, and they create a calculation log record
 * that pollingStatus later watches until its status settles. getMaxLevelSequence builds a map of
 * the highest sequence already used per work centre, org and day, and setMaxSeqNoByExitEntry then
 * reads and advances that same map while numbering plan entry rows. getOrderToGroupMap resolves
 * each order to one group detail. Its result can then flow through queryIntensiveColl,
 * getGroupAndGroupDefineRelation and orderGrouping to bucket the orders by group. The remaining
 * methods write scheduled quantities back to schedule data and the order pool, read production
 * calendars and spread quantities over time slots.
 */
package kd.mmc.mps.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.cache.CacheConfigKeys;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.mmc.mps.common.model.CapacityRateModel;
import kd.mmc.mps.common.model.ReduOrderModel;
import kd.mmc.mps.consts.schedule.SchedulePlanErrors;

/**
 * 工具类
 */
public class MPSScheduleUtils {

	private static final Log logger = LogFactory.getLog(MPSScheduleUtils.class);

	/**
	 * Entity of the plan scheme, queried by getPlanProgram; createNewLog writes the same entity
	 * name as a literal into the log's plangramentity field.
	 */
	private static final String MPS_PROPLANSCHDEF = "mps_proplanschdef";

	/**
	 * 将数值对象转换为BigDecimal
	 *
	 * @param value
	 * @return
	 */
	public static BigDecimal getBigDecimalValue(Object value) {
		// A null or unsupported type such as String or Character yields zero rather than an error,
		// so a caller cannot tell a missing value from a real zero.
		if (value == null) {
			return BigDecimal.ZERO;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		} else if (value instanceof Integer) {
			return new BigDecimal((Integer) value);
		} else if (value instanceof Long) {
			return new BigDecimal((Long) value);
		} else if (value instanceof Double) {
			// Going through toString keeps the decimal a human sees: 0.1d becomes 0.1, while new
			// BigDecimal(0.1d) would hold the full binary expansion.
			return new BigDecimal(value.toString());
		} else if (value instanceof Float) {
			return new BigDecimal(value.toString());
		} else if (value instanceof Byte) {
			return new BigDecimal((Byte) value);
		} else if (value instanceof Short) {
			return new BigDecimal((Short) value);
		}
		return BigDecimal.ZERO;
	}

	/**
	 * 生成日历计算记录表数据
	 *
	 * @param planprogram
	 * @param orgId
	 * @param formName
	 * @param menuName
	 * @return
	 */
	public static DynamicObject createNewLog(DynamicObject planprogram, Long orgId, String formName, String menuName) {
		// The id is generated before the code rule is asked for a number, so the object already
		// carries its id. If the rule yields no number, the id is stored as the number instead.
		DynamicObject caculateLog = ORM.create().newDynamicObject("mrp_caculate_log");
		Long id = ORM.create().genLongId("mrp_caculate_log");
		caculateLog.set("id", id);
		// The code rule is evaluated for the given org, passed as a string, so orgId must not be
		// null.
		String number = CodeRuleServiceHelper.getNumber("mrp_caculate_log", caculateLog, orgId.toString());
		caculateLog.set("number", number);
		caculateLog.set("createorg", orgId);
		caculateLog.set("useorg", orgId);
		// 运算计划
		caculateLog.set("plantype", "MPS");
		// 计划方案
		caculateLog.set("plangram", planprogram.getLong("id"));
		caculateLog.set("programname", planprogram.getString("name"));
		caculateLog.set("programnumber", planprogram.getString("number"));
		// 计划方案实体对象
		caculateLog.set("plangramentity", "mps_proplanschdef");
		// 运算日期
		caculateLog.set("plandate", new Date());
		// 操作人
		caculateLog.set("creator", RequestContext.get().getUserId());
		// 操作模式
		caculateLog.set("operatmode", formName);
		caculateLog.set("operatmodekey", menuName);
		// 计算状态
		caculateLog.set("calculatestatus", "D");
		// 开始计算时间
		caculateLog.set("startdate", new Date());
		// 计划策略
		caculateLog.set("ctrlstrategy", "7");
		// 按低层码
		caculateLog.set("isllc", Boolean.FALSE);
		// 检查BOM状态
		caculateLog.set("isbomcheck", Boolean.FALSE);
		// 毛需求量按时间分段
		caculateLog.set("isallowdateinpast", Boolean.FALSE);
		// 是否计算所有物料
		caculateLog.set("iscommon", Boolean.FALSE);
		// 系列与规格与客户无关
		caculateLog.set("iscustomize", Boolean.FALSE);
		// 是否参与选配的客户化BOM
		caculateLog.set("isselection", Boolean.FALSE);
		// 是否计算非运行计划的物料
		caculateLog.set("isnotsetup", Boolean.FALSE);
		// 运行方式
		caculateLog.set("runtype", "MPS");
		// 当编码规则为虚拟码时，number值为id
		if (number == null) {
			caculateLog.set("number", id);
		}
		// The record is persisted before it is returned, so its id can be queried straight away by
		// pollingStatus.
		ORM.create().save(caculateLog);
		// 清除basedata cache
		BaseDataServiceHelper.clearCache(caculateLog);
		return caculateLog;
	}

	/**
	 * 获取Long类型值
	 *
	 * @param value
	 * @return
	 */
	public static Long getLongValue(Object value) {
		// Null becomes 0, so a missing value and an explicit zero look the same to callers.
		if (value == null) {
			return 0L;
		}
		if (value instanceof Integer) {
			Integer result = (Integer) value;
			return result.longValue();
		} else if (value instanceof String) {
			// Long.parseLong throws NumberFormatException for blank or non-numeric text; unlike
			// getIntValue, there is no blank check here.
			return Long.parseLong((String) value);
		} else if (value instanceof BigDecimal) {
			BigDecimal result = (BigDecimal) value;
			// longValue drops any fraction, so 3.9 becomes 3.
			return result.longValue();
		} else
			return (Long) value;
	}

	/**
	 * 把Long转化成Date对象
	 *
	 * @param value
	 * @return
	 */
	public static Date getDateValue(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return (Date) value;
		} else if (value instanceof Long) {
			return new Date((Long)value);
		}
		return null;
	}

	/**
	 * 获取int类型
	 *
	 * @param value
	 * @return
	 */
	public static int getIntValue(Object value) {
		// Null and blank strings give 0. Numeric types are narrowed with intValue, which truncates
		// toward zero and may wrap for large values.
		if (value == null) {
			return 0;
		}
		if (value instanceof String) {
			if (StringUtils.isBlank((String) value)) {
				return 0;
			}
			return Integer.parseInt((String) value);
		} else if (value instanceof BigDecimal) {
			BigDecimal result = (BigDecimal) value;
			return result.intValue();
		} else if (value instanceof Long) {
			Long result = (Long) value;
			// Only the low 32 bits are kept, so 4294967297L becomes 1.
			return result.intValue();
		} else if (value instanceof Byte) {
			Byte result = (Byte) value;
			return result.intValue();
		} else if (value instanceof Short) {
			Short result = (Short) value;
			return result.intValue();
		} else if (value instanceof Float) {
			Float result = (Float) value;
			// Truncation is toward zero: 2.7f gives 2 and -2.7f gives -2.
			return result.intValue();
		} else if (value instanceof Double) {
			Double result = (Double) value;
			return result.intValue();
		} else {
			// Any remaining type must be an Integer, otherwise the cast throws ClassCastException.
			Integer result = (Integer) value;
			return result.intValue();
		}
	}

	/**
	 * 生产日历排程工作中心回写
	 *
	 * @param successPlan
	 * @param sign
	 *            submit：提交 unaduit： 撤销
	 */
	public static void writeSchedule(DynamicObject[] successPlan, String sign) {
		// 将排程日程按排程单进行分组
		Map<Long, BigDecimal> scheduIdToNum = new HashMap<>(successPlan.length);
		// Quantities of several plans that point to the same schedule data record are summed
		// first. For example, plans with 3 and 4 for one productionid give 7. Plans with no
		// productionid, a zero productionid or a negative quantity are left out.
		for (DynamicObject dynamicObject : successPlan) {
			Long scheduId = dynamicObject.getLong("productionid");
			BigDecimal putinqty = dynamicObject.getBigDecimal("scheduleqty");
			if (scheduId != null && scheduId != 0L && putinqty.compareTo(BigDecimal.ZERO) >= 0) {
				if (scheduIdToNum.containsKey(scheduId)) {
					putinqty = putinqty.add(scheduIdToNum.get(scheduId));
				}
				scheduIdToNum.put(scheduId, putinqty);
			}
		}
		if (scheduIdToNum.size() != 0) {
			// Only schedule data rows whose ids were collected are loaded; ids that match no row
			// are silently ignored.
			DynamicObject[] load = BusinessDataServiceHelper.load("mps_scheduledata",
					"id,plsqty,orderqty,arrangedqty,schedustatus", new QFilter[] { new QFilter("id", "in", scheduIdToNum.keySet()) });
			for (DynamicObject dynamicObject : load) {
				// 已排数量
				Long id = dynamicObject.getLong("id");
				BigDecimal plsqty = dynamicObject.getBigDecimal("plsqty");
				BigDecimal orderqty = dynamicObject.getBigDecimal("orderqty");
				BigDecimal putinNum = scheduIdToNum.get(id);
				if (plsqty == null) {
					plsqty = BigDecimal.ZERO;
				}
				if (orderqty == null) {
					orderqty = BigDecimal.ZERO;
				}
				// Only the exact string submit adds the quantity; every other sign, including a
				// misspelt one, subtracts it.
				if ("submit".equals(sign)) {
					plsqty = plsqty.add(putinNum);
				} else {
					plsqty = plsqty.subtract(putinNum);
				}
				// arrangedqty holds what remains to be scheduled. With orderqty 10, plsqty 6 and a
				// submitted 4, plsqty becomes 10, arrangedqty becomes 0 and the status turns B.
				BigDecimal arrangedqty = orderqty.subtract(plsqty);
				// 已排满标记
				dynamicObject.set("plsqty", plsqty);
				dynamicObject.set("arrangedqty", arrangedqty);
				// B is set once the scheduled quantity reaches or passes the order quantity; an
				// undo that drops it below sets A again.
				if (plsqty.compareTo(orderqty) >= 0) {
					dynamicObject.set("schedustatus", 'B');
				} else {
					dynamicObject.set("schedustatus", 'A');
				}

			}
			// All changed records are saved in a single batch after every record has been updated.
			SaveServiceHelper.save(load);

		}
	}

	/**
	 * 获取月份的结束时间
	 *
	 * @param date
	 * @return
	 */
	public static Date getLastDayOfMonth(Date date) {
		// Goes to midnight on the first of the month, adds a month and steps back one day. This
		// yields midnight on the month's last day, such as the 30th for a 30-day month, not the
		// end of that day.
		Calendar instance = Calendar.getInstance();
		date = getFirstDayOfMonth(date);
		instance.setTime(date);
		instance.add(Calendar.MONTH, 1);
		instance.add(Calendar.DAY_OF_MONTH, -1);
		return instance.getTime();
	}

	/**
	 * 获取月份的第一天。
	 *
	 * @param date
	 * @return
	 */
	public static Date getFirstDayOfMonth(Date date) {
		// Uses the JVM's default time zone and clears the time down to milliseconds, so the result
		// is exactly midnight on the first.
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		instance.set(Calendar.DAY_OF_MONTH, 1);
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		return instance.getTime();
	}

	/**
	 * 获取排程成功的日程数据包
	 *
	 * @param successPkIds
	 * @return
	 */
	public static DynamicObject[] getSuccessPlan(List<Object> successPkIds) {
		// Loads complete plan objects by primary key, including the entryentity rows that
		// setMaxSeqNoByExitEntry and writeOrderPool read.
		MainEntityType planorderType = EntityMetadataCache.getDataEntityType("mps_scheduleplan");
		return BusinessDataServiceHelper.load(successPkIds.toArray(), planorderType);
	}

	/**
	 * 根据序列号筛选出当前所有同步工作中心已经排程的最大排程序等级
	 *
	 * @param successPlan
	 * @param idList
	 * @param sheduledates
	 * @param workCentreId
	 * @return
	 */
	public static Map<String, Integer> getMaxLevelSequence(DynamicObject[] successPlan, List<Long> idList,
			List<Date> sheduledates, Long workCentreId) {
		// 筛选出所有工作中心的id
		List<Long> workcenterIds = new ArrayList<>(8);
		// 筛选出所有使用组织
		List<Long> orgIds = new ArrayList<>(8);
		// 筛选出所有时间
		List<Date> sheduledates_query = new ArrayList<>(8);
		// When explicit dates are given they replace the plans' own dates for the lookup;
		// otherwise each plan's sheduledate is collected below.
		if (sheduledates != null && sheduledates.size() != 0) {
			sheduledates_query.addAll(sheduledates);
		}
		for (DynamicObject dynamicObject : successPlan) {
			// A non-null workCentreId overrides every plan's own work centre. This lets sequences
			// be read for a target centre the plans are being moved to.
			if (workCentreId != null) {
				workcenterIds.add(workCentreId);
			} else {
				Long workcentreId = dynamicObject.getDynamicObject("workcentre").getLong("id");
				workcenterIds.add(workcentreId);
			}

			Long orgId = dynamicObject.getDynamicObject("org").getLong("id");

			Date sheduledate = dynamicObject.getDate("sheduledate");
			orgIds.add(orgId);
			if (sheduledates == null || sheduledates.size() == 0) {
				sheduledates_query.add(sheduledate);
			}
		}
		// Only rows in status C with a non-zero sequence are counted. Plans in idList are
		// excluded, so the plans being renumbered do not see their own old sequences as taken.
		QFilter qFilter_status = new QFilter("billstatus", "=", "C");
		QFilter qFilter_sequence = new QFilter("entryentity.sequence", "!=", 0);
		QFilter qFilter_workcentreId = new QFilter("workcentre", "in", workcenterIds);
		QFilter qFilter_orgIds = new QFilter("org", "in", orgIds);
		QFilter qFilter_sheduledates = new QFilter("sheduledate", "in", sheduledates_query);
		QFilter qFilter_id = new QFilter("id", "not in", idList);
		// 已经排程单包含的所有日程
		DynamicObjectCollection query = QueryServiceHelper.query("mps_scheduleplan",
				"id,workcentre,org,sheduledate,entryentity.sequence",
				new QFilter[] { qFilter_status, qFilter_sequence, qFilter_workcentreId, qFilter_orgIds,
						qFilter_sheduledates, qFilter_id },
				"entryentity.sequence desc");
		// 创建map存储本次将要排程的日程整理的最大序列号
		Map<String, Integer> maxLevel = new HashMap<>(8);
		// The key is workcentreId.orgId.dateMillis; setMaxSeqNoByExitEntry must build the
		// identical string, and a char '.' and the string "." append the same text.
		StringBuilder stringBuilder = new StringBuilder();
		// 根据本次将要排程的日程的工作中心与组织推算出最大序列号
		for (DynamicObject dynamicObject : query) {
			// 清除stringbulid。
			stringBuilder.setLength(0);
			Long workcentreId = dynamicObject.getLong("workcentre");
			Long orgId = dynamicObject.getLong("org");
			Long sheduledate = dynamicObject.getDate("sheduledate").getTime();
			int sequence = dynamicObject.getInt("entryentity.sequence");
			// 按工作中心、组织、生产日期筛选出序列号最大的
			String key = stringBuilder.append(workcentreId).append(".").append(orgId).append(".").append(sheduledate).toString();
			// The query is already sorted by sequence descending, but the explicit comparison
			// keeps the maximum whatever order the rows arrive in.
			if (maxLevel.containsKey(key)) {
				Integer level = maxLevel.get(key);
				if (level < sequence) {
					// 设置最大的序列号
					maxLevel.put(key, sequence);
				}
			} else {
				// 设置最大的序列号
				maxLevel.put(key, sequence);
			}

		}
		return maxLevel;
	}

	/**
	 * 行序号计算
	 *
	 * @param maxLevelSequence
	 * @param successPlan
	 * @param isClear
	 * @param changeDate
	 * @param workCentreId
	 */
	public static void setMaxSeqNoByExitEntry(Map<String, Integer> maxLevelSequence, DynamicObject[] successPlan,
			boolean isClear, Date changeDate, Long workCentreId) {
		// The map is updated in place after each row. Later plans in the same array that share a
		// key therefore continue numbering after earlier ones instead of reusing their sequences.
		StringBuilder stringBuilder = new StringBuilder();
		// 获取当前日程的最大排程序等级
		for (DynamicObject dynamicObject : successPlan) {
			// 通过id、工作中心、组织查找MAP里面的日程最大排程序等级
			BigDecimal scheduleqty = dynamicObject.getBigDecimal("scheduleqty");
			// 清除stringbulid。
			stringBuilder.setLength(0);
			Long workcentreId = 0L;
			if (workCentreId != null) {
				workcentreId = workCentreId;
			} else {
				workcentreId = dynamicObject.getDynamicObject("workcentre").getLong("id");
			}
			Long orgId = dynamicObject.getDynamicObject("org").getLong("id");
			Long sheduledate;
			// A non-null changeDate replaces each plan's own date in the key, so sequences
			// continue from the target day's numbers.
			if (changeDate == null) {
				sheduledate = dynamicObject.getDate("sheduledate").getTime();
			} else {
				sheduledate = changeDate.getTime();
			}
			// 按工作中心、组织、生产日期筛选出序列号最大的
			String key = stringBuilder.append(workcentreId).append('.').append(orgId).append('.').append(sheduledate).toString();
			DynamicObjectCollection entryentitys = dynamicObject.getDynamicObjectCollection("entryentity");
			// Clearing empties the rows, so control falls to the else branch and the rows are
			// rebuilt from scheduleqty.
			if (isClear) {
				entryentitys.clear();
			}
			if (entryentitys != null && entryentitys.size() != 0) {
				for (DynamicObject entryentity : entryentitys) {
					Integer maxLevel = maxLevelSequence.get(key);
					BigDecimal resBigInteger = BigDecimal.ZERO;
					// 获取最大序列那一个对应的等级值。
					// MAP里面根据key获取可以获取到每个日程的最大排程序等级，通过最大排程序等级获取生产组织下面的最大单日等级
					// 如果取到的值为空，只有是刚初始化或者初始化之后没有排过程，就直接取0
					entryentity.set("ontime", null);
					entryentity.set("instocktime", null);
					if (maxLevel != null) {
						// The highest known sequence is rounded down to whole hundreds and then
						// raised one hundred. For example, 350 becomes 3, then (3+1)*100 = 400,
						// and the next row with the same key gets 500.
						BigDecimal[] resBigIntegers = BigDecimal.valueOf(maxLevel).divideAndRemainder(new BigDecimal("100"));
						resBigInteger = resBigIntegers[0];
					}
					// 当前行序号+1保持与库存计算的结果一致
					int seq = resBigInteger.add(BigDecimal.ONE).intValue() * 100;
					// 新写入多少就附多少值。
					entryentity.set("sequence", seq);
					// 同步更新MAP已排程中最大排程序号。
					maxLevelSequence.put(key, seq);
				}
			} else {
				// One row is created per whole unit of scheduleqty: a fraction is dropped, and
				// zero or a negative value creates no rows.
				for (int i = 0; i < scheduleqty.intValue(); i++) {
					Integer maxLevel = maxLevelSequence.get(key);
					// 清除stringbulid。
					stringBuilder.setLength(0);
					String entryNo = dynamicObject.getString("billno");
					// serialno is the bill number followed by "00" and the 1-based index, so index
					// 12 appends "0012"; the builder is reset each pass because it also builds the
					// key.
					StringBuilder serialno = stringBuilder.append(entryNo).append("00").append(i + 1);
					if (maxLevel != null) {
						BigDecimal[] resBigIntegers = BigDecimal.valueOf(maxLevel).divideAndRemainder(new BigDecimal("100"));
						BigDecimal resBigInteger = resBigIntegers[0];
						// 当前行序号+1保持与库存计算的结果一致
						int seq = resBigInteger.add(BigDecimal.ONE).intValue() * 100;
						DynamicObject entryentity = entryentitys.addNew();
						// 新写入多少就附多少值。
						entryentity.set("sequence", seq);
						entryentity.set("serialno", serialno.toString());
						entryentity.set("seq", i + 1);
						// 同步更新MAP已排程中最大排程序号。
						maxLevelSequence.put(key, seq);
					} else {
						DynamicObject entryentity = entryentitys.addNew();
						// 新写入多少就附多少值。
						entryentity.set("sequence", 100);
						entryentity.set("serialno", serialno.toString());
						entryentity.set("seq", i + 1);
						// 如果当前使用的MPAP为空。那么从当前单据的零序号开始写入。同步更新MAP已排程中最大排程序号。
						maxLevelSequence.put(key, 100);
					}

				}
			}
		}

	}

	/**
	 * 根据字段从指定map中获取对应的long类型数据
	 *
	 * @param scheduleOrderMap
	 * @param field
	 * @return
	 */
	private static long getLongValueByField(Map<String, Object> scheduleOrderMap, String field) {
		// Parsing the text form accepts Long, Integer or numeric strings alike; a missing field
		// gives 0, and non-numeric text throws NumberFormatException.
		Object o = scheduleOrderMap.get(field);
		if (o != null) {
			return Long.parseLong(o.toString());
		}
		return 0L;
	}

	/**
	 * 物料规格明细
	 *
	 * @param selectedData
	 * @param view
	 * @param sign
	 */
	public static void doViewDetailConfig(ListSelectedRowCollection selectedData, IFormView view, String sign) {
		// For each selected row the id is added to idSet, and the entity named by sign is loaded
		// for all ids collected so far. The non-null Long configuration ids found are gathered
		// into a set.
		Set<Long> idSet = new HashSet<>(8);
		// 数据配置号
		Set<Long> configurecodeIDSet = new HashSet<>(8);
		for (ListSelectedRow row : selectedData) {
			Long ScheduleSortID = (Long) row.getPrimaryKeyValue();
			if (idSet.add(ScheduleSortID)) {
				idSet.add(ScheduleSortID);
			}
			// 根据当前单据id，查询单据体存放配置号的基础资料字段值
			String filed = "configuredcode.id";
			String selectFiled = "id,configuredcode,configuredcode.id";
			// Schedule data keeps the configuration in configurecode, while the other entities
			// passed as sign use configuredcode.
			if ("mps_scheduledata".equals(sign)) {
				selectFiled = "id,configurecode,configurecode.id";
				filed = "configurecode.id";
			}
			QFilter filters = new QFilter("id", "in", idSet);
			DynamicObject[] scheduleSorts = BusinessDataServiceHelper.load(sign, selectFiled, new QFilter[] { filters });
			if (scheduleSorts != null && scheduleSorts.length > 0) {
				for (DynamicObject ScheduleSort : scheduleSorts) {
					// 拼接配置号
					Long configurecodeID = ScheduleSort.get(filed) == null ? null
							: ScheduleSort.get(filed) instanceof Long ? (Long) ScheduleSort.get(filed) : null;
					if (configurecodeID != null && configurecodeIDSet.add(configurecodeID)) {
						configurecodeIDSet.add(configurecodeID);
					}
				}
			}
		}
		// With at least one configuration id the detail form opens; otherwise the user only gets a
		// tip.
		if (configurecodeIDSet != null && configurecodeIDSet.size() > 0) {
			showViewDetailConfigForm(configurecodeIDSet, view);
		} else {
			view.showTipNotification(ResManager.loadKDString("选择的数据配置号字段值为空，没有详细配置信息。", "MpsScheduleSortDetailListPlugin_1",
					"mmc-mps-formplugin"));
		}
	}

	/**
	 * 物料规格弹框
	 *
	 * @param configurecodeIDSet
	 * @param view
	 */
	public static void showViewDetailConfigForm(Set<Long> configurecodeIDSet, IFormView view) {
		// 打开表单
		FormShowParameter formShowParameter = new FormShowParameter();
		// The set of configuration ids travels to the modal form as the custom parameter
		// configurecodeIDSet.
		formShowParameter.setFormId("mps_schsortviewconfig");
		formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
		formShowParameter.setCustomParam("configurecodeIDSet", configurecodeIDSet);
		view.showForm(formShowParameter);
	}

	/**
	 * 获取订单对应的分部明细
	 *
	 * @param scheduleOrderList
	 * @param orderToMatType
	 * @param isError
	 * @param MoreGroupOrderId
	 * @return
	 */
	public static Map<Long, Long> getOrderToGroupMap(List<Map<String, Object>> scheduleOrderList,
			Map<Long, Long> orderToMatType, Boolean isError, List<Long> MoreGroupOrderId) {
		// Orders are keyed by sourcebillid, which getScheduleOrder has already replaced with
		// sourceentryid where one exists. The returned map links each order to exactly one group
		// detail id. orderToMatType is filled for matches made through a material group, and
		// MoreGroupOrderId collects orders that matched more than one group.
		Map<Long, Long> orderIdToMatIdMap = new HashMap<>(scheduleOrderList.size());
		// 订单id对应的比填属性下的物料信息
		Map<Long, Map<Long, Long>> orderIdToMatIdAndConfigIdMap = new HashMap<>(scheduleOrderList.size());
		// 物料对应几个配置id
		Map<Long, List<Long>> matIdToConfigIdMap = new HashMap<>(scheduleOrderList.size());
		for (Map<String, Object> scheduleOrderMap : scheduleOrderList) {
			Map<Long, Long> matIdToConfigId = new HashMap<>(scheduleOrderList.size());
			orderIdToMatIdMap.put(getLongValueByField(scheduleOrderMap, "sourcebillid"),
					getLongValueByField(scheduleOrderMap, "materiel_code"));
			// 物料对应的配置需求id
			List<Long> configList = matIdToConfigIdMap
					.computeIfAbsent(getLongValueByField(scheduleOrderMap, "materiel_code"), k -> new ArrayList<>(10));
			// A zero configure leaves the order out of orderIdToMatIdAndConfigIdMap, so both
			// feature-based matching tiers below skip it.
			Long configure = getLongValueByField(scheduleOrderMap, "configure");
			if (configure != null && configure != 0) {
				// 当前物料配置需求
				configList.add(Long.valueOf(getLongValueByField(scheduleOrderMap, "configure")));
				matIdToConfigId.put(getLongValueByField(scheduleOrderMap, "materiel_code"),
						getLongValueByField(scheduleOrderMap, "configure"));
				orderIdToMatIdAndConfigIdMap.put(getLongValueByField(scheduleOrderMap, "sourcebillid"),
						matIdToConfigId);
			}
		}
		Map<Long, List<Long>> matIdToMatTypeMap = new HashMap<>(16);
		// Collects every material group that each ordered material belongs to; a material may
		// belong to several.
		QFilter matQFilter = new QFilter("material", "in", orderIdToMatIdMap.values());
		DynamicObjectCollection materialColl = QueryServiceHelper.query("bd_materialgroupdetail", "material, group",
				matQFilter.toArray());
		for (DynamicObject matDyn : materialColl) {
			List<Long> matTypeList = matIdToMatTypeMap.computeIfAbsent(matDyn.getLong("material"),
					k -> new ArrayList<>(10));
			matTypeList.add(matDyn.getLong("group"));
		}

		// 查询所有物料对应的配置需求id
		Set<Long> configSet = new HashSet<>(8);
		// 订单对应的分部明细
		Map<Long, Long> orderIdToGroupIdMap = new HashMap<>(16);
		Collection<List<Long>> values = matIdToConfigIdMap.values();
		for (List<Long> list : values) {
			for (Long configId : list) {
				configSet.add(configId);
			}
		}
		DynamicObject productconfigure = ORM.create().newDynamicObject("pdm_productconfigure");
		// Map<配置号,Map<特征，多个特征属性>>
		Map<Long, Map<Long, List<String>>> configToFeatureMap = new HashMap<>(16);
		// The product configuration entity is read in one of two shapes, chosen by whether its
		// metadata has masterconfigcode. Both fill configToFeatureMap with configuration id to
		// feature id to the list of value ids.
		IDataEntityProperty iDataEntityProperty_masterconfigcode = productconfigure.getDataEntityType().getProperties()
				.get("masterconfigcode");
		if (iDataEntityProperty_masterconfigcode != null) {
			QFilter qFilter = new QFilter("masterconfigcode", "in", configSet);
			DynamicObjectCollection productConfigures = QueryServiceHelper.query("pdm_productconfigure",
					"prodorgid, materielno, masterconfigcode, entryentity.featurevalueid,entryentity.featurenumberid,entryentity.featureid",
					new QFilter[] { qFilter });
			if (productConfigures != null && productConfigures.size() > 0) {
				for (DynamicObject productConfigure : productConfigures) {
					Long configureId = productConfigure.getLong("masterconfigcode");
					String value = productConfigure.getString("entryentity.featurevalueid");
					// 防止出现特征号和id混用的情况
					String featureId_string = productConfigure.getString("entryentity.featurenumberid");
					Long featureId = 0L;
					// The feature id is taken from featurenumberid when present, else from
					// featureid. A row with neither is skipped, so it adds no values.
					if (featureId_string != null && !featureId_string.isEmpty()) {
						featureId = Long.parseLong(featureId_string);
					} else {
						Long entryentity_featureid = productConfigure.getLong("entryentity.featureid");
						if (entryentity_featureid != null && !entryentity_featureid.equals(0L)) {
							featureId = entryentity_featureid;
						} else {
							continue;
						}
					}
					// 特征对应属性值
					Map<Long, List<String>> featureToValue = new HashMap<>(16);
					if (configToFeatureMap.containsKey(configureId)) {
						featureToValue = configToFeatureMap.get(configureId);
					}
					List<String> valueList = new ArrayList<>(16);
					// 如果包含，则获取当前特征的属性值
					if (featureToValue.containsKey(featureId)) {
						valueList = featureToValue.get(featureId);
					}
					valueList.add(value);
					featureToValue.put(featureId, valueList);
					configToFeatureMap.put(configureId, featureToValue);
				}
			}
		} else {
			QFilter qFilter = new QFilter("treeentryentity.configcode", "in", configSet);
			DynamicObjectCollection productConfigures = QueryServiceHelper.query("pdm_productconfigure",
					"prodorgid, materielno, entryentity.featurevalueid,entryentity.featurenumberid,treeentryentity.configcode",
					new QFilter[] { qFilter.and("treeentryentity.pid", "=", 0L) });
			if (productConfigures != null && productConfigures.size() > 0) {
				for (DynamicObject productConfigure : productConfigures) {
					long configureId = productConfigure.getLong("treeentryentity.configcode");
					String value = productConfigure.getString("entryentity.featurevalueid");
					// 防止出现特征号和id混用的情况
					String featureId_string = productConfigure.getString("entryentity.featurenumberid");
					// This branch assumes featurenumberid is always filled; a null or blank value
					// makes parseLong throw.
					Long featureId = Long.parseLong(featureId_string);
					// 特征对应属性值
					Map<Long, List<String>> featureToValue = configToFeatureMap.computeIfAbsent(configureId, k -> new HashMap<>(16));
					List<String> valueList = new ArrayList<>(16);
					// 如果包含，则获取当前特征的属性值
					if (featureToValue.containsKey(featureId)) {
						valueList = featureToValue.get(featureId);
					}
					valueList.add(value);
					featureToValue.put(featureId, valueList);
					configToFeatureMap.put(configureId, featureToValue);
				}
			}
		}
		// getLongValueByField returns 0 for a missing org, so this set is empty only when
		// scheduleOrderList itself is empty.
		Set<Long> set_createorg = new HashSet<>(scheduleOrderList.size());
		for (Map<String, Object> scheduleOrderMap : scheduleOrderList) {
			// 得到运营组织
			long longValue = getLongValueByField(scheduleOrderMap, "production_org");
			set_createorg.add(longValue);
		}
		if (set_createorg.size() == 0) {
			// 抛异常
			if (isError) {
				throw new KDBizException(SchedulePlanErrors.orderNoGroupError());
			} else {
				return orderIdToGroupIdMap;
			}
		}
		/**
		 * 组织、状态、启用
		 */
		QFilter groupQFilter = new QFilter("createorg", "in", set_createorg).and("status", "=", "C").and("enable", "=",
				"1");
		DynamicObjectCollection groupColl = QueryServiceHelper.query("mps_intensive",
				"id, number, createorg, series, material, entryentity.featureid featureId,series.isleaf,series.longnumber,type",
				new QFilter[] { groupQFilter });
		// 物料分组 ID 下级物料分组 ID
		Map<Long, Set<Long>> idAndchild = new HashMap<>(8);
		// 查询出来当前系列分组下的所有系列表
		for (DynamicObject dynamicObject : groupColl) {
			// 将所有的maTypeToChild筛选出来。
			Set<Long> set = new HashSet<>(8);
			String longnumber = dynamicObject.getString("series.longnumber");
			Long id = dynamicObject.getLong("series");
			// Each series gets the ids of all material groups below it, found by longnumber
			// prefix.
			querySeries(longnumber, set);
			idAndchild.put(id, set);
		}
		// 按子级数量从少到多对物料分组排序
		List<Long> idSort = sortIdChildByChildNum(idAndchild);
		Map<Long, List<Long>> matToGroupMap = new HashMap<>(16);
		// The same filter is loaded again as full objects, because the entryentity feature rows
		// are needed and the flat query above does not give them grouped per record.
		Map<Object, DynamicObject> mps_intensive = BusinessDataServiceHelper.loadFromCache("mps_intensive",
				new QFilter[] { groupQFilter });
		// 物料类型 关联的分组 特征 对应的值
		Map<Long, Map<Long, Map<Long, List<String>>>> matTypeToGroupAndFeatureMap = new HashMap<>(16);
		// 物料 对应的分组与特征对应
		Map<Long, Map<Long, Map<Long, List<String>>>> matToGroupAndFeatureMap = new HashMap<>(16);
		// 物料类型对应的多个分组
		Map<Long, List<Long>> matTypeToGroupMap = new HashMap<>(16);
		Set<Long> group_exsit_nofe = new HashSet<>(8);
		if (mps_intensive != null && mps_intensive.size() > 0) {
			for (Map.Entry<Object, DynamicObject> mapEntry : mps_intensive.entrySet()) {
				Long id = (Long) mapEntry.getKey();
				DynamicObject dynamicObject = mapEntry.getValue();
				String type = dynamicObject.getString("type");
				DynamicObjectCollection entryentity = dynamicObject.getDynamicObjectCollection("entryentity");
				// Type 1 details are keyed by material group (series); all other types are keyed
				// by a single material. Each is filed as either a plain rule or a feature rule,
				// depending on whether it has entry rows.
				if ("1".equals(type)) {
					DynamicObject series1 = dynamicObject.getDynamicObject("series");
					Long series = 0L;
					if (series1 != null) {
						series = series1.getLong("id");
					}
					if (entryentity == null || entryentity.size() == 0) {
						// Records type 1 details that carry no feature rows.
						group_exsit_nofe.add(id);
						// 物料类型对应的分部
						List<Long> groupList = matTypeToGroupMap.get(series);
						if (groupList == null) {
							groupList = new ArrayList<>(16);
							matTypeToGroupMap.put(series, groupList);
						}
						groupList.add(id);
						continue;
					}
					getMapValue(matTypeToGroupAndFeatureMap, entryentity, series, id);
				} else {
					DynamicObject material1 = dynamicObject.getDynamicObject("material");
					Long material = 0L;
					if (material1 != null) {
						material = material1.getLong("id");
					}
					if (entryentity == null || entryentity.size() == 0) {
						List<Long> groupList = matToGroupMap.get(material);
						if (groupList == null) {
							groupList = new ArrayList<>(16);
							matToGroupMap.put(material, groupList);
						}
						groupList.add(id);
						continue;
					}
					getMapValue(matToGroupAndFeatureMap, entryentity, material, id);
				}
			}
		}
		// 赋值 子级物料类型对应的父物料类型的特征分部
		Map<Long, Map<Long, Map<Long, List<String>>>> matTypeToGroupAndFeatureMap_clone = new HashMap<>(
				matTypeToGroupAndFeatureMap);
		// A child material group receives a parent's feature rules only if it has none yet.
		// Because of the ascending order, a closer ancestor wins over a more distant one.
		for (Long matTyp : idSort) {
			Map<Long, Map<Long, List<String>>> groupAndFeatureMap = matTypeToGroupAndFeatureMap_clone.get(matTyp);
			if (groupAndFeatureMap != null) {
				Set<Long> childrens = idAndchild.get(matTyp);
				for (Long childrenId : childrens) {
					if (!matTypeToGroupAndFeatureMap.containsKey(childrenId)) {
						matTypeToGroupAndFeatureMap.put(childrenId, groupAndFeatureMap);
					}
				}
			}

		}
		Map<Long, List<Long>> matTypeToGroupMap_clone = new HashMap<>(matTypeToGroupMap.size());
		matTypeToGroupMap_clone.putAll(matTypeToGroupMap);
		// Featureless group lists are passed down the same way: a child with no list of its own
		// gets its parent's list instance.
		for (Long matTyp : idSort) {
			List<Long> groupList = matTypeToGroupMap_clone.get(matTyp);
			if (groupList != null) {
				Set<Long> childrens = idAndchild.get(matTyp);
				for (Long childrenId : childrens) {
					if (!matTypeToGroupMap.containsKey(childrenId)) {
						matTypeToGroupMap.put(childrenId, groupList);
					} else {
						List<Long> list = matTypeToGroupMap.get(childrenId);
						for (Long id : groupList) {
							if (!list.contains(id)) {
								if (!group_exsit_nofe.contains(id)) {
									list.add(id);
								}
							}
						}
					}
				}
			}
		}
		// 判断单据上是否有重复的分组
		List<Long> moreGroupList = new ArrayList<>(10);
		// Each order is tried against four tiers in turn: material feature rules, plain material
		// rules, material-group feature rules, then plain material-group rules. Once any tier
		// matches, isNext turns false and the later tiers are skipped.
		for (Map.Entry<Long, Long> orderIdToMatIdEntry : orderIdToMatIdMap.entrySet()) {
			// 判断是否通过比填属性分组
			Boolean isNext = true;
			Long orderId = orderIdToMatIdEntry.getKey();
			Long matId = orderIdToMatIdEntry.getValue();
			Map<Long, Map<Long, List<String>>> groupAndFeatureMap = matToGroupAndFeatureMap.get(matId);
			if (groupAndFeatureMap != null) {
				// 当前物料的配置需求id
				Map<Long, Long> matIdToConfigIdMaps = orderIdToMatIdAndConfigIdMap.get(orderId);
				if (matIdToConfigIdMaps != null) {
					Long configId = matIdToConfigIdMaps.get(matId);
					Map<Long, List<String>> configFeatures = configToFeatureMap.get(configId);
					for (Map.Entry<Long, Map<Long, List<String>>> groupAndFeatureMapEntry : groupAndFeatureMap.entrySet()) {
						// 分部明细
						Long group = groupAndFeatureMapEntry.getKey();
						Map<Long, List<String>> featureList = groupAndFeatureMapEntry.getValue();
						Boolean isMate = true;
						// A rule matches only if the configuration has every feature in the rule
						// and, for each, contains every required value. For example, rule F=[x]
						// matches configuration F=[x,y]; a configuration lacking F fails.
						for (Map.Entry<Long, List<String>> mapEntry : featureList.entrySet()) {
							Long featureId = mapEntry.getKey();
							List<String> valueList = mapEntry.getValue();
							if (configFeatures != null && configFeatures.containsKey(featureId)) {
								List<String> configFeatures_value = configFeatures.get(featureId);
								for (String value : valueList) {
									if (!configFeatures_value.contains(value)) {
										isMate = false;
										break;
									}
								}
							} else {
								isMate = false;
								break;
							}
						}
						// A match that differs from the group already stored marks the order as
						// ambiguous and drops its mapping. A matching identical group just
						// overwrites it.
						if (isMate) {
							if (orderIdToGroupIdMap.get(orderId) != null
									&& orderIdToGroupIdMap.get(orderId).longValue() != group.longValue()) {
								moreGroupList.add(orderId);
								orderIdToGroupIdMap.remove(orderId);
							} else {
								orderIdToGroupIdMap.put(orderId, group);
							}
							isNext = false;
						}
					}
				}
			}
			// Materials with plain (featureless) group details are checked only when no feature
			// rule matched.
			if (isNext) {
				List<Long> group_list = matToGroupMap.get(matId);
				if (group_list != null) {
					for (Long groupId : group_list) {
						if (orderIdToGroupIdMap.get(orderId) != null
								&& orderIdToGroupIdMap.get(orderId).longValue() != groupId.longValue()) {
							moreGroupList.add(orderId);
							orderIdToGroupIdMap.remove(orderId);
						} else {
							orderIdToGroupIdMap.put(orderId, groupId);
						}
						isNext = false;
					}
				}
			}
			// Feature rules are looked up for every material group the material belongs to,
			// including rules inherited from parent groups above.
			if (isNext) {
				// 当前物料的配置需求id
				Map<Long, Long> matIdToConfigIdMaps = orderIdToMatIdAndConfigIdMap.get(orderId);
				if (matIdToConfigIdMaps != null) {
					Long configId = matIdToConfigIdMaps.get(matId);
					// 物料类型 ID
					List<Long> matTypeList = matIdToMatTypeMap.get(matId);
					Map<Long, List<String>> configFeatures = configToFeatureMap.get(configId);
					// 判断物料类型中是否有分组属性
					for (Map.Entry<Long, Map<Long, Map<Long, List<String>>>> matTypeToGroupAndFeatureMapEntry : matTypeToGroupAndFeatureMap
							.entrySet()) {
						// 物料类型
						Long matTypeId = matTypeToGroupAndFeatureMapEntry.getKey();
						Map<Long, Map<Long, List<String>>> groupAndFeatureMap_type = matTypeToGroupAndFeatureMapEntry
								.getValue();
						if (matTypeList != null && matTypeList.contains(matTypeId)) {
							for (Map.Entry<Long, Map<Long, List<String>>> groupAndFeatureMapEntry : groupAndFeatureMap_type
									.entrySet()) {
								// 分部明细
								Long group = groupAndFeatureMapEntry.getKey();
								Map<Long, List<String>> featureList = groupAndFeatureMapEntry.getValue();
								Boolean isMate = true;
								for (Map.Entry<Long, List<String>> mapEntry : featureList.entrySet()) {
									Long featureId = mapEntry.getKey();
									List<String> valueList = mapEntry.getValue();
									if (configFeatures != null && configFeatures.containsKey(featureId)) {
										// 是否匹配成功，默认成功，当一个属性没有的话即为失败
										List<String> configFeatures_value = configFeatures.get(featureId);
										for (String value : valueList) {
											if (!configFeatures_value.contains(value)) {
												isMate = false;
												break;
											}
										}
									} else {
										isMate = false;
										break;
									}
								}
								if (isMate) {
									// 根据是否有多个默认分部更改返回字段
									if (orderIdToGroupIdMap.get(orderId) != null
											&& orderIdToGroupIdMap.get(orderId).longValue() != group.longValue()) {
										moreGroupList.add(orderId);
										orderIdToGroupIdMap.remove(orderId);
										orderToMatType.remove(orderId);
									} else {
										orderIdToGroupIdMap.put(orderId, group);
										// The material group that produced the match is recorded
										// for the caller, and it is removed again when the order
										// turns ambiguous.
										orderToMatType.put(orderId, matTypeId);
									}
									isNext = false;
								}
							}
						}
					}
				}
			}
			// The last tier assigns a group from the featureless rules of any material group the
			// material belongs to.
			if (isNext) {
				List<Long> matTypeList = matIdToMatTypeMap.get(matId);
				if (matTypeList != null) {
					// 物料类型对应多个有效分部
					for (Long matTypeId : matTypeList) {
						if (!matTypeToGroupMap.containsKey(matTypeId)) {
							continue;
						}
						List<Long> group_list = matTypeToGroupMap.get(matTypeId);
						for (Long groupId : group_list) {
							if (orderIdToGroupIdMap.get(orderId) != null
									&& orderIdToGroupIdMap.get(orderId).longValue() != groupId.longValue()) {
								moreGroupList.add(orderId);
								orderIdToGroupIdMap.remove(orderId);
								orderToMatType.remove(orderId);
							} else {
								orderIdToGroupIdMap.put(orderId, groupId);
								orderToMatType.put(orderId, matTypeId);
							}
						}
					}
				}
			}
		}
		// Ambiguous orders are reported by the id the caller supplied: sourceentryid when
		// non-zero, else sourcebillid. contains relies on those values being Long to match the
		// Long keys.
		if (!CollectionUtils.isEmpty(moreGroupList)) {
			for (Map<String, Object> scheduleOrderMap : scheduleOrderList) {
				Object sourceentryid = scheduleOrderMap.get("sourceentryid");
				if (sourceentryid != null && Long.parseLong(sourceentryid.toString()) != 0L) {
					if (moreGroupList.contains(sourceentryid)) {
						MoreGroupOrderId.add((Long) sourceentryid);
					}
				} else if (moreGroupList.contains(scheduleOrderMap.get("sourcebillid"))) {
					MoreGroupOrderId.add((Long) scheduleOrderMap.get("sourcebillid"));
				}
			}
		}
		return orderIdToGroupIdMap;
	}

	/**
	 * 将分部明细的特征及特征值写入映射
	 *
	 * @param mapValue
	 * @param entryentity
	 * @param sign
	 * @param groupId
	 */
	private static void getMapValue(Map<Long, Map<Long, Map<Long, List<String>>>> mapValue,
			DynamicObjectCollection entryentity, Long sign, Long groupId) {
		// Builds nested maps of key to group detail to feature to value list. Values for a feature
		// that repeats across rows are appended to one list, not replaced.
		Map<Long, Map<Long, List<String>>> groupAndFeatureMap = mapValue.get(sign);
		if (groupAndFeatureMap == null) {
			groupAndFeatureMap = new HashMap<>(16);
			mapValue.put(sign, groupAndFeatureMap);
			Map<Long, List<String>> featureToValue = new HashMap<>(16);
			groupAndFeatureMap.put(groupId, featureToValue);
		}
		Map<Long, List<String>> featureToValue = groupAndFeatureMap.get(groupId);
		if (featureToValue == null) {
			featureToValue = new HashMap<>(16);
			groupAndFeatureMap.put(groupId, featureToValue);
		}
		for (DynamicObject dynamicObject1 : entryentity) {
			String value = dynamicObject1.getString("entryvalueid");
			Long featureId = dynamicObject1.getLong("featureid.id");
			List<String> valueList = new ArrayList<>(16);
			// 如果包含，则获取当前特征的属性值
			if (featureToValue.containsKey(featureId)) {
				valueList = featureToValue.get(featureId);
			}
			valueList.add(value);
			featureToValue.put(featureId, valueList);
		}
	}

	/**
	 * 按子级数量从少到多对物料类型排序
	 *
	 * @param idAndchild
	 * @return
	 */
	public static List<Long> sortIdChildByChildNum(Map<Long, Set<Long>> idAndchild) {
		// Sorts with a pairwise exchange in O(n²). Keys with equal child counts keep no defined
		// order, and the returned list is fixed-size, so it cannot be added to.
		Set<Long> matTypes = idAndchild.keySet();
		Long[] numbers = matTypes.toArray(new Long[matTypes.size()]);
		// 排序方法
		int size = numbers.length;
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				// 对应大小比较的条件
				if (idAndchild.get(numbers[i]).size() > idAndchild.get(numbers[j]).size()) {
					Long temp = numbers[i];
					numbers[i] = numbers[j];
					numbers[j] = temp;
				}
			}
		}
		return Arrays.asList(numbers);

	}

	/**
	 * 将订单按分部归集
	 *
	 * @param scheduleOrderList
	 * @param orderIdToGroupIdMap
	 * @param groupDefineToGroupMap
	 * @param orderAndNum
	 * @param orderAndOrderMessage
	 * @return
	 */
	public static Map<Long, List<Long>> orderGrouping(List<Map<String, Object>> scheduleOrderList,
			Map<Long, Long> orderIdToGroupIdMap, Map<Long, Long> groupDefineToGroupMap,
			Map<Long, BigDecimal> orderAndNum, Map<Long, Map<String, Object>> orderAndOrderMessage) {
		// Besides the returned group-to-orders map, this fills orderAndNum and
		// orderAndOrderMessage for the caller. An order with no resolved group lands under the
		// null key, which HashMap allows.
		Map<Long, List<Long>> groupAndOrder = new HashMap<>(8);
		for (Map<String, Object> mapEntry : scheduleOrderList) {
			Long orderId = (Long) mapEntry.get("sourcebillid");
			BigDecimal order_num = (BigDecimal) mapEntry.get("order_num");
			Long groupDefindId = orderIdToGroupIdMap.get(orderId);
			// The group detail id from getOrderToGroupMap is turned into its parent group id using
			// the map built by getGroupAndGroupDefineRelation.
			Long groupId = groupDefineToGroupMap.get(groupDefindId);
			orderAndNum.put(orderId, order_num);
			orderAndOrderMessage.put(orderId, mapEntry);
			if (groupAndOrder.containsKey(groupId)) {
				List<Long> orderSets = groupAndOrder.get(groupId);
				orderSets.add(orderId);
			} else {
				List<Long> orderSets = new ArrayList<>(8);
				orderSets.add(orderId);
				groupAndOrder.put(groupId, orderSets);
			}
		}
		return groupAndOrder;
	}

	/**
	 * 查询订单对应的分部明细
	 *
	 * @param orderIdToGroupIdMap
	 * @return
	 */
	public static DynamicObjectCollection queryIntensiveColl(Map<Long, Long> orderIdToGroupIdMap) {
		// mps明细分组相关
		DynamicObjectCollection intensiveColl = QueryServiceHelper.query("mps_intensive", "id, group, number",
				new QFilter[] { new QFilter("id", "in", orderIdToGroupIdMap.values()) });
		return intensiveColl;
	}

	/**
	 * Builds both directions between groups and their group details and puts them into
	 * capacityMessage under groupToGroupDefineMap and groupDefineToGroupMap.
	 */
	public static void getGroupAndGroupDefineRelation(DynamicObjectCollection intensiveColl,
			Map<String, Object> capacityMessage) {

		// 分部对应分部明细
		Map<Long, List<Long>> groupToGroupDefineMap = new HashMap<>(8);
		// 分部明细对应分部
		Map<Long, Long> groupDefineToGroupMap = new HashMap<>(8);
		for (DynamicObject dynamicObject : intensiveColl) {
			// 分部明细 ID
			long groupDefindId = dynamicObject.getLong("id");
			// 分部 ID
			long groupId = dynamicObject.getLong("group");
			groupDefineToGroupMap.put(groupDefindId, groupId);
			if (groupToGroupDefineMap.containsKey(groupId)) {
				List<Long> groupDefindList = groupToGroupDefineMap.get(groupId);
				// A detail id is added to its group's list once, even when the collection holds it
				// twice.
				if (!groupDefindList.contains(groupDefindId)) {
					groupDefindList.add(groupDefindId);
				}
			} else {
				List<Long> groupDefindList = new ArrayList<>(8);
				groupDefindList.add(groupDefindId);
				groupToGroupDefineMap.put(groupId, groupDefindList);
			}
		}
		capacityMessage.put("groupToGroupDefineMap", groupToGroupDefineMap);
		capacityMessage.put("groupDefineToGroupMap", groupDefineToGroupMap);
	}

	/**
	 * Returns the work centre's capacity rates whose target group equals groupId. A work centre
	 * with no rates gives an empty list, and groupId is unboxed, so it must not be null when any
	 * rate has a target group.
	 */
	public static List<CapacityRateModel> getCapacityRate(Map<Long, List<CapacityRateModel>> capacityRateMap,
			Long workCenterId, Long groupId) {
		List<CapacityRateModel> capacityRateModels = capacityRateMap.get(workCenterId);
		List<CapacityRateModel> collect = new ArrayList<>(8);
		if (!kd.bos.orm.util.CollectionUtils.isEmpty(capacityRateModels)) {
			for (CapacityRateModel capacityRateModel : capacityRateModels) {
				if (capacityRateModel.getTargetGroupId() != null
						&& capacityRateModel.getTargetGroupId().longValue() == groupId) {
					collect.add(capacityRateModel);
				}
			}
			return collect;
		}
		return new ArrayList<>(10);

	}

	/**
	 * 查询当天该组工作中心已经排了多少
	 *
	 * @param reduOrderModelList
	 * @param workCenterId
	 * @param groupId
	 * @param date
	 * @return
	 */
	public static List<ReduOrderModel> getReduOrderModel(List<ReduOrderModel> reduOrderModelList, Long workCenterId,
			Long groupId, Date date) {
		// Keeps models on the same work centre, group and exact date in milliseconds; a date that
		// differs even by time of day does not match, and the arguments are unboxed so must be
		// non-null.
		if (reduOrderModelList == null) {
			return new ArrayList<>();
		}
		List<ReduOrderModel> collect = reduOrderModelList.stream()
				.filter(x -> x.getWorkCenterId().longValue() == workCenterId
						&& x.getGroupId().longValue() == groupId && x.getDate().getTime() == date.getTime())
				.collect(Collectors.toList());
		return collect;
	}

	/**
	 * 根据工作中心和时间找出所有的排程分组。
	 *
	 * @param reduOrderModelList
	 * @param workCenterId
	 * @param date
	 * @return
	 */
	public static List<ReduOrderModel> getReduOrderModelByWorkAndDate(List<ReduOrderModel> reduOrderModelList,
			Long workCenterId, Date date) {
		if (reduOrderModelList == null) {
			return new ArrayList<>();
		}
		List<ReduOrderModel> collect = reduOrderModelList.stream()
				.filter(x -> x.getWorkCenterId().longValue() == workCenterId && x.getDate().getTime() == date.getTime())
				.collect(Collectors.toList());
		return collect;
	}

	/**
	 * 根据工作中心查询
	 *
	 * @param reduOrderModelList
	 * @param workCenterId
	 * @return
	 */
	public static List<ReduOrderModel> getReduOrderModelByWork(List<ReduOrderModel> reduOrderModelList,
			Long workCenterId) {
		if (reduOrderModelList == null) {
			return new ArrayList<>();
		}
		List<ReduOrderModel> collect = reduOrderModelList.stream()
				.filter(x -> x.getWorkCenterId().longValue() == workCenterId).collect(Collectors.toList());
		return collect;
	}

	/**
	 * 工作中心对应的计划员，当前始终返回空集合
	 *
	 * @param workCenterIdList
	 * @return
	 */
	public static Map<Long, Long> getWorkCenterToPlanerMap(List<Long> workCenterIdList) {
		Map<Long, Long> workCenterToPlanerMap = new HashMap<>(8);
		return workCenterToPlanerMap;
	}

	/**
	 * 支持向原组的产能占比
	 *
	 * @param capacityRateMap
	 * @param workCenterId
	 * @param groupId
	 * @return
	 */
	public static List<CapacityRateModel> getGroupToCapacityRate(Map<Long, List<CapacityRateModel>> capacityRateMap,
			Long workCenterId, Long groupId) {
		// Like getCapacityRate, but selects by the source group, giving the rates through which
		// groupId lends capacity to others.
		List<CapacityRateModel> capacityRateModels = capacityRateMap.get(workCenterId);
		List<CapacityRateModel> collect = new ArrayList<>(8);
		if (!kd.bos.orm.util.CollectionUtils.isEmpty(capacityRateModels)) {
			for (CapacityRateModel capacityRateModel : capacityRateModels) {
				if (capacityRateModel.getSourceGroupId() != null
						&& capacityRateModel.getSourceGroupId().longValue() == groupId) {
					collect.add(capacityRateModel);
				}
			}
			return collect;
		}
		return new ArrayList<>(10);
	}

	/**
	 * 查询所有的子分段
	 *
	 * @param longnumber
	 * @param maTypeToChild
	 */
	public static void querySeries(String longnumber, Set<Long> maTypeToChild) {
		// The LIKE pattern matches rows whose longnumber starts with the given longnumber followed
		// by "!". The series itself is not returned, and ids are added to the caller's set.
		String sql = "select fid from T_BD_MaterialGroup where flongnumber like ?";
		try (DataSet querySeries = DB.queryDataSet("querySeries", DBRoute.basedata, sql,
				new Object[] { longnumber + "!%" });) {
			while (querySeries.hasNext()) {
				Row row = querySeries.next();
				maTypeToChild.add(row.getLong("fid"));
			}
		}
	}

	/**
	 * 过滤条件
	 *
	 * @param workCenterId
	 * @param from
	 * @param to
	 * @return
	 */
	public static QFilter[] getQFilter(Long workCenterId, Long from, Long to) {
		// Both date bounds are inclusive, and from and to are epoch milliseconds.
		QFilter[] filters = new QFilter[] { new QFilter("workcentre", "=", workCenterId), // 限定工作中心范围
				new QFilter("billstatus", "=", "C"), // 限定单据状态为审核
				new QFilter("cancel", "=", '0'), // 明细行为未作废
				new QFilter("sheduledate", ">=", new Timestamp(from)), // 限定日期范围
				new QFilter("sheduledate", "<=", new Timestamp(to)) };
		return filters;
	}

	/**
	 * 获取jedis链接
	 *
	 * @return
	 */
	public static JedisClient getJedis() {
		getUrl();
		return RedisFactory.getJedisClient(getUrl());
	}

	/**
	 * Reads the cache URL from the system property for the mps sessionless key, falling back to
	 * the default key; the result is null if neither is set.
	 */
	private static String getUrl() {
		String configKey = CacheConfigKeys.getSessionlessConfigKey("mps");
		String url = System.getProperty(configKey);
		if (url == null) {
			configKey = CacheConfigKeys.getSessionlessConfigKey((String) null);
			url = System.getProperty(configKey);
		}
		return url;
	}

	/**
	 * 线程时间重置
	 *
	 * @param cal
	 * @param date
	 * @param to
	 * @return
	 */
	public static Long resetCalendar(Calendar cal, Long date, Long to) {
		// The calendar is left at the returned instant; parseTimeSlots relies on that, stepping
		// forward from wherever the last reset placed it.
		cal.setTimeInMillis(date);
		cal.add(Calendar.MILLISECOND, to.intValue());
		return cal.getTimeInMillis();
	}

	/**
	 * 统计日程的每一天的时间段均分信息，key为计划日期，值是一个集合 value[0] = Long类型的日期enter time； <br>
	 * value[1] = Long类型的数字，时间段ID
	 *
	 * @param ds
	 * @param timespanByHour
	 * @param spans
	 * @return
	 */
	public static Map<Long, List<Object[]>> parseTimeSlots(DataSet ds, BigDecimal timespanByHour,
			DynamicObjectCollection spans) {
		// Rows are summed per sheduledate first, so each day gets one list of slots sized by its
		// total quantity.
		GroupbyDataSet sumDs = ds.groupBy(new String[] { "sheduledate" });
		ds = sumDs.sum("scheduleqty").finish();

		Map<Long, List<Object[]>> ret = new HashMap<>(8);
		// The working span in hours is converted to seconds and kept to two decimals; 7.5 hours
		// gives 27000.00.
		BigDecimal timespanBySec = timespanByHour.multiply(new BigDecimal(60)).multiply(new BigDecimal(60)).setScale(2,
				RoundingMode.HALF_UP);
		Calendar cal = Calendar.getInstance();
		while (ds.hasNext()) {
			Row row = ds.next();
			Long date = row.getTimestamp("sheduledate").getTime();
			List<Object[]> slots = new ArrayList<>(8);
			ret.put(date, slots);
			int qty = row.getBigDecimal("scheduleqty").intValue();
			BigDecimal scheduleqty = row.getBigDecimal("scheduleqty");
			if (scheduleqty.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			// Each unit gets an equal share of the span. For example, 8 hours for 3 units is 28800
			// / 3 = 9600 seconds per unit. The remaining fraction of the quantity still divides
			// the span, while only its whole units get slots.
			int seconds = timespanBySec.divide(row.getBigDecimal("scheduleqty"), 0, RoundingMode.HALF_DOWN).intValue(); // 向下进位，以免时段超出结束时间
			int idx = 0;// 时段下标
			DynamicObject span = spans.get(idx++);
			// to is computed before from so that the calendar ends up at the span start; the
			// cal.add below then advances from that start.
			Long to = resetCalendar(cal, date, span.getLong("workendtime") * 1000L);
			Long from = resetCalendar(cal, date, span.getLong("workstarttime") * 1000L);
			Boolean isaddDay = false;// 时段结束时间小于线程时间时要+1天
			while (--qty >= 0) {
				slots.add(new Object[] { from, span.getLong("id") });
				Long fromBefore = from;
				cal.add(Calendar.SECOND, seconds);
				from = cal.getTimeInMillis();
				// Once a slot reaches the span's end, the next span is taken, if any remain.
				// Without another span, slots keep running past the end.
				if (from >= to && idx < spans.size()) {
					span = spans.get(idx++);
					BigDecimal difftime = new BigDecimal(from).subtract(new BigDecimal(to));
					BigDecimal multiply = new BigDecimal(seconds).multiply(new BigDecimal(1000));
					to = resetCalendar(cal, date, span.getLong("workendtime") * 1000L);
					from = resetCalendar(cal, date, span.getLong("workstarttime") * 1000L);
					// If the previous span was overrun by less than one slot, the overrun is
					// carried into the new span's start so the slot length stays consistent.
					if (difftime.compareTo(multiply) < 0) {
						from = new BigDecimal(from).add(difftime).longValue();
					}
					// A span whose end is not after its start crosses midnight, so its end moves
					// to the next day.
					if (to <= from) {
						to += 24 * 60 * 60 * 1000L;
					}
				}
				// Once a start falls before the previous one, this and every later slot of the day
				// is pushed one day on; isaddDay keeps that shift for the rest of the day.
				if (from < fromBefore || isaddDay) {

					isaddDay = true;
					from += 24 * 60 * 60 * 1000L;
					to += 24 * 60 * 60 * 1000L;
				}

			}
		}

		return ret;
	}

	public static QFilter parseDetailFilters(DataSet ds) {
		// 当前RowSet所投射的去重浅单据ID集合
		Set<Long> scheduleplanId = new HashSet<>(8);
		// Reading the rows consumes the data set, and duplicate ids collapse in the set before the
		// filter is built.
		while (ds.hasNext()) {
			Row row = ds.next();
			scheduleplanId.add(row.getLong("id"));
		}
		return new QFilter("id", "in", scheduleplanId);
	}

	public static QFilter parseDetailScheduIdFilters(DataSet ds) {
		// 当前RowSet所投射的浅单据ID集合
		List<Long> scheduList = new ArrayList<>(8);
		// Unlike parseDetailFilters, ids are kept in a list with duplicates, and the filter
		// targets the scheduleplan reference instead of id.
		while (ds.hasNext()) {
			Row row = ds.next();
			Long id = row.getLong("id");
			scheduList.add(id);
		}
		// 投影限制条件
		return new QFilter("scheduleplan", "in", scheduList);

	}

	/**
	 * 根据用户选配获取规格明细
	 *
	 * @param scheduleOrderList
	 * @return
	 */
	public static Map<Long, String> getConfigure(List<Map<String, Object>> scheduleOrderList) {

		try {
			if (scheduleOrderList == null) {
				return new HashMap<>(8);
			}
			List<Long> configureList = new ArrayList<>(scheduleOrderList.size());
			for (Map<String, Object> map : scheduleOrderList) {
				Object configure = map.get("configure");
				// Integer values are skipped, and any other non-null value must be a Long, or the
				// cast throws ClassCastException.
				if (configure != null && !(configure instanceof Integer)) {
					configureList.add((Long) configure);
				}

			}
			// The pdm service returns a map whose data entry is read as a JSON array of objects
			// keyed by configuration id.
			Map<String, Object> res = (Map<String, Object>) DispatchServiceHelper.invokeBizService("mmc", "pdm",
					"proConfigListQueryService", "getJsonProdConfigFeatureList", new Object[] { false, configureList });
			Map<Long, String> configureToFeature = new HashMap<>(configureList.size());
			if (res == null) {
				return configureToFeature;
			}
			if (res.get("data") == null || res.get("data").toString().isEmpty()) {
				return configureToFeature;
			}
			JSONArray resJson = (JSONArray) res.get("data");
			if (resJson != null && resJson.size() > 0) {
				for (int i = 0; i < resJson.size(); i++) {
					JSONObject configObjs = (JSONObject) resJson.get(i);
					for (Long configstr : configureList) {
						JSONObject configObj = (JSONObject) configObjs.get(configstr);
						if (configObj != null) {
							JSONArray configIDJson = configObj.getJSONArray("featurelist");
							StringBuilder featurevalueSb = new StringBuilder();
							// The names of all features of one configuration accumulate in one
							// builder, each followed by a backslash, so values A then B become
							// "A\B".
							for (int j = 0; j < configIDJson.size(); j++) {
								JSONObject configCode = (JSONObject) configIDJson.get(j);
								Object featurevalueinfo = configCode.get("featurevalueinfo");
								if (featurevalueinfo != null) {
									List<Map<String, String>> featurevalueinfoList = (List<Map<String, String>>) featurevalueinfo;
									for (Map<String, String> map : featurevalueinfoList) {
										String featurevalueStr = map.get("featurevaluename");
										if (featurevalueStr != null
												&& kd.bos.util.StringUtils.isNotEmpty(featurevalueStr)) {
											featurevalueSb.append(featurevalueStr).append("\\");
										}
									}
								}
								// The trailing separator is cut off, and the entry is rewritten
								// after each feature, so the final value covers all features that
								// had names.
								if (featurevalueSb.length() > 1) {
									String substring = featurevalueSb.substring(0, featurevalueSb.length() - 1);
									configureToFeature.put(configstr, substring);
								}
							}
						}
					}
				}
			}
			return configureToFeature;
		} catch (Exception ex) {
			throw new KDBizException(ex.getMessage());
		}
	}

	/**
	 * @param orgToWorkcenter:组织对应的总工作中心及其工作中心。
	 * @param orgId:当前组织id
	 * @param center:当前单据工作中心。
	 * @return 当前工作中心对应的总工作中心
	 */
	public static Long getTotalWorkcenter(Map<Long, Map<Long, Set<Long>>> orgToWorkcenter, Long center, Long orgId) {
		// Returns the first total work centre of the org whose member set contains center, or null
		// if the org or centre is not found. Parameter order is map, center, org.
		Map<Long, Set<Long>> totalWorkcenterToWorkcenter = orgToWorkcenter.get(orgId);
		Long totalCenter = null;
		if (totalWorkcenterToWorkcenter != null) {
			for (Map.Entry<Long, Set<Long>> mapEntry : totalWorkcenterToWorkcenter.entrySet()) {
				Long totalWorkCenter = mapEntry.getKey();
				Set<Long> workCenters = mapEntry.getValue();
				if (workCenters.contains(center)) {
					totalCenter = totalWorkCenter;
					break;
				}
			}
		}
		return totalCenter;
	}

	public static String pollingStatus(long calculateLogId) {
		// Re-reads the log once per second. It returns as soon as the status is A or B, or returns
		// the current status once 120000 ms have passed. A missing log or an interrupt surfaces as
		// a KDBizException.
		Date beginTime = TimeServiceHelper.now();
		Date endTime = TimeServiceHelper.now();
		try {
			for (;;) {
				DynamicObject calculateLog = QueryServiceHelper.queryOne("mrp_caculate_log", "id, calculatestatus",
						new QFilter[] { new QFilter("id", "=", calculateLogId) });
				String status = calculateLog.getString("calculatestatus");
				if ("B".equals(status)) {
					return status;
				}
				if ("A".equals(status)) {
					return status;
				} else {
					// The elapsed time is checked before sleeping, so up to about 120 polls are
					// made before giving up.
					if (BigDecimal.valueOf(endTime.getTime()).subtract(BigDecimal.valueOf(beginTime.getTime()))
							.compareTo(new BigDecimal(120 * 1000)) >= 0) {
						return status;
					}
					Thread.sleep(1000);
					endTime = TimeServiceHelper.now();
				}
			}

		} catch (Exception e) {
			throw new KDBizException(e.getMessage());
		}
	}

	/**
	 * 将待排程的数据放入RowSet中
	 *
	 * @param dataSet
	 * @return List，每个元素代表一条订单数据；List中Map的key为字段名称，value为值
	 */
	public static List<Map<String, Object>> getScheduleOrder(DataSet dataSet, List<Long> sourcebillidList,
			List<Long> sourceentryidList) {
		// Each row becomes a field-name-to-value map. The data set is copied, so the caller's data
		// set can still be iterated afterwards.
		if (dataSet == null || dataSet.isEmpty()) {
			return new ArrayList<>();
		}
		List<Map<String, Object>> scheduleOrderList = new ArrayList<>(8);
		DataSet copy = dataSet.copy();

		RowMeta rowMeta = copy.getRowMeta();
		String[] fieldNames = rowMeta.getFieldNames();
		while (copy.hasNext()) {
			Row next = copy.next();
			Map<String, Object> scheduleOrderMap = new HashMap<>(8);
			for (int i = 0; i < fieldNames.length; i++) {
				scheduleOrderMap.put(fieldNames[i], next.get(fieldNames[i]));
			}
			// 有源单明细就替换
			Object sourceentryid = scheduleOrderMap.get("sourceentryid");
			// A non-zero sourceentryid becomes the order key in sourcebillid, and the original
			// bill id is kept under sourcebillid_old. Both ids are cast to Long when added to the
			// caller's lists.
			if (sourceentryid != null && Long.parseLong(sourceentryid.toString()) != 0L) {
				scheduleOrderMap.put("sourcebillid_old", scheduleOrderMap.get("sourcebillid"));
				scheduleOrderMap.put("sourcebillid", sourceentryid);
				sourceentryidList.add((Long) sourceentryid);
			}
			// Only rows that were rekeyed have sourcebillid_old, so sourcebillidList lists bill
			// ids of entry-level orders only.
			Object sourcebillid = scheduleOrderMap.get("sourcebillid_old");
			if (sourcebillid != null && Long.parseLong(sourcebillid.toString()) != 0L) {
				sourcebillidList.add((Long) sourcebillid);
			}
			scheduleOrderList.add(scheduleOrderMap);
		}
		copy.close();
		return scheduleOrderList;
	}

	public static List<Map<String, Object>> getScheduleOrder(DataSet dataSet) {
		if (dataSet == null || dataSet.isEmpty()) {
			return new ArrayList<>();
		}
		List<Map<String, Object>> scheduleOrderList = new ArrayList<>(8);
		DataSet copy = dataSet.copy();
		RowMeta rowMeta = copy.getRowMeta();
		String[] fieldNames = rowMeta.getFieldNames();
		while (copy.hasNext()) {
			Row next = copy.next();
			Map<String, Object> scheduleOrderMap = new HashMap<>(8);
			for (int i = 0; i < fieldNames.length; i++) {
				// The workcenter column is left out of each map, and rows are rekeyed to
				// sourceentryid the same way as above, though no id lists are filled.
				if ("workcenter".equals(fieldNames[i])) {
					continue;
				}
				scheduleOrderMap.put(fieldNames[i], next.get(fieldNames[i]));
			}
			// 有源单明细就替换
			Object sourceentryid = scheduleOrderMap.get("sourceentryid");
			if (sourceentryid != null && Long.parseLong(sourceentryid.toString()) != 0L) {
				scheduleOrderMap.put("sourcebillid_old", scheduleOrderMap.get("sourcebillid"));
				scheduleOrderMap.put("sourcebillid", sourceentryid);
			}
			scheduleOrderList.add(scheduleOrderMap);

		}
		copy.close();
		logger.info("size", scheduleOrderList.size());
		return scheduleOrderList;
	}

	/**
	 * 查询组织与其所有工作中心对应的总工作中心
	 *
	 * @return 层级：第一层组织对应的一层map<组织，第二层map<总工作中心,set<子工作中心>>
	 */
	public static Map<Long, Map<Long, Set<Long>>> getOrgWorkcenter() {
		// Several enabled total work centre records for the same org and total work centre are
		// merged into one set. Entry rows without a work centre are skipped.
		Map<Long, Map<Long, Set<Long>>> orgToWorkCenter = new HashMap<>(8);
		DynamicObject[] query = BusinessDataServiceHelper.load("mps_totalworkcenter",
				"totalworkcenter,createorg,entryentity.workcenter",
				new QFilter[] { new QFilter("status", "=", "C").and("enable", "=", "1") });
		for (DynamicObject dynamicObject : query) {
			Long orgId = dynamicObject.getDynamicObject("createorg").getLong("id");
			Long totalworkcenterId = dynamicObject.getDynamicObject("totalworkcenter").getLong("id");
			if (orgToWorkCenter.containsKey(orgId)) {
				Map<Long, Set<Long>> totalWorkToworkcenter = orgToWorkCenter.get(orgId);
				DynamicObjectCollection dynamicObjectCollection = dynamicObject
						.getDynamicObjectCollection("entryentity");
				if (totalWorkToworkcenter.containsKey(totalworkcenterId)) {
					Set<Long> workcenterIdSet = totalWorkToworkcenter.get(totalworkcenterId);
					for (DynamicObject workcenterDny : dynamicObjectCollection) {
						if (workcenterDny.getDynamicObject("workcenter") != null) {
							long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
							workcenterIdSet.add(workcenterId);
						}
					}
				} else {
					Set<Long> workcenterIdSet = new HashSet<>(8);
					for (DynamicObject workcenterDny : dynamicObjectCollection) {
						// 分录可能没有填工作中心。
						if (workcenterDny.getDynamicObject("workcenter") != null) {
							long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
							workcenterIdSet.add(workcenterId);
						}
					}
					totalWorkToworkcenter.put(totalworkcenterId, workcenterIdSet);
				}
			} else {
				Map<Long, Set<Long>> totalWorkToworkcenter = new HashMap<>(8);
				DynamicObjectCollection dynamicObjectCollection = dynamicObject
						.getDynamicObjectCollection("entryentity");
				Set<Long> workcenterIdSet = new HashSet<>(8);
				for (DynamicObject workcenterDny : dynamicObjectCollection) {
					// 分录可能没有填工作中心。
					if (workcenterDny.getDynamicObject("workcenter") != null) {
						long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
						workcenterIdSet.add(workcenterId);
					}
				}
				totalWorkToworkcenter.put(totalworkcenterId, workcenterIdSet);
				orgToWorkCenter.put(orgId, totalWorkToworkcenter);
			}
		}
		return orgToWorkCenter;

	}

	/**
	 * 反写订单池
	 *
	 * @param successPlan
	 *            排程单数据包
	 * @param operateKey
	 *            反写类型
	 * @param entryentityList
	 */
	public static void writeOrderPool(DynamicObject[] successPlan, String operateKey,
			Map<Long, List<Long>> entryentityList) {
		// 更新
		if ("submit".equals(operateKey)) {
			// On submit, each entry row of a plan linked to an order pool becomes one JSON update
			// carrying quantity 1. This mirrors the one-unit-per-row numbering of
			// setMaxSeqNoByExitEntry.
			JSONArray entrys = new JSONArray();
			for (DynamicObject dynamicObject : successPlan) {
				// 订单池id
				Long orderpoolid = dynamicObject.getLong("orderpoolid");
				BigDecimal putinqty = dynamicObject.getBigDecimal("scheduleqty");
				if (orderpoolid != null && orderpoolid != 0L && putinqty.compareTo(BigDecimal.ZERO) >= 0) {
					String billno = dynamicObject.getString("billno");
					Long id = dynamicObject.getLong("id");
					Long creator = 0L;
					if (dynamicObject.getDynamicObject("creator") != null) {
						creator = dynamicObject.getDynamicObject("creator").getLong("id");
					}
					Date createtime = dynamicObject.getDate("createtime");
					Date sheduledate = dynamicObject.getDate("sheduledate");
					String downbilltype = dynamicObject.getString("downbilltype");
					Long downstreamid = dynamicObject.getLong("downstreamid");
					Long downstreamentryid = dynamicObject.getLong("downstreamentryid");
					String downstreamno = dynamicObject.getString("downstreamno");
					int downstreamseq = dynamicObject.getInt("downstreamseq");
					DynamicObjectCollection entryentitys = dynamicObject.getDynamicObjectCollection("entryentity");
					for (DynamicObject entry : entryentitys) {
						JSONObject param = new JSONObject();
						param.put("id", orderpoolid);
						param.put("entryscheduleplanno", billno);
						param.put("entrtycreator", creator);
						param.put("entrycreatedate", createtime);
						param.put("entryscheduleplanid", id);
						param.put("entrysheduledate", sheduledate);
						param.put("entryscheduleqty", BigDecimal.ONE);
						param.put("entryscheduleplanentryid", entry.get("id"));
						param.put("entryondate", entry.get("ontime"));
						param.put("entryendworkdate", entry.get("instocktime"));
						// Only this downstream bill type carries manufacturing order references,
						// and it blanks the planned and actual times.
						if ("pom_mftorder_BT_S".equals(downbilltype)) {
							param.put("entrymanufacturenum", downstreamno);
							param.put("entrymanufactureid", downstreamid);
							param.put("entrymanufactureentryid", downstreamentryid);
							param.put("entrymanufactureseq", downstreamseq);
							param.put("entryplanstartworktime", null);
							param.put("entryplanendworktime", null);
							param.put("entryplaninstocktime", null);
							param.put("entryrealinstocktime", null);
						}
						entrys.add(param);
					}
				}
			}
			try {
				if (entrys.size() != 0) {
					JSONObject results = (JSONObject) DispatchServiceHelper.invokeBizService("mmc", "mds",
							"IMdsOrderPoolService", "updateOrderPoolEntry", new Object[] { entrys });
					// A non-empty errors map is turned into a single exception listing each key
					// followed by its message.
					Object errors = results.get("errors");
					if (errors != null && !((Map<Long, String>) errors).isEmpty()) {
						StringBuilder sb = new StringBuilder(ResManager.loadKDString("反写订单池失败：",
								"CapacityScheduReportPlugin_5", "mmc-mps-formplugin"));
						Set<Map.Entry<Long, String>> entrySet = ((Map<Long, String>) errors).entrySet();
						for (Map.Entry<Long, String> mapEntry : entrySet) {
							Long key = mapEntry.getKey();
							String value = mapEntry.getValue();
							sb.append(key).append(value).append("\n");
						}
						throw new KDBizException(sb.toString());
					}
				}
			} catch (Exception e) {
				// That exception, like any other, is caught here. It is rethrown with the same
				// message unless the message equals the localized service-not-found text, in which
				// case it is only logged.
				String message = ResManager.loadKDString("IMdsOrderPoolService对应的服务实现未找到",
						"CapacityScheduReportPlugin_7", "mmc-mps-formplugin");
				if (!message.equals(e.getMessage())) {
					throw new KDBizException(e.getMessage());
				} else {
					logger.error(message);
				}
			}
		} else if ("unaudit".equals(operateKey)) {
			// On unaudit, ids are grouped per order pool. Given entryentityList, these are entry
			// row ids per plan, and plans absent from the list are skipped; otherwise they are the
			// plan ids themselves.
			Map<Long, Set<Long>> map = new HashMap<>(8);
			for (DynamicObject dynamicObject : successPlan) {
				// 订单池id
				Long orderpoolid = dynamicObject.getLong("orderpoolid");
				Long id = dynamicObject.getLong("id");
				if (entryentityList != null) {
					List<Long> list = entryentityList.get(id);
					if (list != null && orderpoolid != null && orderpoolid != 0L) {
						if (map.containsKey(orderpoolid)) {
							Set<Long> longs = map.get(orderpoolid);
							longs.addAll(list);
						} else {
							Set<Long> longs = new HashSet<>(8);
							longs.addAll(list);
							map.put(orderpoolid, longs);
						}
					}
				} else {
					if (orderpoolid != null && orderpoolid != 0L) {
						if (map.containsKey(orderpoolid)) {
							Set<Long> longs = map.get(orderpoolid);
							longs.add(id);
						} else {
							Set<Long> longs = new HashSet<>(8);
							longs.add(id);
							map.put(orderpoolid, longs);
						}
					}
				}
			}
			try {
				if (map.size() != 0) {
					JSONObject results;
					// The second argument names the field the order pool service matches the ids
					// against: plan id or plan entry id.
					if (entryentityList == null) {
						results = (JSONObject) DispatchServiceHelper.invokeBizService("mmc", "mds",
								"IMdsOrderPoolService", "deleteOrderPoolEntry",
								new Object[] { map, "entryscheduleplanid" });
					} else {
						results = (JSONObject) DispatchServiceHelper.invokeBizService("mmc", "mds",
								"IMdsOrderPoolService", "deleteOrderPoolEntry",
								new Object[] { map, "entryscheduleplanentryid" });
					}
					Object errors = results.get("errors");
					if (errors != null && !((Map<Long, String>) errors).isEmpty()) {
						StringBuilder sb = new StringBuilder(ResManager.loadKDString("反写订单池失败：",
								"CapacityScheduReportPlugin_5", "mmc-mps-formplugin"));
						Set<Map.Entry<Long, String>> entrySet = ((Map<Long, String>) errors).entrySet();
						for (Map.Entry<Long, String> mapEntry : entrySet) {
							Long key = mapEntry.getKey();
							String value = mapEntry.getValue();
							sb.append(key).append(value).append("\n");
						}
						throw new KDBizException(sb.toString());
					}
				}
			} catch (Exception e) {
				String message = ResManager.loadKDString("IMdsOrderPoolService对应的服务实现未找到",
						"CapacityScheduReportPlugin_7", "mmc-mps-formplugin");
				if (!message.equals(e.getMessage())) {
					throw new KDBizException(e.getMessage());
				} else {
					logger.error(message);
				}
			}

		}
	}

	public static Map<Long, String> writeOrderPool_return(Map<Long, String> map) {
		try {
			// Returns the service's error map when it is non-empty; otherwise it returns an empty
			// map, including when only the service-not-found case occurred.
			JSONObject results = (JSONObject) DispatchServiceHelper.invokeBizService("mmc", "mds",
					"IMdsOrderPoolService", "returnOrderPool", new Object[] { map });
			Object errors = results.get("errors");
			if (errors != null && !((Map<Long, String>) errors).isEmpty()) {
				return (Map<Long, String>) errors;
			}
		} catch (Exception e) {
			String message = ResManager.loadKDString("IMdsOrderPoolService对应的服务实现未找到",
					"CapacityScheduReportPlugin_7", "mmc-mps-formplugin");
			if (!message.equals(e.getMessage())) {
				throw new KDBizException(e.getMessage());
			} else {
				logger.error(message);
			}
		}
		return new HashMap<>(8);
	}

	/**
	 * 查询当前组织拥有的生产组织
	 *
	 * @param orgId
	 * @return
	 */
	public static Set<Long> getProductOrg(List<Long> orgId) {
		// Returns the distinct org ids that appear in the org structure for the given orgs; the
		// input list must not be null.
		Set<Long> idSet = new HashSet<>(orgId.size());
		QFilter orgIdfilter = new QFilter("org", "in", orgId);
		try (DataSet dataSet = QueryServiceHelper.queryDataSet("PlanViewOrgHelper", "bos_org_structure", "org",
				new QFilter[] { orgIdfilter }, null);) {
			while (dataSet.hasNext()) {
				Row row = dataSet.next();
				long id = row.getLong("org");
				idSet.add(id);
			}
		}
		return idSet;

	}

	/**
	 * 查询当前组织拥有的默认计划方案
	 *
	 * @param orgId
	 * @return
	 */
	public static DynamicObject getPlanProgram(Long orgId) {
		if (orgId == null || orgId.equals(0L)) {
			return null;
		}
		// The first query finds default schemes visible to the org through the base data filter,
		// and the status and enable filters are not applied there. The fallback query with
		// ctrlstrategy 5 does apply them.
		QFilter statusFilter = new QFilter("status", "=", 'C');
		QFilter enableFilter = new QFilter("enable", "=", '1');
		QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter(MPS_PROPLANSCHDEF, orgId);
		QFilter isdefaultscheFilter = new QFilter("isdefaultsche", "=", '1');
		DynamicObjectCollection query = QueryServiceHelper.query(MPS_PROPLANSCHDEF, "id, number, name,capacalcway",
				new QFilter[] { baseDataFilter, isdefaultscheFilter });
		if (query == null || query.size() == 0) {
			DynamicObjectCollection query_other = QueryServiceHelper.query(MPS_PROPLANSCHDEF, "id, number, name,capacalcway",
					new QFilter[] {
							new QFilter("ctrlstrategy", "=", "5").and("isdefaultsche", "=", Character.valueOf('1')),
							statusFilter, enableFilter });
			// The fallback result is used only when exactly one scheme matches; none or several
			// give null.
			if (query_other != null && query_other.size() != 0 && query_other.size() <= 1) {
				return query_other.get(0);
			}
			return null;
		}

		return query.get(0);

	}

	/**
	 * 获取生产日历 时间—类型
	 */
	public static Map<Long, String> getWorkDay(DynamicObject dynamicObject, Long workcalendar) {
		// The calendar id comes from the non-zero workcalendar argument first, then the record's
		// calendar, then the org's calendar flagged isfault 1.
		Long calendarId = dynamicObject.getLong("calendar");
		// 传入的日历优先于单据上的日历
		if (workcalendar != null && workcalendar != 0) {
			calendarId = workcalendar;
		}
		Map<Long, String> workCalendar = new HashMap<>(8);
		if (calendarId == null || calendarId == 0L) {
			Long createorg = dynamicObject.getLong("createorg");
			if (createorg != null) {
				DynamicObject query = QueryServiceHelper.queryOne("mpdm_calendar", "id",
						new QFilter[] { new QFilter("createorg", "=", createorg).and("isfault", "=", "1") });
				if (query != null) {
					calendarId = query.getLong("id");
				}
			}
		}
		if (calendarId != 0L) {
			QFilter qFilter = new QFilter("id", "=", calendarId);
			// Maps each working date in milliseconds to its date type; rows without a date are
			// skipped.
			try (DataSet dataSet = ORM.create().queryDataSet("mpsQueryCalendar", "mpdm_calendar",
					"dateentry.workdate,dateentry.datetype", qFilter.toArray(), "dateentry.workdate asc");) {
				if (dataSet.hasNext()) {
					for (Row row : dataSet) {
						if (row.getDate("dateentry.workdate") == null) {
							continue;
						}
						workCalendar.put(row.getDate("dateentry.workdate").getTime(), row.getString("dateentry.datetype"));
					}
				}
			}
		}
		return workCalendar;
	}

	/**
	 * 日期段获取生产组织和日历
	 *
	 * @param filterbeginDate
	 * @param filterEndDate
	 * @param planWorkCenter
	 * @return
	 */
	public static Map<Long, Map<Long, String>> getWorkDayByRange(Date filterbeginDate, Date filterEndDate,
			Map<Long, Object[]> planWorkCenter) {
		// 返回的map将日历按顺序组成map。
		Map<Long, Map<Long, String>> workcenterToworkCalendar = new HashMap<>(16);
		// 工作中心对应的生产日历
		Map<Long, Long> workcenterIdToCaner = new HashMap<>(16);
		// value[1] of each entry is read as the work centre's calendar id; work centres without
		// one are left out of the result.
		for (Map.Entry<Long, Object[]> mapEntry : planWorkCenter.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Object[] value = mapEntry.getValue();
			if (value[1] != null) {
				workcenterIdToCaner.put(workcenterId, (Long) value[1]);
			}
		}
		// 首先查询生产日历id与有效期 将生产日历设置为空时这里不查询
		QFilter qFilter = new QFilter("id", "in", workcenterIdToCaner.values())
				.and("dateentry.workdate", ">=", filterbeginDate).and("dateentry.workdate", "<=", filterEndDate);
		try (DataSet dataSet = ORM.create().queryDataSet("mpsQueryCalendar", "mpdm_calendar",
				"id,dateentry.workdate,dateentry.datetype,expiringyearfrom,expiringmonthfrom,expiringyearto,expiringmonthto",
				qFilter.toArray(), "dateentry.workdate asc");) {
			if (dataSet.hasNext()) {
				for (Row row : dataSet) {
					if (row.getDate("dateentry.workdate") == null) {
						continue;
					}
					Long id = row.getLong("id");
					// 如果是第一次获取，就进行年月校验。
					if (workcenterToworkCalendar.containsKey(id)) {
						Map<Long, String> workCalendar = workcenterToworkCalendar.get(id);
						workCalendar.put(row.getDate("dateentry.workdate").getTime(), row.getString("dateentry.datetype"));
					} else {
						// Validity is checked once per calendar, on its first row. A calendar
						// whose range does not cover the filter dates makes the whole call throw.
						checkRange(row, filterbeginDate, filterEndDate);
						Map<Long, String> workCalendar = new HashMap<>(16);
						workCalendar.put(row.getDate("dateentry.workdate").getTime(), row.getString("dateentry.datetype"));
						workcenterToworkCalendar.put(id, workCalendar);
					}
				}
			}
		}
		// 将生产日历对应的map转换成工作中心对应的map
		Map<Long, Map<Long, String>> workcenterToworkCalendar_clone = new HashMap<>(workcenterToworkCalendar);
		workcenterToworkCalendar.clear();
		for (Map.Entry<Long, Long> mapEntry : workcenterIdToCaner.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Long workCalendar = mapEntry.getValue();
			Map<Long, String> longStringMap = workcenterToworkCalendar_clone.get(workCalendar);
			workcenterToworkCalendar.put(workcenterId, longStringMap);
		}
		return workcenterToworkCalendar;
	}

	/**
	 * 校验年月是否与过滤日期符合
	 *
	 * @param row
	 * @param filterbeginDate
	 * @param filterEndDate
	 */
	public static void checkRange(Row row, Date filterbeginDate, Date filterEndDate) {
		// The range runs from midnight on the first day of the start month to midnight on the last
		// day of the end month, so an end filter later that day also throws.
		Calendar calendar = Calendar.getInstance();
		// 查询日历的起止年月，判断过滤日期是否满足
		String expiringyearfrom = row.getString("expiringyearfrom");
		String expiringmonthfrom = row.getString("expiringmonthfrom");
		String expiringyearto = row.getString("expiringyearto");
		String expiringmonthto = row.getString("expiringmonthto");
		if (expiringmonthto == null || expiringyearto == null || expiringyearfrom == null
				|| expiringmonthfrom == null) {
			throw new KDBizException(ResManager.loadKDString("生产日历有效期设置有误，请检查。", "SchedulePlanErrors_18", "mmc-mps-common"));
		}
		// 如果过滤开始日期小于有效起始的年月，则提示。
		calendar.set(Calendar.YEAR, Integer.parseInt(expiringyearfrom));
		calendar.set(Calendar.MONTH, Integer.parseInt(expiringmonthfrom) - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (filterbeginDate.getTime() < calendar.getTime().getTime()) {
			throw new KDBizException(ResManager.loadKDString("生产日历存在不包含的过滤日期。", "SchedulePlanErrors_19", "mmc-mps-common"));
		}
		// 如果过滤结束日期大于有效截止的年月，则提示。
		calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Integer.parseInt(expiringyearto));
		calendar.set(Calendar.MONTH, Integer.parseInt(expiringmonthto) - 1);
		calendar.set(Calendar.DATE, 1);
		// Day 1 is set before asking for the maximum so that the month length is taken from the
		// target month, not from today's day number.
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (filterEndDate.getTime() > calendar.getTime().getTime()) {
			throw new KDBizException(ResManager.loadKDString("生产日历存在不包含的过滤日期。", "SchedulePlanErrors_19", "mmc-mps-common"));
		}
	}

	/**
	 * 获取权限的组织ID
	 *
	 * @param entity
	 * @param appId
	 * @return
	 */
	public static List<Long> getHasPermOrg(String entity, String appId) {
		// All enabled orgs are returned when the user holds permission on every org; otherwise the
		// list is limited to the orgs permitted for this entity and app.
		Long uid = RequestContext.get().getCurrUserId(); // 当前用户ID
		HasPermOrgResult result = PermissionServiceHelper.getAllPermOrgs(uid,
				BizAppServiceHelp.getAppIdByAppNumber(appId), entity, "47150e89000000ac");
		List<QFilter> qfilters = new ArrayList<>(2);
		QFilter permFilter = null;
		if (!result.hasAllOrgPerm()) {
			qfilters = new ArrayList<>(3);
			permFilter = new QFilter("id", "in", result.getHasPermOrgs());
			qfilters.add(permFilter);
		}
		QFilter enableFilter = new QFilter("enable", "=", Boolean.TRUE);
		qfilters.add(enableFilter);
		Map<Object, DynamicObject> orgMap = BusinessDataServiceHelper.loadFromCache("bos_org",
				qfilters.toArray(new QFilter[0]));
		if (orgMap == null) {
			orgMap = new HashMap<>(0);
		}
		List<Long> orgPks = new ArrayList<>(orgMap.size());
		for (DynamicObject org : orgMap.values()) {
			Object orgPk = org.getPkValue();
			orgPks.add((Long) orgPk);
		}
		return orgPks;
	}

	/**
	 * 获取新的当前日期00：00：00分格式
	 *
	 * @param pls_date
	 * @return
	 */
	public static Date getNewDate(Date pls_date) {
		// Hours, minutes and seconds are zeroed but the millisecond field is kept as it was; null
		// input gives null.
		if (pls_date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(pls_date);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			return calendar.getTime();
		}
		return null;
	}

	/**
	 * 超排数量校验
	 *
	 * @param successPlan
	 * @return
	 */
	public static String moreNumTips(DynamicObject[] successPlan) {
		// Sums scheduleqty of plans in status C or D per schedule data record and compares it with
		// that record's order quantity. Each overrun adds one line naming the source bill and bill
		// number.
		StringBuilder stringBuilder = new StringBuilder();
		List<Long> productionids = new ArrayList<>(16);
		Map<Long, String> productionidToMesage = new HashMap<>(16);
		for (DynamicObject dynamicObject : successPlan) {
			Long productionid = dynamicObject.getLong("productionid");
			String sourcebillno = dynamicObject.getString("sourcebillno");
			String billno = dynamicObject.getString("billno");
			if (productionid == null || productionid == 0) {
				continue;
			} else {
				productionids.add(productionid);
				String s = sourcebillno + "," + billno;
				productionidToMesage.put(productionid, s);
			}
		}
		Map<Long, BigDecimal> scheduleplanDataMap = new HashMap<>(16);
		Map<Long, BigDecimal> scheduledataDataMap = new HashMap<>(16);
		// Both status C and status D plans count toward the scheduled total.
		QFilter qFilter = new QFilter("billstatus", "=", "C").or("billstatus", "=", "D");
		DynamicObject[] scheduleplanload = BusinessDataServiceHelper.load("mps_scheduleplan", "scheduleqty,productionid",
				new QFilter[] { new QFilter("productionid", "in", productionids).and(qFilter) });
		DynamicObject[] scheduledata = BusinessDataServiceHelper.load("mps_scheduledata", "orderqty,id",
				new QFilter[] { new QFilter("id", "in", productionids) });
		for (DynamicObject dynamicObject : scheduleplanload) {
			Long productionid = dynamicObject.getLong("productionid");
			BigDecimal scheduleqty = dynamicObject.getBigDecimal("scheduleqty");
			if (productionid != null && productionid != 0) {
				if (scheduleplanDataMap.containsKey(productionid)) {
					BigDecimal num = scheduleplanDataMap.get(productionid);
					num = num.add(scheduleqty);
					scheduleplanDataMap.put(productionid, num);
				} else {
					scheduleplanDataMap.put(productionid, scheduleqty);
				}
			}
		}
		for (DynamicObject dynamicObject : scheduledata) {
			Long productionid = dynamicObject.getLong("id");
			BigDecimal scheduleqty = dynamicObject.getBigDecimal("orderqty");
			if (productionid != null && productionid != 0) {
				if (scheduledataDataMap.containsKey(productionid)) {
					BigDecimal num = scheduledataDataMap.get(productionid);
					num = num.add(scheduleqty);
					scheduledataDataMap.put(productionid, num);
				} else {
					scheduledataDataMap.put(productionid, scheduleqty);
				}
			}
		}
		for (Map.Entry<Long, BigDecimal> mapEntry : scheduleplanDataMap.entrySet()) {
			Long proId = mapEntry.getKey();
			BigDecimal num = mapEntry.getValue();
			BigDecimal bigDecimal = scheduledataDataMap.get(proId);
			if (num == null) {
				num = BigDecimal.ZERO;
			}
			if (bigDecimal == null) {
				bigDecimal = BigDecimal.ZERO;
			}
			// Only a total strictly above the order quantity is reported. The message uses the
			// numbers of the last plan in successPlan for that record, and a record with no entry
			// in productionidToMesage adds no line.
			if (num.compareTo(bigDecimal) > 0) {
				String s = productionidToMesage.get(proId);
				if (s != null && s.contains(",")) {
					String[] split = s.split(",");
					stringBuilder.append(ResManager.loadKDString("来源单据编码：", "CapacityScheduReportQuery_8", "mmc-mps-report"))
							.append(split[0]).append(" ")
							.append(ResManager.loadKDString("单据编码：", "CapacityScheduReportQuery_9", "mmc-mps-report"))
							.append(split[1]).append(" ")
							.append(ResManager.loadKDString("已超排，请注意检查数据。", "SchedulePlanErrors_21", "mmc-mps-common"))
							.append("\n");
				}
			}
		}
		return stringBuilder.toString();
	}
}
