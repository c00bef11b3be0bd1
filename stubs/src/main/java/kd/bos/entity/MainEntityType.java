// Stand-in for the platform class kd.bos.entity.MainEntityType: the type of a main entity, known by its name.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }

    /** Every entity's table sits in the stand-in's one database, reached by the route "scm". */
    public String getDBRouteKey() {
        return "scm";
    }
}
