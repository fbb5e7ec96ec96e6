/*
 * Sets up the app process and holds shared lookup tables for device settings. In onCreate it
 * records itself as the shared instance and picks a display language code. It then starts the USB,
 * BLManager, VleManager and upload helpers, registers a notification channel and fills the static
 * tables. The tables pair device setting codes with localized labels and drawable ids. Most come
 * as parallel arrays, so entries at the same position in an icon, id and label array describe one
 * choice. onTerminate releases the connection helpers and ends the process; two static helpers map
 * a battery percentage to an icon in five-point steps.
 */
package com.garvolin.contect233621;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.garvolin.contect233621.util.CommonUploadUtil;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.CrashHandlerUtil;
import com.garvolin.library.util.LocalLanguageUtil;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.ble.VleManager;
import com.midetor.spplibrary.v4upgrade.SPHelper;
import com.midetor.spplibrary.v4upgrade.SppConnector;
import com.midetor.spplibrary.v5.pearl.PearlManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every table field is static and stays empty (maps) or null (arrays) until onCreate has run. Code
 * that reads them earlier sees nothing. Their labels are read from resources once, at that moment,
 * so a later locale change in the same process does not update them.
 */
public class CApplication extends MultiDexApplication {
    /**
     * languageTag gets one of these two codes when the system locale decides the language.
     * Otherwise it gets the stored selection unchanged.
     */
    public static final int ENGLISH = 2;
    public static final int CHINESE = 1;
    /**
     * Keys are the strings "0" to "3". Iteration follows insertion order, so the nth key lines up
     * with index n of hushEqUnselectIcons and hushEqSelectedIcons.
     */
    public static final LinkedHashMap<String, String> hushEqs = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> shellEqs = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> feedBackTypes = new LinkedHashMap<>();
    /**
     * Keys -1, 0 and -2 are special entries with their own labels (never, now, custom). The
     * positive keys sit beside labels named for the same number of minutes, e.g. 20 with
     * PowerOff20m.
     */
    public static final LinkedHashMap<Integer, String> seedAutoOffValues = new LinkedHashMap<>();

    /**
     * Has the -1 and 0 entries like seedAutoOffValues but no -2 entry, so get(-2) on this map
     * returns null.
     */
    public static final LinkedHashMap<Integer,String> hushAutoOffValues = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, String> zenProEqs = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, String> zenProTouchModes = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, String> pearlIIProEqs = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, String> larkEqs = new LinkedHashMap<>();
    /**
     * The off label sits under key 999, above every threshold. senseLowHeart instead puts its off
     * label under -1, below every threshold.
     */
    public static final LinkedHashMap<Integer, String> senseHighHeart = new LinkedHashMap<>();
    public static final LinkedHashMap<Integer, String> senseLowHeart = new LinkedHashMap<>();
    /**
     * Lookups go through Double.equals, so the key must be the exact double written here, e.g.
     * 37.1. A temperature built by arithmetic can differ in its last bits and miss the entry.
     */
    public static final LinkedHashMap<Double, String> senseHighTem = new LinkedHashMap<>();
    /**
     * Keys are 1 to 5 and 63, so they are not icon indexes. The icon arrays follow insertion
     * order, which means key 63 lines up with index 5.
     */
    public static final LinkedHashMap<Integer, String> zenIIEqs = new LinkedHashMap<>();
    /**
     * Holds 22 entries: the two negative special keys first, then whole numbers from 94 down to
     * 75.
     */
    public static final LinkedHashMap<Integer, String> tripIIMaxVol = new LinkedHashMap<>();

    /**
     * Same length and order as hushEqs: four icons, one per key "0" to "3".
     */
    public static int[] hushEqUnselectIcons;
    public static int[] hushEqSelectedIcons;

    public static int[] shellEqUnselectIcons;
    public static int[] shellEqSelectedIcons;

    public static int[] hush08ActionIcons;
    public static int[] hushActionIcons;


    public static int[] shellActionIcons;

    /**
     * Each id array runs parallel to the icon and label arrays of the same prefix. The ids are not
     * in index order: in hush08ActionIds, index 1 (TouchDT) carries id 5.
     */
    public static int[] hush08ActionIds;
    public static int[] hushActionIds;
    public static int[] shellActionIds;


    public static String[] hush08Actions;
    public static String[] hushActions;
    public static String[] shellActions;


    /**
     * Each touch-value array runs parallel to the touch-id array of the same prefix. For example,
     * hush08TouchValues[0] (FunNone) goes with hush08TouchIds[0], which is 15.
     */
    public static String[] hush08TouchValues;

    public static String[] hushTouchValues;

    public static String[] shellTouchValues;


    public static int[] hush08TouchIds;
    public static int[] hushTouchIds;
    public static int[] shellTouchIds;

    public static String selectProductId = "00";
    /**
     * Written only in onCreate.
     */
    public static int languageTag;
    /**
     * Instance list, filled through addActivity; finishAll reads it but never empties it.
     */
    public List<Activity> mList = new ArrayList<>();
    public static double TemValue = 0;
    public static int HeartValue = 0;

    public static boolean temFirst = false;
    public static boolean heartFirst = false;

    //Zen Pro 数据
    public static int[] zenProEqUnselectIcons;
    public static int[] zenProEqSelectedIcons;

    public static String[] zenProActionValues;
    public static int[] zenProActionImgs;
    public static String[] zenProTouchAllValues;
    /**
     * Holds the values 0 to 9, so each id equals its own index in zenProTouchAllValues.
     */
    public static int[] zenProTouchAllIds;

    /**
     * Starts as 14 zero ids beside 14 FunNone labels, two slots per entry of zenProActionValues.
     * Id 0 is the FunNone entry of zenProTouchAllValues.
     */
    public static int[] zenProCustomTouchIds;
    public static String[] zenProCustomTouchValues;

    /**
     * Each default, left and right array has seven labels in the same order as zenProActionValues
     * and zenProActionImgs.
     */
    public static String[] zenProDefaultTouchValuesL;
    public static String[] zenProDefaultTouchValuesR;

    public static String[] zenProLeftTouchValuesL;
    public static String[] zenProLeftTouchValuesR;

    public static String[] zenProRightTouchValuesL;
    public static String[] zenProRightTouchValuesR;

    //PearlProII 数据
    public static int[] pearlIIProEqUnselectIcons;
    public static int[] pearlIIProEqSelectedIcons;

    public static String[] pearlIIProActionValues;
    public static int[] pearlIIProActionImgs;
    public static String[] pearlIIProAllTouchValues;
    /**
     * Holds the values 0 to 8, so each id equals its index in pearlIIProAllTouchValues.
     */
    public static int[] pearlIIProAllTouchIds;

    public static String[] pearlIIProDefaultTouchValuesL;
    public static String[] pearlIIProDefaultTouchValuesR;

    /**
     * Twelve slots, two per entry of pearlIIProActionValues. All start as FunNone, with id 0 in
     * pearlIIProCustomTouchIds.
     */
    public static String[] pearlIIProCustomTouchValues;
    public static int[] pearlIIProCustomTouchIds;

    //Lark 数据
    public static int[] larkEqUnselectIcons;
    public static int[] larkEqSelectedIcons;

    // Zen II 数据
    public static int[] zenIIEqUnselectIcons;
    public static int[] zenIIEqSelectedIcons;


    /**
     * Set to this object at the start of onCreate.
     */
    public static CApplication instance;
    /**
     * The running application once onCreate has run. Synchronized so two threads calling at the
     * same time while the field is null get one object.
     */
    public static synchronized CApplication getInstance() {
        if (instance == null) {
            instance = new CApplication();
        }
        return instance;
    }

    /**
     * Activities already destroyed are dropped from the list as a new one is added.
     */
    public void addActivity(Activity activity){mList.removeIf(Activity::isDestroyed);mList.add(activity);}
    /**
     * Calls finish() on each tracked activity; they leave mList as the next one is added. Null
     * entries are skipped.
     */
    public void finishAll(){
        for (Activity activity : mList) {
            if(activity!=null){
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any library init below, so getInstance calls made during those steps return
        // this object instead of constructing another.
        instance = this;
        MultiDex.install(this);
        // 初始化
        APPLibrary.getInstance().init(this, false);
        // A stored selection of 0 means follow the system locale. For example, "zh-CN" and
        // "zh-Hans-CN" start with "zh" and end with "CN", giving CHINESE; "zh-TW" and "en-US" give
        // ENGLISH.
        if(LocalLanguageUtil.getInstance(this).getSelectLanguage()==0){
            Locale locale =LocalLanguageUtil.getInstance(this).getSystemLocale(this);
            String tag= locale.toLanguageTag();
            if(tag.startsWith("zh")&&tag.endsWith("CN")){
                languageTag=CHINESE;
            }else{
                languageTag=ENGLISH;
            }
        }else {
            // Any non-zero stored selection is copied as is, without checking it against CHINESE
            // or ENGLISH.
            languageTag=LocalLanguageUtil.getInstance(this).getSelectLanguage();
        }

        UsbCtrlHelper.initClient(this);
        // The channel id and name come from Constants, and the channel is created on every launch
        // with IMPORTANCE_HIGH.
        NotificationChannel notificationChannel = new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        CrashHandlerUtil.getInstance().init(this, 0);
        // Writes false under this key on every start, overwriting whatever an earlier run stored.
        SPHelper.putPreference(this, "key_firmware_type", false);
        BLManager.getInstance().init();
        // Reads publicationManager only after BLManager.init() has run, so prepare gets whatever
        // that init left in the field.
        PearlManager.prepare(BLManager.getInstance().publicationManager);

        BLManager.getInstance().initGaia3VB();

        VleManager.getInstance().init();

        CommonUploadUtil.getInstance().init();

        // Runs last, after every library and helper above is set up.
        initProductData();

    }

    /**
     * Every getString here resolves through this application's resources, which come from the
     * context set in attachBaseContext. Called once from onCreate. A second call would overwrite
     * map values in place, keeping key order, and replace every array.
     */
    private void initProductData() {
        hushEqs.put("0",getString(R.string.EqDefault));
        hushEqs.put("1",getString(R.string.EqBass));
        hushEqs.put("2",getString(R.string.EqHifi));
        hushEqs.put("3",getString(R.string.EqVoice));

        shellEqs.put("0",getString(R.string.EqDefault));
        shellEqs.put("1",getString(R.string.EqBass));
        shellEqs.put("2",getString(R.string.EqHifi));
        shellEqs.put("3",getString(R.string.EqVoice));

        hushEqUnselectIcons=new int[]{ R.mipmap.icon_eq_default_unselect, R.mipmap.icon_eq_bass_unselect,
                R.mipmap.icon_eq_hifi_unselect, R.mipmap.icon_eq_vocal_unselect };
        hushEqSelectedIcons=new int[]{ R.mipmap.icon_eq_default_selected, R.mipmap.icon_eq_bass_selected,
                R.mipmap.icon_eq_hifi_selected, R.mipmap.icon_eq_vocal_selected };


        hush08ActionIcons = new int[]{R.mipmap.icon_touch_st,R.mipmap.icon_touch_dt,R.mipmap.icon_touch_lp};
        hushActionIcons = new int[]{R.mipmap.icon_touch_st,R.mipmap.icon_touch_dt,R.mipmap.icon_touch_tt,R.mipmap.icon_touch_lp};
        hush08ActionIds = new int[]{7, 5, 6};
        // Paired by index with hushActionIcons: single tap gets 1, double tap 3, triple tap 2,
        // long press 4.
        hushActionIds = new int[]{1, 3, 2, 4};

        hush08Actions = new String[]{getString(R.string.TouchST), getString(R.string.TouchDT),getString(R.string.TouchLP)};
        hushActions = new String[]{getString(R.string.TouchST), getString(R.string.TouchDT),
                getString(R.string.TouchTT), getString(R.string.TouchLP)};
        hush08TouchValues = new String[]{ getString(R.string.FunNone),getString(R.string.FunPlayPause),getString(R.string.FunHangInUp), getString(R.string.FunHushAncRej)};
        hushTouchValues = new String[]{ getString(R.string.FunNone),getString(R.string.FunPlayPause),getString(R.string.FunHushNextAnswer),getString(R.string.FunLast), getString(R.string.FunHushAncRej)};
        // Four ids for the four hush08TouchValues labels and five ids for the five hushTouchValues
        // labels. FunNone maps to 15 in the first table and 7 in the second.
        hush08TouchIds = new int[]{15, 12, 14, 13};
        hushTouchIds = new int[]{7, 5, 4, 2, 6};

        shellEqUnselectIcons=new int[]{ R.mipmap.icon_eq_default_unselect, R.mipmap.icon_eq_bass_unselect,
                R.mipmap.icon_eq_hifi_unselect, R.mipmap.icon_eq_vocal_unselect };
        shellEqSelectedIcons=new int[]{ R.mipmap.icon_eq_default_selected, R.mipmap.icon_eq_bass_selected,
                R.mipmap.icon_eq_hifi_selected, R.mipmap.icon_eq_vocal_selected };

        shellActionIcons = new int[]{R.mipmap.icon_touch_slide_up,R.mipmap.icon_touch_slide_down,R.mipmap.icon_touch_slide_left,R.mipmap.icon_touch_slide_right, R.mipmap.icon_touch_st,R.mipmap.icon_touch_dt};
        // The six shell action arrays (icons, ids, labels) line up by index, e.g. slide up is id 1
        // and single tap is id 7. The six shellTouchIds line up with the six shellTouchValues,
        // with FunNone as 7.
        shellActionIds = new int[]{1, 3, 4, 2, 7, 5};
        shellActions = new String[]{getString(R.string.TouchSUp), getString(R.string.TouchSDown),getString(R.string.TouchSBackward),getString(R.string.TouchSForward), getString(R.string.TouchST),getString(R.string.TouchDT)};
        shellTouchValues = new String[]{ getString(R.string.FunNone),getString(R.string.FunVolumeUp),getString(R.string.FunVolumeDown),getString(R.string.FunLast),getString(R.string.FunNext), getString(R.string.FunPPPH)};
        shellTouchIds = new int[]{7, 3, 1, 2, 4, 5};


        feedBackTypes.put("1",getString(R.string.FeedBleConnect));
        feedBackTypes.put("2",getString(R.string.FeedOta));
        feedBackTypes.put("3",getString(R.string.FeedSuggest));
        feedBackTypes.put("4",getString(R.string.FeedOther));

        // Insertion order fixes the display order: never, now, 5, 20, 60 and 360, then custom last
        // even though its key is -2.
        seedAutoOffValues.put(-1,getString(R.string.PowerOffNever));
        seedAutoOffValues.put(0,getString(R.string.PowerOffNow));
        seedAutoOffValues.put(5,getString(R.string.PowerOff5m));
        seedAutoOffValues.put(20,getString(R.string.PowerOff20m));
        seedAutoOffValues.put(60,getString(R.string.PowerOff60m));
        seedAutoOffValues.put(360,getString(R.string.PowerOff360m));
        seedAutoOffValues.put(-2,getString(R.string.PowerOffCustom));

        hushAutoOffValues.put(-1,getString(R.string.PowerOffNever));
        hushAutoOffValues.put(0,getString(R.string.PowerOffNow));
        hushAutoOffValues.put(15,getString(R.string.PowerOff15m));
        hushAutoOffValues.put(60,getString(R.string.PowerOff60m));
        hushAutoOffValues.put(180,getString(R.string.PowerOff180m));
        hushAutoOffValues.put(360,getString(R.string.PowerOff360m));

        // Keys 0 to 4 line up with the five-entry icon arrays below, so the key doubles as the
        // icon index.
        zenProEqs.put(0,getString(R.string.EqDefault));
        zenProEqs.put(1,getString(R.string.EqClassical));
        zenProEqs.put(2,getString(R.string.EqJazz));
        zenProEqs.put(3,getString(R.string.EqPop));
        zenProEqs.put(4,getString(R.string.EqRock));

        zenProEqUnselectIcons = new int[]{R.mipmap.icon_eq_default_unselect, R.mipmap.icon_eq_classic_unselect,
                R.mipmap.icon_eq_jazz_unselect, R.mipmap.icon_eq_pop_unselect, R.mipmap.icon_eq_rock_unselect};
        zenProEqSelectedIcons = new int[]{R.mipmap.icon_eq_default_selected, R.mipmap.icon_eq_classic_selected,
                R.mipmap.icon_eq_jazz_selected, R.mipmap.icon_eq_pop_selected, R.mipmap.icon_eq_rock_selected};

        // Eight keys, 0 to 7, line up with the eight-entry icon arrays that follow.
        pearlIIProEqs.put(0,getString(R.string.EqDefault));
        pearlIIProEqs.put(1,getString(R.string.EqOriginal));
        pearlIIProEqs.put(2,getString(R.string.EqBass));
        pearlIIProEqs.put(3,getString(R.string.Eq3D));
        pearlIIProEqs.put(4,getString(R.string.EqHifi));
        pearlIIProEqs.put(5,getString(R.string.EqClassical));
        pearlIIProEqs.put(6,getString(R.string.EqVoice));
        pearlIIProEqs.put(7,getString(R.string.EqRock));
        pearlIIProEqUnselectIcons = new int[]{R.mipmap.icon_eq_default_unselect, R.mipmap.icon_eq_ost_unselect,
                R.mipmap.icon_eq_bass_unselect,R.mipmap.icon_eq_3d_unselect,R.mipmap.icon_eq_hifi_unselect,
                R.mipmap.icon_eq_classic_unselect,R.mipmap.icon_eq_vocal_unselect,R.mipmap.icon_eq_rock_unselect};
        pearlIIProEqSelectedIcons = new int[]{R.mipmap.icon_eq_default_selected, R.mipmap.icon_eq_ost_selected,
                R.mipmap.icon_eq_bass_selected,R.mipmap.icon_eq_3d_selected,R.mipmap.icon_eq_hifi_selected,
                R.mipmap.icon_eq_classic_selected,R.mipmap.icon_eq_vocal_selected,R.mipmap.icon_eq_rock_selected};

        // Keys start at 1, not 0: the default, left, right and custom modes are 1 to 4.
        zenProTouchModes.put(1,getString(R.string.TouchModeDefault));
        zenProTouchModes.put(2,getString(R.string.TouchModeLeft));
        zenProTouchModes.put(3,getString(R.string.TouchModeRight));
        zenProTouchModes.put(4,getString(R.string.TouchModeCustom));

        zenProActionValues =new String[]{getString(R.string.TouchSUp), getString(R.string.TouchSDown), getString(R.string.TouchDT),
                getString(R.string.TouchLP), getString(R.string.TouchTT),getString(R.string.TouchDTSecLP),getString(R.string.TouchTTThrLP)};

        zenProTouchAllValues = new String[]{getString(R.string.FunNone), getString(R.string.FunPPPH),getString(R.string.FunVolumeDown),
                getString(R.string.FunVolumeUp),getString(R.string.FunNext),getString(R.string.FunLast),getString(R.string.FunAssistant),
                getString(R.string.FunRejectCall),getString(R.string.FunANC),getString(R.string.FunPair)};
        zenProTouchAllIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};


        // Fourteen zeros next to fourteen FunNone labels below. Both arrays must keep the same
        // length, since a slot's id and label share an index.
        zenProCustomTouchIds = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        zenProCustomTouchValues = new String[]{ getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone)};

        zenProActionImgs = new int[]{R.mipmap.icon_touch_slide_up,R.mipmap.icon_touch_slide_down,R.mipmap.icon_touch_dt,
                R.mipmap.icon_touch_lp,R.mipmap.icon_touch_tt,R.mipmap.icon_touch_dt_sec_lp,R.mipmap.icon_touch_tt_thr_lp};

        zenProDefaultTouchValuesL = new String[]{getString(R.string.FunVolumeUp),getString(R.string.FunVolumeDown),getString(R.string.FunPPPH),
                getString(R.string.FunRejAssistant),getString(R.string.FunANC),getString(R.string.FunLast),getString(R.string.FunPair)};
        zenProDefaultTouchValuesR = new String[]{getString(R.string.FunVolumeUp),getString(R.string.FunVolumeDown),getString(R.string.FunPPPH),
                getString(R.string.FunRejAssistant),getString(R.string.FunANC),getString(R.string.FunNext),getString(R.string.FunPair)};

        // Same seven-slot layout as the default arrays; only some positions hold different
        // functions.
        zenProLeftTouchValuesL = new String[]{getString(R.string.FunLast), getString(R.string.FunNext), getString(R.string.FunPPPH), getString(R.string.FunRejAssistant),
                getString(R.string.FunANC), getString(R.string.FunLast),getString(R.string.FunPair)};
        zenProLeftTouchValuesR = new String[]{ getString(R.string.FunVolumeUp), getString(R.string.FunVolumeDown),
                getString(R.string.FunPPPH),getString(R.string.FunRejAssistant), getString(R.string.FunANC),getString(R.string.FunNext),getString(R.string.FunPair)};

        zenProRightTouchValuesL = new String[]{getString(R.string.FunVolumeUp),getString(R.string.FunVolumeDown),getString(R.string.FunPPPH),
                getString(R.string.FunRejAssistant), getString(R.string.FunANC), getString(R.string.FunLast),getString(R.string.FunPair)};
        zenProRightTouchValuesR = new String[]{getString(R.string.FunLast), getString(R.string.FunNext), getString(R.string.FunPPPH),
                getString(R.string.FunRejAssistant), getString(R.string.FunANC), getString(R.string.FunNext),getString(R.string.FunPair) };

        pearlIIProActionValues =new String[]{getString(R.string.TouchST), getString(R.string.TouchDT), getString(R.string.TouchTT),
                getString(R.string.TouchQP),getString(R.string.TouchDTSecLP),getString(R.string.TouchLP)};
        pearlIIProActionImgs = new int[]{R.mipmap.icon_touch_st,R.mipmap.icon_touch_dt,R.mipmap.icon_touch_tt,
                R.mipmap.icon_touch_qt,R.mipmap.icon_touch_dt_sec_lp,R.mipmap.icon_touch_lp};

        pearlIIProAllTouchValues = new String[]{getString(R.string.FunNone), getString(R.string.FunPPPH),getString(R.string.FunVolumeDown),
                getString(R.string.FunVolumeUp),getString(R.string.FunNextRej),getString(R.string.FunLastRej),getString(R.string.FunAssistant),
                getString(R.string.FunANC),getString(R.string.FunPair)};

        // Nine ids for the nine labels of pearlIIProAllTouchValues, each equal to its index.
        pearlIIProAllTouchIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

        // Six labels per side, matching the six entries of pearlIIProActionValues.
        pearlIIProDefaultTouchValuesL = new String[]{getString(R.string.FunVolumeDown), getString(R.string.FunPPPH), getString(R.string.FunANC),
                getString(R.string.FunPair), getString(R.string.FunAssistant), getString(R.string.FunLastRej)};

        pearlIIProDefaultTouchValuesR = new String[]{getString(R.string.FunVolumeUp), getString(R.string.FunPPPH), getString(R.string.FunANC),
                getString(R.string.FunPair), getString(R.string.FunAssistant), getString(R.string.FunNextRej)};

        pearlIIProCustomTouchValues = new String[]{getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone),
                getString(R.string.FunNone),getString(R.string.FunNone),getString(R.string.FunNone)};

        // Twelve zeros, the same length as pearlIIProCustomTouchValues.
        pearlIIProCustomTouchIds = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Keys 1 and 2 line up with index 0 and 1 of the two-entry Lark icon arrays.
        larkEqs.put(1,getString(R.string.MusicModeValue));
        larkEqs.put(2,getString(R.string.GameModeValue));

        larkEqUnselectIcons = new int[]{R.mipmap.icon_music_mode_item_unselect, R.mipmap.icon_game_mode_item_unselect};
        larkEqSelectedIcons = new int[]{R.mipmap.icon_music_mode_item_selected, R.mipmap.icon_game_mode_item_selected};

        senseHighHeart.put(100,getString(R.string.HeartRate100));
        senseHighHeart.put(110,getString(R.string.HeartRate110));
        senseHighHeart.put(120,getString(R.string.HeartRate120));
        senseHighHeart.put(130,getString(R.string.HeartRate130));
        senseHighHeart.put(140,getString(R.string.HeartRate140));
        senseHighHeart.put(150,getString(R.string.HeartRate150));
        // 999 is the off entry, inserted last so it iterates after the real thresholds.
        senseHighHeart.put(999,getString(R.string.SetOff));

        senseLowHeart.put(40,getString(R.string.HeartRate40));
        senseLowHeart.put(45,getString(R.string.HeartRate45));
        senseLowHeart.put(50,getString(R.string.HeartRate50));
        // -1 is the off entry here, not 999 as in senseHighHeart.
        senseLowHeart.put(-1,getString(R.string.SetOff));

        senseHighTem.put(37.0,getString(R.string.Temp370));
        senseHighTem.put(37.1,getString(R.string.Temp371));
        senseHighTem.put(37.2,getString(R.string.Temp372));
        senseHighTem.put(37.3,getString(R.string.Temp373));
        senseHighTem.put(999d,getString(R.string.SetOff));

        zenIIEqs.put(1,getString(R.string.EqDefault));
        zenIIEqs.put(2,getString(R.string.EqClassical));
        zenIIEqs.put(3,getString(R.string.EqJazz));
        zenIIEqs.put(4,getString(R.string.EqPop));
        zenIIEqs.put(5,getString(R.string.EqRock));
        // 63 is the custom entry, inserted sixth to match index 5 of the icon arrays below.
        zenIIEqs.put(63,getString(R.string.EqCustom));

        zenIIEqUnselectIcons = new int[]{R.mipmap.icon_eq_default_unselect, R.mipmap.icon_eq_classic_unselect,
                R.mipmap.icon_eq_jazz_unselect, R.mipmap.icon_eq_pop_unselect, R.mipmap.icon_eq_rock_unselect,R.mipmap.icon_eq_custom_unselect};
        zenIIEqSelectedIcons = new int[]{R.mipmap.icon_eq_default_selected, R.mipmap.icon_eq_classic_selected,
                R.mipmap.icon_eq_jazz_selected, R.mipmap.icon_eq_pop_selected, R.mipmap.icon_eq_rock_selected,R.mipmap.icon_eq_custom_selected};



        // The two negative special keys go in first, so they iterate ahead of the numeric limits.
        tripIIMaxVol.put(-1,getString(R.string.IntelligentMode));
        tripIIMaxVol.put(-2,getString(R.string.UnlimitMode));
        // Counts down from 94 while i is above 74, so it adds 20 keys, 94 to 75. Each is labelled
        // with its number, e.g. key 80 gets "80dBA".
        for (int i = 94; i >74 ; i--) {
            tripIIMaxVol.put(i,i+"dBA");
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases with the same publicationManager field that onCreate passed to prepare, and
        // does so before BLManager.destroy() runs.
        PearlManager.release(BLManager.getInstance().publicationManager);
        BLManager.getInstance().destroy();
        VBLManager.getInstance().releaseVendor();
        UsbCtrlHelper.releaseClient();
        Constants.release();
        SppConnector.getConnector().disconnect();
        GsConnectionManager.getInstance().stopConnection();
        // Ends the process once every release above has run.
        System.exit(0);
        Process.killProcess(Process.myPid());

    }

    @Override
    protected void attachBaseContext(Context base) {

        // Runs before onCreate. The base context becomes whatever LocalLanguageUtil.setLocal
        // returns, and later getString calls in initProductData read resources through it.
        super.attachBaseContext(LocalLanguageUtil.setLocal(base));
    }


    /**
     * Checks thresholds top down and returns the first match. Each icon covers five points named
     * by its lower bound, so 47 fails the check below 45, passes the one below 50 and gives
     * battery_45. Anything below 10, negatives included, gives battery_5; 100 and above give
     * battery_100.
     */
    public static int getBatteryView(int battery){
        if(battery<10){
            //0-9
            return R.mipmap.battery_5;
        }else if(battery<15){
            //10-14
            return R.mipmap.battery_10;
        }else if(battery<20){
            //15-19
            return R.mipmap.battery_15;
        }else if(battery<25){
            //20-24
            return R.mipmap.battery_20;
        }else if(battery<30){
            //25-29
            return R.mipmap.battery_25;
        }else if(battery<35){
            //30-34
            return R.mipmap.battery_30;
        }else if(battery<40){
            //35-39
            return R.mipmap.battery_35;
        }else if(battery<45){
            //40-44
            return R.mipmap.battery_40;
        }else if(battery<50){
            //45-49
            return R.mipmap.battery_45;
        }else if(battery<55){
            //50-54
            return R.mipmap.battery_50;
        }else if(battery<60){
            //55-59
            return R.mipmap.battery_55;
        }else if(battery<65){
            //60-64
            return R.mipmap.battery_60;
        }else if(battery<70){
            //65-69
            return R.mipmap.battery_65;
        }else if(battery<75){
            //70-74
            return R.mipmap.battery_70;
        }else if(battery<80){
            //75-79
            return R.mipmap.battery_75;
        }else if(battery<85){
            //80-84
            return R.mipmap.battery_80;
        }else if(battery<90){
            //85-89
            return R.mipmap.battery_85;
        }else if(battery<95){
            //90-94
            return R.mipmap.battery_90;
        }else if(battery<100){
            //95-99
            return R.mipmap.battery_95;
        }else {
            return R.mipmap.battery_100;
        }

    }

    /**
     * "_side" 版本的电量图标
     */
    public static int getBatteryViewSide(int battery){
        // Uses the same thresholds as getBatteryView, returning the matching icon with the _side
        // suffix. For example, 12 passes the check below 15 and gives battery_10_side.
        if(battery<10){
            //0-9
            return R.mipmap.battery_5_side;
        }else if(battery<15){
            //10-14
            return R.mipmap.battery_10_side;
        }else if(battery<20){
            //15-19
            return R.mipmap.battery_15_side;
        }else if(battery<25){
            //20-24
            return R.mipmap.battery_20_side;
        }else if(battery<30){
            //25-29
            return R.mipmap.battery_25_side;
        }else if(battery<35){
            //30-34
            return R.mipmap.battery_30_side;
        }else if(battery<40){
            //35-39
            return R.mipmap.battery_35_side;
        }else if(battery<45){
            //40-44
            return R.mipmap.battery_40_side;
        }else if(battery<50){
            //45-49
            return R.mipmap.battery_45_side;
        }else if(battery<55){
            //50-54
            return R.mipmap.battery_50_side;
        }else if(battery<60){
            //55-59
            return R.mipmap.battery_55_side;
        }else if(battery<65){
            //60-64
            return R.mipmap.battery_60_side;
        }else if(battery<70){
            //65-69
            return R.mipmap.battery_65_side;
        }else if(battery<75){
            //70-74
            return R.mipmap.battery_70_side;
        }else if(battery<80){
            //75-79
            return R.mipmap.battery_75_side;
        }else if(battery<85){
            //80-84
            return R.mipmap.battery_80_side;
        }else if(battery<90){
            //85-89
            return R.mipmap.battery_85_side;
        }else if(battery<95){
            //90-94
            return R.mipmap.battery_90_side;
        }else if(battery<100){
            //95-99
            return R.mipmap.battery_95_side;
        }else {
            return R.mipmap.battery_100_side;
        }

    }


}
