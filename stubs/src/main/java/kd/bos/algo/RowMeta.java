// Stand-in for the platform class kd.bos.algo.RowMeta: the column names of a data set.
package kd.bos.algo;

import java.util.List;

public class RowMeta {

    private final List<String> names;

    public RowMeta(List<String> names) {
        this.names = names;
    }

    public String[] getFieldNames() {
        return names.toArray(new String[0]);
    }

    public Field[] getFields() {
        return names.stream().map(Field::new).toArray(Field[]::new);
    }

    /** The column's position; names compare without case, as in SQL. */
    public int getFieldIndex(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + names);
    }
}
