// Stand-in for the platform interface kd.bos.dataentity.entity.ILocaleString.
package kd.bos.dataentity.entity;

import java.util.Collection;

public interface ILocaleString {

    String getLocaleValue();

    String getLocaleValue_zh_CN();

    Collection<String> values();
}
