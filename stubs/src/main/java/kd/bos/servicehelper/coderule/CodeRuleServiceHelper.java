// Stand-in for the platform class kd.bos.servicehelper.coderule.CodeRuleServiceHelper: code rules saved as bos_coderule (bizobject, prefix, serial).
package kd.bos.servicehelper.coderule;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class CodeRuleServiceHelper {

    /** The rule's prefix and next serial number; null when the entity has no code rule. */
    public static synchronized String getNumber(String entity, DynamicObject obj, String orgId) {
        List<DynamicObject> rules = ORM.find("bos_coderule", new QFilter[]{new QFilter("bizobject", "=", entity)}, null, 1);
        if (rules.isEmpty()) {
            return null;
        }
        DynamicObject rule = rules.get(0);
        rule.set("serial", rule.getLong("serial") + 1);
        ORM.saveAll(new DynamicObject[]{rule});
        return rule.getString("prefix") + rule.getLong("serial");
    }
}
