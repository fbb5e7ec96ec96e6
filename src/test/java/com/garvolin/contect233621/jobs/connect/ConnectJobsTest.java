package com.garvolin.contect233621.jobs.connect;

import static com.garvolin.contect233621.jobs.connect.ConnectJobs.idle;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.nextStarted;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.page;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.shown;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.startMain;
import static com.garvolin.contect233621.jobs.connect.ConnectJobs.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.ServicePkBluListActivity;
import com.garvolin.contect233621.fragment.FragmentProductList;
import com.garvolin.contect233621.fragment.FragmentZenII;
import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.activity.QuickGuideActivity;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.util.StringUtil;
import com.midetor.spplibrary.ProductId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.KuaisServer;

/** Choose the product, connect with retry and cancel, quick-start guide, the patch upgrade's service-code gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ConnectJobsTest {

    @Test
    public void choosingAProductOpensItsConnectPageAndIsRemembered() {
        MainActivity main = startMain(null);
        SPUtils sp = new SPUtils(main);
        boolean grid = sp.getListType();
        page(main, FragmentProductList.class).getView().findViewById(R.id.ibRight).performClick();
        assertEquals(!grid, sp.getListType());
        idle(100);
        tapText(main, "Zen-Pro");

        List<String> shown = shown(main);
        assertTrue(shown.toString(), shown.contains("ZENPRO" + main.getString(R.string.Connecting)));
        assertEquals("03", sp.getSelectDeviceId());
        // the patch entry is for Zen and Zen Pro only
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivGoPatch).getVisibility());
        tapText(main, "Cancel");
        tapText(main, "Choose another product");
        tapText(main, "Hush");
        assertEquals("60", sp.getSelectDeviceId());
        assertEquals(View.GONE, main.findViewById(R.id.ivGoPatch).getVisibility());
    }

    /** After a connected product: Zen II's back arrow leads to the list, and the connect of Pearl II Pro (not in reach) then starts and fails with its message. */
    @Test
    public void anotherProductAfterAConnectedOneStartsItsConnect() throws Exception {
        GaiaHeadset.serve(ProductId.ZEN_2_233621, GaiaHeadset.link(ProductId.ZEN_2_233621));
        try {
            MainActivity main = startMain("04");
            GaiaHeadset.until("the Zen II page", () -> main.findViewById(R.id.rlZenIiEqLayout) != null);
            page(main, FragmentZenII.class).getView().findViewById(R.id.ibLeft).performClick();
            idle(100);
            tapText(main, "Pearl II Pro");
            assertTrue(shown(main).contains("PEARL II PRO Connecting…"));
            idle(7500);
            GaiaHeadset.until("the connect failure", () -> shown(main).contains(main.getString(R.string.ConnectFailed)));
            assertTrue(shown(main).contains(String.format(main.getString(R.string.ConnectFailInfo), "PEARL II PRO")));
        } finally {
            GaiaHeadset.close();
        }
    }

    @Test
    public void noHeadsetFailsAfterTheWatchdogThenRetryAndCancel() throws InterruptedException {
        MainActivity main = startMain("02");
        assertTrue(shown(main).contains("ZEN" + main.getString(R.string.Connecting)));
        idle(7500);
        headsets.GaiaHeadset.until("the connect failure", () -> shown(main).contains(main.getString(R.string.ConnectFailed)));
        List<String> shown = shown(main);
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.ConnectFailed)));
        assertTrue(shown.contains(String.format(main.getString(R.string.ConnectFailInfo), "ZEN")));

        tapText(main, "Connect again");
        assertTrue(shown(main).contains("ZEN" + main.getString(R.string.Connecting)));
        tapText(main, "Cancel");
        shown = shown(main);
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.ConnectCanceled)));
        assertTrue(shown.contains("Connect again"));
        assertFalse(MainActivity.isConnected);
    }

    @Test
    public void bluetoothOffAsksOnceToTurnItOnAndPointsToTheSettings() {
        MainActivity main = startMain("02", false);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted().getAction());
        List<String> shown = shown(main);
        assertTrue(shown.toString(), shown.containsAll(List.of(main.getString(R.string.ConnectFailed), "Allow Bluetooth and location access")));
        assertFalse(shown.contains("Connect again"));
        tapText(main, "Allow Bluetooth and location access");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // the next launch does not ask again (Android 12+)
        main = startMain("02", false);
        assertNull(nextStarted());
        assertTrue(shown(main).contains(main.getString(R.string.ConnectFailed)));
    }

    @Test
    public void quickGuideFromTheConnectPageEndsOnConnect() {
        MainActivity main = startMain("96");
        tapText(main, "Quick guide");
        Intent it = nextStarted();
        assertEquals(QuickGuideActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(0, it.getIntExtra("come", -1));
        assertEquals("96", it.getStringExtra("id"));

        Activity guide = Robolectric.buildActivity(QuickGuideActivity.class, it).setup().get();
        idle(200);
        TextView label = guide.findViewById(R.id.tvGuideBottomInfo);
        assertEquals(guide.getString(R.string.NextStep), label.getText().toString());
        guide.findViewById(R.id.llGuideBottomInfo).performClick();
        idle(500);
        assertEquals(guide.getString(R.string.GoToConnect), label.getText().toString());
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.llGuideBottomInfo).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void patchUpgradeNeedsLoginAndTheServerRefusesTheServiceCode() throws InterruptedException {
        MainActivity main = startMain("02");
        main.findViewById(R.id.ivGoPatch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        Intent it = nextStarted();
        assertEquals(ServicePkBluListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("02", it.getStringExtra("productId"));

        Activity pk = Robolectric.buildActivity(ServicePkBluListActivity.class, it).setup().get();
        View scan = pk.findViewById(R.id.btnScan);
        scan.performClick();
        assertEquals(LoginRegActivity.class.getName(), nextStarted().getComponent().getClassName());

        SPUtils sp = new SPUtils(pk);
        sp.setIsLogin(true);
        sp.setMobile("13800000021");
        scan.performClick();
        EditText code = pk.findViewById(R.id.etPkCode);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.GONE, scan.getVisibility());
        code.setText("ZN123456");
        TextView info = pk.findViewById(R.id.tvCheckInfo);
        headsets.GaiaHeadset.until("the server's answer", () -> info.getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null);
        if (HttpUtil.BaseUrl.equals(System.getProperty(KuaisServer.PROPERTY))) {
            assertEquals(pk.getString(R.string.PkCodeWrong), info.getText().toString());
        } else { // an earlier test in this JVM fixed the app's base URL before the stand-in started
            assertEquals(pk.getString(R.string.CheckInternet), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, scan.getVisibility());
        assertTrue(StringUtil.isEmpty(sp.getZenServiceCode()));
        assertNull(nextStarted());
    }

    /** A GS product (Hush) with no headset in reach: its link to the placeholder address fails, as over a radio. */
    @Test
    @Config(shadows = headsets.StandIns.Radio.class)
    public void gsProductWithNoHeadsetInReachFailsToConnect() {
        MainActivity main = startMain("60");
        idle(2000); // the connect starts a second in and fails before the 7 s watchdog
        List<String> shown = shown(main);
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.ConnectFailed)));
        assertTrue(shown.contains(String.format(main.getString(R.string.ConnectFailInfo), "HUSH")));
        assertFalse(MainActivity.isConnected);
    }
}
