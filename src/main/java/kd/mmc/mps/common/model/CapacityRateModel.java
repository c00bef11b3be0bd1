package kd.mmc.mps.common.model;

/**
 * A work centre's capacity share from a source group to a target group; every field starts null.
 */
public class CapacityRateModel {
    private Long sourceGroupId;
    private Long targetGroupId;

    public Long getSourceGroupId() {
        return sourceGroupId;
    }

    public void setSourceGroupId(Long sourceGroupId) {
        this.sourceGroupId = sourceGroupId;
    }

    public Long getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(Long targetGroupId) {
        this.targetGroupId = targetGroupId;
    }
}
