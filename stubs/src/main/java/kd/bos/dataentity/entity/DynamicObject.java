// Stand-in for the platform class kd.bos.dataentity.entity.DynamicObject: a bag of named values.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.orm.ORM;

public class DynamicObject {

    private final DynamicObjectType type;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    /** The names this object holds a value under. */
    public Map<String, Object> getValues() {
        return values;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** A name is a key, a dotted path through references, or {@code <field>_id}. */
    public Object get(String name) {
        // A name that is neither a key, a path through references nor an _id form gives null here,
        // while the platform's object throws for a property its entity type does not define.
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(name.substring(dot + 1));
            }
            if ("id".equals(name.substring(dot + 1)) && head instanceof Number) {
                return head;
            }
            return null;
        }
        if (name.endsWith("_id")) {
            Object ref = values.get(name.substring(0, name.length() - 3));
            return ref instanceof DynamicObject ? ((DynamicObject) ref).getPkValue() : ref;
        }
        return null;
    }

    public long getLong(String name) {
        return toLong(get(name));
    }

    public int getInt(String name) {
        return (int) toLong(get(name));
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        if (value == null || "".equals(value)) {
            return BigDecimal.ZERO;
        }
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public OrmLocaleValue getLocaleString(String name) {
        Object value = get(name);
        if (value instanceof OrmLocaleValue) {
            return (OrmLocaleValue) value;
        }
        OrmLocaleValue locale = new OrmLocaleValue();
        if (value instanceof LocaleString) {
            locale.putAll((LocaleString) value);
        } else if (value != null) {
            locale.setLocaleValue(value.toString());
        }
        values.put(name, locale);
        return locale;
    }

    public DynamicObject getDynamicObject(String name) {
        Object value = get(name);
        if (value instanceof DynamicObject) {
            return (DynamicObject) value;
        }
        if (value == null || toLong(value) == 0) {
            return null;
        }
        DynamicObject stored = ORM.stored(toLong(value));
        if (stored != null) {
            return ORM.copy(stored);
        }
        DynamicObject ref = new DynamicObject(new DynamicObjectType(""));
        ref.set("id", toLong(value));
        return ref;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value == null) {
            value = new DynamicObjectCollection(new DynamicObjectType(name));
            values.put(name, value);
        }
        return (DynamicObjectCollection) value;
    }

    static long toLong(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value == null || "".equals(value)) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return new BigDecimal(value.toString().trim()).longValue();
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
