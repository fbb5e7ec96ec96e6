package com.garvolin.contect233621;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.KuaisServer;
import server.WeChatServer;

/**
 * CApplication as a device runs it. Android never calls onTerminate on a device, while Robolectric
 * calls it after every test, and CApplication's ends the process (System.exit). Its server is the
 * local stand-in, one per JVM, up before the app's first request (HttpUtil reads the address once);
 * so is the WeChat API stand-in.
 */
public class TestCApplication extends CApplication {
    static {
        // Runs when the class loads, before CApplication starts, so the server addresses are in
        // the system properties before the app reads them.
        serverUrl();
    }

    /** The base URL of the server stand-in, started on the first call. */
    public static synchronized String serverUrl() {
        try {
            if (System.getProperty(KuaisServer.PROPERTY) == null) {
                KuaisServer.startForApp();
            }
            if (System.getProperty(WeChatServer.PROPERTY) == null) {
                WeChatServer.startForApp();
            }
        } catch (Exception e) {
            // Rethrown unchecked because the static initializer that calls this cannot throw a
            // checked exception.
            throw new IllegalStateException(e);
        }
        return System.getProperty(KuaisServer.PROPERTY);
    }

    /**
     * The WeChat app stand-in (stubs/com/tencent/mm) installed, as the WeChat SDK looks for it: package
     * com.tencent.mm, signed with the certificate the SDK checks WeChat for (read from the SDK).
     */
    public static void installWeChat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Left empty so Robolectric's call after each test does not end the JVM.
     */
    @Override
    public void onTerminate() {
    }
}
