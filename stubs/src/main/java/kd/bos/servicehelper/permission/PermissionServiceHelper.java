// Stand-in for the platform class kd.bos.servicehelper.permission.PermissionServiceHelper: org permissions saved as perm_userorg (user, org).
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {

    /** The orgs saved for the user; a user with none saved may work in every org. */
    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entity, String permItemId) {
        List<Long> orgs = new ArrayList<>();
        for (DynamicObject row : ORM.find("perm_userorg", new QFilter[]{new QFilter("user", "=", userId)}, null, -1)) {
            orgs.add(row.getLong("org"));
        }
        return new HasPermOrgResult(orgs.isEmpty(), orgs);
    }
}
