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
import static com.garvolin.contect233621.jobs.account.Screens.tap;
import static com.garvolin.contect233621.jobs.account.Screens.text;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.ChangeNameActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.ResetPwdActivity;
import com.garvolin.contect233621.activity.UserInfoActivity;
import com.garvolin.contect233621.activity.VerCodeActivity;
import com.garvolin.contect233621.activity.VerPhoneActivity;
import com.garvolin.contect233621.network.HttpUtil;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Profile, avatar, nickname, password change, log out, delete the account: Me › user row while logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ProfileTest {

    private static Activity profile(String tel) throws Exception {
        newAccount(tel);
        Activity info = click(meTab(), R.id.rlUserLogin, UserInfoActivity.class);
        assertEquals(tel, text(info, R.id.tvUserAccount));
        assertEquals(prefs().getUserName(), text(info, R.id.tvUserName));
        return info;
    }

    @Test
    public void nicknameIsCheckedForSensitiveWordsThenSaved() throws Exception {
        Activity info = profile("13700000021");
        info.findViewById(R.id.rlUserName).performClick();
        Activity change = Robolectric.buildActivity(ChangeNameActivity.class, next()).setup().get();
        type(change, R.id.etNickName, "admin Tom");
        change.findViewById(R.id.btnCommitName).performClick();
        String refused = change.getString(R.string.HasSensitiveContent);
        assertEquals(refused, message(change, refused));
        assertFalse(change.isFinishing());

        type(change, R.id.etNickName, "Tom");
        change.findViewById(R.id.btnCommitName).performClick();
        settle();
        assertTrue(change.isFinishing());
        assertEquals("Tom", prefs().getUserName());
        assertEquals("Tom", text(meTab(), R.id.tvUserName));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndKept() throws Exception {
        Activity info = profile("13700000025");
        info.findViewById(R.id.ivHeadImg).performClick();
        tap(info.getWindow().getDecorView(), info.getString(R.string.SelectFromAlbum));
        assertEquals(info.getString(R.string.PermissionRequestTitle), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftTextView).performClick();
        info.findViewById(R.id.ivHeadImg).performClick(); // asked once: now only the way to the settings
        tap(info.getWindow().getDecorView(), info.getString(R.string.SelectFromAlbum));
        assertEquals(info.getString(R.string.NoPermissionTitle), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftTextView).performClick();

        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.ivHeadImg).performClick();
        tap(info.getWindow().getDecorView(), info.getString(R.string.SelectFromAlbum));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(info.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> chosen = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        settle();
        assertTrue(prefs().getHeadImg(), prefs().getHeadImg().startsWith(HttpUtil.BaseUrl + "files/"));
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void passwordChangeNeedsTheSmsCodeAndEndsTheSession() throws Exception {
        Activity info = profile("13700000022");
        Activity phone = click(info, R.id.rlChangePwd, VerPhoneActivity.class);
        type(phone, R.id.etPhone, "13700000022");
        Activity code = click(phone, R.id.btnCommitPhone, VerCodeActivity.class);
        type(code, R.id.etCaptcha, smsCode("13700000022"));
        Activity reset = click(code, R.id.btnCommitCode, ResetPwdActivity.class);
        assertFalse(reset.findViewById(R.id.btnChangeDone).isShown()); // Done only once the password is changed
        type(reset, R.id.etReSetPwd, "abcdef");
        assertFalse(reset.findViewById(R.id.btnPassDone).isEnabled());
        type(reset, R.id.etReSetPwd, "xyz789");
        reset.findViewById(R.id.btnPassDone).performClick();
        settle();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.rlChangeSuccess).getVisibility());
        assertFalse(prefs().getIsLogin());
        assertEquals("", prefs().getMobile());
        reset.findViewById(R.id.btnChangeDone).performClick();
        assertEquals(LoginRegActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        Activity info = profile("13700000023");
        info.findViewById(R.id.btnLoginOut).performClick();
        settle();
        assertEquals(LoginRegActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(prefs().getIsLogin());
        assertTrue(info.isFinishing());
        assertEquals(info.getString(R.string.LoginRegInfo), text(meTab(), R.id.tvUserName));
    }

    @Test
    public void deletingTheAccountAsksFirstThenForgetsTheProduct() throws Exception {
        prefs().setSelectDeviceId("02");
        Activity info = profile("13700000024");
        info.findViewById(R.id.rlLogOff).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.DlgLogOffMsg), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.leftTextView).performClick();
        settle();
        assertTrue(prefs().getIsLogin());
        assertNull(next());

        info.findViewById(R.id.rlLogOff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        settle();
        assertEquals(LoginRegActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(prefs().getIsLogin());
        assertEquals("", prefs().getSelectDeviceId());
        assertTrue(info.isFinishing());
    }
}
