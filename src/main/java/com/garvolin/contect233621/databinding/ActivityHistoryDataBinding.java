package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.view.HorizontalLayout;
import com.garvolin.contect233621.view.MyTableViewHorizontal;

/**
 * Binding for R.layout.activity_history_data; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityHistoryDataBinding extends ViewDataBinding {

    /**
     * Fields and constructor parameters are in alphabetical id order. Seven TextViews and three
     * ImageViews sit side by side with the same type, so a misordered argument in the concrete
     * binding compiles and binds the wrong view.
     */
    @NonNull
    public final HorizontalLayout horizontalLayout;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageView ivHasAbnormal;

    @NonNull
    public final ImageView ivMaxIcon;

    @NonNull
    public final ImageView ivMinIcon;

    @NonNull
    public final RelativeLayout rlAbnormalData;

    /**
     * rlHistoryData and rlAbnormalData are RelativeLayouts, as is ibLeft whatever its prefix.
     */
    @NonNull
    public final RelativeLayout rlHistoryData;

    /**
     * tabViewData and horizontalLayout use view classes from this app. Their types here must match
     * the layout, because the concrete binding casts to them and throws ClassCastException on a
     * mismatch.
     */
    @NonNull
    public final MyTableViewHorizontal tabViewData;

    @NonNull
    public final TextView tvAverageData;

    @NonNull
    public final TextView tvAverageDataSign;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMaxInfo;

    @NonNull
    public final TextView tvMaxValue;

    @NonNull
    public final TextView tvMinInfo;

    @NonNull
    public final TextView tvMinValue;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityHistoryDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HorizontalLayout horizontalLayout,
            RelativeLayout ibLeft,
            ImageView ivHasAbnormal,
            ImageView ivMaxIcon,
            ImageView ivMinIcon,
            RelativeLayout rlAbnormalData,
            RelativeLayout rlHistoryData,
            MyTableViewHorizontal tabViewData,
            TextView tvAverageData,
            TextView tvAverageDataSign,
            TextView tvDate,
            TextView tvMaxInfo,
            TextView tvMaxValue,
            TextView tvMinInfo,
            TextView tvMinValue,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalLayout = horizontalLayout;
        this.ibLeft = ibLeft;
        this.ivHasAbnormal = ivHasAbnormal;
        this.ivMaxIcon = ivMaxIcon;
        this.ivMinIcon = ivMinIcon;
        this.rlAbnormalData = rlAbnormalData;
        this.rlHistoryData = rlHistoryData;
        this.tabViewData = tabViewData;
        this.tvAverageData = tvAverageData;
        this.tvAverageDataSign = tvAverageDataSign;
        this.tvDate = tvDate;
        this.tvMaxInfo = tvMaxInfo;
        this.tvMaxValue = tvMaxValue;
        this.tvMinInfo = tvMinInfo;
        this.tvMinValue = tvMinValue;
        this.tvTitle = tvTitle;
    }
}
