// Stand-in for the platform class kd.bos.cache.CacheConfigKeys: the names of the cache settings.
package kd.bos.cache;

public class CacheConfigKeys {

    /** The system property holding the sessionless redis URL of a region, or the default one for null. */
    public static String getSessionlessConfigKey(String region) {
        return region == null ? "redis.sessionless.url" : "redis.sessionless.url." + region;
    }
}
