/*
 * Stores the default text, resource ID and system type needed to fetch a translated prompt word.
 * loadKDString turns them into a LocaleString with one entry per enabled language. Enum constants
 * such as InitContextEnum keep these bridges and call loadKDString each time they need text, so
 * translations are looked up when read, not when the enum loads.
 */
package kd.mmc.mps.common.enums;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.cache.PromptWordCacheNew;
import kd.bos.inte.api.EnabledLang;
import kd.bos.lang.Lang;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class MultiLangEnumBridge {

    public MultiLangEnumBridge(String description, String resourceID,
                               String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    private String description;

    private String resourceID;

    private String systemType;

    /**
     * Asks the platform for the enabled languages, then fetches the prompt word for each language
     * number and stores it under that number. With no enabled languages the returned LocaleString
     * is empty.
     */
    public LocaleString loadKDString() {
        List<EnabledLang> enabledLangs = InteServiceHelper.getEnabledLang();
        LocaleString localeString = new LocaleString();
        for (EnabledLang enabledLang : enabledLangs) {
            String number = enabledLang.getNumber();
            localeString.setItem(
                    number,
                    PromptWordCacheNew.getPromptWord(
                            this.getDescription(), this.getResourceID(),
                            Lang.from(number), this.getSystemType()));
        }
        return localeString;
    }
    public String getDescription() {
        return description;
    }

    /**
     * Setters change what later loadKDString calls return, and a bridge held by an enum constant
     * is shared by every caller of that constant.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
