// Stand-in for the platform class kd.bos.entity.MainEntityType: the type of a main entity, known by its name.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }
}
