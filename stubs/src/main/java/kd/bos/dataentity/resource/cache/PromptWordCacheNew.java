// Stand-in for the platform class kd.bos.dataentity.resource.cache.PromptWordCacheNew: no translation files exist.
package kd.bos.dataentity.resource.cache;

import kd.bos.lang.Lang;

public class PromptWordCacheNew {

    public static String getPromptWord(String text, String resourceId, Lang lang, String project) {
        return text;
    }
}
