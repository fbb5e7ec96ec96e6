/*
 * Drives the home screen of a connected sensing device. It shows live heart rate and temperature,
 * the battery level and the firmware version, and uploads five-minute summaries of the readings.
 * Readings arrive through the Bluetooth listener's receiveCommand, which updates the text views
 * and the shared CApplication values. Once the server limits are loaded, it also appends raw
 * "value_timestamp" strings to local caches. Two Handler runnables redraw the wave views from the
 * CApplication values, while a scheduled executor calls upLoad every five minutes to turn each
 * cache into a max/min summary, push it, and keep failed summaries in a second cache for retry.
 * Summaries outside the limits raise a notification and start the overlay reminder service.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.sense.HistoryDataActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentSenseBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.SencePushHeart;
import com.garvolin.contect233621.network.requestBean.SencePushTem;
import com.garvolin.contect233621.network.responseBean.HeartRateBean;
import com.garvolin.contect233621.network.responseBean.HeartTemLimit;
import com.garvolin.contect233621.network.responseBean.HeartTemNotice;
import com.garvolin.contect233621.network.responseBean.TemperatureBean;
import com.garvolin.contect233621.service.HeartTemNotifyService;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.view.MytableData;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.JsonCacheUtil;
import com.garvolin.library.util.JsonUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.ble.VleManager;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主页
 */
public class FragmentSense extends BaseFragment<FragmentSenseBinding> {

    private boolean forceUpgrade;
    private String otaUrl;
    private String otaContent;
    private String otaContentEn;
    private String otaContentJp;
    private ScheduledThreadPoolExecutor scheduled;
    private List<HeartRateBean> heartRateDayBeans;
    private List<HeartRateBean> heartRateHourBeans;
    private List<HeartRateBean> heartRateYearBeans;
    private List<HeartRateBean> heartRateMonthBeans;
    private List<TemperatureBean> temperatureHourBeans;
    private List<TemperatureBean> temperatureDayBeans;
    private List<TemperatureBean> temperatureYearBeans;
    private List<TemperatureBean> temperatureMonthBeans;
    private String hourDate;
    private String monthDate;
    private String yearDate;
    private String dayDate;
    private String topText;
    private String hourStamp;
    private String monthStamp;
    private String yearStamp;
    private String dayStamp;
    private LinkedList<MytableData> data;
    private LinkedList time;
    private LinkedList value = new LinkedList();
    private Context context;
    private SPUtils spUtils;
    private int buttonState = -1;
    /**
     * End of the current five-minute upload window in epoch milliseconds, as text. It is appended
     * to each cached raw reading, so a summary takes its dateStr from it. timerUpdate sets it, and
     * each scheduled run moves it forward.
     */
    private String timeStamp = "";
    /**
     * Last content read from the "sence_heart_push" retry cache. pushHeart's callbacks read it to
     * decide which failed summaries to write back, and to avoid caching the same JSON twice.
     */
    private List<String> histHeart = new ArrayList<>(); //缓存数据备用
    /**
     * Last content read from the "sence_temp_push" retry cache, used by pushTem's callbacks in the
     * same way.
     */
    private List<String> hisTems = new ArrayList<>();
    private boolean hasHeartRecord = false;
    private boolean hasTemRecord = false;
    private boolean hasNewVersion = false;
    private boolean isFirst;
    private int selectPosition = 0;
    private int selectItemPosition = 0;
    private String modelName;
    private String onLineVersion;
    private String batteryValue;
    /**
     * Firmware version text built from the 768 reply. It is passed to the about page and to
     * Constants.firmwareVersion, and stays empty until a reply arrives.
     */
    private String deviceVersion = "";
    private double tempHeart = 0.0;
    private double tempTem = 0.0;
    /**
     * Heart-rate and temperature limits from the server. It is null until getHeartTempLimit
     * succeeds, and while it is null no readings are cached and cached samples are not summarized.
     */
    private HeartTemLimit heartTemLimit;

    private MainListener mainListener;
    /**
     * Main-thread handler that runs both wave redraw loops. It is created in onViewCreated and
     * cleared in onDestroyView.
     */
    private Handler handler;

    /**
     * No-argument constructor for framework re-creation; mainListener is then taken from the host
     * activity in onAttach.
     */
    public FragmentSense() {

    }

    /**
     * Takes the listener directly; onAttach keeps this one instead of casting the activity.
     */
    public FragmentSense(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        heartRateHourBeans = new ArrayList<>();
        heartRateDayBeans = new ArrayList<>();
        heartRateMonthBeans = new ArrayList<>();
        heartRateYearBeans = new ArrayList<>();
        temperatureHourBeans = new ArrayList<>();
        temperatureDayBeans = new ArrayList<>();
        temperatureMonthBeans = new ArrayList<>();
        temperatureYearBeans = new ArrayList<>();
        // Uses the context saved in onAttach, which runs before onViewCreated, so it is already
        // set here.
        spUtils = new SPUtils(context);
        binding.ibRight.setOnClickListener(this);
        binding.rlHeart.setOnClickListener(this);
        binding.rlTem.setOnClickListener(this);
        // Starts the five-minute upload schedule and first drains any cached samples; see
        // timerUpdate and checkCache.
        timerUpdate();
        binding.rlHeart.setOnClickListener(this);
        binding.rlTem.setOnClickListener(this);
        handler = new Handler();
        // Redraws the heart wave once a second, but only after a reading above 40 has set
        // heartFirst. The range is the current value plus and minus 10, so 72 gives 62 to 82. A
        // value of 40 or less is replaced by the server minimum, or by 40 when no limits are
        // loaded.
        Runnable runnableHeart = new Runnable() {
            @Override
            public void run() {
                if (CApplication.heartFirst) {
                    binding.waveHeart.setMaxValue(CApplication.HeartValue + 10);
                    binding.waveHeart.setMinValue(CApplication.HeartValue - 10);
                    if (CApplication.HeartValue > 40) {
                        binding.waveHeart.showLine(CApplication.HeartValue, true);
                    } else {
                        CApplication.HeartValue = heartTemLimit != null ? heartTemLimit.heartrateMin : 40;
                        binding.waveHeart.showLine(CApplication.HeartValue, true);
                    }
                }
                handler.postDelayed(this, 1000);
            }
        };

        // Redraws the temperature wave every three seconds, working in hundredths of a degree. A
        // value of 36.5 gives a range of 3550 to 3750 and a line at 3650. A value of 35 or less is
        // replaced by the server minimum, or by 37.1 when no limits are loaded.
        Runnable runnableTem = new Runnable() {
            @Override
            public void run() {
                if (CApplication.temFirst) {
                    binding.waveTem.setMaxValue((int) ((CApplication.TemValue + 1.0) * 100d));
                    binding.waveTem.setMinValue((int) ((CApplication.TemValue - 1.0) * 100d));
                    if (CApplication.TemValue > 35) {
                        float TemFloat = new Float(CApplication.TemValue) * new Float(100);
                        binding.waveTem.showLine(TemFloat, true);
                    } else {
                        CApplication.TemValue = heartTemLimit != null ? heartTemLimit.temperatureMin : 37.1;
                        binding.waveTem.showLine((float) CApplication.TemValue, true);

                    }
                }
                handler.postDelayed(this, 3000);
            }
        };

        // Both loops start at once and then reschedule themselves until onDestroyView removes all
        // callbacks on the handler.
        handler.postDelayed(runnableHeart, 0);
        handler.postDelayed(runnableTem, 0);
    }

    /**
     * Keeps the activity as the context for caches, intents and services. When no listener came
     * through the constructor, it also uses the activity as MainListener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    /**
     * Re-registers this fragment's Bluetooth listener each time it resumes and reloads the limits
     * and notice settings. When the GATT link is ready, it asks the device for battery (770) and
     * version (768); receiveCommand handles the replies.
     */
    @Override
    public void onResume() {
        super.onResume();
        BLManager.getInstance().setListner(bluetoothStateListener);
        getHeartTempLimit();
        getHeartTemNotice();
        if (VleManager.getInstance().isConnected()) {
            if (VleManager.getInstance().isGattReady) {
                VleManager.getInstance().sendCommand(770);
                VleManager.getInstance().sendCommand(768);
                // Live streams are switched on only while the heart text still shows "--", which
                // is replaced once a heart reading is displayed.
                if (binding.tvHeartRateValue.getText().toString().equals("--")) {
                    VleManager.getInstance().notifyHeartRate(true);
                    VleManager.getInstance().notifyTemperature(true);
                }
            }
        } else {
            // Without a link, control goes back to the host through changeToFragment with index 3.
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    /**
     * ibLeft goes to fragment index 0. ibRight opens the product page with the current device
     * version and fixed values for the online version, download URL and forced-upgrade flag. The
     * two tiles open the history page with type 0 for heart rate and 1 for temperature.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", "0.0.1");
                intent.putExtra("nowVersion", deviceVersion);
                intent.putExtra("upgradeContent", otaContent);
                intent.putExtra("deviceAddress", BLManager.getInstance().getAddress());
                intent.putExtra("downUrl", "downUrl");
                intent.putExtra("otaForceUpgrade", false);
                intent.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.rlHeart:

                Intent it = new Intent(context, HistoryDataActivity.class);
                it.putExtra("type", 0);
                startActivity(it);
                break;
            case R.id.rlTem:
                Intent tem = new Intent(context, HistoryDataActivity.class);
                tem.putExtra("type", 1);
                startActivity(tem);
                break;
        }
    }


    /**
     * Loads the user's limits by mobile number and stores them in heartTemLimit, which gates
     * caching and summaries. A failed request leaves the previous value in place, which is null on
     * the first load. The request is bound to the fragment lifecycle.
     */
    private void getHeartTempLimit() {
        NetWorkUtil.getHeartTemLimit(spUtils.getMobile(), new DefaultObserver<BaseResult<HeartTemLimit>>() {
            @Override
            protected void onSuccess(BaseResult<HeartTemLimit> data) {
                super.onSuccess(data);
                heartTemLimit = data.data;
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
            }
        }, bindToLifecycle());
    }

    /**
     * Reads the notice settings. A value of "0" sets the matching flag to true, and any other
     * value sets it to false.
     */
    private void getHeartTemNotice() {
        NetWorkUtil.getNotice(spUtils.getMobile(), new DefaultObserver<BaseResult<HeartTemNotice>>() {
            @Override
            protected void onSuccess(BaseResult<HeartTemNotice> data) {
                super.onSuccess(data);
                if (data.data.heartrateNotice.equals("0")) {
                    hasHeartRecord = true;
                } else {
                    hasHeartRecord = false;
                }
                if (data.data.tempNotice.equals("0")) {
                    hasTemRecord = true;
                } else {
                    hasTemRecord = false;
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
            }
        }, bindToLifecycle());
    }

    /**
     * Aligns uploads to the next wall-clock multiple of five minutes. At 10:07:20, pass is 2 and
     * the calendar moves by 3*60-20 = 160 seconds to 10:10:00, so delay is about 160000 ms and
     * timeStamp marks 10:10:00. At an exact multiple such as 10:05:00 it waits a full five
     * minutes. The milliseconds of the current time are kept.
     */
    private void timerUpdate() {
        checkCache();//开启时检查缓存
        Calendar instance = Calendar.getInstance();
        int seconds = instance.get(Calendar.SECOND);
        int minute = instance.get(Calendar.MINUTE);
        int pass = minute % 5;
        instance.add(Calendar.SECOND, (5 - pass) * 60 - seconds);
        timeStamp = String.valueOf(instance.getTimeInMillis());
        long delay = instance.getTimeInMillis() - System.currentTimeMillis();

        // upLoad and the 770 request run on an executor thread, not on the main thread.
        scheduled = new ScheduledThreadPoolExecutor(2);
        //从下一个整5分钟开始,每5分钟上传一次数据
        scheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    // Moves timeStamp to the end of the next window before uploading, so readings
                    // cached after this run carry the new window's time.
                    timeStamp = String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000L);
                    upLoad();
                    // Requests a fresh battery reading every cycle; the reply is handled in
                    // receiveCommand case 770.
                    VleManager.getInstance().sendCommand(770);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, delay, (5 * 60 * 1000L), TimeUnit.MILLISECONDS);
    }

    /**
     * Reads and clears raw samples left over from an earlier run. Each cache is cleared before the
     * limit check, so when heartTemLimit is null the samples that were read are not summarized.
     */
    private void checkCache() {
        List<String> histHeart = JsonCacheUtil.bufRead(context, "sence_heart_rate");
        JsonCacheUtil.clear(context, "sence_heart_rate");
        if (histHeart.size() > 0) {
            if (heartTemLimit != null) {
                pushHeart(getMaxandMin(histHeart));
            }
        }
        List<String> hisTems = JsonCacheUtil.bufRead(context, "sence_temp");
        JsonCacheUtil.clear(context, "sence_temp");
        if (hisTems.size() > 0) {
            if (heartTemLimit != null) {
                pushTem(getMaxAndMin(hisTems));
            }
        }
    }


    /**
     * Runs each cycle. It summarizes and clears the raw heart cache, re-pushes every summary held
     * in the heart retry cache, and then does the same for temperature. The retry lists are stored
     * in histHeart and hisTems before the pushes, so the callbacks can rebuild the retry caches
     * from them.
     */
    private void upLoad() {
        List<String> histHeart = JsonCacheUtil.bufRead(context, "sence_heart_rate");
        JsonCacheUtil.clear(context, "sence_heart_rate");
        if (histHeart.size() > 0) {
            if (heartTemLimit != null) {
                pushHeart(getMaxandMin(histHeart));
            }
        }
        // The retry cache is not cleared here; a successful push rewrites it in onSuccess, and a
        // failure appends to it.
        this.histHeart = JsonCacheUtil.bufRead(context, "sence_heart_push");
        if (this.histHeart.size() > 0) {
            for (int i = 0; i < this.histHeart.size(); i++) {
                pushHeart(JsonUtil.getDomain(this.histHeart.get(i), SencePushHeart.class));
            }
        }
        List<String> hisTems = JsonCacheUtil.bufRead(context, "sence_temp");
        JsonCacheUtil.clear(context, "sence_temp");
        if (hisTems.size() > 0) {
            if (heartTemLimit != null) {
                pushTem(getMaxAndMin(hisTems));
            }
        }
        this.hisTems = JsonCacheUtil.bufRead(context, "sence_temp_push");
        if (this.hisTems.size() > 0) {
            for (int i = 0; i < this.hisTems.size(); i++) {
                pushTem(JsonUtil.getDomain(this.hisTems.get(i), SencePushTem.class));
            }
        }
    }


    /**
     * Builds a heart summary from raw "value_timestamp" entries. The part before the first
     * underscore is the value, and dateStr comes from the last entry. Each remove call drops at
     * most one matching zero string. Values are sorted as integers in ascending order, so the last
     * is the max and the first is the min: "72_T", "65_T", "90_T" gives max 90 and min 65.
     */
    private SencePushHeart getMaxandMin(List<String> histRawData) {
        List<String> histHeart = new ArrayList<>();
        String dateStr = "";
        for (int i = 0; i < histRawData.size(); i++) {
            histHeart.add(histRawData.get(i).substring(0, histRawData.get(i).indexOf("_")));
            dateStr = histRawData.get(i).substring(histRawData.get(i).indexOf("_") + 1);
        }
        histHeart.remove("0");
        histHeart.remove("0.0");
        histHeart.remove("0.00");
        Collections.sort(histHeart, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                //升序
                return Integer.parseInt(s1) - Integer.parseInt(s2);
            }
        });
        String maxHeart = histHeart.get(histHeart.size() - 1);
        String minHeart = histHeart.get(0);
        SencePushHeart sencePushHeart = new SencePushHeart();
        sencePushHeart.uid = spUtils.getMobile();
        sencePushHeart.dateStr = dateStr;
        sencePushHeart.max = Integer.parseInt(maxHeart);
        sencePushHeart.min = Integer.parseInt(minHeart);
        // A limit of 0 falls back to 100 or 40. Only one check fires, high first: with 100 and 40,
        // a window from 35 to 110 gives only the "too high" notice with 110.
        int max = heartTemLimit.heartrateMax == 0 ? 100 : heartTemLimit.heartrateMax;   //如果最大最小值为空,手动加上值
        int min = heartTemLimit.heartrateMin == 0 ? 40 : heartTemLimit.heartrateMin;
        if (sencePushHeart.max > max) {
            notifyData(sencePushHeart.max + " 在 " + DateUtils.timesNew(sencePushHeart.dateStr).substring(0, 11), true, true);
        } else if (sencePushHeart.min < min) {
            notifyData(sencePushHeart.min + " 在 " + DateUtils.timesNew(sencePushHeart.dateStr).substring(0, 11), false, true);
        }
        return sencePushHeart;
    }

    /**
     * Parses temperature samples the same way, but compares them as doubles in descending order.
     * The first entry is then the max and the last is the min: 36.5, 37.8 and 36.9 give max 37.8
     * and min 36.5.
     */
    private SencePushTem getMaxAndMin(List<String> histRawData) {
        List<String> histHeart = new ArrayList<>();
        String dateStr = "";
        for (int i = 0; i < histRawData.size(); i++) {
            histHeart.add(histRawData.get(i).substring(0, histRawData.get(i).indexOf("_")));
            dateStr = histRawData.get(i).substring(histRawData.get(i).indexOf("_") + 1);
        }
        histHeart.remove("0");
        histHeart.remove("0.0");
        histHeart.remove("0.00");
        Collections.sort(histHeart, new Comparator<String>() {
            @Override
            public int compare(String i1, String i2) {
                double v1 = Double.parseDouble(i1);
                double v2 = Double.parseDouble(i2);
                if (v1 > v2) {
                    return -1;
                } else if (v1 < v2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        String maxHeart = histHeart.get(0);
        String minHeart = histHeart.get(histHeart.size() - 1);
        SencePushTem sencePushTem = new SencePushTem();
        sencePushTem.uid = spUtils.getMobile();
        sencePushTem.dateStr = dateStr;
        sencePushTem.max = Double.parseDouble(maxHeart);
        sencePushTem.min = Double.parseDouble(minHeart);
        if (heartTemLimit != null) {
            // Only the high side is checked. A limit of 0.0 falls back to 37.3, so a max of 37.8
            // raises a "too high" temperature notice.
            double max = heartTemLimit.temperatureMax == 0.0 ? 37.3 : heartTemLimit.temperatureMax;   //如果最大最小值为空,手动加上值
            if (sencePushTem.max > max) {
                notifyData(sencePushTem.max + " 在 " + DateUtils.timesNew(sencePushTem.dateStr).substring(0, 11), true, false);
            }
        }
        return sencePushTem;
    }

    /**
     * Uploads one heart summary. On success, it clears the retry cache and writes back the entries
     * of histHeart whose dateStr differs from this summary's. On failure, it appends the summary
     * JSON to the retry cache unless histHeart already holds the same JSON.
     */
    private void pushHeart(SencePushHeart sencePushData) {
        NetWorkUtil.upLoadHeartRate(sencePushData, new DefaultObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                super.onSuccess(data);
                if (histHeart.size() > 0) {
                    JsonCacheUtil.clear(context, "sence_heart_push");
                    int size = histHeart.size();
                    for (int i = 0; i < size; i++) {
                        if (JsonUtil.getDomain(histHeart.get(i), SencePushHeart.class).dateStr.equals(sencePushData.dateStr)) {
                            histHeart.remove(i);
                            size--;
                        }
                    }
                    if (size > 0) {     //有数据没上传,继续缓存
                        for (int i = 0; i < size; i++) {
                            SencePushHeart bean = JsonUtil.getDomain(histHeart.get(i), SencePushHeart.class);
                            JsonCacheUtil.bufWrite(context, JsonUtil.getJson(bean), "sence_heart_push", true);
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                if (!histHeart.contains(JsonUtil.getJson(sencePushData))) {
                    JsonCacheUtil.bufWrite(context, JsonUtil.getJson(sencePushData), "sence_heart_push", true);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Uploads one temperature summary, with the same success and failure handling as pushHeart but
     * using hisTems and the "sence_temp_push" cache.
     */
    private void pushTem(SencePushTem sencePushTem) {
        NetWorkUtil.upLoadTem(sencePushTem, new DefaultObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                super.onSuccess(data);
                if (hisTems.size() > 0) {
                    JsonCacheUtil.clear(context, "sence_temp_push");
                    int size = hisTems.size();
                    for (int i = 0; i < size; i++) {
                        if (JsonUtil.getDomain(hisTems.get(i), SencePushHeart.class).dateStr.equals(sencePushTem.dateStr)) {
                            hisTems.remove(i);
                            size--;
                        }
                    }
                    if (size > 0) {     //有数据没上传,继续缓存
                        for (int i = 0; i < size; i++) {
                            SencePushTem bean = JsonUtil.getDomain(hisTems.get(i), SencePushTem.class);
                            JsonCacheUtil.bufWrite(context, JsonUtil.getJson(bean), "sence_temp_push", true);
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                if (!hisTems.contains(JsonUtil.getJson(sencePushTem))) {
                    JsonCacheUtil.bufWrite(context, JsonUtil.getJson(sencePushTem), "sence_temp_push", true);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Posts a system notification and starts the overlay reminder. The title picks heart high,
     * heart low or temperature high; for temperature, isHigh is not read. The content is the label
     * followed by the caller's value text. Because the id is fixed at 1, a newer notice replaces
     * one still shown.
     */
    private void notifyData(String value, boolean isHigh, boolean isHeart) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = getString(isHeart ? isHigh ? R.string.HeartRateTooHigh : R.string.HeartRateTooLow : R.string.TempTooHigh);
        String content = (isHeart ? getString(R.string.HeartRate) : getString(R.string.Tempearture)) + value;
        Notification build = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)               //消息通道
                .setContentTitle(title)                                                //标题
                .setContentText(content)                                                  //内容
                .setWhen(System.currentTimeMillis())                                      //时间
                .setSmallIcon(R.mipmap.ic_launcher)                                       //小图标
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))  //大图标
                .setAutoCancel(true)                                                            //点击后自动消失
                .build();
        manager.notify(1, build);             //发送通知
        startHeartTempService(title, content, true);
    }

    //开启提醒服务(弹框)
    public void startHeartTempService(String title, String content, boolean isHeart) {
        // 避免重复开启服务，先判断是否已经启动服务
        if (HeartTemNotifyService.isStarted) {
            return;
        }
        // 如果没有悬浮窗权限，要先进入权限设置页面
        if (!Settings.canDrawOverlays(context)) {
            notifyHandler.obtainMessage(1);
            // Request code 0 links this settings page to onActivityResult, which checks the
            // permission again on return.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, 0);
        } else {
            // With overlay permission, the service receives title, content and isHeart as extras.
            Intent intent = new Intent(context, HeartTemNotifyService.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("isHeart", isHeart);
            context.startService(intent);
        }
    }

    /**
     * Handles the return from the overlay settings page. When permission is now granted, the
     * service is started without the title, content or isHeart extras, unlike the direct path in
     * startHeartTempService.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            hideLoadingView();
            // 如果权限没打开，给出提示
            if (!Settings.canDrawOverlays(context)) {
                ToastUtil.showLong(getString(R.string.AuthorDenied));
            } else {
                ToastUtil.showLong(getString(R.string.AuthorSuccess));
                context.startService(new Intent(context, HeartTemNotifyService.class));
            }
        }
    }

    /**
     * Stops the live heart and temperature streams on the device and shuts the executor down.
     * Under the default ScheduledThreadPoolExecutor policy, later periodic runs are cancelled,
     * while a run already in progress may finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VleManager.getInstance().notifyHeartRate(false);
        VleManager.getInstance().notifyTemperature(false);
        scheduled.shutdown();
    }

    /**
     * Removes both wave runnables before the binding goes away, since they touch binding views and
     * keep rescheduling themselves.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Sets the page name used by the inherited page tracking upload on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }

    /**
     * Returning false leaves key events unhandled by this fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private final Handler notifyHandler = new Handler() {
        @Override
        public String getMessageName(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showLong(getString(R.string.NoAuthor));
            }
            return super.getMessageName(msg);
        }
    };


    /**
     * Receives connection events and device replies. It is registered in onResume, so it is the
     * active listener whenever this fragment has resumed.
     */
    private BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public String getKey() {
            // Builds the key from the anonymous class name with the package prefix and the
            // following dot removed. For example,
            // "com.garvolin.contect233621.fragment.FragmentSense$N" becomes
            // "fragment.FragmentSense$N".
            return getClass().getName().replace(context.getPackageName(), "").substring(1);
        }

        // Stores the device type, current version and address in Constants on every status report.
        // Only "ready" starts the battery and version requests and the live streams.
        @Override
        public void connected(String status, String address) {
            Constants.deviceType = "SENSE";
            Constants.firmwareVersion = deviceVersion;
            Constants.blAddress = BLManager.getInstance().getAddress();
            Log.d("wsz", status + " in fragment");
            switch (status) {
                case "ready":
                    VleManager.getInstance().sendCommand(770);
                    VleManager.getInstance().sendCommand(768);
                    VleManager.getInstance().notifyHeartRate(true);
                    VleManager.getInstance().notifyTemperature(true);
                    break;
            }
        }

        @Override
        public void sppConnectFailed() {

        }

        // On link loss, stops the streams, marks MainActivity disconnected, calls cancelUpDialog
        // and returns to fragment index 3.
        @Override
        public void sppDisconnected() {
            VleManager.getInstance().notifyHeartRate(false);
            VleManager.getInstance().notifyTemperature(false);
            MainActivity.isConnected = false;
            mainListener.cancelUpDialog();
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }

        @Override
        public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {
        }

        @Override
        public void receiveV3Packet(V3Packet v3Packet) {

        }

        // Dispatches on command id: 768 is the version, 770 the battery, 103 the temperature and
        // 102 the heart rate. For 768 and 770, a reply is accepted only when its first byte is 0
        // and more bytes follow.
        @Override
        public void receiveCommand(Command response) {
            byte[] payload = response.getPayload();
            switch (response.getCommandId()) {
                case 768:        //获取版本
                    if (payload[0] == 0 && payload.length != 1) {
                        // Reset before rebuilding, because the loop below appends to the existing
                        // text.
                        deviceVersion = "";
                        // Drops the first byte and turns the rest into hex text for the digit
                        // loop.
                        byte[] bs = new byte[payload.length - 1];
                        System.arraycopy(payload, 1, bs, 0, bs.length);
                        String s = StringUtil.formatHexString(bs, "");
                        if (!StringUtil.isEmpty(s)) {
                            // Leading '8' hex digits are stripped, then every remaining digit is
                            // joined with dots. The substring drops the first digit with its dot
                            // and the trailing dot. For example, "0123" becomes "0.1.2.3." and
                            // then "1.2.3". With fewer than two digits left it falls back to
                            // "0.0.1" as for an empty payload.
                            char[] chars = s.replaceAll("^(8+)", "").toCharArray();
                            for (char oneNum : chars) {
                                deviceVersion += oneNum;
                                deviceVersion += ".";
                            }
                            deviceVersion = deviceVersion.length() < 4 ? "0.0.1" : deviceVersion.substring(2, deviceVersion.length() - 1);
                        } else {
                            deviceVersion = "0.0.1";
                        }
                        // The parsed version is reported through the inherited deviceControlBean
                        // and uploadDeviceControl.
                        Constants.firmwareVersion = deviceVersion;
                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "SENSE");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "SENSE");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, deviceVersion);
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, deviceVersion);
                        uploadDeviceControl(1);
                    } else {
                        // A reply without the leading 0, or with only one byte, sets the fallback
                        // version.
                        deviceVersion = "0.0.1";
                    }
                    break;
                case 770:     //获取电量
                    if (payload[0] == 0 && payload.length != 1) {
                        // A battery reply while the heart text still shows "--" turns the live
                        // streams on, which covers a link where no reading has arrived yet.
                        if (binding.tvHeartRateValue.getText().toString().equals("--")) {
                            VleManager.getInstance().notifyHeartRate(true);
                            VleManager.getInstance().notifyTemperature(true);
                        }
                        String battery = StringUtil.bytesToHex(payload);
                        // Characters 2 to 5 of the hex text are read as a base-16 number. A hex
                        // string "000ED8" gives "0ED8", which is 3800.
                        int soc = Integer.parseInt(battery.substring(2, 6), 16);
                        // Maps the number to ten-percent steps using fixed thresholds. Below 3660
                        // gives 10 and 4060 or more gives 100, so 0 never appears; 3800 falls
                        // under 3820 and gives 50.
                        if (soc < 3660) {
                            batteryValue = "10";
                        } else if (soc < 3700) {
                            batteryValue = "20";
                        } else if (soc < 3740) {
                            batteryValue = "30";
                        } else if (soc < 3780) {
                            batteryValue = "40";
                        } else if (soc < 3820) {
                            batteryValue = "50";
                        } else if (soc < 3860) {
                            batteryValue = "60";
                        } else if (soc < 3920) {
                            batteryValue = "70";
                        } else if (soc < 3980) {
                            batteryValue = "80";
                        } else if (soc < 4060) {
                            batteryValue = "90";
                        } else {
                            batteryValue = "100";
                        }
                        // The chain above always assigns batteryValue, so both views become
                        // visible here.
                        binding.tvBattery.setVisibility(StringUtil.isEmpty(batteryValue) ? View.INVISIBLE : View.VISIBLE);
                        binding.ivBattery.setVisibility(StringUtil.isEmpty(batteryValue) ? View.INVISIBLE : View.VISIBLE);
                        binding.tvBattery.setText(batteryValue + "%");
                        binding.ivBattery.setImageResource(CApplication.getBatteryView(Integer.parseInt(batteryValue)));
                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "SENSE");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "SENSE");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, batteryValue);
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, batteryValue);
                        uploadDeviceControl(1);
                    }
                    break;
                case 103: {//温度
                    // Formats the decoded value to two decimals and keeps it only from 25 to 47
                    // inclusive. Below 25 or above 47, nothing is stored and the text view keeps
                    // its last value.
                    String temperature = String.format("%.2f", StringUtil.getFloatForTemp(payload));
                    temperature = Double.parseDouble(temperature) < 25 ? "--" : temperature;
                    if (!temperature.equals("--") && Double.parseDouble(temperature) <= 47) {
                        CApplication.TemValue = Double.parseDouble(temperature);
                        // temFirst is true only above 25, so exactly 25.00 is shown but does not
                        // start the wave.
                        CApplication.temFirst = CApplication.TemValue > 25;
                        binding.tvTemperatureValue.setText(temperature);
                        // Raw samples are cached only once the limits are loaded: 36.52 in a
                        // window ending at T is stored as "36.52_T".
                        if (heartTemLimit != null) {
                            if (!StringUtil.isEmpty(temperature) && CApplication.TemValue != 0) {
                                JsonCacheUtil.bufWrite(context, temperature + "_" + timeStamp, "sence_temp", true);
                                // tempTem takes the first cached value and is never changed
                                // afterwards, since it is assigned only while still zero.
                                if (tempTem == 0) {
                                    tempTem = CApplication.TemValue;
                                }
                            }
                        }
                    }
                }
                break;
                case 102: {  //心率
                    // Takes the third and fourth hex characters, that is, the second byte: hex
                    // "0048" gives "48", which is 72.
                    String heart = StringUtil.formatHexString(payload, "").substring(2, 4);
                    BigInteger bi = new BigInteger(heart, 16);
                    int heartValue = bi.intValue();
                    // 只保留40~220之间的心率值
                    String hr = heartValue < 40 ? "--" : String.valueOf(heartValue);
                    // So 39 is dropped, 40 is shown and 221 or more is ignored; heartFirst is then
                    // true only above 40.
                    if (!hr.equals("--") && heartValue <= 220) {
                        CApplication.HeartValue = heartValue;
                        CApplication.heartFirst = CApplication.HeartValue > 40;
                        binding.tvHeartRateValue.setText(hr);
                        if (heartTemLimit != null) {
                            // Cached in the same form as temperature, for example "72_T", for the
                            // next upLoad summary.
                            String heartRaw = String.valueOf(heartValue) + "_" + timeStamp;
                            JsonCacheUtil.bufWrite(context, heartRaw, "sence_heart_rate", true);
                            if (tempHeart == 0) {
                                tempHeart = heartValue;
                            }
                        }
                    }
                }
                break;
            }
        }
    };

}
