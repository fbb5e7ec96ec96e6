package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.BarView;
import com.garvolin.contect233621.view.UseTimeView;
import com.garvolin.contect233621.view.WaveView;

/**
 * Binding for R.layout.fragment_trip_ii; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentTripIiBinding extends ViewDataBinding {

    /**
     * barWeek, useTimes and waveLevel are the app's own view classes, so casting them to framework
     * types would fail.
     */
    @NonNull
    public final BarView barWeek;

    @NonNull
    public final Button btn7Days;

    @NonNull
    public final Button btnDaily;

    @NonNull
    public final ImageButton ib;

    /**
     * ibLeft and ibRight are RelativeLayouts, not ImageButtons. Of the "ib" fields, only ib itself
     * is an ImageButton.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final RelativeLayout ibRight;

    @NonNull
    public final ImageView ivJiLiang;

    @NonNull
    public final ImageView ivNewVersionWarn;

    @NonNull
    public final ImageView ivTime;

    @NonNull
    public final LinearLayout ll7DaysData;

    @NonNull
    public final LinearLayout llCurrentWaveData;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    /**
     * The scroll container is a NestedScrollView, so nested scrolling children can hand their
     * scroll to it.
     */
    @NonNull
    public final NestedScrollView scrollTripIIInfo;

    @NonNull
    public final TextView tvAvailableTime;

    @NonNull
    public final TextView tvAvailableTimeUnit;

    @NonNull
    public final TextView tvCurrentDec;

    @NonNull
    public final TextView tvJiLiang;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsedPercentSign;

    @NonNull
    public final TextView tvUsedPercentValue;

    @NonNull
    public final TextView tvUsedTime;

    @NonNull
    public final UseTimeView useTimes;

    @NonNull
    public final WaveView waveLevel;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentTripIiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BarView barWeek,
            Button btn7Days,
            Button btnDaily,
            ImageButton ib,
            RelativeLayout ibLeft,
            RelativeLayout ibRight,
            ImageView ivJiLiang,
            ImageView ivNewVersionWarn,
            ImageView ivTime,
            LinearLayout ll7DaysData,
            LinearLayout llCurrentWaveData,
            RelativeLayout rlTitleLayout,
            NestedScrollView scrollTripIIInfo,
            TextView tvAvailableTime,
            TextView tvAvailableTimeUnit,
            TextView tvCurrentDec,
            TextView tvJiLiang,
            TextView tvRight,
            TextView tvTime,
            TextView tvTitle,
            TextView tvUsedPercentSign,
            TextView tvUsedPercentValue,
            TextView tvUsedTime,
            UseTimeView useTimes,
            WaveView waveLevel) {
        // The base is built before the view fields are assigned. The fields are final and set only
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.barWeek = barWeek;
        this.btn7Days = btn7Days;
        this.btnDaily = btnDaily;
        this.ib = ib;
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ivJiLiang = ivJiLiang;
        this.ivNewVersionWarn = ivNewVersionWarn;
        this.ivTime = ivTime;
        this.ll7DaysData = ll7DaysData;
        this.llCurrentWaveData = llCurrentWaveData;
        this.rlTitleLayout = rlTitleLayout;
        this.scrollTripIIInfo = scrollTripIIInfo;
        this.tvAvailableTime = tvAvailableTime;
        this.tvAvailableTimeUnit = tvAvailableTimeUnit;
        this.tvCurrentDec = tvCurrentDec;
        this.tvJiLiang = tvJiLiang;
        this.tvRight = tvRight;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUsedPercentSign = tvUsedPercentSign;
        this.tvUsedPercentValue = tvUsedPercentValue;
        this.tvUsedTime = tvUsedTime;
        this.useTimes = useTimes;
        this.waveLevel = waveLevel;
    }

    /**
     * Inflates fragment_trip_ii with the default binding component. root may be null when
     * attachToRoot is false.
     */
    @NonNull
    public static FragmentTripIiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentTripIiBinding>inflateInternal(inflater, R.layout.fragment_trip_ii, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
