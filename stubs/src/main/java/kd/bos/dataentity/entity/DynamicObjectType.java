// Stand-in for the platform class kd.bos.dataentity.entity.DynamicObjectType: an entity's name.
package kd.bos.dataentity.entity;

public class DynamicObjectType {

    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
