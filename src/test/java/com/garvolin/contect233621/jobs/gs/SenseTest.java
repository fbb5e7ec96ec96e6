package com.garvolin.contect233621.jobs.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static headsets.SenseHeadset.idle;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import headsets.SenseHeadset;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.sense.HistoryDataActivity;
import com.garvolin.contect233621.activity.sense.SenseHeartSetActivity;
import com.garvolin.contect233621.activity.sense.SenseTemSetActivity;
import com.garvolin.contect233621.activity.sense.SenseUnNormalListActivity;
import com.garvolin.contect233621.fragment.FragmentSense;
import com.garvolin.contect233621.fragment.SenseSetLimitFragment;
import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.responseBean.HeartRateBean;
import com.garvolin.contect233621.service.HeartTemNotifyService;
import com.garvolin.contect233621.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import server.KuaisServer;

/**
 * Sense (login required), logged in (the app's saved state): the neckband is the phone's connected audio
 * device, its BLE advertisement names it, and its GATT server (the stand-in SenseHeadset) streams its wearer's heart rate and
 * temperature to the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class, shadows = SenseHeadset.AudioConnectedAdapter.class)
public class SenseTest {

    @Before
    public void server() throws Exception {
        GsHeadset.server();
    }

    private static MainActivity start(boolean login) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SenseHeadset.pair();
        SPUtils sp = new SPUtils(app);
        sp.setAgree(true);
        sp.setIsLogin(login);
        sp.setMobile("13800000009");
        sp.setSelectDeviceId("01");
        MainActivity.isConnected = false;
        MainActivity.isDisconnected = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle(5);
        return main;
    }

    private final SenseHeadset neckband = new SenseHeadset();

    /** Logged in, the app connects the neckband (advertised, audio link up, GATT ready): the Sense page. */
    private Fragment connect() {
        MainActivity main = start(true);
        neckband.connect();
        Fragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSense && f.isResumed()) {
                page = f;
            }
        }
        assertTrue(main.getSupportFragmentManager().getFragments().toString(), page != null);
        return page;
    }

    @Test
    public void liveHeartRateAndTemperature() {
        neckband.heartRates = new int[]{72};
        neckband.temperatures = new double[]{36.93};
        Fragment page = connect();
        idle(12);
        View v = page.getView();
        assertEquals("72", ((TextView) v.findViewById(R.id.tvHeartRateValue)).getText().toString());
        assertEquals("36.93", ((TextView) v.findViewById(R.id.tvTemperatureValue)).getText().toString());
        // readings outside 40-220 bpm and 25-47 °C leave the display as it was
        neckband.heartRates = new int[]{230};
        neckband.temperatures = new double[]{46.56, 48.00};
        idle(25);
        assertEquals("72", ((TextView) v.findViewById(R.id.tvHeartRateValue)).getText().toString());
        assertEquals("46.56", ((TextView) v.findViewById(R.id.tvTemperatureValue)).getText().toString());
    }

    @Test
    public void alertLimitsAreSavedOnTheServer() {
        Fragment page = connect();
        page.getView().findViewById(R.id.ibRight).performClick();
        Activity about = Robolectric.buildActivity(AboutProductActivity.class, nextStarted()).setup().get();
        // Upper heart-rate limit 120 bpm
        about.findViewById(R.id.rlSenseHeartSet).performClick();
        Intent heartSet = nextStarted();
        SenseHeartSetActivity heart = Robolectric.buildActivity(SenseHeartSetActivity.class, heartSet).setup().get();
        idle(5);
        heart.findViewById(R.id.rlHighHeartLimit).performClick();
        choose(heart, 2, heart.findViewById(R.id.tvHighHeartValue), "120 bpm");
        // Temperature limit 37.2 °C; the request carries the heart limits too, unchanged
        about.findViewById(R.id.rlSenseTemSet).performClick();
        SenseTemSetActivity tem = Robolectric.buildActivity(SenseTemSetActivity.class, nextStarted()).setup().get();
        idle(5);
        tem.findViewById(R.id.rlHighTemLimit).performClick();
        choose(tem, 2, tem.findViewById(R.id.tvHighTemValue), "37.2 °C");
        // a new visit reads the limits back from the server
        SenseHeartSetActivity again = Robolectric.buildActivity(SenseHeartSetActivity.class, heartSet).setup().get();
        TextView shown = again.findViewById(R.id.tvHighHeartValue);
        for (int i = 0; i < 100 && !"120 bpm".equals(shown.getText().toString()); i++) {
            idle(1);
        }
        assertEquals("120 bpm", shown.getText().toString());
    }

    /** A temperature limit picked before the screen has the stored limits: the heart limits kept on the server stay as they were. */
    @Test
    public void aLimitPickedBeforeTheStoredLimitsArriveKeepsTheOthers() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication()).setMobile("13800000010");
        HttpURLConnection post = (HttpURLConnection) new URL(HttpUtil.BaseUrl + "lutrack/lutrack/kSenceThreshold/updateThreshold").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("{\"uid\":\"13800000010\",\"heartrateMax\":120,\"heartrateMin\":50,\"temperatureMax\":37.5}"
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        TestScheduler slowNetwork = new TestScheduler(); // the stored limits have not come back yet
        RxJavaPlugins.setIoSchedulerHandler(io -> slowNetwork);
        try {
            SenseTemSetActivity tem = Robolectric.buildActivity(SenseTemSetActivity.class).setup().get();
            tem.findViewById(R.id.rlHighTemLimit).performClick();
            idle(2);
            SenseSetLimitFragment dialog = (SenseSetLimitFragment) tem.getSupportFragmentManager().getFragments().get(0);
            GsHeadset.tapRow(dialog.getDialog().findViewById(R.id.ryLimits), 2);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        slowNetwork.triggerActions();
        idle(20);
        JsonElement kept = data("lutrack/lutrack/kSenceThreshold/getThresholdByUid?uid=13800000010");
        assertEquals(120, kept.getAsJsonObject().get("heartrateMax").getAsInt());
        assertEquals(50, kept.getAsJsonObject().get("heartrateMin").getAsInt());
    }

    /** Picks option i of the limit dialog the screen opened and waits for the label to show it. */
    private static void choose(FragmentActivity screen, int i, TextView label, String expected) {
        idle(2);
        SenseSetLimitFragment dialog = (SenseSetLimitFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView options = dialog.getDialog().findViewById(R.id.ryLimits);
        GsHeadset.tapRow(options, i);
        for (int n = 0; n < 100 && !expected.equals(label.getText().toString()); n++) {
            idle(1);
        }
        assertEquals(expected, label.getText().toString());
    }

    @Test
    public void abnormalReadingsFromTheHistory() throws Exception {
        // an earlier five-minute summary on the server, above the default 100 bpm limit
        HttpURLConnection post = (HttpURLConnection) new URL(HttpUtil.BaseUrl + "lutrack/lutrack/kSenceHeartrate/addHeartrate").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"uid\":\"13800000009\",\"max\":130,\"min\":70,\"dateStr\":\""
                + System.currentTimeMillis() + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());

        // signed in on the server as the saved phone number (the history is asked with the session)
        data("essleyWeb/essley/keUser/captcha/graphCaptcha?tel=13800000009");
        String code = KuaisServer.forApp().code("13800000009"); // the SMS the phone shows
        String token = data("essleyWeb/essley/keUser/userLoginAuth/loginByCaptcha?tel=13800000009&captcha=" + code)
                .getAsJsonObject().get("token").getAsString();
        new SPUtils(RuntimeEnvironment.getApplication()).setToken(token);
        Fragment page = connect();
        page.getView().findViewById(R.id.rlHeart).performClick(); // the heart-rate history
        Intent history = nextStarted();
        assertEquals(0, history.getIntExtra("type", -1));
        Activity historyScreen = Robolectric.buildActivity(HistoryDataActivity.class, history).setup().get();
        List<HeartRateBean> day = ReflectionHelpers.getField(historyScreen, "heartRateDayBeans"); // the day first shown
        for (int i = 0; i < 100 && day.isEmpty(); i++) {
            idle(1);
        }
        assertTrue(day.stream().anyMatch(slot -> "130".equals(slot.max)));
        View chart = historyScreen.findViewById(R.id.tabViewData); // under the Day/Week/Month selector, on screen
        assertTrue(chart.getBottom() > 0 && chart.getBottom() < historyScreen.getWindow().getDecorView().getHeight());
        historyScreen.findViewById(R.id.rlAbnormalData).performClick(); // the abnormal readings
        Activity list = Robolectric.buildActivity(SenseUnNormalListActivity.class, nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(R.id.myRecyclerView);
        for (int i = 0; i < 100 && rows.getAdapter() == null; i++) {
            idle(1);
        }
        GsHeadset.tapRow(rows, -1);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Heart rate too high", ((TextView) row.findViewById(R.id.tv_high_or_low)).getText().toString());
    }

    /** The heart-rate history on a phone outside China's time zone: the month view runs from the 1st to the last day of this month. */
    @Test
    public void theMonthViewShowsThisMonthInThePhonesZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity historyScreen = Robolectric.buildActivity(HistoryDataActivity.class,
                    new Intent(app, HistoryDataActivity.class).putExtra("type", 0)).setup().get();
            View spans = historyScreen.findViewById(R.id.horizontalLayout); // Day | Week | Month
            spans.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spans.getWidth() * 5 / 6f, spans.getHeight() / 2f, 0));
            idle(5);
            YearMonth month = YearMonth.now();
            assertEquals(month.atDay(1).toString().replace("-", "/") + " - " + month.atEndOfMonth().toString().replace("-", "/"),
                    ((TextView) historyScreen.findViewById(R.id.tvDate)).getText().toString());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** The data of the server's answer to a GET. */
    private static JsonElement data(String path) throws Exception {
        return JsonParser.parseString(new String(new URL(HttpUtil.BaseUrl + path).openStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutLoginTheAppAsksToLogInAndDoesNotScan() {
        MainActivity main = start(false);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        prompt.findViewById(R.id.rightTextView).performClick();
        assertEquals(LoginRegActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The upload timer's five-minute run sends the window's highest and lowest heart rate; one above the limit raises the alert (notification 1 and the pop-up). */
    @Test
    public void fiveMinuteUploadAndAlert() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        neckband.heartRates = new int[]{88, 135};
        neckband.temperatures = new double[]{36.6};
        Fragment page = connect();
        for (int i = 0; i < 100 && ReflectionHelpers.getField(page, "heartTemLimit") == null; i++) {
            idle(1); // the page keeps readings once it has the limits from the server
        }
        idle(25);
        // the timer's task, run now as the next five-minute mark runs it
        ScheduledThreadPoolExecutor timer = ReflectionHelpers.getField(page, "scheduled");
        Runnable run = (Runnable) timer.getQueue().peek();
        timer.remove(run);
        run.run();
        URL abnormal = new URL(HttpUtil.BaseUrl + "lutrack/lutrack/kSenceHeartrate/getAbnormalData?uid=13800000009&type=0");
        String kept = "";
        for (int i = 0; i < 100 && !kept.contains("\"max\":135"); i++) {
            idle(1);
            kept = new String(abnormal.openStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(kept, kept.contains("\"max\":135") && kept.contains("\"min\":88"));
        Application app = RuntimeEnvironment.getApplication();
        Notification alert = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.HeartRateTooHigh), shadowOf(alert).getContentTitle().toString());
        Intent popUp = shadowOf(app).getNextStartedService();
        assertEquals(HeartTemNotifyService.class.getName(), popUp.getComponent().getClassName());
        assertEquals(app.getString(R.string.HeartRateTooHigh), popUp.getStringExtra("title"));
    }
}
