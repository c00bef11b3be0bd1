// Stand-in for the platform class kd.bos.servicehelper.MetadataServiceHelper: entity types by name (no metadata).
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

    public static MainEntityType getDataEntityType(String entity) {
        return new MainEntityType(entity);
    }
}
