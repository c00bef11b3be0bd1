/*
 * Holds metadata key strings for plans; MPSPlan names the shift field.
 */
package kd.mmc.mps.common.consts;

public class MPSMetaConsts {
    public static class MPSPlan{
        // 班次
        public static final String  Shift="workshift";

    }

}
