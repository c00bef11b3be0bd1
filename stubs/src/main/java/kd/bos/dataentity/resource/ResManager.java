// Stand-in for the platform class kd.bos.dataentity.resource.ResManager: every language shows the source text.
package kd.bos.dataentity.resource;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.inte.api.EnabledLang;
import kd.bos.servicehelper.inte.InteServiceHelper;

public class ResManager {

    /**
     * resourceId and project go unused here; the platform looks the translated text up by them.
     */
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }

    public static LocaleString getLocaleString(String text, String resourceId, String project) {
        LocaleString locale = new LocaleString();
        for (EnabledLang lang : InteServiceHelper.getEnabledLang()) {
            locale.setItem(lang.getNumber(), text);
        }
        return locale;
    }

    public static String getLanguage() {
        return RequestContext.get().getLang().name();
    }
}
