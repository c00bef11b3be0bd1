/*
 * Works out, per organisation, which total work centre each work centre belongs to and writes that
 * onto records. getOrgWorkcenter loads mps_totalworkcenter bills with status C and enable 1 into a
 * map of org id to total work centre id to member work centre ids. getTotalWorkcenter looks a work
 * centre up in that map. updateWorkCenter builds the map once, sets the totalworkcenter field on
 * every given record and then saves them together.
 */
package kd.mmc.mps.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class WorkcentreUtils {

    /**
     * 获取某个组织的某个工作中心所属的汇总工作中心
     * Long orgId 组织id
     * Long center 工作中心Id
     */
    public static Long getTotalWorkcenter(Map<Long, Map<Long, Set<Long>>> orgToWorkcenter, Long center, Long orgId) {
        Long totalCenter = null;
        Map<Long, Set<Long>> totalWorkcenterToWorkcenter = orgToWorkcenter.get(orgId);
        if (totalWorkcenterToWorkcenter != null) {
            Iterator<Map.Entry<Long, Set<Long>>> iterator = totalWorkcenterToWorkcenter.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Set<Long>> mapEntry = iterator.next();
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


    /**
     * 查询组织各自的汇总工作中心
     */
    public static Map<Long,Map<Long,Set<Long> >> getOrgWorkcenter(){
        Map<Long,Map<Long,Set<Long> >> orgToWorkCenter=new HashMap<>(8);
        DynamicObject[] query = BusinessDataServiceHelper.load("mps_totalworkcenter",
                "totalworkcenter,createorg,entryentity.workcenter",
                new QFilter[]{ new QFilter("status", "=", "C").and("enable", "=", "1")});
        for(DynamicObject dynamicObject:query){
            Long orgId = dynamicObject.getDynamicObject("createorg").getLong("id");
            Long totalworkcenterId = dynamicObject.getDynamicObject("totalworkcenter").getLong("id");
            // Bills from the same org are merged under one org key, and bills naming the same
            // total work centre add their members to the one set already there.
            if(orgToWorkCenter.containsKey(orgId)){
                Map<Long, Set<Long>> totalWorkToworkcenter = orgToWorkCenter.get(orgId);
                DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("entryentity");
                if(totalWorkToworkcenter.containsKey(totalworkcenterId)){
                    Set<Long> workcenterIdSet = totalWorkToworkcenter.get(totalworkcenterId);
                    for (DynamicObject workcenterDny:dynamicObjectCollection){
                        // Entry rows with no work centre are skipped, so a group can end up with
                        // an empty member set.
                        if(workcenterDny.getDynamicObject("workcenter") != null){
                            long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
                            workcenterIdSet.add(workcenterId);
                        }
                    }
                }else{
                    Set<Long> workcenterIdSet = new HashSet<>(8);
                    for (DynamicObject workcenterDny:dynamicObjectCollection){
                        if(workcenterDny.getDynamicObject("workcenter") != null){
                            long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
                            workcenterIdSet.add(workcenterId);
                        }

                    }
                    totalWorkToworkcenter.put(totalworkcenterId,workcenterIdSet);
                }
            }else{
                Map<Long,Set<Long>> totalWorkToworkcenter = new HashMap<>(8);
                DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("entryentity");
                Set<Long> workcenterIdSet = new HashSet<>(8);
                for (DynamicObject workcenterDny:dynamicObjectCollection){
                    if(workcenterDny.getDynamicObject("workcenter") != null){
                        long workcenterId = workcenterDny.getDynamicObject("workcenter").getLong("id");
                        workcenterIdSet.add(workcenterId);
                    }
                }
                totalWorkToworkcenter.put(totalworkcenterId,workcenterIdSet);
                orgToWorkCenter.put(orgId,totalWorkToworkcenter);
            }
        }
        return orgToWorkCenter;
    }

    /**
     * 查询工作中心的组织及汇总工作中心
     */
    public static DynamicObject getWorkCenter(Long centerId){
        // Loads the whole mpdm_workcentre record by id; the result is returned as the load gives
        // it, with no extra check.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(centerId, "mpdm_workcentre");
        return  dynamicObject;
    }

    /**
     * Each record must carry workcentre and org references, since their ids are read directly to
     * find the group.
     */
    public static void updateWorkCenter(DynamicObject[] load){
        // The map is built once per call and shared by every record in the loop.
        Map<Long, Map<Long, Set<Long>>> orgWorkcenter = getOrgWorkcenter();
        for(DynamicObject dynamicObject:load){
            Long workcentreId = dynamicObject.getDynamicObject("workcentre").getLong("id");
            Long orgId = dynamicObject.getDynamicObject("org").getLong("id");
            Long totalWorkcenter = getTotalWorkcenter(orgWorkcenter, workcentreId, orgId);
            // 没有汇总工作中心时取工作中心本身
            if(totalWorkcenter !=null){
                dynamicObject.set("totalworkcenter",totalWorkcenter);
            }else{
                dynamicObject.set("totalworkcenter",workcentreId);
            }
        }
        // An empty array skips the save call; otherwise all records are saved together in one
        // call.
        if(load.length != 0){
            SaveServiceHelper.save(load);
        }
    }



}
