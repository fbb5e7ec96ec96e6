package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.message;
import static com.garvolin.contect233621.jobs.account.Screens.newAccount;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.open;
import static com.garvolin.contect233621.jobs.account.Screens.prefs;
import static com.garvolin.contect233621.jobs.account.Screens.settle;
import static com.garvolin.contect233621.jobs.account.Screens.smsCode;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.SetPassdActivity;
import com.garvolin.contect233621.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in or sign up with the phone and an SMS code, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class CodeLoginTest {

    private static Activity codeSent(String tel) throws Exception {
        Activity reg = click(meTab(), R.id.rlUserLogin, LoginRegActivity.class);
        type(reg, R.id.etPhone, tel);
        reg.findViewById(R.id.btnGetCode).performClick();
        settle();
        assertNotNull(smsCode(tel));
        ((CheckBox) reg.findViewById(R.id.rbAgree)).setChecked(true);
        return reg;
    }

    @Test
    public void newPhoneSignsUpWithTheCodeThenSetsAPassword() throws Exception {
        Activity reg = codeSent("13500000041");
        String code = smsCode("13500000041");
        type(reg, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        reg.findViewById(R.id.btnLogin).performClick();
        assertEquals("Wrong verification code", message(reg, "Wrong verification code"));
        assertFalse(prefs().getIsLogin());
        assertNull(next());

        type(reg, R.id.etCode, code);
        reg.findViewById(R.id.btnLogin).performClick();
        settle();
        assertTrue(prefs().getIsLogin());
        assertEquals("13500000041", prefs().getMobile());
        Activity set = open(SetPassdActivity.class);
        assertFalse(set.findViewById(R.id.btnSetDone).isShown()); // Done only once the password is set
        type(set, R.id.etSetPwd, "abc123");
        set.findViewById(R.id.btnPassDone).performClick();
        settle();
        set.findViewById(R.id.btnSetDone).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void knownPhoneLogsInWithTheCode() throws Exception {
        newAccount("13500000042");
        prefs().setIsLogin(false);
        prefs().setToken("");
        Activity reg = codeSent("13500000042");
        type(reg, R.id.etCode, smsCode("13500000042"));
        reg.findViewById(R.id.btnLogin).performClick();
        settle();
        assertTrue(prefs().getIsLogin());
        assertFalse(prefs().getToken().isEmpty());
        assertTrue(reg.isFinishing());
        assertNull(next());
    }

    @Test
    public void sessionTheServerNoLongerKnowsSendsBackToLogin() throws Exception {
        prefs().setIsLogin(true);
        prefs().setToken("expired");
        Constants.isCheckToken = false;
        meTab();
        assertEquals(LoginRegActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(prefs().getIsLogin());
    }
}
