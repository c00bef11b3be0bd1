/*
 * Checks that InitContextEnum.fromName maps an OrmLocaleValue holding a known init-type name to
 * its constant, even when the name sits under the en_US key, and gives null for a plain
 * LocaleString or an unknown name.
 */
package kd.mmc.mps.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;

class InitContextEnumTest {

    @Test
    void fromName() {
        OrmLocaleValue zh = new OrmLocaleValue();
        zh.setItem("zh_CN", "算法模型初始化");
        assertEquals(InitContextEnum.AlgoModule, InitContextEnum.fromName(zh));
        OrmLocaleValue other = new OrmLocaleValue();
        other.setItem("en_US", "资源模型初始化");
        assertEquals(InitContextEnum.ResModule, InitContextEnum.fromName(other));
        // The same text in a LocaleString rather than an OrmLocaleValue is expected to give null.
        assertNull(InitContextEnum.fromName(new LocaleString("算法模型初始化")));
        OrmLocaleValue none = new OrmLocaleValue();
        none.setItem("zh_CN", "none");
        assertNull(InitContextEnum.fromName(none));
    }
}
