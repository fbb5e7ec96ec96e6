package com.garvolin.contect233621;

import server.KuaisServer;

/**
 * CApplication as a device runs it. Android never calls onTerminate on a device, while Robolectric
 * calls it after every test, and CApplication's ends the process (System.exit). Its server is the
 * local stand-in, one per JVM, up before the app's first request (HttpUtil reads the address once).
 */
public class TestCApplication extends CApplication {
    static {
        serverUrl();
    }

    /** The base URL of the server stand-in, started on the first call. */
    public static synchronized String serverUrl() {
        if (System.getProperty(KuaisServer.PROPERTY) == null) {
            try {
                KuaisServer.startForApp();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty(KuaisServer.PROPERTY);
    }

    @Override
    public void onTerminate() {
    }
}
