package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.loginScreen;
import static com.garvolin.contect233621.jobs.account.Screens.forgotPassword;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.message;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.open;
import static com.garvolin.contect233621.jobs.account.Screens.prefs;
import static com.garvolin.contect233621.jobs.account.Screens.settle;
import static com.garvolin.contect233621.jobs.account.Screens.smsCode;
import static com.garvolin.contect233621.jobs.account.Screens.text;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.LoginPassdActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.SetPassdActivity;
import com.garvolin.contect233621.activity.VerCodeActivity;
import com.garvolin.contect233621.activity.VerPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password (which also registers a new phone) and password login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class PasswordTest {


    @Test
    public void forgottenPasswordIsSetAfterTheSmsCodeAndLogsIn() throws Exception {
        Activity set = forgotPassword(loginScreen(), "13900000011", "abc123");
        assertEquals(View.VISIBLE, set.findViewById(R.id.rlSetSuccess).getVisibility());
        assertTrue(prefs().getIsLogin());
        assertEquals("13900000011", prefs().getMobile());
        set.findViewById(R.id.btnSetDone).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void forgottenPasswordStepsRefuseBadInput() throws Exception {
        Activity phone = click(loginScreen(), R.id.rlForgetPwd, VerPhoneActivity.class);
        for (String tel : new String[]{"12812345678", "1391234567", "139123456a8"}) {
            type(phone, R.id.etPhone, tel);
            assertFalse(tel, phone.findViewById(R.id.btnCommitPhone).isEnabled());
        }
        type(phone, R.id.etPhone, "13900000012");
        Activity code = click(phone, R.id.btnCommitPhone, VerCodeActivity.class);
        assertFalse(code.findViewById(R.id.btnCommitCode).isEnabled());
        String sent = smsCode("13900000012");
        type(code, R.id.etCaptcha, sent.substring(1));
        code.findViewById(R.id.btnCommitCode).performClick();
        settle();
        assertEquals(View.VISIBLE, code.findViewById(R.id.tvCodeState).getVisibility());
        assertEquals(null, next());

        type(code, R.id.etCaptcha, sent);
        Activity set = click(code, R.id.btnCommitCode, SetPassdActivity.class);
        for (String pwd : new String[]{"abc12", "abcdef", "123456", "ABCDEF", "abc123abc123abc123abc", "abc 123"}) {
            type(set, R.id.etSetPwd, pwd);
            assertFalse(pwd, set.findViewById(R.id.btnPassDone).isEnabled());
        }
        type(set, R.id.etSetPwd, "Ab.123");
        assertTrue(set.findViewById(R.id.btnPassDone).isEnabled());
    }

    @Test
    public void passwordLoginOpensTheAccountAndRefusesAnUnknownPhoneOrAWrongPassword() throws Exception {
        forgotPassword(loginScreen(), "13900000013", "abc123");
        prefs().setIsLogin(false);
        prefs().setToken("");
        next();

        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.rbAgree)).setChecked(true);
        for (String[] wrong : new String[][]{{"13900000014", "abc123"}, {"13900000013", "abc124"}}) {
            ShadowToast.reset();
            type(login, R.id.etPhone, wrong[0]);
            type(login, R.id.etPwd, wrong[1]);
            login.findViewById(R.id.btnLogin).performClick();
            settle();
            assertEquals(login.getString(R.string.WrongAccountOrPsd), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs().getIsLogin());
        }

        type(login, R.id.etPwd, "abc123");
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        assertTrue(prefs().getIsLogin());
        assertFalse(prefs().getToken().isEmpty());
        assertTrue(prefs().getIsAgree());
        assertTrue(login.isFinishing());
        assertEquals(prefs().getUserName(), text(meTab(), R.id.tvUserName));
    }
}
