// Stand-in for the platform class kd.bos.orm.ORM: the in-memory entity store that every service helper reads and writes.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ORM {

    private static final AtomicLong IDS = new AtomicLong(1_000_000L);

    private static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

    /** The entities whose header rows the code also writes by SQL, and their tables: saves, deletes and reads reach both. */
    private static final Map<String, String> TABLES = Map.of("mps_initdata", "t_mps_initdata",
            "mrp_businessplan", "t_mrp_businessplan", "mrp_calplanconfig", "t_mrp_calplanconfig",
            "mrp_algoregister", "t_mrp_algoregister", "mrp_billfieldtransfer", "t_mrp_bftransfer",
            "mrp_resourceregister_cf", "t_mrp_rsregister");

    public static ORM create() {
        return new ORM();
    }

    public DynamicObject newDynamicObject(String entity) {
        // The type carries only the entity name and no fields from metadata, where the platform
        // builds the object from the entity's metadata type.
        return new DynamicObject(new DynamicObjectType(entity));
    }

    public long genLongId(String entity) {
        return IDS.incrementAndGet();
    }

    public long genLongId(DynamicObjectType type) {
        return IDS.incrementAndGet();
    }

    public MainEntityType getDataEntityType(String entity) {
        // This gives a bare type holding only the name, where the platform loads the entity's
        // metadata.
        return new MainEntityType(entity);
    }

    public static long nextId() {
        return IDS.incrementAndGet();
    }

    public DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        // The algoKey is ignored here and the rows come from the in-memory store, not from a
        // database query as in the platform.
        return QueryServiceHelper.queryDataSet(algoKey, entity, fields, filters, orderBy);
    }

    public Object save(DynamicObject obj) {
        return saveAll(new DynamicObject[]{obj})[0].getPkValue();
    }

    /** Stores copies, giving an id to each object and entry row that has none; returns the objects. */
    public static synchronized DynamicObject[] saveAll(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            giveIds(obj);
            STORE.computeIfAbsent(obj.getDataEntityType().getName(), k -> new LinkedHashMap<>())
                    .put(((Number) obj.getPkValue()).longValue(), copy(obj));
            String table = TABLES.get(obj.getDataEntityType().getName());
            if (table != null) {
                writeRow(table, obj);
            }
        }
        return objs;
    }

    /** Writes the header row by fid: each field whose column f<field> is there, or f<field>id (a reference's id). */
    private static void writeRow(String table, DynamicObject obj) {
        List<String> columns = Arrays.asList(DB.queryDataSet("ORM", DBRoute.of("scm"), "select * from " + table + " where 1 = 0", null)
                .getRowMeta().getFieldNames());
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : obj.getValues().entrySet()) {
            Object value = field.getValue() instanceof DynamicObject ? ((DynamicObject) field.getValue()).getPkValue() : field.getValue();
            if (columns.contains("f" + field.getKey())) {
                row.put("f" + field.getKey(), value);
            } else if (columns.contains("f" + field.getKey() + "id")) {
                row.put("f" + field.getKey() + "id", value);
            }
        }
        DB.executeBatch(DBRoute.of("scm"), "merge into " + table + " (" + String.join(", ", row.keySet()) + ") key (fid) values ("
                + "?, ".repeat(row.size() - 1) + "?)", List.<Object[]>of(row.values().toArray()));
    }

    private static void giveIds(DynamicObject obj) {
        if (obj.getLong("id") == 0L) {
            obj.set("id", nextId());
        } else {
            obj.set("id", obj.getLong("id"));
        }
        for (Object value : obj.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    giveIds(row);
                }
            }
        }
    }

    public static synchronized int delete(String entity, QFilter[] filters) {
        List<DynamicObject> gone = find(entity, filters, null, -1);
        for (DynamicObject obj : gone) {
            STORE.getOrDefault(entity, new HashMap<>()).remove(obj.getLong("id"));
            if (TABLES.containsKey(entity)) {
                DB.executeBatch(DBRoute.of("scm"), "delete from " + TABLES.get(entity) + " where fid = ?", List.<Object[]>of(new Object[]{obj.getLong("id")}));
            }
        }
        return gone.size();
    }

    /** The stored object of that id in any entity (ids are unique across the store), or null: a reference saved as an id. */
    public static synchronized DynamicObject stored(long id) {
        for (Map<Long, DynamicObject> objs : STORE.values()) {
            if (objs.containsKey(id)) {
                return objs.get(id);
            }
        }
        return null;
    }

    /** Copies of the stored objects that match every filter, sorted and cut to {@code top} (-1: all). */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject obj : objects(entity)) {
            if (matches(obj, filters, null)) {
                found.add(copy(obj));
            }
        }
        sort(found, orderBy);
        return top >= 0 && found.size() > top ? found.subList(0, top) : found;
    }

    /**
     * Flat rows of the selected fields, keyed by their names or aliases. A path through an entry
     * collection gives one row per entry row, paths through sibling collections one row per
     * combination of their rows; a reference gives its id.
     */
    public static synchronized DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        DynamicObjectType rowType = new DynamicObjectType(entity);
        DynamicObjectCollection result = new DynamicObjectCollection(rowType);
        List<String[]> selects = selects(fields);
        for (DynamicObject obj : objects(entity)) {
            List<String> chain = new ArrayList<>();
            for (String[] select : selects) {
                for (String prefix : collections(obj, select[0])) {
                    if (!chain.contains(prefix)) {
                        chain.add(prefix);
                    }
                }
            }
            List<Map<String, DynamicObject>> contexts = new ArrayList<>();
            contexts.add(new HashMap<>());
            for (String prefix : chain) {
                List<Map<String, DynamicObject>> next = new ArrayList<>();
                for (Map<String, DynamicObject> context : contexts) {
                    List<Object> found = new ArrayList<>();
                    QFilter.values(obj, prefix, "", context, found);
                    Object rows = found.isEmpty() ? null : found.get(0);
                    if (!(rows instanceof DynamicObjectCollection) || ((DynamicObjectCollection) rows).isEmpty()) {
                        Map<String, DynamicObject> one = new HashMap<>(context);
                        one.put(prefix, null);
                        next.add(one);
                        continue;
                    }
                    for (DynamicObject row : (DynamicObjectCollection) rows) {
                        Map<String, DynamicObject> one = new HashMap<>(context);
                        one.put(prefix, row);
                        next.add(one);
                    }
                }
                contexts = next;
            }
            for (Map<String, DynamicObject> context : contexts) {
                if (!matches(obj, filters, context)) {
                    continue;
                }
                DynamicObject row = new DynamicObject(rowType);
                for (String[] select : selects) {
                    List<Object> found = new ArrayList<>();
                    QFilter.values(obj, select[0], "", context, found);
                    Object value = found.isEmpty() ? null : found.get(0);
                    if (value instanceof DynamicObject) {
                        value = ((DynamicObject) value).getPkValue();
                    } else if (value instanceof LocaleString) {
                        value = ((LocaleString) value).getLocaleValue();
                    }
                    row.set(select[1], value);
                }
                result.add(row);
            }
        }
        sort(result, orderBy);
        while (top >= 0 && result.size() > top) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * The entity's stored objects and, for a linked entity, its table's rows: a stored row shows the
     * columns' current values, a row not stored comes as an object (f<name> gives <name>, f<name>id
     * also <name> as that id).
     */
    private static Collection<DynamicObject> objects(String entity) {
        Map<Long, DynamicObject> objs = new LinkedHashMap<>(STORE.getOrDefault(entity, new HashMap<>()));
        if (TABLES.containsKey(entity)) {
            DataSet rows = DB.queryDataSet("ORM", DBRoute.of("scm"), "select * from " + TABLES.get(entity), null);
            for (Row row : rows.rest()) {
                long id = row.getLong("fid");
                DynamicObject obj = objs.containsKey(id) ? copy(objs.get(id)) : new DynamicObject(new DynamicObjectType(entity));
                for (String column : rows.getRowMeta().getFieldNames()) {
                    String name = column.substring(1);
                    obj.set(name, row.get(column));
                    String ref = name.endsWith("id") ? name.substring(0, name.length() - 2) : "";
                    if (!ref.isEmpty() && !QFilter.same(obj.get(ref), row.get(column))) {
                        obj.set(ref, row.get(column));
                    }
                }
                objs.put(id, obj);
            }
        }
        return objs.values();
    }

    /** Each selected field as {path, name}: "path", "path alias" or "path as alias". */
    public static List<String[]> selects(String fields) {
        List<String[]> selects = new ArrayList<>();
        for (String field : fields.split(",")) {
            String[] words = field.trim().split("\\s+(as\\s+)?", 2);
            selects.add(new String[]{words[0], words.length > 1 ? words[1].trim() : words[0]});
        }
        return selects;
    }

    /** The entry collections that a path walks through, outermost first. */
    private static List<String> collections(DynamicObject obj, String path) {
        List<String> found = new ArrayList<>();
        Object current = obj;
        String walked = "";
        for (String part : path.split("\\.")) {
            if (!(current instanceof DynamicObject)) {
                break;
            }
            current = ((DynamicObject) current).getValues().get(part);
            walked = walked.isEmpty() ? part : walked + "." + part;
            if (current instanceof DynamicObjectCollection) {
                found.add(walked);
                DynamicObjectCollection rows = (DynamicObjectCollection) current;
                current = rows.isEmpty() ? null : rows.get(0);
            }
        }
        return found;
    }

    private static boolean matches(DynamicObject obj, QFilter[] filters, Map<String, DynamicObject> context) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(obj, context)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Sorts by "field [asc|desc], ..."; a blank order keeps the stored order. */
    public static void sort(List<DynamicObject> objs, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<DynamicObject> order = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<DynamicObject> one = (a, b) -> QFilter.compare(a.get(words[0]), b.get(words[0]));
            if (words.length > 1 && "desc".equalsIgnoreCase(words[1])) {
                one = one.reversed();
            }
            order = order == null ? one : order.thenComparing(one);
        }
        objs.sort(order);
    }

    /** A deep copy: entry rows, references and localised texts are copied too. */
    public static DynamicObject copy(DynamicObject obj) {
        DynamicObject copy = new DynamicObject(obj.getDataEntityType());
        for (Map.Entry<String, Object> entry : obj.getValues().entrySet()) {
            copy.set(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = (DynamicObjectCollection) value;
            DynamicObjectCollection copy = new DynamicObjectCollection(rows.getDynamicObjectType());
            for (DynamicObject row : rows) {
                copy.add(copy(row));
            }
            return copy;
        }
        if (value instanceof DynamicObject) {
            return copy((DynamicObject) value);
        }
        if (value instanceof LocaleString) {
            LocaleString copy = value instanceof OrmLocaleValue ? new OrmLocaleValue() : new LocaleString();
            copy.putAll((LocaleString) value);
            return copy;
        }
        return value;
    }
}
