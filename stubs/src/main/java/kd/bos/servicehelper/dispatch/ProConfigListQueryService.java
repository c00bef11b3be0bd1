// Stand-in for the mmc/pdm service proConfigListQueryService: the features of saved pdm_productconfigure records by masterconfigcode, or in the tree layout by the root row's configcode.
package kd.bos.servicehelper.dispatch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class ProConfigListQueryService {

    /**
     * getJsonProdConfigFeatureList(flag, configIds) answers {"data": [{configId: {"featurelist": [{"featureid",
     * "featurevalueinfo": [{"featurevalueid", "featurevaluename"}]}]}}]}, from the entry rows of each configuration.
     */
    @SuppressWarnings("unchecked")
    public static Object invoke(String method, Object[] args) {
        if (!"getJsonProdConfigFeatureList".equals(method)) {
            throw new KDBizException("proConfigListQueryService has no method " + method);
        }
        JSONObject configs = new JSONObject();
        // Without masterconfigcode (tree layout) a configuration's code is that of its tree row with pid 0.
        boolean tree = new DynamicObjectType("pdm_productconfigure").getProperties().get("masterconfigcode") == null;
        for (DynamicObject config : ORM.find("pdm_productconfigure", null, null, -1)) {
            Object code = config.get("masterconfigcode");
            for (DynamicObject node : tree ? config.getDynamicObjectCollection("treeentryentity") : List.<DynamicObject>of()) {
                code = QFilter.same(node.get("pid"), 0L) ? node.get("configcode") : code;
            }
            Object key = code;
            if (((List<Long>) args[1]).stream().noneMatch(id -> QFilter.same(id, key))) {
                continue;
            }
            Map<Object, JSONObject> features = new LinkedHashMap<>();
            for (DynamicObject row : config.getDynamicObjectCollection("entryentity")) {
                JSONObject feature = features.computeIfAbsent(row.get("featureid"), k -> new JSONObject());
                feature.put("featureid", row.get("featureid"));
                JSONObject value = new JSONObject();
                value.put("featurevalueid", row.getString("featurevalueid"));
                value.put("featurevaluename", row.getString("featurevaluename"));
                ((JSONArray) feature.computeIfAbsent("featurevalueinfo", k -> new JSONArray())).add(value);
            }
            JSONObject one = new JSONObject();
            one.put("featurelist", new JSONArray(new java.util.ArrayList<>(features.values())));
            configs.put(String.valueOf(code), one);
        }
        JSONObject result = new JSONObject();
        JSONArray data = new JSONArray();
        data.add(configs);
        result.put("data", data);
        return result;
    }
}
