package com.garvolin.contect233621.jobs.connect;

import static com.garvolin.contect233621.jobs.connect.ConnectJobs.idle;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.nextStarted;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.page;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.shown;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.EditDeviceNameActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.QuestionListActivity;
import com.garvolin.contect233621.activity.QuickGuideActivity;
import com.garvolin.contect233621.activity.WebActivity;
import com.garvolin.contect233621.activity.axel.AxelOtaActivity;
import com.garvolin.contect233621.fragment.FragmentAxel;
import com.garvolin.contect233621.fragment.FragmentHush;
import com.garvolin.contect233621.fragment.FragmentTripII;
import com.midetor.codec.protocol.Package;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.StandInHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The About-product page reached as a user reaches it: a connected headset's product page, then its info button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class AboutProductJobsTest {


    private static Intent started(Class<?> screen) {
        Intent it = nextStarted();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return it;
    }

    @Test
    public void hushConnectsItsAboutPageOpensManualGuideFaqFirmwareAndResetsTheHeadset() throws Exception {
        MainActivity main = startMain("60");
        GsHeadset headset = new GsHeadset("HUSH-7152-EN", "1.4.6");
        headset.advertise("00:11:22:33:71:52");
        headset.accept();
        idle(200);
        assertTrue(shown(main).toString(), shown(main).contains(main.getString(R.string.ConnectSucceed)));
        headset.received(); // name, battery and version read from the headset
        idle(1200);
        headset.received();
        idle(200);

        page(main, FragmentHush.class).getView().findViewById(R.id.ibRight).performClick();
        Intent it = started(AboutProductActivity.class);
        assertEquals("00:11:22:33:71:52", it.getStringExtra("deviceAddress"));
        assertEquals("1.4.6", it.getStringExtra("nowVersion"));
        AboutProductActivity about = Robolectric.buildActivity(AboutProductActivity.class, it).setup().get();
        assertEquals("About HUSH", ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.rlRename).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.rlAssistant).getVisibility());

        // Manual: the catalogue page of the model without its region suffix
        about.findViewById(R.id.rlGSManual).performClick();
        assertEquals("https://www.vendor.example/mobile_terminal/catalogs?productName=233621_gshush&language=1",
                started(WebActivity.class).getStringExtra(WebActivity.URL_KEY));
        // Quick guide, ending on "Got it"
        about.findViewById(R.id.rlGSGuide).performClick();
        Intent guide = started(QuickGuideActivity.class);
        assertEquals(1, guide.getIntExtra("come", 0));
        assertEquals("60", guide.getStringExtra("id"));
        // FAQ of the Hush category
        about.findViewById(R.id.rlGSFaq).performClick();
        assertEquals("5", started(QuestionListActivity.class).getExtras().getString("item"));
        // The headset has the server's newest firmware: the entry says so and opens nothing
        about.findViewById(R.id.rlGSOta).performClick();
        assertEquals(about.getString(R.string.FVIsUptoDate), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Reset without confirmation: EQ 0, ANC off, the default touch pairs
        headset.received();
        about.findViewById(R.id.rlGSReset).performClick();
        idle(100);
        assertEquals(List.of("12:0", "23:0", "27:1,5", "27:3,4", "27:2,2", "27:4,6"), headset.received().subList(0, 6)); // then the page reads them back

        // The headset goes away: the About page closes, the connect page comes back with retry
        headset.vanish(Package.CMD_ID_READ_DEVICE_BATTERY, new byte[]{6});
        for (int i = 0; i < 50 && !about.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(about.isFinishing());
        idle(600);
        // (the lost link and the failed read race to name it: "Disconnected" or "Connection failed")
        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Connect again", "Choose another product")));
    }

    @Test
    public void tripIiRenameReadsTheNameThenSendsTheNewOne() throws Exception {
        MainActivity main = startMain("70");
        GsHeadset headset = new GsHeadset("TRIP II 7185", "1.0.2");
        headset.reads.put((int) Package.CMD_ID_READ_BT_DEVICE_NAME, "Trip II".getBytes(StandardCharsets.UTF_8));
        headset.advertise("00:11:22:33:71:85");
        headset.accept();
        idle(200);
        headset.received();
        idle(1200);
        page(main, FragmentTripII.class).getView().findViewById(R.id.ibRight).performClick();
        AboutProductActivity about = Robolectric.buildActivity(AboutProductActivity.class,
                started(AboutProductActivity.class)).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.rlGSReset).getVisibility());
        about.findViewById(R.id.rlRename).performClick();

        headset.received();
        EditDeviceNameActivity edit = Robolectric.buildActivity(EditDeviceNameActivity.class,
                started(EditDeviceNameActivity.class)).setup().get();
        assertTrue(headset.received().contains("10:"));
        idle(200);
        EditText name = edit.findViewById(R.id.etDeviceName);
        assertEquals("Trip II", name.getText().toString());
        name.setText("My Trip");
        edit.findViewById(R.id.btnCommitName).performClick();
        assertTrue(headset.received().contains("11:77,121,32,84,114,105,112"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aClosedAboutPageNoLongerAsksTheTripIiForItsLimitWhenTheNameIsRead() throws Exception {
        MainActivity main = startMain("70");
        GsHeadset headset = new GsHeadset("TRIP II 7185", "1.0.2");
        headset.advertise("00:11:22:33:71:85");
        headset.accept();
        idle(200);
        headset.received();
        idle(1200);
        View info = page(main, FragmentTripII.class).getView().findViewById(R.id.ibRight);
        info.performClick();
        ActivityController<AboutProductActivity> closed = Robolectric.buildActivity(AboutProductActivity.class,
                started(AboutProductActivity.class)).setup();
        closed.get().findViewById(R.id.ibLeft).performClick(); // back: Android destroys the finished page
        closed.pause().stop().destroy();
        info.performClick();
        AboutProductActivity about = Robolectric.buildActivity(AboutProductActivity.class,
                started(AboutProductActivity.class)).setup().get();
        headset.received(); // what the pages asked on opening
        idle(200);
        headset.received();

        about.findViewById(R.id.rlRename).performClick();
        Robolectric.buildActivity(EditDeviceNameActivity.class, started(EditDeviceNameActivity.class)).setup();
        assertTrue(headset.received().contains("10:")); // the rename page reads the name
        idle(200);
        // the open About page alone asks the volume limit (WHO 10) again, not the closed one too
        assertEquals(List.of("40:10,0,2,0,2,2,-127,-88"), headset.received());
    }

    @Test
    public void axelConnectsIsOfferedNewerFirmwareAndIsRenamedOnTheHeadset() throws Exception {
        MainActivity main = startMain("97");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:00:97");
        shadowOf(device).setName("Axel");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -40, new byte[]{0});
        }
        idle(500);
        assertTrue(shown(main).toString(), shown(main).contains(main.getString(R.string.ConnectSucceed)));
        Dialog prompt = null;
        for (int i = 0; i < 400 && prompt == null; i++) { // the server's answer: up to 20 s on a loaded machine
            idle(100);
            Thread.sleep(45);
            prompt = ShadowDialog.getLatestDialog();
        }
        // The push prompt: the headset runs 1.0.0, the server offers 1.0.5; "upgrade" opens the Axel update
        assertEquals(main.getString(R.string.NewFWToUpgrade), ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        prompt.findViewById(R.id.rightTextView).performClick();
        started(AxelOtaActivity.class);

        page(main, FragmentAxel.class).getView().findViewById(R.id.ibRight).performClick();
        AboutProductActivity about = Robolectric.buildActivity(AboutProductActivity.class,
                started(AboutProductActivity.class)).setup().get();
        about.findViewById(R.id.rlRename).performClick();
        EditDeviceNameActivity edit = Robolectric.buildActivity(EditDeviceNameActivity.class,
                started(EditDeviceNameActivity.class)).setup().get();
        idle(300);
        EditText name = edit.findViewById(R.id.etDeviceName);
        assertEquals("Axel", name.getText().toString());
        name.setText("Axel Run");
        edit.findViewById(R.id.btnCommitName).performClick();
        idle(300);
        assertEquals("Axel Run", StandInHeadset.of(edit, device).snapshot().getBrEdrName());
        BeeProManager.getInstance(edit).disconnect(); // the manager lives per process
        BeeProManager.getInstance(edit).destroy();
    }

    @Test
    public void aForcedFirmwarePromptStaysAndDecliningItClosesTheApp() {
        MainActivity main = startMain(null);
        main.showUpDialog("97", "Audio tuning", true); // as a product page does below forceUpgradeVersion
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.leftTextView).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void faqListShowsTheServersQuestionsOfTheProductInTheAppLanguage() throws Exception {
        startMain(null);
        Bundle extras = new Bundle(); // as the Zen Pro About row starts it
        extras.putString("title", "About ZENPRO");
        extras.putString("item", "7");
        QuestionListActivity faq = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class).putExtras(extras)).setup().get();
        for (int i = 0; i < 400 && !shown(faq).contains("How do I update the firmware?"); i++) { // up to 20 s
            idle(100);
            Thread.sleep(45);
        }
        assertTrue(shown(faq).toString(), shown(faq).containsAll(List.of("The earbuds do not connect", "How do I update the firmware?")));
        assertFalse(shown(faq).contains("How do I reset the earbuds?"));
    }
}
