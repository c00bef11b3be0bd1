// Stand-in for the platform class kd.mpscmm.msplan.mservice.service.datafetch.util.DataSourceFetchDataUtil: fetches a data-source model's rows.
package kd.mpscmm.msplan.mservice.service.datafetch.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.mpscmm.msplan.mservice.service.datafetch.model.FetchDataQueryModule;

public class DataSourceFetchDataUtil {

    /**
     * The query of data-source configuration {@code modelId} (t_mrp_rsdataconfig): the source entity
     * and field mapping of its transfer rule (t_mrp_bftransfer, t_mrp_billtranferentry) and the
     * rows of its saved filter, each field in its listed values. The callers pass null as option.
     */
    public static FetchDataQueryModule getQueryModuleByModel(Long modelId, Object option) {
        DataSet config = DB.queryDataSet("fetchConfig", DBRoute.basedata, "SELECT t.fid, t.fsrcbill, c.flargetextfield_tag"
                + " FROM t_mrp_rsdataconfig c JOIN t_mrp_bftransfer t ON t.fid = c.fbillfieldtransferid WHERE c.fid = ?", new Object[]{modelId});
        if (!config.hasNext()) {
            throw new KDBizException("no data-source configuration " + modelId);
        }
        Row head = config.next();
        DataSet entries = DB.queryDataSet("fetchConfig", DBRoute.basedata, "SELECT fsourcefieldflag, fcalculateexc, fdestfieldflag"
                + " FROM t_mrp_billtranferentry WHERE fid = ? ORDER BY fseq", new Object[]{head.getLong("fid")});
        Map<String, String> fieldMap = new LinkedHashMap<>();
        for (Row entry : entries) {
            // An expression row has no source field; its expression names the field.
            String source = StringUtils.defaultIfBlank(entry.getString("fsourcefieldflag"), entry.getString("fcalculateexc"));
            if (StringUtils.isNotBlank(source) && StringUtils.isNotBlank(entry.getString("fdestfieldflag"))) {
                fieldMap.put(entry.getString("fdestfieldflag").trim(), source.trim());
            }
        }
        List<QFilter> filters = new ArrayList<>();
        String filter = head.getString("flargetextfield_tag");
        if (StringUtils.isNotBlank(filter)) {
            JSONArray rows = JSON.parseObject(filter).getJSONArray("filterRow");
            for (int i = 0; rows != null && i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                List<Object> values = new ArrayList<>();
                for (int k = 0; k < row.getJSONArray("value").size(); k++) {
                    values.add(row.getJSONArray("value").getJSONObject(k).get("value"));
                }
                filters.add(new QFilter(row.getString("fieldName"), "in", values));
            }
        }
        return new FetchDataQueryModule(head.getString("fsrcbill"), String.join(",", new LinkedHashSet<>(fieldMap.values())),
                filters.toArray(new QFilter[0]), fieldMap);
    }

    /** The fetched rows under the target field names. */
    public static DataSet getDataSetByModel(FetchDataQueryModule module, DataSet dataSet) {
        List<String> names = new ArrayList<>(module.getFieldMap().keySet());
        List<Object[]> values = new ArrayList<>();
        for (Row row : dataSet) {
            Object[] one = new Object[names.size()];
            for (int i = 0; i < one.length; i++) {
                one[i] = row.get(module.getFieldMap().get(names.get(i)));
            }
            values.add(one);
        }
        return new DataSet(names, values);
    }
}
