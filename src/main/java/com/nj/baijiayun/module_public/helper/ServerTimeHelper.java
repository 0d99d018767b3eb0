/*
 * One shared instance whose getCurrentTime returns the device's wall clock in milliseconds since
 * the epoch.
 */
package com.nj.baijiayun.module_public.helper;

/**
 * The server's clock, as countdowns to server times read it: this device's clock (nothing here
 * learns an offset from the server).
 */
public class ServerTimeHelper {
    private static final ServerTimeHelper INSTANCE = new ServerTimeHelper();

    public static ServerTimeHelper getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
