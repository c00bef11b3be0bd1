// Stand-in for the platform class kd.bos.orm.query.QFilter: a condition tested on the stored objects.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.ORM;

/**
 * Conditions here are checked in memory against the stored objects by test, whereas the platform's
 * QFilter is turned into a condition of a database query, so loose matches such as "1" against 1
 * may not match the same way there.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    /** Further conditions, each joined to what comes before it by "and" or "or". */
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{"and", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{"or", filter});
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * Whether the object matches. A path through an entry collection uses the row that {@code rows}
     * names for it (the row being built), and else matches when any row matches.
     */
    public boolean test(DynamicObject obj, Map<String, DynamicObject> rows) {
        boolean result = testOwn(obj, rows);
        for (Object[] nest : nests) {
            boolean next = ((QFilter) nest[1]).test(obj, rows);
            result = "and".equals(nest[0]) ? result && next : result || next;
        }
        return result;
    }

    private boolean testOwn(DynamicObject obj, Map<String, DynamicObject> rows) {
        List<Object> found = new ArrayList<>();
        values(obj, property, "", rows, found);
        if (found.isEmpty()) {
            found.add(null);
        }
        for (Object one : found) {
            if (matches(one)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object left) {
        switch (cp) {
            case "=":
                return same(left, value);
            case "!=":
            case "<>":
                return !same(left, value);
            case ">":
                return left != null && compare(left, value) > 0;
            case "<":
                return left != null && compare(left, value) < 0;
            case ">=":
                return left != null && compare(left, value) >= 0;
            case "<=":
                return left != null && compare(left, value) <= 0;
            case "in":
                return inValues(left);
            case "not in":
                return !inValues(left);
            case "like":
                // In SQL LIKE only % and _ are wildcards, while here a regex character in the
                // pattern other than a dot keeps its regex meaning.
                return left != null && left.toString().matches(
                        value.toString().replace(".", "\\.").replace("%", ".*").replace("_", "."));
            default:
                throw new IllegalArgumentException("compare operator " + cp);
        }
    }

    private boolean inValues(Object left) {
        Collection<?> all;
        if (value instanceof Collection) {
            all = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            all = Arrays.asList((Object[]) value);
        } else if (value instanceof long[]) {
            all = Arrays.stream((long[]) value).boxed().toList();
        } else {
            all = Collections.singletonList(value);
        }
        for (Object one : all) {
            if (same(left, one)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the values that a path reaches from {@code obj}; {@code prefix} is the path walked so far. */
    public static void values(Object obj, String path, String prefix, Map<String, DynamicObject> rows, List<Object> out) {
        if (!(obj instanceof DynamicObject)) {
            out.add(null);
            return;
        }
        DynamicObject data = (DynamicObject) obj;
        if (data.getValues().containsKey(path)) {
            out.add(data.getValues().get(path));
            return;
        }
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        String rest = dot < 0 ? null : path.substring(dot + 1);
        if (prefix.isEmpty() && rows != null && !data.getValues().containsKey(head)) {
            // A name the header lacks resolves on the entry row being built that holds it.
            for (Map.Entry<String, DynamicObject> row : rows.entrySet()) {
                if (row.getValue() != null && row.getValue().getValues().containsKey(head)) {
                    values(row.getValue(), path, row.getKey(), rows, out);
                    return;
                }
            }
        }
        String walked = prefix.isEmpty() ? head : prefix + "." + head;
        Object value = data.get(head);
        if (rest == null) {
            out.add(value);
        } else if (value instanceof DynamicObjectCollection) {
            if (rows != null && rows.containsKey(walked)) {
                values(rows.get(walked), rest, walked, rows, out);
            } else {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    values(row, rest, walked, rows, out);
                }
            }
        } else if (value instanceof DynamicObject) {
            values(value, rest, walked, rows, out);
        } else if (value instanceof Number && !"id".equals(rest)) {
            values(ORM.stored(((Number) value).longValue()), rest, walked, rows, out);
        } else {
            out.add("id".equals(rest) ? value : null);
        }
    }

    /** Loose equality: "1", '1' and TRUE are equal, numbers by value, dates by time. */
    public static boolean same(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b;
        }
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y) == 0;
        }
        return a.equals(b) || a.toString().equals(b.toString());
    }

    /** Order of two values, nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object plain(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character || value instanceof LocaleString) {
            return value.toString();
        }
        return value;
    }

    private static BigDecimal number(Object value) {
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text)) {
            return BigDecimal.ONE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
