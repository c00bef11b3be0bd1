package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.lang3.time.DateUtils;

public class ReportQueryUtils {
	private static final Log log = LogFactory.getLog(ReportQueryUtils.class);
	
	/**
	 * 将可用产能数据保存到后台
	 * @param capacityMessage
	 * @param org
	 * @param groupToWorkcenter
	 * @param queryplan
	 * @param signToData
	 */
	public static void saveCapaDataToBack(Map<Long,Map<Date, BigDecimal>> capacityMessage,DynamicObject org ,Map<Long,Long> groupToWorkcenter,DynamicObject queryplan,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long,Map<Date, BigDecimal>>> workcenterGroupcapacityMessage) {
		
		final ORM orm = ORM.create();
		List<DynamicObject> dnyList = new ArrayList<>(16);
		// Returns before the delete, so existing rows are kept when there is nothing to save.
		if((capacityMessage==null||capacityMessage.size()==0) && (workcenterGroupcapacityMessage==null||workcenterGroupcapacityMessage.size()==0))
			    return;
		//删除当前编号已存的数据
		DeleteServiceHelper.delete("mps_availablecapacity",new QFilter[] {new QFilter("scheduleplan.number", "=", queryplan.getString("number"))});
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			
			Map<Date, BigDecimal> dateTocapacity = capacityMessage == null ? null : capacityMessage.get(workcenterId);
			Map<Long,Map<Date, BigDecimal>> groupdateTocapacity = workcenterGroupcapacityMessage == null ? null : workcenterGroupcapacityMessage.get(workcenterId);
			if(dateTocapacity==null&&groupdateTocapacity==null) {
				continue;
			}
			// Work centers without day capacity are skipped here. Their group capacity is still
			// saved by the loop below, and that loop does not depend on signToData.
			if(dateTocapacity==null) {
				continue;
			}
			for (Entry<Date, BigDecimal> capaEntry : dateTocapacity.entrySet()) {
				Date capacityDate = capaEntry.getKey();
				// The range check is inclusive at both ends.
				if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
					continue;
				}
				final DynamicObject availableCapacity = getDyn(orm,"mps_availablecapacity");
				availableCapacity.set("workcenter", workcenterId);
				availableCapacity.set("org",org);
				availableCapacity.set("date",capaEntry.getKey());
				availableCapacity.set("daycapa",capaEntry.getValue());
				availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
				availableCapacity.set("createdate", TimeServiceHelper.now());
				availableCapacity.set("scheduleplan", queryplan.getLong("id"));
				dnyList.add(availableCapacity);
			}
		}
		//保存分组数据
		if(workcenterGroupcapacityMessage != null) {
			// Group rows set "group". Plain rows do not set it, and both kinds share one entity.
			for (Entry<Long, Map<Long, Map<Date, BigDecimal>>> mapEntry : workcenterGroupcapacityMessage.entrySet()) {
				Long workcenterId = mapEntry.getKey();
				Map<Long,Map<Date, BigDecimal>> groupdateTocapacity = mapEntry.getValue();
				if(groupdateTocapacity==null) {
					continue;
				}
				for (Entry<Long, Map<Date, BigDecimal>> groupcapaEntry : groupdateTocapacity.entrySet()) {
					Long group = groupcapaEntry.getKey();
					Map<Date, BigDecimal> dateTocapacity_group = groupcapaEntry.getValue();
					for (Entry<Date, BigDecimal> capaEntry : dateTocapacity_group.entrySet()) {
						Date capacityDate = capaEntry.getKey();
						if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
							continue;
						}
						final DynamicObject availableCapacity = getDyn(orm,"mps_availablecapacity");
						availableCapacity.set("workcenter", workcenterId);
						availableCapacity.set("org",org);
						availableCapacity.set("group",group);
						availableCapacity.set("date",capaEntry.getKey());
						availableCapacity.set("daycapa",capaEntry.getValue());
						availableCapacity.set("creater", RequestContext.getOrCreate().getCurrUserId());
						availableCapacity.set("createdate", TimeServiceHelper.now());
						availableCapacity.set("scheduleplan", queryplan.getLong("id"));
						dnyList.add(availableCapacity);
					}
				}
			}
		}
		if(dnyList.size() == 0) {
			return;
		}
		SaveServiceHelper.save(dnyList.toArray(new DynamicObject[0]));
	}

	/**
	 * 将新的产能数据合并到已有的操作数据中
	 * @param signToData_new
	 * @param signToData
	 */
	public static void putCapaDataToSignData(Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData_new,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData) {
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData_new.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Map<Integer, Map<Integer, Map<String, Object>>> yearToValueMessage_new = mapEntry.getValue();
			// Only work centers and years already present in signToData receive data. putAll
			// replaces any existing period entry that has the same key.
			if(!signToData.containsKey(workcenterId)) {
				continue;
			}
			Map<Integer, Map<Integer, Map<String, Object>>> yearToValueMessage = signToData.get(workcenterId);
			for (Entry<Integer, Map<Integer, Map<String, Object>>> entry_year : yearToValueMessage_new.entrySet()) {
				Integer year = entry_year.getKey();
				Map<Integer, Map<String, Object>> valueMessage_new = entry_year.getValue();
				//只合并已存在的年份
				if(yearToValueMessage.containsKey(year)) {
					Map<Integer, Map<String, Object>> valueMessage = yearToValueMessage.get(year);
					valueMessage.putAll(valueMessage_new);
				}
			}
		}
	}

	/**
	 * 可用资源 与单据一同加入到操作数据行中
	 * @param resoureQty
	 * @param signToData
	 * @return
	 */
	public static Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> putaAllResourceDateToSignData(Map<Long,Map<Long,Map<Long, BigDecimal>>> resoureQty,Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,String cycle, Map<Integer, Map<Integer, String>> dayToDate,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long,String>> workcenterToworkDayByRange,Map<Long,Object[]> planWorkCenter,Map<Long,BigDecimal> workshiftTime,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		final Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> capaData = new HashMap<>(16);
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData.entrySet()) {
			Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
			Long workcenterId = mapEntry.getKey();
			//工作中心休息时间
			Object[] objects = planWorkCenter.get(workcenterId);
			// planWorkCenter must hold every work center in signToData, and workshiftTime must
			// hold its first element. Otherwise this line or the multiply below throws a
			// NullPointerException.
			BigDecimal time = workshiftTime.get(objects[0]);
			Map<Long,Map<Long, BigDecimal>> dateResourceCapacity = resoureQty.get(workcenterId);
			// Converts shift hours to the per-day total used for resource 0. For example, 8 hours
			// × 3600 = 28800.
			BigDecimal resouceqty_all = time.multiply(new BigDecimal(3600));
			Map<Long,String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
			if(workDayByRange == null) {
				continue;
			}
			for (Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
				Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
				int year = mapEntryValue_map.getKey();
				//逐个资源处理数据
				for (Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
					Long resoureId = mapEntry_messages.getKey();
					Map<Integer, Map<String, Object>> mapEntry_message_new = new HashMap<>(16);
					Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
					Date enddate = filterEndDate;
					Date startdate = filterbeginDate;
					// Steps one day at a time with both ends inclusive. addDays returns a new
					// Date, so filterbeginDate itself is not changed.
					while (!enddate.before(startdate)) {//大于等于
						if(workDayByRange==null) {
							break;
						}
						// Days are looked up by exact epoch milliseconds. The map keys must carry
						// the same time of day as filterbeginDate, or every lookup misses.
						String s = workDayByRange.get(startdate.getTime());
						int dateKey = 0;

						// Days marked "4" produce no capacity and are skipped.
						if("4".equals(s)) {
							startdate = DateUtils.addDays(startdate,1);
							continue;
						}
						dateKey = getDateKey(startdate,cycle,dayToDate,yearToWeekTorange);
						Map<String, Object> map = mapEntry_message.get(dateKey);
						
						//资源的产能,所有资源的产能以时间段表示，资源以小时报出
						Map<Long, BigDecimal> resourceCapacity = dateResourceCapacity == null ? null : dateResourceCapacity.get(startdate.getTime());
						
						
						// This writes into the caller's resoureQty. For each visited day it sets
						// the full-day total under resource key 0L if that key is absent. It only
						// does this when the work center already has a day map.
						if(resoureId==0&&dateResourceCapacity!=null) {
								if(resourceCapacity==null) {
									resourceCapacity = new HashMap<>(16);
									dateResourceCapacity.put(startdate.getTime(), resourceCapacity);
									resourceCapacity.put(0L, resouceqty_all);
								}else {
									if(!resourceCapacity.containsKey(0L)) {
										resourceCapacity.put(0L, resouceqty_all);
									}
								}
						}
						
						//判断产能 1.按全部产能setttime*3600获取 2.按实际资源获取 3.按全部资源获取
						//3为实际资源读取比例获取，通过3）根据工作中心和资源按比例分配获取，1）按全部资源 获取
						//查询中，资源全部按比例分配，不论是否存在
						if(resoureId==0) {
							if(map==null) {
								//资源都是0，map第二次试统计所有资源
								map = mapEntry_message_new.get(dateKey);
								if(map==null) {
									// Days that fall outside the row's year are skipped, so a
									// range that crosses a year boundary fills each year's rows
									// separately.
									if(year != (startdate.getYear()+1900)) {
										startdate = DateUtils.addDays(startdate,1);
										continue;
									}else {
										//存入
										map = new HashMap<>(16);
										mapEntry_message_new.put(dateKey, map);
										map.put("actresource", 0L);
										map.put("cycle_r", cycle);
										map.put("year", startdate.getYear() + 1900);
										map.put("ratecapacity", resouceqty_all);
										map.put("workcenter_r", workcenterId);
									}
								}else {
									// The period total is the sum of one full day per working day.
									// With 8 shift hours and 22 working days in a month, that is
									// 22 × 28800 = 633600.
									BigDecimal allCapacity = resouceqty_all;
									Object ratecapacity = map.get("ratecapacity");
									if(ratecapacity!=null) {
										allCapacity = resouceqty_all.add((BigDecimal)ratecapacity);
									}
									map.put("ratecapacity", allCapacity);
									
								}
							}
						}else {
							// A non-zero resource gets its period row from the first day that has
							// capacity for it. Later days in the same period find the row and
							// leave its value unchanged.
							if(map == null) {
								map = new HashMap<>(16);
								if(resourceCapacity!=null&&resourceCapacity.containsKey(resoureId)&&(year == (startdate.getYear()+1900))) {
									map.put("actresource", resoureId);
									map.put("cycle_r", cycle);
									map.put("year", startdate.getYear() + 1900);
									map.put("ratecapacity", resourceCapacity.get(resoureId));
									map.put("workcenter_r", workcenterId);
									mapEntry_message.put(dateKey, map);
								}
							}
						}
						
						startdate = DateUtils.addDays(startdate,1);
					}//时间
					mapEntry_message.putAll(mapEntry_message_new);

				}//资源
				
			}//年
			
		}//工作中心
		return capaData;
	}
	
	/**
	 * 查询日期的产能数据处理
	 * @param capacityMessage
	 * @param signToData
	 * @param dayToDate
	 * @param filterbeginDate
	 * @param filterEndDate
	 * @return
	 */
	public static Map<Long,Map<Integer,Map<Integer, Map<String, Object>>>> putaAllQueryDateToSignData(Map<Long,Map<Date, BigDecimal>> capacityMessage,Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,Map<Integer, Map<Integer, String>> dayToDate, String cycle,Date filterbeginDate,Date filterEndDate,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		final Map<Long,Map<Integer,Map<Integer, Map<String, Object>>>> capaData = new HashMap<>(16);
		int value = 0;
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Integer, Map<String, Object>>>> mapEntry : signToData.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			
			//日期与产能
			Map<Date, BigDecimal> dateTocapacity = capacityMessage.get(workcenterId);
			if(dateTocapacity == null) {
				continue;
			}
			for (Entry<Date, BigDecimal> mapEntry_dateTocapacity : dateTocapacity.entrySet()) {
				Date capacityDate = mapEntry_dateTocapacity.getKey();
				if(capacityDate.before(filterbeginDate)||capacityDate.after(filterEndDate)) {
					continue;
				}
				// Year and month come from the deprecated Date getters, which give years since
				// 1900 and a zero-based month.
				int year = capacityDate.getYear()+1900;
				//设置值
				if("mon".equals(cycle)) {
					value = capacityDate.getMonth()+1;
				}else if("wek".equals(cycle)) {
					value = calculateWeek(capacityDate,yearToWeekTorange);
				}else if("qua".equals(cycle)) {
					// Zero-based month to quarter: August is month 7, and 7/3 + 1 = 3.
					value = (capacityDate.getMonth()/3)+1;
				}else{	//默认按照日
					value = calculateDay(capacityDate,dayToDate);
				}
				Map<Integer, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntry.getValue();
				Map<Integer, Map<String, Object>> valueToMessage = mapEntryValue.get(year);
				// Skips years that signToData lacks and periods it already has. Only the remaining
				// periods are collected into the result.
				if(valueToMessage == null||valueToMessage.containsKey(value)) {
					continue;
				}
				if(capaData.containsKey(workcenterId)) {
					Map<Integer, Map<Integer, Map<String, Object>>> yearValueMap = capaData.get(workcenterId);
					if(yearValueMap.containsKey(year)) {
						Map<Integer, Map<String, Object>> valueMessage = yearValueMap.get(year);
						if(valueMessage.containsKey(value)) {
							Map<String, Object> message = valueMessage.get(value);
							BigDecimal allCapa = BigDecimal.ZERO;
							if(message.get("ratecapacity")!=null) {
								allCapa = (BigDecimal) message.get("ratecapacity");
							}
							message.put("cycle_r", cycle);
							message.put("year", year);
							// Capacities for dates in the same period are summed into one row,
							// keyed by work center, year and period.
							message.put("ratecapacity", allCapa.add(mapEntry_dateTocapacity.getValue()));
							message.put("workcenter_r", workcenterId);
						}else {
							Map<String, Object> message = new HashMap<>(16);
							valueMessage.put(value, message);
							message.put("cycle_r", cycle);
							message.put("year", year);
							message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
							message.put("workcenter_r", workcenterId);
						}
						
					}else {
						Map<Integer, Map<String, Object>> valueMessage = new HashMap<>(16);
						yearValueMap.put(year,valueMessage);
						Map<String, Object> message = new HashMap<>(16);
						valueMessage.put(value, message);
						message.put("cycle_r", cycle);
						message.put("year", year);
						message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
						message.put("workcenter_r", workcenterId);
					}
				}else {
					Map<Integer, Map<Integer, Map<String, Object>>> yearValueMap = new HashMap<>(16);
					capaData.put(workcenterId, yearValueMap);
					Map<Integer, Map<String, Object>> valueToMessage_new = new HashMap<>(16);
					yearValueMap.put(year,valueToMessage_new);
					Map<String, Object> message = new HashMap<>(16);
					valueToMessage_new.put(value,message);
					message.put("cycle_r", cycle);
					message.put("year", year);
					message.put("ratecapacity", mapEntry_dateTocapacity.getValue());
					message.put("workcenter_r", workcenterId);
				}
			}
		}
		
		return capaData;
	}
	
	/**
	 * 订单和生产订单中获取资源数据
	 * @param queryplan
	 * @return
	 */
	public static DataSet getResoureData(DynamicObject queryplan) {
		//获取到单据
		Set<Long> orderModelId = getOrderModelId(queryplan,"resoure");
		DataSet orderDataset = getOrderDataset(orderModelId);
		// Returns null when no order data set is found.
		if(orderDataset != null) {
			return orderDataset;
		}else {
			return null;
		}
	}
	
	/**
	 * 按照现有的格式，在生产计划中添加上
	 * @param signToData
	 * @param resoureQty
	 * @param dayToDate
	 */
	public static void putExitResourceToMap(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,Map<Long,Map<Long,Map<Long, BigDecimal>>> resoureQty,Map<Integer, Map<Integer, String>> dayToDate,Map<Long,BigDecimal> workshiftTime,Map<Long,Object[]> planWorkCenter,Map<Long,Map<Long,String>> workcenterToworkDayByRange,String cycle,Date filterbeginDate,Date filterEndDate,Map<Long,Map<Long, BigDecimal>> workcenterToresourceToQty,Map<Integer, Map<Integer, String>> yearToWeekTorange){
		log.info("signToData"+signToData.toString());
		//逐个工作中心设置值
		for (Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData.entrySet()) {
			Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
			Long workcenterId = mapEntry.getKey();
			//工作中心休息时间
			Object[] objects = planWorkCenter.get(workcenterId);
			BigDecimal time = workshiftTime.get(objects[0]);
			//本次设置是否设置了此工作中心的产能
			Map<Long,Map<Long, BigDecimal>> dateResourceCapacity = resoureQty.get(workcenterId);
			BigDecimal resouceqty_all = time.multiply(new BigDecimal(3600));
			Map<Long,String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
			if(workDayByRange == null) {
				continue;
			}
			//逐个年份
			for (Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
				Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
				int year = mapEntryValue_map.getKey();
				//逐个资源处理数据
				for (Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
					Long resoureId = mapEntry_messages.getKey();
					Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
					Date enddate = filterEndDate;
					Date startdate = filterbeginDate;
					int staryear = 0;
					while (!enddate.before(startdate)) {//大于等于
						Long starttime = startdate.getTime();
						String s = workDayByRange.get(starttime);
						int dateKey = 0;
						staryear = startdate.getYear() + 1900;
						
						if("4".equals(s)) {
							startdate = DateUtils.addDays(startdate,1);
							continue;
						}
						dateKey = getDateKey(startdate,cycle,dayToDate,yearToWeekTorange);
						// Only days inside the row's year are counted.
						if(staryear == year) {
							//获取有此天配置的天
							Map<String, Object> map = mapEntry_message.get(dateKey);
							//存在 
							if(map != null) {
								//此次配置的此资源的产能
								BigDecimal allCapacity = BigDecimal.ZERO;
								// The capacity added to an existing row follows these rules. Use
								// the configured value for this day and resource if there is one.
								// Without one, resource 0 gets the full-day total only when no day
								// map exists or the day map lacks key 0. Other resources add zero.
								if(dateResourceCapacity!=null) {
									Map<Long, BigDecimal> resourceCapacity = dateResourceCapacity.get(starttime);
									if(resourceCapacity != null) {
										BigDecimal bigDecimal = resourceCapacity.get(resoureId);
										if(bigDecimal!=null) {
											allCapacity = bigDecimal;
										}else {
											if(resoureId.equals(0L)) {
												allCapacity = resouceqty_all;
											}//else不变
										}
									}
								}else {
									if(resoureId.equals(0L)) {
										allCapacity = resouceqty_all;
									}
								}
								Object ratecapacity = map.get("ratecapacity");
								if(ratecapacity!=null) {
									allCapacity = allCapacity.add((BigDecimal) ratecapacity);
								}
								map.put("ratecapacity", allCapacity);
							}else {
								map = new HashMap<>(16);
								map.put("actresource", resoureId);
								map.put("cycle_r", cycle);
								map.put("year", startdate.getYear() + 1900);
								BigDecimal resouceqtys = resouceqty_all;
								Map<Long, BigDecimal> resourceToQty = workcenterToresourceToQty.get(workcenterId);
								// A new row scales the full-day total by the resource quantity.
								// For example, 28800 × 2 = 57600. Resource 0 keeps the unscaled
								// total if it has a quantity entry.
								if(resoureId.longValue() != 0&&resourceToQty!=null && resourceToQty.containsKey(resoureId)) {
									resouceqtys = resouceqty_all.multiply(resourceToQty.get(resoureId));
								}
								// Without a quantity entry the capacity is zero.
								if(resourceToQty == null||!resourceToQty.containsKey(resoureId)) {
									resouceqtys = BigDecimal.ZERO;
								}
								map.put("ratecapacity", resouceqtys);
								map.put("workcenter_r", workcenterId);
								// Zero rows are not stored. A later day in the same period will
								// therefore try again to create the row.
								if(resouceqtys.compareTo(BigDecimal.ZERO)!=0) {
									mapEntry_message.put(dateKey, map);
								}
							}
						}
						startdate = DateUtils.addDays(startdate,1);
					}//时间
				}//资源
			}//年
			
		}//工作中心
		
	}
	

}
