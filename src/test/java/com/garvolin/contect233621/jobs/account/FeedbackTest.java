package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.companyReply;
import static com.garvolin.contect233621.jobs.account.Screens.find;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.message;
import static com.garvolin.contect233621.jobs.account.Screens.newAccount;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.settle;
import static com.garvolin.contect233621.jobs.account.Screens.tap;
import static com.garvolin.contect233621.jobs.account.Screens.text;
import static com.garvolin.contect233621.jobs.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.FeedBackActivity;
import com.garvolin.contect233621.activity.FeedBackDesActivity;
import com.garvolin.contect233621.activity.FeedBackListActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.responseBean.FeedBackListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Send feedback with photos, read the company's reply and answer it: Me › Feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class FeedbackTest {

    @Test
    public void feedbackNeedsLoginThenContentAndIsSent() throws Exception {
        click(meTab(), R.id.rlFeedback, LoginRegActivity.class);

        newAccount("13600000031");
        Activity form = click(meTab(), R.id.rlFeedback, FeedBackActivity.class);
        assertEquals("13600000031", text(form, R.id.contact));
        assertFalse(form.findViewById(R.id.btnCommit).isEnabled());
        form.findViewById(R.id.rlFeedSuggest).performClick();
        assertTrue(form.findViewById(R.id.ivFeedSuggest).isSelected());
        type(form, R.id.content, "Louder please");
        type(form, R.id.contact, "");
        assertFalse(form.findViewById(R.id.btnCommit).isEnabled());
        type(form, R.id.contact, "me@example.com");
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.ivAddPic).performClick();
        tap(form.getWindow().getDecorView(), form.getString(R.string.SelectFromAlbum));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(form.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            chosen.add(photo.getPath());
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        form.findViewById(R.id.btnCommit).performClick();
        String sent = form.getString(R.string.FeedSuccess);
        assertEquals(sent, message(form, sent));
        settle();
        assertTrue(form.isFinishing());

        Activity list = click(meTab(), R.id.rlFeedback, FeedBackListActivity.class);
        assertNotNull(find(list.getWindow().getDecorView(), form.getString(R.string.FeedSuggest)));
        tap(list.getWindow().getDecorView(), "Louder please");
        FeedBackListBean stored = next().getParcelableExtra("feedback");
        assertEquals(2, stored.imgCondList.size());
        for (FeedBackListBean.KZenFeedbackImgVo photo : stored.imgCondList) {
            assertTrue(photo.imgUrl, photo.imgUrl.startsWith(HttpUtil.BaseUrl + "files/"));
        }
    }

    @Test
    public void companyReplyShowsAsUnreadAndIsAnswered() throws Exception {
        newAccount("13600000032");
        Activity form = click(meTab(), R.id.rlFeedback, FeedBackActivity.class);
        type(form, R.id.content, "No sound");
        form.findViewById(R.id.btnCommit).performClick();
        settle();

        Activity me = meTab();
        assertEquals(View.GONE, me.findViewById(R.id.ivNewReply).getVisibility());
        Activity list = click(me, R.id.rlFeedback, FeedBackListActivity.class);
        tap(list.getWindow().getDecorView(), "No sound");
        Intent open = next();
        FeedBackListBean bean = open.getParcelableExtra("feedback");
        settle(); // the tap marks it read on the server (updateReadReply); the reply comes after that
        companyReply(bean.feedbackId, "Please update the firmware");
        assertEquals(View.VISIBLE, meTab().findViewById(R.id.ivNewReply).getVisibility());

        tap(click(meTab(), R.id.rlFeedback, FeedBackListActivity.class).getWindow().getDecorView(), "No sound");
        Activity des = Robolectric.buildActivity(FeedBackDesActivity.class, next()).setup().get();
        settle();
        assertEquals(View.GONE, meTab().findViewById(R.id.ivNewReply).getVisibility());
        assertNotNull(find(des.getWindow().getDecorView(), "Please update the firmware"));
        assertFalse(des.findViewById(R.id.btnSendReply).isEnabled());
        type(des, R.id.etReply, "Done, thanks");
        des.findViewById(R.id.btnSendReply).performClick();
        settle();
        assertNotNull(find(des.getWindow().getDecorView(), "Done, thanks"));
        assertEquals("", text(des, R.id.etReply));
    }
}
