package kd.mmc.mps.common.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.lang3.time.DateUtils;

public class ReportQueryUtils {
    private static final Log log = LogFactory.getLog(ReportQueryUtils.class);

	/**
	 * Fills signToData (work center, year, resource, period key, message) from resoureQty,
	 * bucketing each start time with getDateKey. The message keys "actresource", "cycle_r",
	 * "year", "ratecapacity" and "workcenter_r" are what later steps read back.
	 */
	public static void putResourceToMap(Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData,
			Map<Long, Map<Long, Map<Long, BigDecimal>>> resoureQty, Map<Integer, Map<Integer, String>> dayToDate,
			Map<Long, BigDecimal> workshiftTime, Map<Long, Object[]> planWorkCenter,
			Map<Long, Map<Long, String>> workcenterToworkDayByRange, String cycle, Date filterbeginDate,
			Date filterEndDate, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
		log.info("resoureQty" + resoureQty.toString());
		for (Map.Entry<Long, Object[]> mapEntry : planWorkCenter.entrySet()) {
			Long workcenterId = mapEntry.getKey();
			Object[] objects = mapEntry.getValue();
			//已经被排产
			if(resoureQty.containsKey(workcenterId)) {
				Map<Long, Map<Long, BigDecimal>> dateResourceQty = resoureQty.get(workcenterId);
				//产能中心编号,年,资源id,日期周期,资源使用情况信息
				Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> yearResourceDateMessage = signToData.get(workcenterId);
				if (yearResourceDateMessage == null) {
					yearResourceDateMessage = new HashMap<>(16);
					signToData.put(workcenterId, yearResourceDateMessage);
					for (Map.Entry<Long, Map<Long, BigDecimal>> mapEntry_dateTocapacity : dateResourceQty.entrySet()) {
						Long starttime = mapEntry_dateTocapacity.getKey();
						Date date = new Date(starttime);
						int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
						// Year and month come from the deprecated Date getters and so follow the
						// JVM default time zone.
						int year = date.getYear() + 1900;

						Map<Long, Map<Integer, Map<String, Object>>> resourceDateMessage = yearResourceDateMessage.get(year);
						if (resourceDateMessage == null) {
							resourceDateMessage = new HashMap<>(16);
							yearResourceDateMessage.put(year, resourceDateMessage);

							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						} else {
							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								} else {
									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									} else {//已产能相加
										// Summing path: two start times in the same year, resource
										// and period share one message, so their values add up,
										// e.g. 3600 + 3600 gives 7200 for a month bucket.
										BigDecimal allCapacity = resourceCapacity.get(resourceId);
										Object ratecapacity = message.get("ratecapacity");
										if (ratecapacity != null) {
											allCapacity  = allCapacity.add(new BigDecimal(ratecapacity.toString()));
										}
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", allCapacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						}
					}

				} else {
					// When the work center already has data, start times in years not yet present
					// are skipped, and existing period messages are kept as they are, not summed;
					// only new resource or period slots are added.
					for (Map.Entry<Long, Map<Long, BigDecimal>> mapEntry_dateTocapacity : dateResourceQty.entrySet()) {
						Long starttime = mapEntry_dateTocapacity.getKey();
						Date date =new  Date(starttime);
						int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
						int year = date.getYear() + 1900;
						Map<Long, Map<Integer, Map<String, Object>>> resourceDateMessage = yearResourceDateMessage.get(year);

						if (resourceDateMessage == null) {
							continue;
						} else {
							Map<Long, BigDecimal> resourceCapacity = mapEntry_dateTocapacity.getValue();
							for (Map.Entry<Long, BigDecimal> mapEntry_resourceCapacity : resourceCapacity.entrySet()) {
								BigDecimal capacity = mapEntry_resourceCapacity.getValue();
								Long resourceId = mapEntry_resourceCapacity.getKey();
								Map<Integer, Map<String, Object>> dateToMessage = resourceDateMessage.get(resourceId);
								if (dateToMessage == null) {
									dateToMessage = new HashMap<>(16);
									resourceDateMessage.put(resourceId, dateToMessage);

									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);

									}
								} else {
									Map<String, Object> message = dateToMessage.get(dateKey);
									if (message == null) {
										message = new HashMap<>(16);
										dateToMessage.put(dateKey, message);
										message.put("actresource", resourceId);
										message.put("cycle_r", cycle);
										message.put("year", year);
										message.put("ratecapacity", capacity);
										message.put("workcenter_r", workcenterId);
									}
								}
							}
						}
					}
				}
			}else {
				Map<Long, String> workDayByRange = workcenterToworkDayByRange.get(workcenterId);
				Date startdate = filterbeginDate;
				Date enddate = filterEndDate;
				if (workDayByRange == null) {
					continue;
				}

				// Walks the filter range one day at a time, both ends inclusive. Work-day lookups
				// use the exact millisecond value, so filterbeginDate must carry the same time of
				// day as the keys in workDayByRange.
				while (!enddate.before(startdate)) {
					Long starttime = startdate.getTime();
					//对应的是freetime,非工作日没有能力
					String s = workDayByRange.get(starttime);
					// A day missing from workDayByRange (null) is not "4", so it still gets
					// capacity.
					if (!"4".equals(s)) {
						Map<Long, Map<Long, BigDecimal>> dateResourceQty = resoureQty.get(workcenterId);
						if (dateResourceQty == null) {
							dateResourceQty = new HashMap<>(
									16);
							resoureQty.put(workcenterId,
									dateResourceQty);
						}
						BigDecimal time = workshiftTime.get(objects[0]);
						// Default quantity is shift time times 3600, e.g. 8 gives 28800, stored
						// under resource id 0. A workshift time for objects[0] must be present.
						BigDecimal resouceqty_all = time.multiply(BigDecimal.valueOf(3600));
						Map<Long, BigDecimal> res = new HashMap<>(16);
						res.put(0L, resouceqty_all);
						dateResourceQty.put(starttime, res);
					}
					startdate = DateUtils.addDays(startdate, 1);
				}
			}

		}
	}
    /**
     * Maps a date to its period number within its year: "mon" gives 1 to 12, "qua" gives 1 to 4,
     * "wek" and any other cycle, including null, go to the week and day helpers. The key does not
     * include the year, so callers must nest it under a year.
     */
    public static int getDateKey(Date date, String cycle, Map<Integer, Map<Integer, String>> dayToDate,
                                 Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        int dateKey;
        if ("mon".equals(cycle)) {
            dateKey = date.getMonth() + 1;
        } else if ("wek".equals(cycle)) {
            int i = calculateWeek(date,yearToWeekTorange);
            dateKey = i;
        } else if ("qua".equals(cycle)) {
            // Quarter from a zero-based month, e.g. May has getMonth() 4, and 4 / 3 + 1 = 2.
            dateKey = date.getMonth() / 3 + 1;
        } else {
            dateKey = calculateDay(date,dayToDate);
        }
        return dateKey;
    }


    /**
     * 减去安排好的 停机计划
     * 
     * @param downTimePlan 停机计划
     * @param signToData 产能
     * @param org 组织
     * @param cycle 日期类型 月 周 季度 日
     * @param dayToDate 年份 天 对应日期
     */
    public static void subtractionDownTimePlan_new(Map<String, Map<Long, Map<String, Map<String, Object>>>> downTimePlan,
            Map<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> signToData, DynamicObject org,
            String cycle, Map<Integer, Map<Integer, String>> dayToDate,
            Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        if (downTimePlan == null || downTimePlan.size() == 0) {
        } else {
            for (Map.Entry<Long, Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>>> mapEntry : signToData
                    .entrySet()) {
                Map<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_mapmap = mapEntry.getValue();
                Long workcenterId = mapEntry.getKey();
                for (Map.Entry<Integer, Map<Long, Map<Integer, Map<String, Object>>>> mapEntryValue_map : mapEntryValue_mapmap.entrySet()) {
                    Map<Long, Map<Integer, Map<String, Object>>> mapEntryValue = mapEntryValue_map.getValue();
                    for (Map.Entry<Long, Map<Integer, Map<String, Object>>> mapEntry_messages : mapEntryValue.entrySet()) {
                        Long resoureId = mapEntry_messages.getKey();
                        Map<Integer, Map<String, Object>> mapEntry_message = mapEntry_messages.getValue();
                        // Downtime plans are looked up by "workcenterId,resourceId,orgId", so org
                        // must not be null and keys must be built in this order.
                        String downKey = workcenterId + "," + resoureId + "," + org.getLong("id");
                        Map<Long, Map<String, Map<String, Object>>> resourceMessage = downTimePlan.get(downKey);
                        if (resourceMessage != null) {
                            for (Map.Entry<Long, Map<String, Map<String, Object>>> mapentry : resourceMessage
                                    .entrySet()) {
                                Long time = mapentry.getKey();
                                Map<String, Map<String, Object>> detailMessage = mapentry.getValue();
                                int dateKey = getDateKey(new Date(time), cycle, dayToDate, yearToWeekTorange);
                                // Only periods that already have capacity are reduced; downtime
                                // falling in a period with no message is dropped.
                                Map<String, Object> map = mapEntry_message.get(dateKey);
                                if (map != null) {
                                    Object ratecapacity = map.get("ratecapacity");
                                    BigDecimal allCapatity = BigDecimal.ZERO;
                                    if (ratecapacity != null) {
                                        allCapatity = new BigDecimal(ratecapacity.toString());
                                    }
                                    for (Map.Entry<String, Map<String, Object>> mapEntry_detail : detailMessage
                                            .entrySet()) {
                                        Map<String, Object> dowmtimeMessage = mapEntry_detail.getValue();
                                        Object qty = dowmtimeMessage.get("qty");
                                        Object times = dowmtimeMessage.get("time");
                                        BigDecimal downQty = BigDecimal.ZERO;
                                        BigDecimal downTime = BigDecimal.ZERO;
                                        if (qty != null) {
                                            downQty = new BigDecimal(qty.toString());
                                        }
                                        if (times != null) {
                                            downTime = new BigDecimal(times.toString());
                                        }
                                        BigDecimal multiply = downQty.multiply(downTime);
                                        // Each detail subtracts qty times time, clamped at zero
                                        // after every step, e.g. 28800 minus 2 x 3600 gives 21600,
                                        // then minus 5 x 6000 gives 0, not -8400.
                                        allCapatity = allCapatity.subtract(multiply);
                                        if (allCapatity.compareTo(BigDecimal.ZERO) < 0) {
                                            allCapatity = BigDecimal.ZERO;
                                        }

                                    }
                                    map.put("ratecapacity",allCapatity);
                                }

                            }
                        }

                    }

                }

            }
        }

    }


    /**
     * 日期 日期对应的能力
     * 
     * @see ReportQueryUtils#getCapacityMessage
     * @param signToData 能力
     * @param capacityMessage 日期对应的能力
     */
    public static void putCapatityToMap(Map<Long, Map<Integer, Map<Integer, Map<String, Object>>>> signToData,
            Map<Long, Map<Date, BigDecimal>> capacityMessage, Map<Integer, Map<Integer, String>> dayToDate,
            String cycle, Map<Integer, Map<Integer, String>> yearToWeekTorange) {
        //相同的key直接相加
        for (Map.Entry<Long, Map<Date, BigDecimal>> mapEntry : capacityMessage.entrySet()) {
            Long workcenterId = mapEntry.getKey();
            Map<Date, BigDecimal> dateTocapacity = mapEntry.getValue();
            Map<Integer, Map<Integer, Map<String, Object>>> yearToDateMessage = signToData.get(workcenterId);
            for (Map.Entry<Date, BigDecimal> mapEntry_dateTocapacity : dateTocapacity.entrySet()) {
                Date date = mapEntry_dateTocapacity.getKey();
                BigDecimal capacity = mapEntry_dateTocapacity.getValue();
                int year = date.getYear() + 1900;
                int dateKey = getDateKey(date, cycle, dayToDate, yearToWeekTorange);
                // After the first date the local variable is no longer null, so later dates of
                // this work center take the else branch and can be summed.
                if (yearToDateMessage == null) {
                    yearToDateMessage = new HashMap<>(16);
                    signToData.put(workcenterId, yearToDateMessage);
                    Map<Integer, Map<String, Object>> dateMessage = yearToDateMessage.get(year);
                    if (dateMessage == null) {
                        dateMessage = new HashMap<>(16);
                        yearToDateMessage.put(year, dateMessage);
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        }
                    }
                } else {
                    Map<Integer, Map<String, Object>> dateMessage = yearToDateMessage.get(year);
                    if (dateMessage == null) {
                        dateMessage = new HashMap<>(16);
                        yearToDateMessage.put(year, dateMessage);
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        }
                    } else {
                        Map<String, Object> map = dateMessage.get(dateKey);
                        if (map == null) {
                            map = new HashMap<>(16);
                            dateMessage.put(dateKey, map);
                            map.put("year", year);
                            map.put("cycle_r", cycle);
                            map.put("ratecapacity", capacity);
                            map.put("workcenter_r", workcenterId);
                        } else {//叠加计算
                            Object ratecapacity = map.get("ratecapacity");
                            BigDecimal allCapacity = BigDecimal.ZERO;
                            if (ratecapacity != null) {
                                allCapacity = new BigDecimal(ratecapacity.toString());
                            }
                            allCapacity = allCapacity.add(capacity);
                            map.put("ratecapacity", allCapacity);
                        }
                    }
                }

            }
        }
    }


    /**
     * 日期对应的产能
     */
    public static Map<Long, Map<Date, BigDecimal>> getCapacityMessage(DynamicObject queryplan,
            Map<Long, Map<Long, Map<Date, BigDecimal>>> workcenterGroupcapacityMessage, Date filterbeginDate,
            Date filterEndDate) {
        //总能力到时间
        DynamicObjectCollection query =
                QueryServiceHelper.query("mps_proplanschdef",
                        "workentry.workcenter,workentry.productionrules,calendar,createorg,workentry.workcalendar",
                        new QFilter[] {new QFilter("id", "=", queryplan.getLong("id"))});

        //产能id对应生产规则
        Map<Long, Long> workcenterToProductionRules = new HashMap<>(8);
        //产能到时间-产能
        Map<Long, Map<Date, BigDecimal>> workcenterMaxcapacityToDate = new HashMap<>(8);
        //产能id对应上班信息
        Map<Long, Map<Long, String>> workcenterToworkDay = new HashMap<>(8);
        if (query != null && query.size() != 0) {
            for (DynamicObject dynamicObject : query) {
                Long workcalendar = dynamicObject.getLong("workentry.workcalendar");
                //产能中心
                Long workcenterId = dynamicObject.getLong("workentry.workcenter");
                // The first work calendar seen for a work center is kept; later plan rows for it
                // are ignored.
                if (!workcenterToworkDay.containsKey(workcenterId)) {
                    Map<Long, String> workDay = MPSScheduleUtils.getWorkDay(dynamicObject, workcalendar);
                    workcenterToworkDay.put(workcenterId, workDay);
                }
                Long productionrulesId = dynamicObject.getLong("workentry.productionrules");
                // If a work center appears on several rows, the last production rule read wins.
                workcenterToProductionRules.put(workcenterId, productionrulesId);
            }
        }
        //生产规则id对应能力定义id
        Map<Long, Long> productionRulesToCapacity = new HashMap<>(8);
        DynamicObjectCollection productionrules =
                QueryServiceHelper.query("mps_productionrules", "id,capacitydefinition",
                        new QFilter[] {new QFilter("id", "in", workcenterToProductionRules.values())});
        for (DynamicObject dynamicObject : productionrules) {
            Long id = dynamicObject.getLong("id");
            Long capacitydefinition = dynamicObject.getLong("capacitydefinition");
            productionRulesToCapacity.put(id, capacitydefinition);
        }
        // Entry fields are selected, so each row carries one entry's maxcapacity, date range and
        // group.
        DynamicObjectCollection capacitydef = QueryServiceHelper.query("mps_capacitydef",
                "capacitytype,workcenter,entryentity.maxcapacity,entryentity.startdate,entryentity.enddate,entryentity.group",
                new QFilter[] {new QFilter("id", "in", productionRulesToCapacity.values())});
        for (DynamicObject dynamicObject : capacitydef) {
            String type = dynamicObject.getString("capacitytype");

            Date enddate;
            Date startdate;
            if ("A".equals(type)) {
                Long workcenter = dynamicObject.getLong("workcenter");
                // The work center of a capacity definition must also be on the plan, or workDay is
                // null.
                Map<Long, String> workDay = workcenterToworkDay.get(workcenter);

                Map<Date, BigDecimal> maxcapacityToDate =
                        workcenterMaxcapacityToDate.get(workcenter);
                BigDecimal maxcapacity = dynamicObject.getBigDecimal("entryentity.maxcapacity");
                startdate = dynamicObject.getDate("entryentity.startdate");
                enddate = dynamicObject.getDate("entryentity.enddate");
                if (maxcapacityToDate == null) {

                    maxcapacityToDate = new HashMap<>(8);
                    // Only days inside both the entry range and the filter range, both inclusive,
                    // and not marked "4" are kept; an overlapping later entry overwrites the value
                    // for the same date.
                    while (!enddate.before(startdate)) {
                        //不在范围内
                        if (filterbeginDate.after(startdate) || filterEndDate.before(startdate)) {

                        } else {

                            String s = workDay.get(startdate.getTime());
                            if (!"4".equals(s)) {
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                        }
                        // Stepping keeps the entry's time of day, so Date keys match only dates
                        // with the same time component.
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                    workcenterMaxcapacityToDate.put(workcenter, maxcapacityToDate);
                } else {
                    while (!enddate.before(startdate)) {
                        // On this path a date missing from workDay is skipped, unlike the first
                        // pass above for the same work center.
                        String s = workDay.get(startdate.getTime());
                        //在范围内
                        if (!(filterbeginDate.after(startdate)) && !(filterEndDate.before(startdate))) {
                            //不是非工作日
                            if (s != null && !"4".equals(s)) {
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                        }
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                }
            } else {
                Long workcenter = dynamicObject.getLong("workcenter");
                Map<Long, String> workDay = workcenterToworkDay.get(workcenter);
                Map<Long, Map<Date, BigDecimal>> groupmaxcapacityToDate =
                        workcenterGroupcapacityMessage.get(workcenter);

                Long group = dynamicObject.getLong("entryentity.group");
                startdate = dynamicObject.getDate("entryentity.startdate");
                enddate = dynamicObject.getDate("entryentity.enddate");
                BigDecimal maxcapacity = dynamicObject.getBigDecimal("entryentity.maxcapacity");
                if (groupmaxcapacityToDate == null) {
                    groupmaxcapacityToDate = new HashMap<>(16);
                    Map<Date, BigDecimal> maxcapacityToDate = new HashMap<>(8);
                    while (!enddate.before(startdate)) {
                        String s = workDay.get(startdate.getTime());
                        //不在范围内
                        if ((filterbeginDate.after(startdate)) || (filterEndDate.before(startdate))) {

                        } else if (!"4".equals(s)) {
                            maxcapacityToDate.put(startdate, maxcapacity);
                        }
                        startdate = DateUtils.addDays(startdate, 1);
                    }
                    groupmaxcapacityToDate.put(group, maxcapacityToDate);
                    workcenterGroupcapacityMessage.put(workcenter,
                            groupmaxcapacityToDate);
                } else {
                    Map<Date, BigDecimal> maxcapacityToDate =
                            groupmaxcapacityToDate.get(group);
                    if (maxcapacityToDate == null) {
                        maxcapacityToDate = new HashMap<>(8);
                        while (!enddate.before(startdate)) {
                            String s = workDay.get(startdate.getTime());
                            //不在范围内
                            if ((filterbeginDate.after(startdate)) || (filterEndDate.before(startdate))) {

                            } else if (!"4".equals(s)) {
                                maxcapacityToDate.put(startdate, maxcapacity);
                            }
                            startdate = DateUtils.addDays(startdate, 1);
                        }
                        groupmaxcapacityToDate.put(group, maxcapacityToDate);
                    } else {
                        while (!enddate.before(startdate)) {
                            String s = workDay.get(startdate.getTime());
                            //在范围内
                            if (!(filterbeginDate.after(startdate)) && !(filterEndDate.before(startdate))) {
                                //不是非工作日
                                if (!"4".equals(s)) {
                                    maxcapacityToDate.put(startdate, maxcapacity);
                                }
                            }
                            startdate = DateUtils.addDays(startdate, 1);
                        }
                    }

                }
            }
        }
        return workcenterMaxcapacityToDate;
    }

}
