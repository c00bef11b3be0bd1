// Stand-in for the platform interface kd.bos.dataentity.entity.ILocaleString.
package kd.bos.dataentity.entity;

public interface ILocaleString {
}
