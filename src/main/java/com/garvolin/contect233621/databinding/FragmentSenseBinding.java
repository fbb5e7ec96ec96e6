package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.WaveView;

/**
 * Binding for R.layout.fragment_sense; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentSenseBinding extends ViewDataBinding {

    /**
     * Typed as RelativeLayout despite its name. The subclass casts slot 1 to this type, and the
     * cast fails if the layout element differs.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final RelativeLayout rlHeart;

    @NonNull
    public final RelativeLayout rlTem;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvHeartRateValue;

    @NonNull
    public final TextView tvTemperatureValue;

    @NonNull
    public final TextView tvTitle;

    /**
     * WaveView is a view class from this app's view package. The subclass casts slots 8 and 11 to
     * it.
     */
    @NonNull
    public final WaveView waveHeart;

    @NonNull
    public final WaveView waveTem;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentSenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            ImageView ivBattery,
            RelativeLayout rlHeart,
            RelativeLayout rlTem,
            TextView tvBattery,
            TextView tvHeartRateValue,
            TextView tvTemperatureValue,
            TextView tvTitle,
            WaveView waveHeart,
            WaveView waveTem) {
        // The eleven views arrive in field declaration order. FragmentSenseBindingImpl must keep
        // passing them in this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ivBattery = ivBattery;
        this.rlHeart = rlHeart;
        this.rlTem = rlTem;
        this.tvBattery = tvBattery;
        this.tvHeartRateValue = tvHeartRateValue;
        this.tvTemperatureValue = tvTemperatureValue;
        this.tvTitle = tvTitle;
        this.waveHeart = waveHeart;
        this.waveTem = waveTem;
    }

    @NonNull
    public static FragmentSenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_sense and returns its binding. Per LayoutInflater, root is only the
        // parent when attachToRoot is true.
        return ViewDataBinding.<FragmentSenseBinding>inflateInternal(inflater, R.layout.fragment_sense, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
