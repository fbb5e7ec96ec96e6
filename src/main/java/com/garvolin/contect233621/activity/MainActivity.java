/*
 * Runs the app's main screen: a ViewPager2 whose list starts with two pages. Slot 0 is swapped
 * between the product list, the connect page and one product page, and slot 1 holds the "me" page.
 * startConnect picks a connection path from the selected product id: BLManager auto-connect, a
 * short name-based scan followed by GsConnectionManager, a scan followed by BeeProManager, or a
 * USB permission request. Each path's callbacks report back through fragmentConnect or through
 * changeToFragment, which rewrites slot 0, saves the id through SPUtils and refreshes the adapter;
 * connectId is the state all these paths share, and firmware update lookups and dialogs are
 * forwarded to the product pages.
 */
package com.garvolin.contect233621.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.MainViewPagerAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.ActivityMainBinding;
import com.garvolin.contect233621.fragment.FragmentAxel;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.garvolin.contect233621.fragment.FragmentHush;
import com.garvolin.contect233621.fragment.FragmentLark;
import com.garvolin.contect233621.fragment.FragmentMe;
import com.garvolin.contect233621.fragment.FragmentPearl;
import com.garvolin.contect233621.fragment.FragmentProductList;
import com.garvolin.contect233621.fragment.FragmentSeed;
import com.garvolin.contect233621.fragment.FragmentSense;
import com.garvolin.contect233621.fragment.FragmentShell;
import com.garvolin.contect233621.fragment.FragmentShop;
import com.garvolin.contect233621.fragment.FragmentTripII;
import com.garvolin.contect233621.fragment.FragmentWaveFit;
import com.garvolin.contect233621.fragment.FragmentZen;
import com.garvolin.contect233621.fragment.FragmentZenII;
import com.garvolin.contect233621.fragment.FragmentZenPro;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.SettingsUtil;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.garvolin.contect233621.view.BottomAnimaView;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.android.connection.GsConstants;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.FindDevice;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BeeProParams;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MainActivity extends BaseActivityNew<ActivityMainBinding> implements MainListener {

    /**
     * These match the model codes changeToFragment switches on: 0 shows the product list, 1 the
     * connect page, 2 the page of the selected product and 3 the connect page after a disconnect;
     * the calls in this class pass the bare numbers.
     */
    public static final int PRODUCT_CONNECT = 1;
    public static final int PRODUCT_CONNECT_DISCONNECTED = 3;
    public static final int PRODUCT_FUNCTION_MAIN = 2;
    public static final int PRODUCT_LIST = 0;

    private FragmentProductList fragmentProductList;
    private FragmentConnect fragmentConnect;
    private FragmentSense fragmentSense;
    private FragmentZen fragmentZen;
    private FragmentZenPro fragmentZenPro;
    private FragmentHush fragmentHush;
    private FragmentMe fragmentMe;
    private FragmentShop fragmentShop;
    private FragmentShell fragmentShell;
    private FragmentWaveFit fragmentWaveFit;
    private FragmentPearl fragmentPearl;
    private FragmentAxel fragmentAxel;
    private FragmentLark fragmentLark;
    private FragmentSeed fragmentSeed;
    private FragmentZenII fragmentZenII;
    private FragmentTripII fragmentTripII;
    /**
     * Holds slot 0, the swapped page, and slot 1, fragmentMe. It is handed to MainViewPagerAdapter
     * in init, and changeToFragment edits it in place and then calls notifyDataSetChanged. Many
     * callbacks compare fragments.get(0) by identity to learn which page is showing.
     */
    private List<Fragment> fragments;
    private MainViewPagerAdapter mainViewPagerAdapter;
    /**
     * Id of the selected product, read from SPUtils in init and rewritten and saved by every
     * changeToFragment call; model 0 sets it to the empty string.
     */
    private String connectId;
    private CustomDialog otaDialog;
    private boolean isFirstGoLogin = true;
    /**
     * Both are filled from the key set of BLManager's audio-connected address map, in startConnect
     * and onResume; addressed is a copy taken at each startConnect.
     */
    private Set<String> bondedDeviceAddress;
    private ArrayList<String> addressed;
    private SPUtils spUtils;
    /**
     * Scan results for the four GsConnectionManager products, filled by findDeviceCallback so that
     * no address sits in more than one list. Nothing in this class clears them, so devices seen in
     * earlier scans stay candidates when startConnect picks an address.
     */
    private ArrayList<FindDevice> hushDevices;
    private ArrayList<FindDevice> shellDevices;
    private ArrayList<FindDevice> seedDevices;
    private ArrayList<FindDevice> tripIIDevices;
    /**
     * Created on the first startConnect for one of those four products and reused after that.
     */
    private GsConnectionManager gsConnectionManager;

    /**
     * Guards mIsResumed and mHasDelayedPermissionRequest, which the USB plug listener and onResume
     * share. mIsResumed is set only in onResume, to whether the LARK id was selected then;
     * mHasDelayedPermissionRequest marks a USB permission request to repeat on the next resume.
     */
    private final Object mObjSync = new Object();
    private boolean mIsResumed = false;
    private boolean mHasDelayedPermissionRequest = false;


    @Override
    public void init() {
        // spUtils must exist before connectId is read from it a few lines below.
        spUtils = new SPUtils(this);
        hushDevices = new ArrayList<>();
        shellDevices = new ArrayList<>();
        seedDevices = new ArrayList<>();
        tripIIDevices = new ArrayList<>();
        addressed = new ArrayList<>();
        fragments = new ArrayList<>();
        connectId = spUtils.getSelectDeviceId();
        fragmentProductList = new FragmentProductList(this);
        fragmentConnect = new FragmentConnect(this);
        // An empty stored id means no product was chosen yet, so slot 0 starts as the product
        // list; otherwise it starts as the connect page for the saved product.
        if (StringUtil.isEmpty(connectId)) {
            fragments.add(fragmentProductList);
        } else {
            fragments.add(fragmentConnect);
        }
        fragmentMe = new FragmentMe();
        fragmentMe.setMainListener(this);
        fragmentShop = new FragmentShop();
        fragments.add(fragmentMe);
        // The adapter is built only after both slots are in the list.
        mainViewPagerAdapter = new MainViewPagerAdapter(this, fragments);
        binding.viewPager2.setAdapter(mainViewPagerAdapter);
        binding.viewPager2.setCurrentItem(0);
        // Swiping is off, so pages change only through the two bottom bars and changeToFragment.
        binding.viewPager2.setUserInputEnabled(false);
        // This replaces slot 0 with the page it already holds, but it also saves connectId and,
        // for model 1, clears isConnected. Example: a saved id gives [fragmentConnect,
        // fragmentMe]; changeToFragment(1, id) removes fragmentConnect, reinserts it and refreshes
        // the adapter.
        if (StringUtil.isEmpty(connectId)) {
            changeToFragment(0, "");
        } else {
            changeToFragment(1, connectId);
        }
        // Both receivers are registered once here and unregistered in onDestroy. On O and later,
        // the flags argument 2 is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 2 = RECEIVER_EXPORTED
            registerReceiver(receiver, makeFilter(), 2);
            registerReceiver(newReceiver, makeFilter1(), 2);
        } else {
            registerReceiver(receiver, makeFilter());
            registerReceiver(newReceiver, makeFilter1());
        }
        // While the WaveFit page reports transcoding or processing, indexes 1 and 2 first show its
        // cancel dialog, with 3 or 4 as the first argument and 1 when transcoding or 2 otherwise
        // as the second, and then switch the page anyway.
        binding.bottomView.setBottomSelectItemListener(new BottomAnimaView.BottomSelectItemListener() {
            @Override
            public void selectBottomItem(int index) {
                switch (index) {
                    case 0:
                        binding.viewPager2.setCurrentItem(0);
                        break;
                    case 1:
                        if(isWaveTrans()){
                            fragmentWaveFit.showCancelDialog(3, fragmentWaveFit.getTransCoding()?1:2);
                        }
                        binding.viewPager2.setCurrentItem(1);
                        break;
                    case 2:
                        if(isWaveTrans()){
                            fragmentWaveFit.showCancelDialog(4, fragmentWaveFit.getTransCoding()?1:2);
                        }
                        binding.viewPager2.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
        // The second bottom bar uses mOnNavigationItemSelectedListener, which, unlike the bar
        // above, refuses the switch while WaveFit is busy.
        binding.btmView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // A null tint list makes the bar draw its icons in their own colors instead of tinting
        // them.
        binding.btmView.setItemIconTintList(null);
        // initClient comes before every UsbCtrlHelper.get() call, and both listeners are added
        // before forceDetectUSBDevice so any result of that detection finds them registered.
        UsbCtrlHelper.initClient(this);
        UsbCtrlHelper.get().addDevicePlugListener(mDevicePlugListener);
        UsbCtrlHelper.get().addDevicePermissionListener(mDevicePermissionListener);
        UsbCtrlHelper.get().forceDetectUSBDevice();
    }


    /**
     * Returns false while no WaveFit page was ever built; otherwise it reads fragmentWaveFit,
     * which keeps the last WaveFit page built even after slot 0 moves to another page.
     */
    private boolean isWaveTrans() {
        if (fragmentWaveFit != null && (fragmentWaveFit.getTransCoding() || fragmentWaveFit.getProcessing())) {
            return true;
        }
        return false;
    }


    /**
     * Null until startConnect handles an AXEL or WAVE_FIT id; changeToFragment checks it for null
     * before reading the current device.
     */
    private BeeProManager beeProManager;

    /**
     * Runs each time startConnect handles an AXEL or WAVE_FIT id. RtkCore is set up first, then
     * RtkDfu, then BeeProManager with its parameters, and only after that are the hearing aid and
     * local playback model clients initialized and registered with the manager.
     */
    private void initReal() {

        RtkCore.initialize(this, new RtkConfigure.Builder()
                .debugEnabled(false)
                .printLog(false)
                .globalLogLevel(1)
                .logTag("BBPro")
                .build());
        RtkCore.VDBG = false;
        RtkDfu.initialize(this, true);
        BeeProParams.Builder builder = new BeeProParams.Builder();
        // No automatic connection is asked for at start; startScanAxel later calls connect with
        // the address it finds.
        builder.autoConnectOnStart(false)
                .syncDataWhenConnected(true)
                .connectA2dp(true)
                .listenHfp(true)
                .functionModuleEnabled(true)
                .otaModuleEnabled(true)
                .eqModuleEnabled(true);
        BeeProManager.getInstance(this).initialize(builder.build());
        HearingAidModelClient.initialize(this);
        BeeProManager.getInstance(this).registerModel(HearingAidModelClient.getInstance());
        LocalPlaybackModelClient.initialize(this);
        BeeProManager.getInstance(this).registerModel(LocalPlaybackModelClient.getInstance());

    }

    /**
     * Public and static, so they outlive this activity and other classes can read them. This class
     * only ever sets isConnected to false, and the seven-second timeout in startConnect reads it;
     * isDisconnected is true only after changeToFragment with model 3, and every other call clears
     * it.
     */
    public static boolean isConnected = false;
    public static boolean isDisconnected = false;
    /**
     * Handed to BLManager by startConnect for the WAVE_SENSE id and the ZEN family ids; getKey
     * returns this activity's local class name.
     */
    public BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {

        @Override
        public String getKey() {
            return MainActivity.this.getLocalClassName();
        }

        @Override
        public void connected(String id, String alias) {
            // Marks success even when slot 0 no longer holds the connect page; the product id
            // stored in BLManager is the field connectId at the time of the callback.
            BLManager.getInstance().productId = connectId;
            fragmentConnect.setConnectState(true, 0);

        }

        @Override
        public void sppConnectFailed() {

            // Failure is shown with code 2 only while the connect page is in slot 0, so a late
            // failure cannot touch another page.
            if (fragments.get(0) == fragmentConnect) {
                fragmentConnect.setConnectState(false, 2);
            }

        }


        @Override
        public void receiveCommand(Command command) {

        }

        @Override
        public void receivePacket(GaiaPacket packet, GaiaPacket request) {

        }

        @Override
        public void receiveV3Packet(V3Packet v3Packet) {


        }

        @Override
        public void sppDisconnected() {
            Log.d("wsz", "act  dis" + fragments.get(0).toString());
            // Any slot 0 page other than the connect page, the product list included, is replaced
            // by the connect page with model 3; when the connect page already shows, nothing
            // changes.
            if (fragments.get(0) != fragmentConnect) {
                changeToFragment(3, connectId);
                isConnected = false;
            }

        }
    };

    private BLManager.FindDeviceCallback findDeviceCallback = new BLManager.FindDeviceCallback() {
        @Override
        public void newDevice(FindDevice findDevice) {
            // Devices without a name or address are dropped, since the name picks the list and the
            // address is the key for duplicates and for connecting.
            if (StringUtil.isEmpty(findDevice.name)) {
                return;
            }
            if (StringUtil.isEmpty(findDevice.address)){
                return;
            }
            // An address already present in any of the four lists ends the call, so each device is
            // counted once even when a later report carries a different name.
            for (FindDevice bean : shellDevices) {
                if (bean.address.equals(findDevice.address)) {
                    return;
                }
            }
            for (FindDevice bean : hushDevices) {
                if (bean.address.equals(findDevice.address)) {
                    return;
                }
            }
            for (FindDevice bean : seedDevices) {
                if (bean.address.equals(findDevice.address)) {
                    return;
                }
            }

            for (FindDevice bean : tripIIDevices) {
                if (bean.address.equals(findDevice.address)) {
                    return;
                }
            }
            // Checks run in order, the first match wins and a name matching none is dropped.
            // Keywords are compared in lower case, digit strings as given. Example: "Hush Shell"
            // lowers to "hush shell", which contains "shell", so it goes to shellDevices with
            // SHELL_233621; "Trip II" lowers to "trip ii" and goes to tripIIDevices, while "Trip
            // 2" matches nothing unless it contains "7185".
            if (findDevice.name.toLowerCase().contains("shell") || findDevice.name.contains("7149")) {
                findDevice.productId = ProductId.SHELL_233621;
                shellDevices.add(findDevice);
            } else if (findDevice.name.toLowerCase().contains("hush") || findDevice.name.contains("7152")) {
                findDevice.productId = ProductId.HUSH_233621;
                hushDevices.add(findDevice);
            } else if (findDevice.name.toLowerCase().contains("seed") || findDevice.name.contains("8024")) {
                findDevice.productId = ProductId.SEED_233621;
                seedDevices.add(findDevice);
            }else if((findDevice.name.toLowerCase().contains("trip") && findDevice.name.toLowerCase().contains("ii"))|| findDevice.name.contains("7185")){
                findDevice.productId = ProductId.TRIP_II_233621;
                tripIIDevices.add(findDevice);
            }
        }
    };

    /**
     * Turns GsConnectionManager state changes into codes for hushHandler: 100 for connected, 200
     * for connecting, 400 for connecting falling back to none, and 300 for any other change. The
     * order of checks matters: CONNECTING to NONE gives 400, shown as a failure on the connect
     * page, while CONNECTED to NONE gives 300, a disconnect that leaves the product page.
     */
    private GsConnectionListener gsConnectionListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
            LogUtil.d("connect state from : " + GsConstants.connectionState2Str(oldState) + " to:" + GsConstants.connectionState2Str(newState));
            if (newState == GsConstants.STATE_CONNECTED) {
                hushHandler.obtainMessage(100, oldState, newState).sendToTarget();
            } else if (newState == GsConstants.STATE_CONNECTING) {
                hushHandler.obtainMessage(200).sendToTarget();
            } else if (oldState == GsConstants.STATE_CONNECTING && newState == GsConstants.STATE_NONE) {
                hushHandler.obtainMessage(400).sendToTarget();
            } else {
                hushHandler.obtainMessage(300).sendToTarget();
            }

        }

        @Override
        public void onDataReceived(String address, String data) {
        }
    };


    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main thread's looper and the fragment work below runs there. Codes 201, 500 and 501
     * are never sent by gsConnectionListener; they share the branches of 200 and 400.
     */
    private Handler hushHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    BLManager.getInstance().productId = connectId;
                    fragmentConnect.setConnectState(true, 0);
                    // Beyond what bluetoothStateListener.connected does, this path asks the device
                    // for its information once connected.
                    gsConnectionManager.requestDeviceInfo();
                    break;
                case 200:
                case 201:
                    break;
                case 300:
                    isConnected = false;
                    // Only the four GsConnectionManager product pages give way to the connect
                    // page; a disconnect seen while another page is in slot 0 only clears
                    // isConnected.
                    if (fragments.get(0) == fragmentHush || fragments.get(0) == fragmentShell || fragments.get(0) == fragmentSeed || fragments.get(0) == fragmentTripII) {
                        changeToFragment(3, connectId);
                    }
                    break;
                case 400:
                case 500:
                case 501:
                    if (fragments.get(0) == fragmentConnect) {
                        fragmentConnect.setConnectState(false, 2);
                    }
                    break;
            }
        }
    };


    /**
     * Implements MainListener. With Bluetooth off it may ask to turn it on, then always shows code
     * 2 and the no-permission state and returns before any connection attempt. With Bluetooth on
     * it records the product, picks the path for connectId and posts a seven-second timeout.
     */
    @Override
    public void startConnect(String connectId) {
        if (!BLManager.getInstance().isEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later the enable request is made only while the saved
                // open_bluetooth flag is false and BLUETOOTH_SCAN is granted. Example: a second
                // tap with Bluetooth still off finds the flag true, skips this block and falls
                // through to the failure state below.
                if (!SettingsUtil.get("open_bluetooth", false)) {
                    if (rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                        BLManager.getInstance().openBluetooth(MainActivity.this);
                        SettingsUtil.save("open_bluetooth", true);
                    } else {
                        if (!isConnected) {
                            if (fragments.get(0) == fragmentConnect) {
                                fragmentConnect.setConnectState(false, 2);
                                ToastUtil.show(getString(R.string.BluetoothOff));
                                fragmentConnect.setNoPermission();
                            }
                        }
                    }
                }
            } else {
                // Before Android 12 the flag is only recorded; the toast and the enable request
                // happen on every call.
                if (!SettingsUtil.get("open_bluetooth", false)) {
                    SettingsUtil.save("open_bluetooth", true);
                }
                ToastUtil.show(getString(R.string.BluetoothOff));
                BLManager.getInstance().openBluetooth(MainActivity.this);
            }
            // Runs for every Bluetooth-off case, so the connect page shows failure even when an
            // enable request was just made.
            fragmentConnect.setConnectState(false, 2);
            fragmentConnect.setNoPermission();
            return;
        }
        // Recorded before the per-product branch, so it is set even when the chosen path later
        // fails.
        CApplication.selectProductId = connectId;
        bondedDeviceAddress = BLManager.getInstance().getAudioConnectedAddress().keySet();
        addressed.clear();
        addressed.addAll(bondedDeviceAddress);
        // WAVE_SENSE connects only for a logged-in user; otherwise scanning and device finding
        // stop, the connect page shows code 1 and the login dialog opens.
        if (connectId.equals(ProductId.WAVE_SENSE_233621.id)) {
            if (spUtils.getIsLogin()) {
                BLManager.getInstance().setListner(bluetoothStateListener);
                BLManager.getInstance().autoConnect(connectId);
            } else {
                BLManager.getInstance().stopScan();
                BLManager.getInstance().stopFindDevice();
                fragmentConnect.setConnectState(false, 1);
                goLogin();
            }
        } else if (connectId.equals(ProductId.ZEN_233621.id) || connectId.equals(ProductId.ZEN_PRO_233621.id)
                || connectId.equals(ProductId.ZEN_2_233621.id) || connectId.equals(ProductId.PEARL_II_233621.id)) {
            BLManager.getInstance().setListner(bluetoothStateListener);
            BLManager.getInstance().autoConnect(connectId);
        } else if (connectId.equals(ProductId.HUSH_233621.id) || connectId.equals(ProductId.SHELL_233621.id) || connectId.equals(ProductId.SEED_233621.id) || connectId.equals(ProductId.TRIP_II_233621.id)) {
            BLManager.getInstance().findOverDevice(findDeviceCallback);
            if(gsConnectionManager == null){
                gsConnectionManager = GsConnectionManager.getInstance();
            }

            gsConnectionManager.registerConnectionListener(gsConnectionListener);
            // Placeholder address, replaced by a found device of the selected product if any
            String[] strings = {"11:11:11:11:11:11"};
            // One second after the scan starts, an address is chosen from the selected product's
            // list: a random entry when there are several, the single entry when there is one, the
            // placeholder when it is empty. Example: three devices in hushDevices give new
            // Random().nextInt(3), index 0, 1 or 2. connectId here is the method parameter, which
            // shadows the field, and the one-element array lets the inner class assign to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectId.equals(ProductId.HUSH_233621.id)) {
                        if (hushDevices.size() > 1) {
                            strings[0] = hushDevices.get(new Random().nextInt(hushDevices.size())).address;
                        } else if (hushDevices.size() == 1) {
                            strings[0] = hushDevices.get(0).address;
                        }
                    } else if (connectId.equals(ProductId.SHELL_233621.id)) {
                        if (shellDevices.size() > 1) {
                            strings[0] = shellDevices.get(new Random().nextInt(shellDevices.size())).address;
                        } else if (shellDevices.size() == 1) {
                            strings[0] = shellDevices.get(0).address;
                        }
                    } else if (connectId.equals(ProductId.SEED_233621.id)) {
                        if (seedDevices.size() > 1) {
                            strings[0] = seedDevices.get(new Random().nextInt(seedDevices.size())).address;
                        } else if (seedDevices.size() == 1) {
                            strings[0] = seedDevices.get(0).address;
                        }
                    }else if (connectId.equals(ProductId.TRIP_II_233621.id)) {
                        if (tripIIDevices.size() > 1) {
                            strings[0] = tripIIDevices.get(new Random().nextInt(tripIIDevices.size())).address;
                        } else if (tripIIDevices.size() == 1) {
                            strings[0] = tripIIDevices.get(0).address;
                        }
                    }
                    gsConnectionManager.startConnecting(strings[0]);
                }
            }, 1000);

        } else if (connectId.equals(ProductId.AXEL_233621.id) || connectId.equals(ProductId.WAVE_FIT_233621.id)) {
            initReal();
            beeProManager = BeeProManager.getInstance(this);
            beeProManager.addManagerCallback(bumblebeeCallback);
            startScanAxel();
        } else if (connectId.equals(ProductId.LARK_233621.id)) {

            UsbCtrlHelper.get().forceDetectUSBDevice();
            if (!UsbCtrlHelper.get().getHasPermission()) {
                mHasDelayedPermissionRequest = !mIsResumed;
                UsbCtrlHelper.get().requestPermission();
            } else {
                changeToFragment(2, connectId);
            }

        }

        // Runs after every path above, the LARK one included. If isConnected is still false and
        // the connect page is in slot 0, the attempt is shown as failed with code 2; scanning and
        // device finding are stopped either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isConnected) {
                    if (fragments.get(0) == fragmentConnect) {
                        fragmentConnect.setConnectState(false, 2);
                    }
                }
                BLManager.getInstance().stopScan();
                BLManager.getInstance().stopFindDevice();
            }
        }, 7000);

    }


    /**
     * Handles BeeProManager state for the AXEL and WAVE_FIT paths. The work is posted with
     * runOnUiThread so the fragment and pager changes run on the main thread whatever thread
     * delivers the callback.
     */
    private final BumblebeeCallback bumblebeeCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int newState) {
            super.onStateChanged(newState);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reported state of 260 is handled from newState alone: the connect page
                    // shows code 2, or an AXEL or WAVE_FIT page gives way to the connect page with
                    // model 3.
                    if (newState == 260) {
                        isConnected = false;
                        if (fragments.get(0) == fragmentConnect) {
                            fragmentConnect.setConnectState(false, 2);
                        } else if (fragments.get(0) == fragmentAxel || fragments.get(0) == fragmentWaveFit) {
                            changeToFragment(3, connectId);
                        }
                    } else {
                        // For any other reported state the manager's own current device and state
                        // decide: no device means failure on the connect page, state 260 gives
                        // code 1 or the disconnect page, 264 marks success, and other states
                        // change nothing.
                        if (beeProManager.getCurDevice() == null) {
                            if (fragments.get(0) == fragmentConnect) {
                                fragmentConnect.setConnectState(false, 2);
                            }
                        } else {
                            switch (beeProManager.getState()) {
                                case 260:
                                    if (fragments.get(0) == fragmentConnect) {
                                        fragmentConnect.setConnectState(false, 1);
                                    } else if (fragments.get(0) == fragmentAxel || fragments.get(0) == fragmentWaveFit) {
                                        changeToFragment(3, connectId);
                                    }
                                    break;
                                case 264:
                                    BLManager.getInstance().productId = connectId;
                                    fragmentConnect.setConnectState(true, 0);
                                    break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceConnectionStateChanged(boolean isConnected) {
            super.onServiceConnectionStateChanged(isConnected);

        }


        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state, int previousState) {
            super.onConnectionStateChanged(device, state, previousState);

        }
    };

    /**
     * Acts only on a grant and passes connectId as it stands, without checking that LARK is the
     * selected product; a refusal is ignored.
     */
    private UsbCtrlHelper.DevicePermissionListener mDevicePermissionListener = new UsbCtrlHelper.DevicePermissionListener() {
        @Override
        public void onStateChange(UsbDevice usbDevice, boolean b) {
            if (b) {
                if (UsbCtrlHelper.get().checkIsSupportedDevice()) {
                    changeToFragment(2, connectId);
                } else {
                    LogUtil.e("onStateChange: Device is not supported");
                }
            }

        }
    };

    /**
     * Detach events are ignored. On attach without permission, the request is made now if onResume
     * last found LARK selected, and otherwise only flagged for the next onResume; with permission
     * held, the LARK page opens only when LARK is selected. Example: a device plugged in while
     * another product is selected sets the flag and makes no request.
     */
    private final UsbCtrlHelper.DevicePlugListener mDevicePlugListener = new UsbCtrlHelper.DevicePlugListener() {
        @Override
        public void onStateChange(UsbDevice usbDevice, boolean isAttach) {
            LogUtil.d("onStateChange:isAttach =  " + isAttach);
            if (isAttach) {
                synchronized (mObjSync) {
                    if (!UsbCtrlHelper.get().getHasPermission()) {
                        mHasDelayedPermissionRequest = !mIsResumed;
                        if (mIsResumed) {
                            UsbCtrlHelper.get().requestPermission();
                        }
                    } else if (connectId.equals(ProductId.LARK_233621.id)) {
                        changeToFragment(2, connectId);
                    }
                }
            }
        }
    };

    /**
     * Connects to the first device the finder reports and stops finding after that report. A
     * report with a null address is taken as nothing found and shows code 2 on the connect page.
     */
    private void startScanAxel() {
        BLManager.FindDeviceCallback found = new BLManager.FindDeviceCallback() {
            @Override
            public void newDevice(FindDevice findDevice) {
                if (findDevice.address == null) {
                    if (fragments.get(0) == fragmentConnect)
                        fragmentConnect.setConnectState(false, 2);
                } else {
                    beeProManager.connect(0, findDevice.address);
                }
                BLManager.getInstance().stopFindDevice();
            }
        };
        // Wave Fit is found by its own name, as FragmentWaveFit.startScan finds it; Axel by "axel".
        if (connectId.equals(ProductId.WAVE_FIT_233621.id)) {
            BLManager.getInstance().findWaveFitDevices(found);
        } else {
            BLManager.getInstance().findAxelDevices(found);
        }
    }

    /**
     * Unregisters the two receivers that init registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(newReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Returning true lets the bar mark the tapped item as selected; returning false leaves the
     * selection unchanged. The me item is refused this way while WaveFit is busy, after its cancel
     * dialog is shown, and unknown item ids are refused too.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_device_function) {
                binding.viewPager2.setCurrentItem(0);
                return true;
            } else if (itemId == R.id.navigation_me) {
                if(isWaveTrans()){
                    fragmentWaveFit.showCancelDialog(4, fragmentWaveFit.getTransCoding()?1:2);
                    return false;
                }
                binding.viewPager2.setCurrentItem(1);
                return true;
            }
            return false;
        }
    };

    /**
     * Called from startConnect for WAVE_SENSE without login. Cancelling only closes the dialog and
     * leaves the connect page in the code 1 state; confirming opens LoginRegActivity.
     */
    private void goLogin() {
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.LoginTip));
        customDialog.setLeftClick(v -> customDialog.dismiss());
        customDialog.setRightClick(v -> {
            customDialog.dismiss();
            isFirstGoLogin = false;
            UIHelper.startActivity(mContext, LoginRegActivity.class);
        });
        customDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        bondedDeviceAddress = BLManager.getInstance().getAudioConnectedAddress().keySet();
        boolean isLogin = spUtils.getIsLogin();
        // The token check runs only for a logged-in user while Constants.isCheckToken is false, so
        // once it succeeds later resumes skip it. On success the data field is stored as the token
        // through String.valueOf, which turns a null field into the text "null"; on failure the
        // user is logged out and sent to LoginRegActivity.
        if (isLogin && !Constants.isCheckToken) {
            NetWorkUtil.checkTokenState(new DefaultObserver<BaseResult>() {
                @Override
                protected void onSuccess(BaseResult data) {
                    super.onSuccess(data);
                    Constants.isCheckToken = true;
                    String token = String.valueOf(data.data);
                    spUtils.setToken(token);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    Constants.isCheckToken = false;

                    spUtils.setIsLogin(false);
                    spUtils.garvolinUpgradeCode();
                    UIHelper.startActivity(getApplicationContext(), LoginRegActivity.class);
                }
            }, bindToLifecycle());
        }
        // The delayed USB request is made only when LARK is still selected; then mIsResumed is set
        // to whether LARK is selected, the value the plug listener reads to decide whether it may
        // request permission itself.
        synchronized (mObjSync) {
            if (mHasDelayedPermissionRequest && connectId.equals(ProductId.LARK_233621.id)) {
                UsbCtrlHelper.get().requestPermission();
                mHasDelayedPermissionRequest = false;
            }
            mIsResumed = connectId.equals(ProductId.LARK_233621.id);
            // While Lark is selected and USB permission is already held, every resume moves slot 0
            // to the Lark page.
            if (mIsResumed && UsbCtrlHelper.get().getHasPermission()) {
                changeToFragment(2, connectId);
            }
        }
    }

    /**
     * Listens only for adapter state changes. The state extra defaults to 0, which matches neither
     * case, and only STATE_OFF has an effect: the loading view is hidden.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            hideLoadingView();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Both ACL connect and disconnect events hide the loading view, whatever device they name.
     */
    private BroadcastReceiver newReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:

                    hideLoadingView();

                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    hideLoadingView();

                    if (connectId.equals(ProductId.AXEL_233621.id)) {

                    } else if (connectId.equals(ProductId.WAVE_FIT_233621.id)) {

                    }

                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Filter for newReceiver, covering ACL connect and disconnect.
     */
    private IntentFilter makeFilter1() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        return intentFilter;

    }

    /**
     * Filter for receiver, covering adapter state changes only.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Requests the latest firmware for id through NetWorkUtil, sending this app's version code and
     * "android"; the version code falls back to 8 when the package lookup fails. On success the
     * same result goes to every product page already built except fragmentSense and fragmentLark;
     * a failure only runs the base handling.
     */
    @Override
    public void getOtaVersion(String id) {

        int versionCode = 8;
        try {
            PackageInfo info = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetWorkUtil.getZenOtaLastNew(id, String.valueOf(versionCode), "android", new DefaultObserver<BaseResult<OtaVersion>>() {
            @Override
            protected void onSuccess(BaseResult<OtaVersion> data) {
                super.onSuccess(data);
                if (fragmentZen != null) {
                    fragmentZen.setOtaData(data.data);
                }
                if (fragmentZenPro != null) {
                    fragmentZenPro.setOtaData(data.data);
                }
                if (fragmentHush != null) {
                    fragmentHush.setOtaData(data.data);
                }
                if (fragmentShell != null) {
                    fragmentShell.setOtaData(data.data);
                }
                if (fragmentPearl != null) {
                    fragmentPearl.setOtaData(data.data);
                }
                if (fragmentAxel != null) {
                    fragmentAxel.setOtaData(data.data);
                }
                if (fragmentSeed != null) {
                    fragmentSeed.setOtaData(data.data);
                }
                if (fragmentWaveFit != null) {
                    fragmentWaveFit.setOtaData(data.data);
                }
                if (fragmentZenII != null) {
                    fragmentZenII.setOtaData(data.data);
                }
                if (fragmentTripII != null) {
                    fragmentTripII.setOtaData(data.data);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
            }
        }, bindToLifecycle());
    }

    /**
     * Only one update dialog shows at a time: a call while it is showing returns without changing
     * its text. Confirming starts the update on the page in slot 0, and at most one check below
     * matches since slot 0 holds one page; with fragmentSense, fragmentLark or a non-product page
     * there, nothing starts. Cancelling a forced update closes the activity.
     */
    @Override
    public void showUpDialog(String version, String msg, boolean isForce) {
        if (otaDialog != null && otaDialog.isShowing()) {
            return;
        }
        otaDialog = new CustomDialog(this);
        otaDialog.setTitleText(getString(R.string.NewFWToUpgrade));
        otaDialog.setMessage(msg);
        otaDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otaDialog.dismiss();
                if (isForce) {
                    finish();
                }
            }
        });
        otaDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.get(0) == fragmentZen) {
                    fragmentZen.goUp();
                }
                if (fragments.get(0) == fragmentZenPro) {
                    fragmentZenPro.goUp();
                }
                if (fragments.get(0) == fragmentHush) {
                    fragmentHush.goUp();
                }
                if (fragments.get(0) == fragmentShell) {
                    fragmentShell.goUp();
                }
                if (fragments.get(0) == fragmentSeed) {
                    fragmentSeed.goUp();
                }
                if (fragments.get(0) == fragmentPearl) {
                    fragmentPearl.goUp();
                }
                if (fragments.get(0) == fragmentAxel) {
                    fragmentAxel.goUp();
                }
                if (fragments.get(0) == fragmentWaveFit) {
                    fragmentWaveFit.goUp();
                }
                if (fragments.get(0) == fragmentZenII) {
                    fragmentZenII.goUp();
                }
                if (fragments.get(0) == fragmentTripII) {
                    fragmentTripII.goUp();
                }
                otaDialog.dismiss();
            }
        });
        // A forced dialog cannot be dismissed by back or an outside touch, so only its buttons
        // close it.
        if (isForce) {
            otaDialog.setCanceledOnTouchOutside(false);
            otaDialog.setCancelable(false);
        } else {
            otaDialog.setCanceledOnTouchOutside(true);
            otaDialog.setCancelable(true);
        }
        otaDialog.show();
    }

    @Override
    public void cancelUpDialog() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (otaDialog != null && otaDialog.isShowing()) {
            otaDialog.dismiss();
        }

    }

    /**
     * Replaces slot 0 in place: the leaving page is told it is hidden and removed, the page for
     * model goes in at index 0, and the adapter is refreshed. Callers must pass a model from 0 to
     * 3 and, for 2, a product id listed below, since any other value removes slot 0 and puts
     * nothing in its place, leaving fragmentMe at index 0.
     */
    @Override
    public void changeToFragment(int model, String productId) {

        // Cleared for every model; only case 3 sets it back to true.
        isDisconnected = false;
        // The id is saved even for model 0 with an empty id, so the next launch starts from the
        // product list.
        spUtils.setSelectDeviceId(productId);
        connectId = productId;
        // onHiddenChanged is called directly on the leaving page before it is removed.
        fragments.get(0).onHiddenChanged(true);
        fragments.remove(0);

        switch (model) {
            case 0:
                fragments.add(0, fragmentProductList);
                break;
            case 1:
                // Opening the connect page for a new attempt starts from not connected.
                isConnected = false;
                fragments.add(0, fragmentConnect);
                break;
            case 2:
                if (productId.equals(ProductId.WAVE_SENSE_233621.id)) {
                    // Each visit with model 2 builds a new product page and overwrites the field.
                    // Later calls such as getOtaVersion reach every product field that is not
                    // null, so pages from products chosen earlier still receive those calls.
                    fragmentSense = new FragmentSense(this);
                    fragments.add(0, fragmentSense);
                } else if (productId.equals(ProductId.ZEN_233621.id)) {
                    fragmentZen = new FragmentZen(this);
                    fragments.add(0, fragmentZen);
                } else if (productId.equals(ProductId.ZEN_PRO_233621.id)) {
                    fragmentZenPro = new FragmentZenPro(this);
                    fragments.add(0, fragmentZenPro);
                } else if (productId.equals(ProductId.HUSH_233621.id)) {
                    fragmentHush = new FragmentHush(this);
                    fragments.add(0, fragmentHush);
                    // Only the HUSH and SHELL pages touch Constants.IS_HUSH; other products leave
                    // the last value set.
                    Constants.IS_HUSH = true;
                } else if (productId.equals(ProductId.SHELL_233621.id)) {
                    fragmentShell = new FragmentShell(this);
                    fragments.add(0, fragmentShell);
                    Constants.IS_HUSH = false;
                } else if (productId.equals(ProductId.WAVE_FIT_233621.id)) {
                    fragmentWaveFit = new FragmentWaveFit(this);
                    // FragmentWaveFit.onViewCreated reads its product id and headset address from here
                    Bundle waveFitArgs = new Bundle();
                    waveFitArgs.putString("id", productId);
                    // The address is null when BeeProManager was never set up or has no current
                    // device.
                    waveFitArgs.putString("address", beeProManager != null && beeProManager.getCurDevice() != null ? beeProManager.getCurDevice().getAddress() : null);
                    fragmentWaveFit.setArguments(waveFitArgs);
                    fragments.add(0, fragmentWaveFit);
                } else if (productId.equals(ProductId.SEED_233621.id)) {
                    fragmentSeed = new FragmentSeed(this);
                    fragments.add(0, fragmentSeed);
                } else if (productId.equals(ProductId.AXEL_233621.id)) {
                    fragmentAxel = new FragmentAxel(this);
                    fragments.add(0, fragmentAxel);
                } else if (productId.equals(ProductId.PEARL_II_233621.id)) {
                    fragmentPearl = new FragmentPearl(this);
                    fragments.add(0, fragmentPearl);
                } else if (productId.equals(ProductId.LARK_233621.id)) {
                    // LARK records its product id in BLManager here, while the other paths set it
                    // in their connected callbacks.
                    BLManager.getInstance().productId = ProductId.LARK_233621.id;
                    fragmentLark = new FragmentLark(this);
                    fragments.add(0, fragmentLark);
                } else if (productId.equals(ProductId.ZEN_2_233621.id)) {
                    fragmentZenII = new FragmentZenII(this);
                    fragments.add(0, fragmentZenII);
                } else if (productId.equals(ProductId.TRIP_II_233621.id)) {
                    fragmentTripII = new FragmentTripII(this);
                    fragments.add(0, fragmentTripII);
                }
                break;
            case 3:
                isDisconnected = true;
                fragments.add(0, fragmentConnect);
                break;
            default:
                break;
        }

        // The adapter is refreshed once, after the list edit.
        mainViewPagerAdapter.notifyDataSetChanged();
        // For a disconnect the connect page is set to code 1 half a second later rather than at
        // once.
        if (model == 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentConnect.setConnectState(false, 1);
                }
            }, 500);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once and is not passed to any page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Every other key goes to each BaseFragment in the list, both slots, and their return
        // values are ignored before the default handling runs.
        if (fragments != null && fragments.size() >= 1) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
