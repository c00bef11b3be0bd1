// Stand-in for the platform class kd.bos.entity.botp.runtime.TableDefine: the table of an entity or one of its entries.
package kd.bos.entity.botp.runtime;

public class TableDefine {

    private final String entityNumber;

    private final String entityKey;

    public TableDefine(String entityNumber, String entityKey) {
        this.entityNumber = entityNumber;
        this.entityKey = entityKey;
    }

    /** The same id for the same entity and entry, derived from their names. */
    public Long getTableId() {
        return (entityNumber + "." + entityKey).hashCode() & 0xffffffffL;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public String getEntityNumber() {
        return entityNumber;
    }
}
