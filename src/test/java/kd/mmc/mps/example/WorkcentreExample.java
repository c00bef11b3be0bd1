/*
 * Runnable demo. It saves an org, four work centres and one status C summary record whose entries
 * put assembly and paint under WC-LINE. It then prints getOrgWorkcenter's map and, for assembly,
 * paint and pack, the number of the summary centre found, or none. Ids are read back from the
 * saved objects, so the printed map uses whatever ids saving gave them.
 */
package kd.mmc.mps.example;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mmc.mps.common.util.WorkcentreUtils;

/**
 * A caller's part: saves work centres and a summary work centre into the platform stand-in, then
 * asks WorkcentreUtils which summary centre each work centre belongs to.
 */
public class WorkcentreExample {

    public static void main(String[] args) {
        DynamicObject org = save("bos_org", "number", "ORG-1");
        DynamicObject assembly = save("mpdm_workcentre", "number", "WC-ASSEMBLY");
        DynamicObject paint = save("mpdm_workcentre", "number", "WC-PAINT");
        DynamicObject pack = save("mpdm_workcentre", "number", "WC-PACK");
        DynamicObject total = save("mpdm_workcentre", "number", "WC-LINE");

        DynamicObject summary = BusinessDataServiceHelper.newDynamicObject("mps_totalworkcenter");
        summary.set("createorg", org);
        summary.set("totalworkcenter", total);
        summary.set("status", "C");
        summary.set("enable", "1");
        summary.getDynamicObjectCollection("entryentity").addNew().set("workcenter", assembly);
        summary.getDynamicObjectCollection("entryentity").addNew().set("workcenter", paint);
        SaveServiceHelper.save(new DynamicObject[]{summary});

        Map<Long, Map<Long, Set<Long>>> orgWorkcenter = WorkcentreUtils.getOrgWorkcenter();
        System.out.println("getOrgWorkcenter: " + orgWorkcenter);
        // Pack is in no summary entry, so it exercises the null branch that prints none.
        for (DynamicObject center : new DynamicObject[]{assembly, paint, pack}) {
            Long totalId = WorkcentreUtils.getTotalWorkcenter(orgWorkcenter, center.getLong("id"), org.getLong("id"));
            System.out.println(center.getString("number") + " -> getTotalWorkcenter: "
                    + (totalId == null ? "none" : WorkcentreUtils.getWorkCenter(totalId).getString("number")));
        }
    }

    /**
     * Creates an object of the entity with one field set, saves it, and returns that same instance
     * so the caller can read its id.
     */
    private static DynamicObject save(String entity, String field, Object value) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject(entity);
        data.set(field, value);
        SaveServiceHelper.save(new DynamicObject[]{data});
        return data;
    }
}
