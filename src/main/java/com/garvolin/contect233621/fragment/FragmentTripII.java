/*
 * Shows live sound-level readings and a seven-day exposure history for a connected headset,
 * estimates how much listening time remains today, and links to product info and firmware upgrade
 * screens. onViewCreated registers the connection listener, seeds the sample windows and starts a
 * 30-second timer that keeps requesting seven-day data. onResume calls checkState, which checks
 * the device, starts the level reports and asks the host for OTA data. Device replies arrive in
 * gsConnectionListener, which fills the windows and views; the seven-day reply also runs
 * generateData. The host then calls setOtaData, whose checkVersion may raise the upgrade dialog,
 * and goUp opens the upgrade screen.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentTripIiBinding;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.data.SplDayData;
import com.midetor.data.SplReportData;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FragmentTripII extends BaseFragment<FragmentTripIiBinding> {

    private Timer timer;
    private TimerTask timerTask;
    private String deviceAddress;
    /**
     * Static, so it is shared by every instance; onResume clears it and checkVersion sets it, so
     * the upgrade dialog is raised at most once per resume.
     */
    private static boolean isShow;
    private boolean isClick = false;
    private int currentEQ = 0;
    private boolean isPlaying = true;
    private String onLineVersion;
    private String nowVersion = "0.0.1";
    private String forceUpVersion = "0.0.1";
    private String upgradeContent;
    private String downUrl;
    private boolean hasNewVersion;
    private String modelName;
    private String otaId;
    private boolean forceUpgrade;
    private AudioManager mAudioManager;
    private int refreshTime = 30;
    private int avaiHour;
    private int avaiMin;
    /**
     * Dose already used today, copied from the first entry of each seven-day reply; generateData
     * subtracts it from standardDoseDay.
     */
    private BigDecimal daySpendDose = BigDecimal.valueOf(0);
    private BigDecimal standardDoseWeek = BigDecimal.valueOf(0.1275);
    /**
     * Weekly allowance split over 7 days, kept to 7 decimals and rounded up: 0.1275 / 7 =
     * 0.018214285… becomes 0.0182143.
     */
    private BigDecimal standardDoseDay = BigDecimal.valueOf(0.1275).divide(BigDecimal.valueOf(7), 7, BigDecimal.ROUND_UP);
    /**
     * Latest 20 dose samples, oldest at the head; generateData reads index 0 and index 19, so the
     * queue must keep exactly 20 entries.
     */
    private ConcurrentLinkedQueue<BigDecimal> current20sData = new ConcurrentLinkedQueue<>();
    /**
     * The 20 samples that came before current20sData; each sample that leaves the current window
     * is appended here.
     */
    private ConcurrentLinkedQueue<BigDecimal> last20sData = new ConcurrentLinkedQueue<>();
    /**
     * Last 10 sound levels for the wave view, kept at 10 entries by adding one and polling one per
     * report.
     */
    private ConcurrentLinkedQueue<Integer> curSpls = new ConcurrentLinkedQueue<>();
    /**
     * Counts timer ticks; the remaining-time and percentage views update only after it passes 2,
     * meaning the timer has fired at 0, 30 and 60 seconds.
     */
    private int unVisiableCount = 0;
    private Context context;
    private GsConnectionManager gsConnectionManager;
    /**
     * Both flags become true once the matching report first arrives, and onClick then skips
     * re-sending the start command.
     */
    private boolean isDayCmdOpen = false;
    private boolean is7DayCmdOpen = false;

    private int currentANC;

    private MainListener mainListener;

    public FragmentTripII() {
    }

    /**
     * Takes the host callback directly; onAttach uses the activity as a fallback only when none
     * was passed here.
     */
    public FragmentTripII(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        gsConnectionManager = GsConnectionManager.getInstance();
        this.context = context;
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything from here runs once per view; onDestroyView cancels the timer and removes the
        // listener registered here.
        mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        gsConnectionManager.registerConnectionListener(gsConnectionListener);
        timer = new Timer();
        // The task runs on the timer's own thread, so it moves to the UI thread before touching
        // the counter or the connection manager, and it exits quietly if the fragment is detached.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unVisiableCount++;
                        gsConnectionManager.requestLastSevenDaysData();
                    }
                });
            }
        };
        // First run is immediate (delay 0), then every 30000 ms.
        timer.schedule(timerTask, 0, 30000);
        setBoldMorgan(binding.tvTitle);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);

        // Refills the windows with zeros, so the reads at index 0 and 19 in generateData and the
        // 10-slot copy in the listener always have data, even before the first report.
        current20sData.clear();
        last20sData.clear();
        curSpls.clear();
        for (int i = 0; i < 20; i++) {
            current20sData.add(BigDecimal.valueOf(0));
            last20sData.add(BigDecimal.valueOf(0));
        }
        for (int i = 0; i < 10; i++) {
            curSpls.add(0);
        }
        binding.btnDaily.setOnClickListener(this);
        binding.btn7Days.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the static flag lets checkVersion raise the upgrade dialog again after the user
        // comes back to this screen.
        isShow = false;
        if (gsConnectionManager == null) {
            gsConnectionManager = GsConnectionManager.getInstance();
        }
        checkState(gsConnectionManager.getConnectionState());
    }

    /**
     * Runs only on connection state 202; any other state sends the host to another fragment. Each
     * missing piece (name, battery, build info) triggers requestDeviceInfo and ends the method
     * there, so the OTA lookup and report start happen only when all are known.
     */
    private void checkState(int connectionState) {
        if (connectionState == 202) {
            binding.btnDaily.setSelected(true);
            binding.btn7Days.setSelected(false);
            binding.llCurrentWaveData.setVisibility(View.VISIBLE);
            binding.ll7DaysData.setVisibility(View.GONE);
            gsConnectionManager.requestDeviceBluetoothName();
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            String devName = gsConnectionManager.getDeviceName();
            // The "EN" marker in the name chooses the EN or CH product id used for the OTA lookup
            // and for modelName.
            Constants.IS_EN = devName.contains("EN") ? true : false;
            BLManager.getInstance().productId = ProductId.TRIP_II_233621.id;
            otaId = (Constants.IS_EN ? ProductId.TRIP_II_233621_EN : ProductId.TRIP_II_233621_CH).id;
            // A name that contains neither "trip" (any case) nor "7185" ends the connection.
            if (!devName.toLowerCase().contains("trip") && !devName.contains("7185")) {
                gsConnectionManager.stopConnection();
                return;
            }
            binding.tvTitle.setText(devName);
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBattery())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Battery is parsed as a whole number; a value above 10 requests device info and
            // returns before the version is read.
            if (Integer.parseInt(gsConnectionManager.getDeviceBattery()) > 10) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBuildInfo())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            nowVersion = gsConnectionManager.getDeviceBuildInfo();
            // Handler() binds to the calling thread's looper, the main thread here, so after 200
            // ms the name is read again and the OTA lookup starts on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.IS_EN = gsConnectionManager.getDeviceName().contains("EN") ? true : false;
                    BLManager.getInstance().productId = ProductId.TRIP_II_233621.id;
                    otaId = (Constants.IS_EN ? ProductId.TRIP_II_233621_EN : ProductId.TRIP_II_233621_CH).id;
                    getTripIIOta();
                }
            }, 200);
            // Starts live level reports, read under KEY_DEVICE_SOUND_LEVEL, and asks for the
            // seven-day data read under KEY_DEVICE_USED_TIME_7.
            gsConnectionManager.startReportSplData((byte) 1);
            gsConnectionManager.requestLastSevenDaysData();
        } else {
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    /**
     * Swaps ends toward the middle in place and returns the same array, so the caller's array is
     * changed too; an odd-length middle item stays put.
     */
    public int[] reverse(int[] a) {
        for (int i = 0, j = a.length - 1; i < j; i++, j--) {
            int c = a[i];
            a[i] = a[j];
            a[j] = c;
        }
        return a;
    }

    public String[] reverse(String[] a) {
        for (int i = 0, j = a.length - 1; i < j; i++, j--) {
            String c = a[i];
            a[i] = a[j];
            a[j] = c;
        }
        return a;
    }

    /**
     * Estimates remaining seconds as (today's allowance − dose used) ÷ blended rise. The rise is a
     * weighted mix of each window's (last − first) / 20: 0.6 for the current window and 0.4 for
     * the previous one. Example: current window 0.001→0.003 gives 0.0001 × 0.6 = 0.00006; previous
     * 0.0008→0.001 gives 0.00001 × 0.4 = 0.000004; sum 0.000064. With 0.01 used, (0.0182143 −
     * 0.01) / 0.000064 ≈ 128.3, so 128 seconds becomes 0 h 2 min.
     */
    private void generateData() {
        BigDecimal totalSpl = BigDecimal.valueOf(0);
        for (BigDecimal s : this.current20sData) {
            totalSpl = totalSpl.add(s);
        }
        // toArray copies the queues in head-to-tail order, so index 0 is the oldest sample and
        // index 19 the newest.
        BigDecimal[] array = new BigDecimal[current20sData.size()];
        this.current20sData.toArray(array);
        BigDecimal[] lastArray = new BigDecimal[last20sData.size()];
        this.last20sData.toArray(lastArray);
        BigDecimal current = array[19].subtract(array[0]).divide(BigDecimal.valueOf(20), 7, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(0.6));
        BigDecimal last = lastArray[19].subtract(lastArray[0]).divide(BigDecimal.valueOf(20), 7, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(0.4));

        BigDecimal spendPerS = current.add(last);

        // Skipped while the current window has only zeros, or while there is no rise, so that
        // spendPerS is zero.
        if (totalSpl.compareTo(BigDecimal.ZERO) > 0 && spendPerS.signum() != 0) {
            BigDecimal avaiableDose = standardDoseDay.subtract(daySpendDose);
            // intValue drops the fraction; a dose above the allowance gives a negative count,
            // which the branch below shows as "0" hours.
            int seconds = avaiableDose.divide(spendPerS, 7, BigDecimal.ROUND_UP).intValue();

            Log.d("trip", "当日标准剂量=" + standardDoseDay + "; 当天消耗剂量=" + daySpendDose + "; 每秒平均消耗=" + spendPerS);

            avaiHour = seconds / 3600;
            avaiMin = seconds % 3600 / 60;

            // Sets the text only after enough timer ticks. Over 4 hours shows the PlentyTime text
            // with no unit, 1–4 hours shows hours, and under an hour shows minutes.
            if (unVisiableCount > 2) {
                if (daySpendDose.compareTo(standardDoseDay) >= 0) {
                    binding.tvAvailableTime.setText("0");
                    binding.tvAvailableTimeUnit.setText(getString(R.string.HourUnit));
                } else {
                    binding.tvAvailableTimeUnit.setVisibility(View.VISIBLE);
                    if (avaiHour > 4) {
                        binding.tvAvailableTime.setText(getString(R.string.PlentyTime));
                        binding.tvAvailableTimeUnit.setVisibility(View.GONE);
                    } else if (avaiHour > 0) {
                        binding.tvAvailableTime.setText(String.valueOf(avaiHour));
                        binding.tvAvailableTimeUnit.setText(getString(R.string.HourUnit));
                    } else {
                        binding.tvAvailableTime.setText(String.valueOf(avaiMin));
                        binding.tvAvailableTimeUnit.setText(getString(R.string.MinUnit));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibLeft:
                // The left button returns the host to fragment 0 with this product's id.
                mainListener.changeToFragment(0, ProductId.TRIP_II_233621.id);
                break;
            case R.id.ibRight:
                // Gives the about screen the same version and OTA data that goUp sends, plus
                // hasNewVersion; the address comes from the last connected device, which must not
                // be null here.
                Intent aboutIntent = new Intent(context, AboutProductActivity.class);
                aboutIntent.putExtra("onLineVersion", onLineVersion);
                aboutIntent.putExtra("nowVersion", nowVersion);
                aboutIntent.putExtra("upgradeContent", upgradeContent);
                aboutIntent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
                aboutIntent.putExtra("downUrl", downUrl);
                aboutIntent.putExtra("otaForceUpgrade", forceUpgrade);
                aboutIntent.putExtra("isHush", 3);
                aboutIntent.putExtra("modelName", ProductId.getById(otaId).modelName);
                aboutIntent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(aboutIntent);
                break;
            case R.id.btn7Days:
                // Clicking a tab that is already selected does nothing. Otherwise it sends the
                // data request only if that report has not come in yet, then swaps which panel is
                // visible.
                if (binding.btn7Days.isSelected()) {
                    return;
                }
                if (!is7DayCmdOpen) {
                    gsConnectionManager.requestLastSevenDaysData();
                }
                binding.btn7Days.setSelected(true);
                binding.ll7DaysData.setVisibility(View.VISIBLE);
                binding.btnDaily.setSelected(false);
                binding.llCurrentWaveData.setVisibility(View.GONE);
                break;
            case R.id.btnDaily:
                if (binding.btnDaily.isSelected()) {
                    return;
                }
                if (!isDayCmdOpen) {
                    gsConnectionManager.startReportSplData((byte) 1);
                }
                binding.btnDaily.setSelected(true);
                binding.llCurrentWaveData.setVisibility(View.VISIBLE);
                binding.btn7Days.setSelected(false);
                binding.ll7DaysData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the EN or CH model name from Constants.IS_EN and asks the host for OTA data; the
     * host replies through setOtaData.
     */
    private void getTripIIOta() {
        modelName = (Constants.IS_EN ? ProductId.TRIP_II_233621_EN : ProductId.TRIP_II_233621_CH).modelName;
        mainListener.getOtaVersion(modelName);
    }

    private GsConnectionListener gsConnectionListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldConnectionState, int newConnectionState) {

        }

        // Called for each reply from the device and keyed by its type; it updates views directly,
        // so it is expected on the UI thread.
        @Override
        public void onDataReceived(String key, String value) {
            switch (key) {
                case "KEY_DEVICE_BT_NAME":
                    binding.tvTitle.setText(value);
                    break;
                case "KEY_DEVICE_NAME":
                    // Checks "trip" against the name held by the manager but "7185" against the
                    // received value; if neither matches, the connection is ended. On a match the
                    // inherited deviceControlBean is filled from the READ_DEVICE_NAME templates
                    // and uploaded.
                    if (gsConnectionManager.getDeviceName().toLowerCase().contains("trip") || value.toLowerCase().contains("7185")) {
                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_DEVICE_NAME.actionCode, "HUSH");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionDes, "HUSH");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResult, value);
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResDes, value);
                        uploadDeviceControl(1);

                        Constants.IS_EN = value.contains("EN") ? true : false;
                        BLManager.getInstance().productId = ProductId.TRIP_II_233621.id;
                    } else {
                        gsConnectionManager.stopConnection();
                    }
                    break;
                case "KEY_DEVICE_BATTERY":
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, value);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_MAC":
                    deviceAddress = value;
                    Constants.blAddress = value;
                    break;
                case "KEY_DEVICE_BUILD_INFO":
                    // A build-info reply starts both reports, records the firmware version (an
                    // empty value becomes "0.0.1"), asks for OTA data, hides the loading view and
                    // uploads a READ_FW_VERSION record.
                    gsConnectionManager.startReportSplData((byte) 1);
                    gsConnectionManager.requestLastSevenDaysData();

                    nowVersion = StringUtil.isEmpty(value) ? "0.0.1" : value;
                    otaId = (Constants.IS_EN ? ProductId.TRIP_II_233621_EN : ProductId.TRIP_II_233621_CH).id;
                    getTripIIOta();
                    hideLoadingView();
                    Constants.deviceType = "HUSH";
                    Constants.firmwareVersion = nowVersion;
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, value);
                    uploadDeviceControl(1);
                    break;
                // Each level report adds its dose to current20sData, moves that window's oldest
                // sample into last20sData and drops the oldest there, so both stay at 20 and
                // together cover the latest 40 samples.
                case "KEY_DEVICE_SOUND_LEVEL":
                    isDayCmdOpen = true;
                    Gson gson = new Gson();
                    SplReportData splReportData = gson.fromJson(value, SplReportData.class);
                    binding.tvCurrentDec.setText(String.valueOf(splReportData.getSpl()));
                    binding.tvCurrentDec.setTextColor(binding.useTimes.getCurrentColor());
                    binding.tvAvailableTime.setTextColor(binding.useTimes.getCurrentColor());
                    current20sData.add(BigDecimal.valueOf(splReportData.getDose()));
                    last20sData.add(current20sData.poll());
                    last20sData.poll();

                    curSpls.add(splReportData.getSpl());
                    curSpls.poll();
                    int[] bgColor = new int[2];
                    // The fill colours follow useTimes' colour state, with states 0, 1 and any
                    // other value each getting their own pair.
                    if (binding.useTimes.getColorState() == 0) {
                        bgColor[0] = Color.parseColor("#8800C1DE");
                        bgColor[1] = Color.parseColor("#1100C1DE");
                    } else if (binding.useTimes.getColorState() == 1) {
                        bgColor[0] = Color.parseColor("#88FFA007");
                        bgColor[1] = Color.parseColor("#11FFA007");
                    } else {
                        bgColor[0] = Color.parseColor("#88DE0505");
                        bgColor[1] = Color.parseColor("#11DE0505");
                    }

                    binding.waveLevel.setColor(binding.useTimes.getCurrentColor(), bgColor);
                    int[] splA = new int[10];
                    // Copies the 10 recent levels oldest first, but calls toArray once per slot;
                    // the wave view is updated only when the levels sum to more than 0, so an
                    // all-silent window leaves the old drawing in place.
                    for (int i = 0; i < curSpls.size(); i++) {
                        int spl = (int) curSpls.toArray()[i];
                        splA[i] = spl;
                    }
                    int sum = 0;
                    for (int i : splA) {
                        sum += i;
                    }
                    if(sum>0) {
                        binding.waveLevel.setData(splA);
                    }
                    break;
                case "KEY_DEVICE_USED_TIME_7":
                    is7DayCmdOpen = true;
                    Gson gson2 = new Gson();
                    // Parses a JSON list of day records. The first entry is treated as today: it
                    // sets daySpendDose and the used-time text. Any slots in the 7-length arrays
                    // without a record stay 0 or null.
                    List<SplDayData> splDayDataList = gson2.fromJson(value, new TypeToken<List<SplDayData>>() {
                    }.getType());
                    int[] daySpendList = new int[7];
                    int[] weekSpendLeftList = new int[7];
                    String[] monthDayList = new String[7];

                    for (int i = 0; i < splDayDataList.size(); i++) {
                        int spend = (splDayDataList.get(i).getHourHeard() * 60 + splDayDataList.get(i).getMinHeard());
                        // Converts each day's dose into whole daily allowances, rounded up: 0.02 /
                        // 0.0182143 ≈ 1.098 becomes 2.
                        daySpendList[i] = BigDecimal.valueOf(splDayDataList.get(i).getDose()).divide(standardDoseDay, 0, BigDecimal.ROUND_UP).intValue();
                        monthDayList[i] = splDayDataList.get(i).getMonth() + "-" + splDayDataList.get(i).getDay();
                        weekSpendLeftList[i] = spend;
                    }
                    daySpendDose = BigDecimal.valueOf(splDayDataList.get(0).getDose());
                    // Runs after daySpendDose is updated so the estimate uses today's newest dose.
                    generateData();
                    binding.tvUsedTime.setVisibility(View.VISIBLE);
                    binding.tvUsedTime.setText(String.format(getString(R.string.UsedTime), splDayDataList.get(0).getHourHeard(), splDayDataList.get(0).getMinHeard()));
                    long usedMinute = splDayDataList.get(0).getHourHeard() * 60 + splDayDataList.get(0).getMinHeard();
                    long avaiMinute = avaiHour * 60 + avaiMin;
                    // Percentage used = used / (used + remaining), rounded up to 2 decimals, then
                    // ×100: 60 min used and 20 left gives 60/80 = 0.75, shown as 75. It is skipped
                    // when no time remains or before the timer has ticked enough.
                    if (avaiMinute > 0 && unVisiableCount > 2) {
                        int avaliablePer = BigDecimal.valueOf(usedMinute).divide(BigDecimal.valueOf(usedMinute + avaiMinute), 2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).intValue();
                        binding.tvUsedPercentValue.setText("" + avaliablePer);
                        binding.useTimes.setProgress(avaliablePer);
                    }

                    // reverse flips these arrays in place, so the chart gets the days in the
                    // reverse of their received order, with the first record last.
                    binding.barWeek.setLeftData(reverse(weekSpendLeftList));
                    binding.barWeek.setRightData(reverse(daySpendList), reverse(monthDayList));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by the host with the OTA lookup result; it stores the values used by onClick and
     * goUp, then re-runs the version check.
     */
    public void setOtaData(OtaVersion otaVersion) {
        onLineVersion = otaVersion.version;
        downUrl = otaVersion.downloadUrl;
        upgradeContent = otaVersion.content;
        forceUpgrade = otaVersion.forceUpgrade;
        forceUpVersion = otaVersion.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * Shows the new-version icon when compareVersion(online, current) returns 1. It forces an
     * upgrade when compareVersion(current, forceUpVersion) returns −1, and that setting stays
     * until setOtaData overwrites it. The dialog opens only when hasNewVersion is true and the
     * static isShow flag is still false.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowVersion) && !StringUtil.isEmpty(onLineVersion)) {
            if (VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion) && VersionUtil.compareVersion(nowVersion, forceUpVersion) == -1) {
                forceUpgrade = true;
            }
        }
        if (hasNewVersion && !isShow) {
            isShow = true;
            mainListener.showUpDialog(ProductId.TRIP_II_233621.id, upgradeContent, forceUpgrade);
        }
    }

    /**
     * Launches the upgrade screen with request code 1 and the same extras the about screen
     * receives. A forced upgrade also finishes the host activity right after the launch.
     */
    public void goUp() {
        Intent intent = new Intent(getActivity(), OtaActivity.class);
        intent.putExtra("onLineVersion", onLineVersion);
        intent.putExtra("nowVersion", nowVersion);
        intent.putExtra("upgradeContent", upgradeContent);
        intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("otaForceUpgrade", forceUpgrade);
        intent.putExtra("isHush", 3);
        intent.putExtra("modelName", ProductId.getById(otaId).modelName);
        startActivityForResult(intent, 1);
        if (forceUpgrade) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling timer and removes the listener so no further callbacks touch the
        // binding of a destroyed view.
        timer.cancel();
        gsConnectionManager.unRegisterConnectionListener(gsConnectionListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
