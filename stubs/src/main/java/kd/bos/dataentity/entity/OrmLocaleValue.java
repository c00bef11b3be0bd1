// Stand-in for the platform class kd.bos.dataentity.entity.OrmLocaleValue: a stored localised text.
package kd.bos.dataentity.entity;

public class OrmLocaleValue extends LocaleString {
}
