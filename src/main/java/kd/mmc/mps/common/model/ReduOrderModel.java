package kd.mmc.mps.common.model;

import java.util.Date;

/**
 * What is already scheduled on a work centre for a group on a day; every field starts null.
 */
public class ReduOrderModel {
    private Long workCenterId;
    private Long groupId;
    private Date date;

    public Long getWorkCenterId() {
        return workCenterId;
    }

    public void setWorkCenterId(Long workCenterId) {
        this.workCenterId = workCenterId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
