// Stand-in for the platform interface kd.bos.dataentity.metadata.IDataEntityProperty: a property of an entity.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
