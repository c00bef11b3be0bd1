/*
 * Mutable carrier for one plan program run. It holds an ID, a calculation date, an expectation
 * value, a list of per-work-center settings, and several ID lists plus one ID map. It has no
 * logic. Every field starts null, and getters return the stored references as they are, so a
 * caller that edits a returned list or map edits the model itself.
 */
package kd.mmc.mps.common.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MPSPlanProgramModel {
    private Long id;
    private Date calDate;
    /**
     * Boxed Integer, so it may be null; unboxing it in a caller would throw NullPointerException.
     */
    private Integer expectation;
    private List<MPSPlanProgramWorkCenterModel> workCenterInfoList;
    private List<Long> orderData;
    private List<Long> scheduId;
    /**
     * Keyed by source bill entry ID. Nothing here keeps its keys in step with sourcebillentryids.
     */
    private Map<Long, Long> sourcebillentryidsToAppointData;
    private List<Long> sourcebillentryids;

    public List<Long> getSourcebillentryids() {
        return sourcebillentryids;
    }

    public List<Long> getScheduId() {
        return scheduId;
    }

    public void setScheduId(List<Long> scheduId) {
        this.scheduId = scheduId;
    }

    public void setSourcebillentryids(List<Long> sourcebillentryids) {
        this.sourcebillentryids = sourcebillentryids;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCalDate() {
        return calDate;
    }

    public void setCalDate(Date calDate) {
        this.calDate = calDate;
    }

    public Integer getExpectation() {
        return expectation;
    }

    public void setExpectation(Integer expectation) {
        this.expectation = expectation;
    }

    public List<MPSPlanProgramWorkCenterModel> getWorkCenterInfoList() {
        return workCenterInfoList;
    }

    public void setWorkCenterInfoList(
        List<MPSPlanProgramWorkCenterModel> workCenterInfoList) {
        this.workCenterInfoList = workCenterInfoList;
    }

    public List<Long> getOrderData() {
        return orderData;
    }

    public void setOrderData(List<Long> orderData) {
        this.orderData = orderData;
    }

    public Map<Long, Long> getSourcebillentryidsToAppointData() {
        return sourcebillentryidsToAppointData;
    }

    public void setSourcebillentryidsToAppointData(
        Map<Long, Long> sourcebillentryidsToAppointData) {
        this.sourcebillentryidsToAppointData = sourcebillentryidsToAppointData;
    }
}
