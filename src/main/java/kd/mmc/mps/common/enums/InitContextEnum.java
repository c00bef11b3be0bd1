/*
 * Lists two initialization contexts, each pairing a multilingual name with a multilingual
 * description through MultiLangEnumBridge. The getters resolve the bridge into a LocaleString on
 * every call rather than caching it. fromName maps a stored locale name back to a constant. For
 * each constant it tries the name's zh_CN text, then its current-locale text, then any of its
 * stored translations.
 */
package kd.mmc.mps.common.enums;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.utils.StringUtils;

public enum InitContextEnum {

    ResModule(
            new MultiLangEnumBridge("资源模型初始化", "InitContextEnum_0", "mmc-mps-common"),
            new MultiLangEnumBridge("产生需求、供应资源模型及其需要的实体字段映射初始设置",
                    "InitContextEnum_1", "mmc-mps-common")),
    AlgoModule(
            new MultiLangEnumBridge("算法模型初始化", "InitContextEnum_2", "mmc-mps-common"),
            new MultiLangEnumBridge("产生算法注册、业务方案、计算方案配置的初始设置",
                    "InitContextEnum_3", "mmc-mps-common"));

    private final MultiLangEnumBridge name;

    private final MultiLangEnumBridge value;

    private InitContextEnum(MultiLangEnumBridge name, MultiLangEnumBridge value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Builds a new LocaleString through the bridge on each call, so calling it inside loops
     * repeats the enabled-language and prompt-word lookups.
     */
    public LocaleString getName() {
        return this.name.loadKDString();
    }

    public LocaleString getValue() {
        return this.value.loadKDString();
    }

    public static InitContextEnum fromName(ILocaleString name) {
        for (InitContextEnum initContextEnum : InitContextEnum.values()) {
            // Any name that is not an OrmLocaleValue, including null, matches no constant, so the
            // method returns null.
            if (name instanceof OrmLocaleValue) {
                OrmLocaleValue ormName = (OrmLocaleValue) name;
                String localeValue_zh_CN = ormName.getLocaleValue_zh_CN();
                if (localeValue_zh_CN != null
                        && StringUtils.equalsIgnoreCase(localeValue_zh_CN,
                        initContextEnum.getName().getLocaleValue_zh_CN())) {
                    return initContextEnum;
                }
                // Second try: compares current-locale texts, ignoring case, for names saved
                // without a zh_CN value.
                String localeValue = ormName.getLocaleValue();
                if (localeValue != null
                        && StringUtils.equalsIgnoreCase(localeValue,
                        initContextEnum.getName().getLocaleValue())) {
                    return initContextEnum;
                }
                // Last try: matches if any stored translation equals the constant's current-locale
                // name exactly, case included.
                if (ormName.values().contains(initContextEnum.getName()
                        .getLocaleValue())) {
                    return initContextEnum;
                }
            }
        }
        // Null means nothing matched, so callers must check before using the result.
        return null;
    }
}
