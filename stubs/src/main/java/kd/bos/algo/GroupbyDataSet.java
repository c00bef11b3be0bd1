// Stand-in for the platform class kd.bos.algo.GroupbyDataSet: groups the rows of a data set and sums fields per group.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {

    private final List<Row> rows;

    private final String[] groupFields;

    private final List<String> sumFields = new ArrayList<>();

    public GroupbyDataSet(List<Row> rows, String[] groupFields) {
        this.rows = rows;
        this.groupFields = groupFields;
    }

    public GroupbyDataSet sum(String field) {
        sumFields.add(field);
        return this;
    }

    /** One row per group, in order of first appearance: the group fields, then each sum. */
    public DataSet finish() {
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        for (Row row : rows) {
            List<Object> key = new ArrayList<>();
            for (String field : groupFields) {
                key.add(row.get(field));
            }
            Object[] one = groups.get(key);
            if (one == null) {
                one = new Object[groupFields.length + sumFields.size()];
                for (int i = 0; i < groupFields.length; i++) {
                    one[i] = key.get(i);
                }
                for (int i = 0; i < sumFields.size(); i++) {
                    one[groupFields.length + i] = BigDecimal.ZERO;
                }
                groups.put(key, one);
            }
            for (int i = 0; i < sumFields.size(); i++) {
                Object value = row.get(sumFields.get(i));
                if (value != null) {
                    one[groupFields.length + i] = ((BigDecimal) one[groupFields.length + i]).add(new BigDecimal(value.toString()));
                }
            }
        }
        List<String> names = new ArrayList<>(Arrays.asList(groupFields));
        names.addAll(sumFields);
        return new DataSet(names, new ArrayList<>(groups.values()));
    }
}
