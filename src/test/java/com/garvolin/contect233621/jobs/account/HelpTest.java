package com.garvolin.contect233621.jobs.account;

import static com.garvolin.contect233621.jobs.account.Screens.click;
import static com.garvolin.contect233621.jobs.account.Screens.find;
import static com.garvolin.contect233621.jobs.account.Screens.meTab;
import static com.garvolin.contect233621.jobs.account.Screens.next;
import static com.garvolin.contect233621.jobs.account.Screens.open;
import static com.garvolin.contect233621.jobs.account.Screens.tap;
import static com.garvolin.contect233621.jobs.account.Screens.text;
import static com.garvolin.contect233621.jobs.account.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.AboutActivity;
import com.garvolin.contect233621.activity.FunProductListActivity;
import com.garvolin.contect233621.activity.QuestionListActivity;
import com.garvolin.contect233621.activity.QuickGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's help and support: manual, FAQ, quick guide, contact, About. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class HelpTest {

    private static Activity products(int row, int title) throws Exception {
        Activity list = click(meTab(), row, FunProductListActivity.class);
        assertEquals(list.getString(title), text(list, R.id.tvTitle));
        return list;
    }

    @Test
    public void manualOfTheChosenProductOpensOnline() throws Exception {
        Activity list = products(R.id.rlUserManual, R.string.ManualTitle);
        tap(list.getWindow().getDecorView(), "Zen-Pro");
        assertEquals("https://www.audio-vendor.example/mobile_terminal/catalogs?productName=233621-zen pro&language=1", webPage());
    }

    @Test
    public void faqOfTheChosenProductComesFromTheServer() throws Exception {
        Activity list = products(R.id.rlHelp, R.string.FAQTitle);
        tap(list.getWindow().getDecorView(), "Zen-Pro");
        Activity faq = open(QuestionListActivity.class);
        assertEquals(String.format(faq.getString(R.string.AboutProduct), "ZENPRO"), text(faq, R.id.tvTitle));
        assertNotNull(find(faq.getWindow().getDecorView(), "The earbuds do not connect"));
        assertNotNull(find(faq.getWindow().getDecorView(), "How do I update the firmware?"));
    }

    @Test
    public void quickGuideOfTheChosenProductAndContactSupport() throws Exception {
        Activity list = products(R.id.rlQuickGuide, R.string.QuickGuide);
        tap(list.getWindow().getDecorView(), "Zen-Pro");
        Intent guide = next();
        assertEquals(QuickGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(1, guide.getIntExtra("come", 0));
        assertEquals("03", guide.getStringExtra("id"));

        Activity me = meTab();
        me.findViewById(R.id.rlContactUs).performClick();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://contact.example/support", browser.getDataString());
    }

    @Test
    public void aboutShowsTheVersionFindsNoNewerOneAndOpensTheLinks() throws Exception {
        Activity about = click(meTab(), R.id.rlAbout, AboutActivity.class);
        assertEquals("V1.5.3", text(about, R.id.tvAppVersion));
        about.findViewById(R.id.rlUpdate).performClick();
        assertEquals(about.getString(R.string.UpToDate), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        about.findViewById(R.id.rlWeiBo).performClick();
        assertEquals("https://weibo.com/u/0000000000", webPage());
        about.findViewById(R.id.rlService).performClick();
        assertEquals("https://www.vendor-site.example/static/ServiceAgreement.html", webPage());
        about.findViewById(R.id.rlPrivacy).performClick();
        assertEquals("https://www.vendor-site.example/static/PrivacyPolicy.html", webPage());
    }

    /** From the point where a check has found a newer, forced version (the stand-in serves only the current one). */
    @Test
    public void forcedUpdateOffersNoCancelAndGoesToTheStore() throws Exception {
        AboutActivity about = (AboutActivity) click(meTab(), R.id.rlAbout, AboutActivity.class);
        AboutActivity.shouldUpdate = true;
        AboutActivity.forceUpdate = true;
        AboutActivity.content = "Fixes";
        about.onLineName = "1.6.0";
        try {
            about.findViewById(R.id.rlUpdate).performClick();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals(about.getString(R.string.FoundNewVersionV) + "1.6.0", ((TextView) offer.findViewById(R.id.title)).getText().toString());
            assertEquals("Fixes", ((TextView) offer.findViewById(R.id.message)).getText().toString());
            assertEquals(View.GONE, offer.findViewById(R.id.tvCancel).getVisibility());
            offer.findViewById(R.id.tvUpdate).performClick();
            assertEquals("market://details?id=com.garvolin.contect233621", next().getDataString());
        } finally {
            AboutActivity.shouldUpdate = false;
            AboutActivity.forceUpdate = false;
        }
    }
}
