// Stand-in for the platform class kd.bos.entity.EntityMetadataCache: entity types and table definitions by name.
package kd.bos.entity;

import kd.bos.entity.botp.runtime.TableDefine;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entity) {
        return new BillEntityType(entity);
    }

    public static TableDefine loadTableDefine(String entity, String entryKey) {
        return new TableDefine(entity, entryKey);
    }

    public static TableDefine loadMainTableDefine(String entity) {
        return new TableDefine(entity, entity);
    }
}
