/*
 * Per-work-center settings held in MPSPlanProgramModel's work-center list: a work center ID, a
 * schedule type string, a first group ID and a first day value. All fields are boxed and start
 * null, and setters accept any value without checks.
 */
package kd.mmc.mps.common.model;

public class MPSPlanProgramWorkCenterModel {
    private Long workCenterId;
    private String scheduleType;
    private Long firstGroupId;
    private Integer firstDay;

    public Long getWorkCenterId() {
        return workCenterId;
    }

    public void setWorkCenterId(Long workCenterId) {
        this.workCenterId = workCenterId;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Long getFirstGroupId() {
        return firstGroupId;
    }

    public void setFirstGroupId(Long firstGroupId) {
        this.firstGroupId = firstGroupId;
    }

    public Integer getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(Integer firstDay) {
        this.firstDay = firstDay;
    }
}
