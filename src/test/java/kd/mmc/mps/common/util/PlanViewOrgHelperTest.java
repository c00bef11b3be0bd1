/*
 * Checks that PlanViewOrgHelper.getOrgIdsByPlanView returns only the control units under one view
 * of the organisation structure.
 */
package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class PlanViewOrgHelperTest {

    static DynamicObject structure(long view, long org, boolean ctrl) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("bos_org_structure");
        row.set("view", WorkcentreUtilsTest.ref(view));
        row.set("org", WorkcentreUtilsTest.ref(org));
        row.set("isctrlunit", ctrl);
        return row;
    }

    @Test
    void controlUnitsOfThePlanView() {
        // Only org 11 is both under view 914427355726916608 and a control unit. Org 12 is not a
        // control unit, and org 13 sits under view 1.
        SaveServiceHelper.save(new DynamicObject[]{structure(914427355726916608L, 11L, true),
                structure(914427355726916608L, 12L, false), structure(1L, 13L, true)});
        assertEquals(Set.of(11L), PlanViewOrgHelper.getOrgIdsByPlanView());
    }
}
