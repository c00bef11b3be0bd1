// Stand-in for the platform interface kd.bos.algo.DataSet: rows in memory read through a cursor.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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

    public DataSet filter(String expr) {
        return filter(expr, null);
    }

    /** The rows for which the expression holds; names resolve to params first, then to fields. */
    public DataSet filter(String expr, Map<String, Object> params) {
        Expr.Node test = Expr.parse(expr);
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            if (Boolean.TRUE.equals(test.eval(names(row, params)))) {
                values.add(row.values().clone());
            }
        }
        return new DataSet(List.of(meta.getFieldNames()), values);
    }

    public DataSet select(String[] fields) {
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            Object[] one = new Object[fields.length];
            for (int i = 0; i < one.length; i++) {
                one[i] = row.get(fields[i]);
            }
            values.add(one);
        }
        return new DataSet(List.of(fields), values);
    }

    /** This set's rows, then the other's, taken by this set's field names. */
    public DataSet union(DataSet other) {
        String[] names = meta.getFieldNames();
        DataSet right = other.select(names);
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            values.add(row.values().clone());
        }
        for (Row row : right.rest()) {
            values.add(row.values());
        }
        return new DataSet(List.of(names), values);
    }

    public DataSet addField(String expr, String alias) {
        Expr.Node node = Expr.parse(expr);
        List<String> names = new ArrayList<>(List.of(meta.getFieldNames()));
        names.add(alias);
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            Object[] one = Arrays.copyOf(row.values(), names.size());
            one[one.length - 1] = node.eval(names(row, null));
            values.add(one);
        }
        return new DataSet(names, values);
    }

    public DataSet addNullField(String name) {
        return addField("null", name);
    }

    public DataSet updateField(String name, String expr) {
        return updateFields(new String[]{name}, new String[]{expr});
    }

    /** Each field takes its expression's value, all computed from the row before the update. */
    public DataSet updateFields(String[] fields, String[] exprs) {
        Expr.Node[] nodes = new Expr.Node[exprs.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = Expr.parse(exprs[i]);
        }
        List<Object[]> values = new ArrayList<>();
        for (Row row : rest()) {
            Object[] one = row.values().clone();
            for (int i = 0; i < fields.length; i++) {
                one[meta.getFieldIndex(fields[i])] = nodes[i].eval(names(row, null));
            }
            values.add(one);
        }
        return new DataSet(List.of(meta.getFieldNames()), values);
    }

    private static Function<String, Object> names(Row row, Map<String, Object> params) {
        return name -> params != null && params.containsKey(name) ? params.get(name) : row.get(name);
    }

    @Override
    public Iterator<Row> iterator() {
        return this;
    }

    @Override
    public void close() {
        // close only marks every row read, so hasNext then gives false; the platform's data set
        // instead frees the query behind it.
        position = rows.size();
    }
}
