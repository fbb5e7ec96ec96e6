package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_zen_ii_ota; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityZenIiOtaBinding extends ViewDataBinding {

    /**
     * Fields are sorted by id name, not by layout position. The Impl constructor passes the views
     * in this same field order.
     */
    @NonNull
    public final Button btnUpgrade;

    /**
     * Declared as a plain View, so the cast in the Impl constructor accepts any widget the layout
     * gives this id.
     */
    @NonNull
    public final View contentLine;

    /**
     * The layout must declare this id as a RelativeLayout; any other class fails the cast when the
     * binding is built.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageView imgOtaState;

    @NonNull
    public final ImageView imgUpgradeView;

    @NonNull
    public final ImageView ivProgress;

    @NonNull
    public final View tipsLine;

    @NonNull
    public final TextView tvOTAContent;

    @NonNull
    public final TextView tvOTAContentTitle;

    @NonNull
    public final TextView tvOTATips;

    @NonNull
    public final TextView tvOTATipsTitle;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvStateType;

    @NonNull
    public final TextView tvUpgradeSuccess;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityZenIiOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnUpgrade,
            View contentLine,
            RelativeLayout ibLeft,
            ImageView imgOtaState,
            ImageView imgUpgradeView,
            ImageView ivProgress,
            View tipsLine,
            TextView tvOTAContent,
            TextView tvOTAContentTitle,
            TextView tvOTATips,
            TextView tvOTATipsTitle,
            TextView tvProgress,
            TextView tvStateType,
            TextView tvUpgradeSuccess) {
        // Fields are assigned only after super returns, so the superclass constructor must not
        // reach them.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpgrade = btnUpgrade;
        this.contentLine = contentLine;
        this.ibLeft = ibLeft;
        this.imgOtaState = imgOtaState;
        this.imgUpgradeView = imgUpgradeView;
        this.ivProgress = ivProgress;
        this.tipsLine = tipsLine;
        this.tvOTAContent = tvOTAContent;
        this.tvOTAContentTitle = tvOTAContentTitle;
        this.tvOTATips = tvOTATips;
        this.tvOTATipsTitle = tvOTATipsTitle;
        this.tvProgress = tvProgress;
        this.tvStateType = tvStateType;
        this.tvUpgradeSuccess = tvUpgradeSuccess;
    }
}
