package com.garvolin.contect233621.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.garvolin.contect233621.activity.LoginPassdActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.SetPassdActivity;
import com.garvolin.contect233621.activity.VerCodeActivity;
import com.garvolin.contect233621.activity.VerPhoneActivity;
import com.garvolin.contect233621.activity.WebActivity;
import com.garvolin.contect233621.network.HttpUtil;

import java.time.Duration;
import java.util.function.Supplier;

import com.garvolin.contect233621.TestCApplication;

import server.KuaisServer;

/** The account and help screens as a user walks them: the Me tab, then each screen a click opens. */
final class Screens {
    private Screens() {
    }

    /**
     * The local stand-in of the app's server, for this sandbox only. HttpUtil reads app.baseUrl once,
     * when the app first uses the network; these tests run in a sandbox of their own (their @Config
     * instruments this package), where that happens here, and the property is put back at once so
     * the other suites' sandboxes keep the address they expect.
     */
    static final String SERVER = TestCApplication.serverUrl();

    /** Idles the app until the value shows (a shown message may hide itself again 2 s later). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T v = value.get();
            if (v != null) {
                return v;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    /** What the stand-in's SMS service "sent" to this phone (the user reads it on the phone). */
    static String smsCode(String tel) {
        return KuaisServer.forApp().code(tel);
    }

    /** The company answers a feedback (the app has no screen for it). */
    static void companyReply(String feedbackId, String text) {
        KuaisServer.forApp().addCompanyReply(feedbackId, text);
    }

    /**
     * As a user walks it, from the login screen: Forgot password, the phone, the SMS code, a new
     * password; ends logged in on the "password set" panel.
     */
    static Activity forgotPassword(Activity login, String tel, String pwd) throws Exception {
        Activity phone = click(login, R.id.rlForgetPwd, VerPhoneActivity.class);
        type(phone, R.id.etPhone, tel);
        Activity code = click(phone, R.id.btnCommitPhone, VerCodeActivity.class);
        type(code, R.id.etCaptcha, smsCode(tel));
        Activity set = click(code, R.id.btnCommitCode, SetPassdActivity.class);
        type(set, R.id.etSetPwd, pwd);
        set.findViewById(R.id.btnPassDone).performClick();
        settle();
        return set;
    }

    /** The password login, as a logged-out user reaches it from the Me tab. */
    static Activity loginScreen() throws Exception {
        return click(click(meTab(), R.id.rlUserLogin, LoginRegActivity.class), R.id.rlLoginPwd, LoginPassdActivity.class);
    }

    /** A new account made through the forgotten-password screens from the Me tab, left logged in. */
    static void newAccount(String tel) throws Exception {
        forgotPassword(loginScreen(), tel, "abc123");
        assertTrue(prefs().getIsLogin());
        next();
    }

    static SPUtils prefs() {
        return new SPUtils(RuntimeEnvironment.getApplication());
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) { // network answers and Glide come back on other threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
    }

    /** The main screen after consent, switched to the Me tab. */
    static Activity meTab() throws Exception {
        assertEquals(SERVER, HttpUtil.BaseUrl);
        prefs().setAgree(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.navigation_me).performClick();
        settle();
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.viewPager2)).getCurrentItem());
        return main;
    }

    /** Clicks the view and opens the screen that click started, asserting which one it is. */
    static Activity click(Activity from, int id, Class<? extends Activity> expected) throws InterruptedException {
        from.findViewById(id).performClick();
        settle();
        return open(expected);
    }

    static Activity open(Class<? extends Activity> expected) throws InterruptedException {
        Intent next = next();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return screen;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the row or cell that shows this text, as a finger on it would. */
    static void tap(View root, String shown) throws InterruptedException {
        settle(); // lists fill their rows when laid out
        View v = find(root, shown);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
    }

    static View find(View v, String shown) {
        if (v instanceof TextView && shown.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page a WebActivity the app opened has loaded. */
    static String webPage() throws InterruptedException {
        Activity web = open(WebActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The centred message (BaseActivityNew.showLoadingView) while it shows, else null. */
    static String message(Activity a, String expected) throws InterruptedException {
        String shown = waitFor(() -> expected.equals(message(a)) ? expected : null);
        return shown != null ? shown : message(a);
    }

    static String message(Activity a) {
        View v = a.findViewById(R.id.toast_msg);
        return v == null || !v.isShown() ? null : ((TextView) v).getText().toString();
    }
}
