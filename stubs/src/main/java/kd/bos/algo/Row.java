// Stand-in for the platform class kd.bos.algo.Row: one row of a data set.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;

public class Row {

    private final RowMeta meta;

    private final Object[] values;

    public Row(RowMeta meta, Object[] values) {
        this.meta = meta;
        this.values = values;
    }

    public Object[] values() {
        return values;
    }

    public Object get(String name) {
        return values[meta.getFieldIndex(name)];
    }

    public Long getLong(String name) {
        Object value = get(name);
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
    }

    public Integer getInteger(String name) {
        Long value = getLong(name);
        return value == null ? null : value.intValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(value.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public java.sql.Timestamp getTimestamp(String name) {
        Date value = getDate(name);
        return value == null || value instanceof java.sql.Timestamp ? (java.sql.Timestamp) value : new java.sql.Timestamp(value.getTime());
    }
}
