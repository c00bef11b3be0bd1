// Stand-in for the platform class kd.bos.redis.JedisClient: a client of one redis URL; no server is contacted.
package kd.bos.redis;

public class JedisClient {

    private final String url;

    public JedisClient(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
