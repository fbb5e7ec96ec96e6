package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_firmware_wave_fit; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFirmwareWaveFitBinding extends ViewDataBinding {

    /**
     * Fields, and with them the constructor parameters, are in alphabetical id order. When a view
     * is added, its place here, in the parameters and in the concrete binding's super call must
     * all match.
     */
    @NonNull
    public final Button btnUpgrade;

    @NonNull
    public final ImageView imgUpgradeError;

    @NonNull
    public final ImageView imgUpgradePlane;

    @NonNull
    public final ProgressBar progressLine;

    /**
     * rlBase is the layout root itself. It fills slot 0 in the concrete binding, so it is the same
     * view that getRoot returns.
     */
    @NonNull
    public final RelativeLayout rlBase;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvStateType;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvWTips;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityFirmwareWaveFitBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnUpgrade,
            ImageView imgUpgradeError,
            ImageView imgUpgradePlane,
            ProgressBar progressLine,
            RelativeLayout rlBase,
            TextView tvProgress,
            TextView tvStateType,
            TextView tvVersion,
            TextView tvWTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpgrade = btnUpgrade;
        this.imgUpgradeError = imgUpgradeError;
        this.imgUpgradePlane = imgUpgradePlane;
        this.progressLine = progressLine;
        this.rlBase = rlBase;
        this.tvProgress = tvProgress;
        this.tvStateType = tvStateType;
        this.tvVersion = tvVersion;
        this.tvWTips = tvWTips;
    }
}
