// Stand-in for the platform class kd.bos.context.RequestContext: the current user and language.
package kd.bos.context;

import kd.bos.lang.Lang;

public class RequestContext {

    /**
     * This stub has one context shared by every thread, starting as user 1 with zh_CN. The
     * platform's RequestContext is kept per thread.
     */
    private static final RequestContext CURRENT = new RequestContext();

    private long currUserId = 1L;

    private Lang lang = Lang.zh_CN;

    public static RequestContext get() {
        return CURRENT;
    }

    public static RequestContext getOrCreate() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public String getUserId() {
        return String.valueOf(currUserId);
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }

    public Lang getLang() {
        return lang;
    }
}
