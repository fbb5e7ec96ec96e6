package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.fragment_seed; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentSeedBinding extends ViewDataBinding {

    /**
     * Typed as RelativeLayout whatever its name suggests. The subclass casts slot 1 to this type,
     * so a different element in the layout would fail that cast.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivLast;

    @NonNull
    public final ImageView ivNewVersionWarn;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final RelativeLayout rlSeedEQLayout;

    @NonNull
    public final RelativeLayout rlSeedPowerOff;

    /**
     * A plain ScrollView here. The subclass cast must match the element that fragment_seed
     * actually declares.
     */
    @NonNull
    public final ScrollView scrollSeedInfo;

    @NonNull
    public final SeekBar seekSoundValue;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentSeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            ImageView ivBattery,
            ImageView ivLast,
            ImageView ivNewVersionWarn,
            ImageView ivNext,
            ImageView ivPlayPause,
            RelativeLayout rlSeedEQLayout,
            RelativeLayout rlSeedPowerOff,
            ScrollView scrollSeedInfo,
            SeekBar seekSoundValue,
            TextView tvBattery,
            TextView tvTitle) {
        // The thirteen views arrive in field declaration order, and FragmentSeedBindingImpl passes
        // them in exactly this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ivBattery = ivBattery;
        this.ivLast = ivLast;
        this.ivNewVersionWarn = ivNewVersionWarn;
        this.ivNext = ivNext;
        this.ivPlayPause = ivPlayPause;
        this.rlSeedEQLayout = rlSeedEQLayout;
        this.rlSeedPowerOff = rlSeedPowerOff;
        this.scrollSeedInfo = scrollSeedInfo;
        this.seekSoundValue = seekSoundValue;
        this.tvBattery = tvBattery;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentSeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_seed and returns its binding. Per LayoutInflater, root supplies layout
        // params and is only the parent when attachToRoot is true.
        return ViewDataBinding.<FragmentSeedBinding>inflateInternal(inflater, R.layout.fragment_seed, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
