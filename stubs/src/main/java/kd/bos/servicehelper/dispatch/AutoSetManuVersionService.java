// Stand-in for the platform's bd/mpdm service IAutoSetManuVersionService: manufacturing versions from the saved pdm_manuversion rows.
package kd.bos.servicehelper.dispatch;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class AutoSetManuVersionService {

    @SuppressWarnings("unchecked")
    public static Object invoke(String method, Object[] paras) {
        if ("getBatchManuVersion".equals(method)) {
            return getBatchManuVersion((List<Map<String, Object>>) paras[0]);
        }
        throw new KDBizException("IAutoSetManuVersionService." + method);
    }

    /**
     * For each request (bizorg, material), the enabled, audited versions of that org and material:
     * org → material → versions (with processroute). Requests without a material find nothing.
     */
    public static Map<Object, Map<Object, Set<DynamicObject>>> getBatchManuVersion(List<Map<String, Object>> params) {
        Map<Object, Map<Object, Set<DynamicObject>>> result = new HashMap<>();
        for (Map<String, Object> param : params) {
            Object org = param.get("bizorg");
            Object material = param.get("material");
            List<DynamicObject> found = ORM.find("pdm_manuversion", new QFilter[]{new QFilter("createorg", "=", org),
                    new QFilter("material", "=", material), new QFilter("enable", "=", "1"), new QFilter("status", "=", "C")}, null, -1);
            if (material != null && !found.isEmpty()) {
                result.computeIfAbsent(org, k -> new HashMap<>()).computeIfAbsent(material, k -> new LinkedHashSet<>()).addAll(found);
            }
        }
        return result;
    }
}
