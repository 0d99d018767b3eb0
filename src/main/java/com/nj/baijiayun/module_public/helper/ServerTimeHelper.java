package com.nj.baijiayun.module_public.helper;

/**
 * The server's clock: this device's clock plus the offset last learnt from the server.
 */
public class ServerTimeHelper {
    private static final ServerTimeHelper INSTANCE = new ServerTimeHelper();
    private long offset;

    public static ServerTimeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * serverTime: the server's time now, in ms.
     */
    public void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
