// Stand-in for the platform class kd.bos.redis.RedisFactory: gives a client of the URL asked for.
package kd.bos.redis;

public class RedisFactory {

    public static JedisClient getJedisClient(String url) {
        return new JedisClient(url);
    }
}
