// Stand-in for the platform interface kd.bos.algo.DataSet: rows in memory read through a cursor.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class DataSet implements AutoCloseable, Iterable<Row>, Iterator<Row> {

    private final RowMeta meta;

    private final List<Row> rows;

    private int position;

    public DataSet(List<String> names, List<Object[]> values) {
        this.meta = new RowMeta(names);
        this.rows = new ArrayList<>();
        for (Object[] one : values) {
            rows.add(new Row(meta, one));
        }
    }

    /** A data set of query rows under the names the fields select. */
    public static DataSet of(List<String> names, List<DynamicObject> objs) {
        List<Object[]> values = new ArrayList<>();
        for (DynamicObject obj : objs) {
            Object[] one = new Object[names.size()];
            for (int i = 0; i < one.length; i++) {
                one[i] = obj.get(names.get(i));
            }
            values.add(one);
        }
        return new DataSet(names, values);
    }

    /** The rows not read yet. */
    public List<Row> rest() {
        return rows.subList(position, rows.size());
    }

    public RowMeta getRowMeta() {
        return meta;
    }

    @Override
    public boolean hasNext() {
        return position < rows.size();
    }

    @Override
    public Row next() {
        return rows.get(position++);
    }

    public boolean isEmpty() {
        return !hasNext();
    }

    public DataSet copy() {
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            values.add(row.values().clone());
        }
        return new DataSet(List.of(meta.getFieldNames()), values);
    }

    /** Groups the rows not read yet by the given fields; nothing is read from this data set. */
    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(new ArrayList<>(rest()), fields);
    }

    @Override
    public Iterator<Row> iterator() {
        return this;
    }

    @Override
    public void close() {
        position = rows.size();
    }
}
