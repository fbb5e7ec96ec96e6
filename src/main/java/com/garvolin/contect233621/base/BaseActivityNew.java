package com.garvolin.contect233621.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.requestBean.AppPageBean;
import com.garvolin.contect233621.network.requestBean.ButtonsBean;
import com.garvolin.contect233621.network.requestBean.DeviceControlBean;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.CommonUploadUtil;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.library.util.StringUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.UUID;

/**
 * Base of the app's screens, the activity sibling of BaseFragment: the data binding of
 * getLayoutId() is set as the content in onCreate, then init() runs. It also holds the loading
 * overlay and the analytics records (page, button, device control, OTA) sent to the server.
 */
public abstract class BaseActivityNew<T extends ViewBinding> extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before init, so init may use it.
     */
    protected T binding;
    protected Context mContext;
    public RxPermissions rxPermissions;

    /**
     * Static like BaseFragment's: shared by every screen and replaced each time one is created.
     */
    public static AppPageBean appPageBean;
    public static DeviceControlBean deviceControlBean;
    public static ButtonsBean buttonsBean;

    public static String lastPage;
    public static String currentPage;

    /** The page duration sent is inVisibleTime minus visibleTime, in milliseconds. */
    public static long visibleTime = 0L;
    public static long inVisibleTime = 0L;

    private View loadingView;
    private LinearLayout llToastLayout;
    private TextView textView;
    private ImageView ivload;
    private boolean isImage;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Replaced before init, so this screen's init and records fill fresh beans and drop those
        // of any screen created earlier.
        appPageBean = new AppPageBean();
        deviceControlBean = new DeviceControlBean();
        buttonsBean = new ButtonsBean();
        // The layout must be a data-binding layout; the cast is unchecked, so T must be the
        // binding class of getLayoutId().
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        binding = (T) dataBinding;
        rxPermissions = new RxPermissions(this);
        // Runs last, once binding, mContext and rxPermissions are set.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentPage is set by the subclass; the previous value becomes lastPage.
        lastPage = currentPage;
        visibleTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subclasses that upload after super.onPause read this value.
        inVisibleTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
    }

    public void setSemiBoldPro(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /** Call after onPause, so that the duration is the time this screen was shown. */
    public void uploadPageInfo() {
        // Filled only when empty, so an area already set is kept.
        if (StringUtil.isEmpty(appPageBean.area)) {
            appPageBean.area = "中国";
        }
        appPageBean.mid = Constants.mid;
        appPageBean.phoneType = Constants.phoneType;
        appPageBean.phoneBrand = Constants.phoneBrand;
        appPageBean.phone = Constants.phone;
        appPageBean.phoneInfo = Constants.phoneInfo;
        appPageBean.phoneOs = Constants.phoneOs;
        appPageBean.appVersion = Constants.appVersion;
        appPageBean.deviceType = Constants.deviceType;
        appPageBean.firmwareVersion = Constants.firmwareVersion;
        appPageBean.blAddress = Constants.blAddress;
        appPageBean.lastPageCode = lastPage;
        appPageBean.pageCode = currentPage;
        // Shown at 1000 and paused at 4500 gives "3500". Called before this screen's onPause,
        // inVisibleTime is still the previous screen's value.
        appPageBean.duringTime = String.valueOf(inVisibleTime - visibleTime);
        CommonUploadUtil.getInstance().uploadPageInfo(appPageBean);
    }

    public void uploadButtonInfo() {
        if (StringUtil.isEmpty(buttonsBean.area)) {
            buttonsBean.area = "中国";
        }
        buttonsBean.mid = Constants.mid;
        buttonsBean.phoneType = Constants.phoneType;
        buttonsBean.phoneBrand = Constants.phoneBrand;
        buttonsBean.phone = Constants.phone;
        buttonsBean.phoneInfo = Constants.phoneInfo;
        buttonsBean.phoneOs = Constants.phoneOs;
        buttonsBean.appVersion = Constants.appVersion;
        buttonsBean.deviceType = Constants.deviceType;
        buttonsBean.firmwareVersion = Constants.firmwareVersion;
        buttonsBean.blAddress = Constants.blAddress;
        CommonUploadUtil.getInstance().uploadButtonInfo(buttonsBean);
    }

    /** type 1 is a read ("读取"), anything else a control ("控制"). */
    public void uploadDeviceControl(int type) {
        if (StringUtil.isEmpty(deviceControlBean.area)) {
            deviceControlBean.area = "中国";
        }
        deviceControlBean.mid = Constants.mid;
        deviceControlBean.phoneType = Constants.phoneType;
        deviceControlBean.phoneBrand = Constants.phoneBrand;
        deviceControlBean.phone = Constants.phone;
        deviceControlBean.phoneInfo = Constants.phoneInfo;
        deviceControlBean.phoneOs = Constants.phoneOs;
        deviceControlBean.appVersion = Constants.appVersion;
        deviceControlBean.deviceType = Constants.deviceType;
        deviceControlBean.firmwareVersion = Constants.firmwareVersion;
        deviceControlBean.blAddress = Constants.blAddress;
        // The record's action type is read when type is 1, control for any other value.
        deviceControlBean.actionType = type == 1 ? "读取" : "控制";
        CommonUploadUtil.getInstance().uploadCommandInfo(deviceControlBean);
    }

    /**
     * One record of a firmware upgrade: stage 0 download started, 1 file ready, 2 transfer done,
     * 3 upgrade finished; from nowVersion (currentFWVersion) to onLineVersion (firmwareVersion).
     * A copy is queued on OtaUploadUtils, so the caller may reuse its bean for the next stage.
     */
    public void uploadOtaInfo(UpOtaBean bean, int stage, String time, String onLineVersion, String nowVersion) {
        if (StringUtil.isEmpty(bean.area)) {
            bean.area = "中国";
        }
        bean.mid = Constants.mid;
        bean.phoneType = Constants.phoneType;
        bean.phoneBrand = Constants.phoneBrand;
        bean.phone = Constants.phone;
        bean.phoneInfo = Constants.phoneInfo;
        bean.phoneOs = Constants.phoneOs;
        bean.appVersion = Constants.appVersion;
        bean.deviceType = Constants.deviceType;
        bean.blAddress = Constants.blAddress;
        bean.firmwareVersion = onLineVersion;
        bean.currentFWVersion = nowVersion;
        bean.stage = stage;
        bean.time = time;
        Gson gson = new Gson();
        // The Gson round trip gives a separate object; fields Gson skips, such as transient ones,
        // are not carried over.
        UpOtaBean record = gson.fromJson(gson.toJson(bean), UpOtaBean.class);
        // The queue is set up when absent, so stages recorded by screens that never called init
        // still queue.
        if (OtaUploadUtils.workQueue == null) {
            OtaUploadUtils.getInstance().init();
        }
        OtaUploadUtils.getInstance().addOtaQueue(new OtaUploadUtils.OtaTask(record));
        // Added first and then processed, so this record is next in line.
        OtaUploadUtils.getInstance().processNextOta();
    }

    /** A stable id of this phone for the analytics records (ANDROID_ID, else a random one). */
    @SuppressLint("HardwareIds")
    public String getUniqueId() {
        // ANDROID_ID may be empty. The random fallback is stored in device_id, so it stays the
        // same until the app's data is cleared.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            id = getSharedPreferences("device_id", MODE_PRIVATE).getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                getSharedPreferences("device_id", MODE_PRIVATE).edit().putString("id", id).apply();
            }
        }
        return id;
    }

    /** Maker, model and Android version of this phone. */
    public String getPhoneInfo() {
        // Ends like "Android 14 (API 34)".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows the loading overlay (toast_center) with the text, and the spinning image when isImage;
     * isAutoHide hides it again after 2 seconds. Text given while it is shown is ignored.
     */
    public void showLoadingView(String text, boolean isImage, boolean isAutoHide) {
        if (loadingView == null) {
            // Inflated once on first use and laid full size over the content, starting hidden.
            loadingView = LayoutInflater.from(this).inflate(R.layout.toast_center, null);
            llToastLayout = loadingView.findViewById(R.id.llToastLayout);
            textView = loadingView.findViewById(R.id.toast_msg);
            ivload = loadingView.findViewById(R.id.ivload);
            llToastLayout.setGravity(Gravity.CENTER);
            loadingView.setVisibility(View.GONE);
            addContentView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // While shown, the new text and isImage are ignored, but isAutoHide below still applies.
        if (loadingView.getVisibility() == View.GONE) {
            this.isImage = isImage;
            textView.setText(text);
            if (isImage) {
                ivload.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotating);
                ivload.startAnimation(loadAnimation);
            } else {
                ivload.setVisibility(View.GONE);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
        if (isAutoHide) {
            new Handler(Looper.getMainLooper()).postDelayed(this::hideLoadingView, 2000);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            // Only the image of a shown overlay that had one carries an animation to clear.
            if (isImage) {
                ivload.clearAnimation();
            }
            loadingView.setVisibility(View.GONE);
        }
    }
}
