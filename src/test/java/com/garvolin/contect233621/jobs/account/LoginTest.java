package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.loginScreen;
import static com.garvolin.contect233621.jobs.account.Screens.message;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.open;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.LoginPassdActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J2/J3/J4: the login screens reached from the Me tab while logged out; their input rules and the terms tick. */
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
    public void unticedTermsStopPasswordAndWeChatLogin() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.etPhone, "13812345678");
        type(login, R.id.etPwd, "secret1");
        for (int id : new int[]{R.id.btnLogin, R.id.ibLoginWechat}) {
            login.findViewById(id).performClick();
            assertEquals(login.getString(R.string.PlsAgreeServices), message(login));
            assertNull(next());
            Screens.settle();
        }
        assertFalse(Screens.prefs().getIsAgree());
        assertFalse(Screens.prefs().getIsLogin());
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
