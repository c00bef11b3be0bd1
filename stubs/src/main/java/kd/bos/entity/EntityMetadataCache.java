// Stand-in for the platform class kd.bos.entity.EntityMetadataCache: entity types by name; there is no metadata.
package kd.bos.entity;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entity) {
        return new MainEntityType(entity);
    }
}
