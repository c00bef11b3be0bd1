// Stand-in for the platform class kd.bos.dataentity.entity.LocaleString: a text per language.
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.context.RequestContext;

public class LocaleString extends HashMap<String, String> implements ILocaleString {

    public LocaleString() {
    }

    /** The text in the current language. */
    public LocaleString(String text) {
        setLocaleValue(text);
    }

    public String getItem(String lang) {
        return get(lang);
    }

    public void setItem(String lang, String text) {
        put(lang, text);
    }

    public void setLocaleValue(String text) {
        put(RequestContext.get().getLang().name(), text);
    }

    public String getLocaleValue() {
        String text = get(RequestContext.get().getLang().name());
        return text != null ? text : getLocaleValue_zh_CN();
    }

    public String getLocaleValue_zh_CN() {
        return get("zh_CN");
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
