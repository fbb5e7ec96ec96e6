package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.loginScreen;
import static com.garvolin.contect233621.jobs.account.Screens.message;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.open;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static com.garvolin.contect233621.jobs.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.LoginPassdActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.SplashActivity;
import com.garvolin.contect233621.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.WeChatServer;

/** The login screens reached from the Me tab while logged out; their input rules, the terms tick, WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class LoginTest {


    @Test
    public void codeLoginWaitsForNumberCodeAndTickAndLinksTheOtherWays() throws Exception {
        Activity reg = click(meTab(), R.id.rlUserLogin, LoginRegActivity.class);
        assertFalse(reg.findViewById(R.id.btnGetCode).isEnabled());
        type(reg, R.id.etPhone, "12812345678");
        type(reg, R.id.etCode, "123456");
        assertFalse(reg.findViewById(R.id.btnGetCode).isEnabled());
        assertFalse(reg.findViewById(R.id.btnLogin).isEnabled());
        type(reg, R.id.etPhone, "13812345678");
        assertTrue(reg.findViewById(R.id.btnGetCode).isEnabled());
        type(reg, R.id.etCode, "12345");
        assertFalse(reg.findViewById(R.id.btnLogin).isEnabled());
        type(reg, R.id.etCode, "123456");
        reg.findViewById(R.id.btnLogin).performClick();
        assertEquals(reg.getString(R.string.PlsAgreeServices), message(reg));
        assertFalse(Screens.prefs().getIsLogin());

        Activity pwd = click(reg, R.id.rlLoginPwd, LoginPassdActivity.class);
        pwd.findViewById(R.id.rlLoginCaptcha).performClick();
        assertTrue(pwd.isFinishing());
        reg.findViewById(R.id.ibLeft).performClick();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void loginButtonWaitsForAMainlandNumberAndSixCharacters() throws Exception {
        Activity login = loginScreen();
        String[][] refused = {{"", "secret1"}, {"12812345678", "secret1"}, {"1381234567", "secret1"},
                {"138123456789", "secret1"}, {"13812345678", "short"}};
        for (String[] in : refused) {
            type(login, R.id.etPhone, in[0]);
            type(login, R.id.etPwd, in[1]);
            assertFalse(in[0] + "/" + in[1], login.findViewById(R.id.btnLogin).isEnabled());
        }
        type(login, R.id.etPhone, "19912345678");
        type(login, R.id.etPwd, "secret");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void unticedTermsStopPasswordAndWeChatLoginAndKeepTheConsentForTheNextLaunch() throws Exception {
        Screens.prefs().setIsRequest(true); // agreed on the first run
        Activity login = loginScreen();
        type(login, R.id.etPhone, "13812345678");
        type(login, R.id.etPwd, "secret1");
        for (int id : new int[]{R.id.btnLogin, R.id.ibLoginWechat}) {
            login.findViewById(id).performClick();
            assertEquals(login.getString(R.string.PlsAgreeServices), message(login));
            assertNull(next());
            Screens.settle();
        }
        assertTrue(Screens.prefs().getIsAgree());
        assertFalse(Screens.prefs().getIsLogin());

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) { // the splash leaves once its GIF has played
            Screens.settle();
            next = next();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatLoginEndsLoggedInWithTheWeChatNameAndPictureKeptByTheServer() throws Exception {
        TestCApplication.installWeChat();
        Activity login = loginScreen();
        login.findViewById(R.id.rbAgree).performClick();
        click(login, R.id.ibLoginWechat, com.tencent.mm.plugin.base.stub.WXEntryActivity.class);
        Intent answer = waitFor(Screens::next); // WeChat answers with a code
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        for (int i = 0; i < 5000 && !Screens.prefs().getIsLogin(); i++) { // to the message that logs in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue(login.isFinishing()); // the login closed the screen: Android pauses, stops and destroys it at once
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(login);
        android.callActivityOnStop(login);
        android.callActivityOnDestroy(login);
        String token = Screens.prefs().getToken();
        assertEquals(WeChatServer.NICKNAME, waitFor(() -> {
            String kept = serverProfile(token).get("nickName").getAsString();
            return WeChatServer.NICKNAME.equals(kept) ? kept : null;
        }));
        String picture = System.getProperty(WeChatServer.PROPERTY) + "headimg/" + Screens.prefs().getWXOpenId();
        assertEquals(picture, serverProfile(token).get("headImg").getAsString());
        assertEquals(WeChatServer.NICKNAME, Screens.prefs().getUserName());
        assertEquals(picture, Screens.prefs().getHeadImg());
    }

    /** The account the server stand-in keeps for this token (modifyUser with no changes answers it). */
    private static JsonObject serverProfile(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Screens.SERVER + "essleyWeb/essley/keUser/modifyUser").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", token);
            c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(in.next()).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSo() throws Exception {
        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.rbAgree)).setChecked(true);
        login.findViewById(R.id.ibLoginWechat).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NotInstalledWX), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(Screens.prefs().getIsLogin());
    }
}
