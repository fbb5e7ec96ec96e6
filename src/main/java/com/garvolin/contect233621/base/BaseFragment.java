/*
 * Base for view-binding fragments. On view creation it inflates the binding class named by the
 * subclass's type argument through that class's static inflate method, replaces three shared
 * analytics beans and creates a permissions helper. Resume and pause store timestamps and page
 * codes in static fields, which uploadPageInfo turns into a page-stay report. The other two upload
 * methods fill their beans with device fields from Constants and pass them to CommonUploadUtil.
 * One overlay view, added once to the host activity, serves as a loading toast that can hide
 * itself after a delay.
 */
package com.garvolin.contect233621.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.requestBean.AppPageBean;
import com.garvolin.contect233621.network.requestBean.ButtonsBean;
import com.garvolin.contect233621.network.requestBean.DeviceControlBean;
import com.garvolin.contect233621.util.CommonUploadUtil;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.library.util.StringUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<T extends ViewBinding> extends RxFragment implements View.OnClickListener {

    public Activity mActivity;
    protected Context mContext;

    private LinearLayout llToastLayout;
    private RelativeLayout rlToastBg;
    private TextView textView;

    /**
     * Gravity and showTime persist across calls: once set through showLoadingViewGravity or
     * showLoadingViewTime, later plain showLoadingView calls reuse them.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Auto-hide delay in milliseconds; 0 selects the 2000 ms default.
     */
    private long showTime = 0;
    /**
     * A non-zero resource id is shown as a static icon when no spinner is requested; 0 hides the
     * icon.
     */
    private int imgId = 0;
    private int textColorId = 0;
    private int bgColorId = 0;

    protected T binding;
    /**
     * Records whether the last showLoadingView call started the spinner, so hideLoadingView knows
     * whether to clear its animation.
     */
    private boolean isImage;
    private ImageView ivload;

    /**
     * Static, so every fragment shares one bean of each kind; each onCreateView replaces all three
     * with fresh instances and discards fields another fragment set on them.
     */
    public static AppPageBean appPageBean;
    public static DeviceControlBean deviceControlBean;
    public static ButtonsBean buttonsBean;

    /**
     * Shared by all fragments: onResume copies currentPage into lastPage, so the page code that is
     * current at resume time becomes the previous page for the next report.
     */
    public static String lastPage;
    public static String currentPage;

    /**
     * Timestamps of the latest resume and the latest pause of any fragment; uploadPageInfo reports
     * their difference.
     */
    public static long visibleTime = 0L;
    public static long inVisibleTime = 0L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPageBean = new AppPageBean();
        deviceControlBean = new DeviceControlBean();
        buttonsBean = new ButtonsBean();
        // The binding class is read from the first type argument of the direct generic superclass,
        // so a subclass must extend BaseFragment<SomeBinding> directly with a concrete binding
        // class.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Class<T> type = (Class) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            try {
                // Generated view-binding classes expose a static inflate(LayoutInflater,
                // ViewGroup, boolean); invoking it with a null receiver calls that static method,
                // and false leaves attaching the root to the fragment framework.
                Method inflater1 = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (T) inflater1.invoke(null, getLayoutInflater(), container, false);
            } catch (NoSuchMethodException e) {
                Log.e("wsz", "找不到inflater方法:" + e);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.e("wsz", "反射失败:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // A new helper is made for each created view, bound to this fragment, for subclasses to
        // request runtime permissions.
        rxPermissions = new RxPermissions(this);
        return binding.getRoot();
    }

    public RxPermissions rxPermissions;

    public void setSemiBoldPro(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
        }
    } //setSemiboldPro

    public void setBoldPro(View v) {
    } //setBoldPro

    public void setLightPro(View v) {
    } //setLightPro

    public void setBoldMorgan(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Every concrete subclass must supply key handling; this class never calls it itself.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Stores showTime before delegating, so the delay also applies to every later auto-hiding call
     * until it is changed; this path always auto-hides.
     */
    public void showLoadingViewTime(Context context, String text, boolean isImage, long showTime) {
        this.showTime = showTime;
        showLoadingView(text, isImage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before any subclass code that follows super.onResume(), so lastPage takes the page
        // code the previously resumed fragment left in currentPage.
        lastPage = currentPage;
        visibleTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        inVisibleTime = System.currentTimeMillis();
    }

    /**
     * Sets area only when it is empty and fills the device fields from Constants. Stay time is
     * inVisibleTime minus visibleTime in ms: resumed at 1000 and paused at 4500 gives "3500". Both
     * stamps belong to the same visit only when this runs after onPause.
     */
    public void uploadPageInfo() {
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
        appPageBean.duringTime = String.valueOf(inVisibleTime-visibleTime);
        CommonUploadUtil.getInstance().uploadPageInfo(appPageBean);

    }

    /**
     * type 1 labels the report as a read action; any other value labels it as a control action.
     */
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
        deviceControlBean.actionType = type == 1 ? "读取" : "控制";

        CommonUploadUtil.getInstance().uploadCommandInfo(deviceControlBean);
    }

    /**
     * Adds the same device fields as the other uploads but no page codes or action type; any
     * button details must already be set on buttonsBean.
     */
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

    public void showLoadingViewGravity(String text, boolean isImage, boolean isAutoHide, int gravity) {
        this.gravity = gravity;
        showLoadingView(text, isImage, isAutoHide);
    }

    /**
     * Inflates the overlay once and adds it over the whole activity content. Later calls reuse it,
     * but they refresh text, icon and gravity only when it is GONE, so a call while it is VISIBLE
     * keeps the old text. With isImage the icon spins with the rotating animation; otherwise imgId
     * decides whether a static icon shows.
     */
    public void showLoadingView(String text, boolean isImage, boolean isAutoHide) {
        this.isImage = isImage;
        if (loadingView == null) {
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.toast_center, null);
            llToastLayout = loadingView.findViewById(R.id.llToastLayout);
            textView = loadingView.findViewById(R.id.toast_msg);
            textView.setText(text);
            ivload = loadingView.findViewById(R.id.ivload);
            if (isImage) {
                ivload.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotating);
                if (loadAnimation != null) {
                    ivload.startAnimation(loadAnimation);
                } else {
                    ivload.setAnimation(loadAnimation);
                    ivload.startAnimation(loadAnimation);
                }
            } else {
                if (imgId == 0) {
                    ivload.setVisibility(View.GONE);
                } else {
                    ivload.setVisibility(View.VISIBLE);
                    ivload.setImageResource(imgId);
                }
            }
            llToastLayout.setGravity(gravity);
            // Needs the fragment to be attached, because mActivity is set in onAttach.
            mActivity.addContentView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (loadingView.getVisibility() == View.GONE) {
                textView.setText(text);
                if (isImage) {
                    ivload.setVisibility(View.VISIBLE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotating);
                    if (loadAnimation != null) {
                        ivload.startAnimation(loadAnimation);
                    } else {
                        ivload.setAnimation(loadAnimation);
                        ivload.startAnimation(loadAnimation);
                    }
                } else {
                    if (imgId == 0) {
                        ivload.setVisibility(View.GONE);
                    } else {
                        ivload.setVisibility(View.VISIBLE);
                        ivload.setImageResource(imgId);
                    }
                }
                llToastLayout.setGravity(gravity);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // A hide is scheduled on every auto-hide call, even when the view was already showing;
        // showTime 0 falls back to 2000 ms. new Handler() binds to the calling thread's looper, so
        // this must run on a looper thread such as the main thread.
        if (isAutoHide) {
            if (showTime != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                }, showTime);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                }, 2000);

            }

        }
    }

    /**
     * Created lazily: null until the first showLoadingView call, then kept and switched between
     * VISIBLE and GONE.
     */
    View loadingView;

    /**
     * Does nothing when the overlay was never created or is already hidden; the animation is
     * cleared only if the last show started one.
     */
    public void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (isImage) {
                ivload.clearAnimation();
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
