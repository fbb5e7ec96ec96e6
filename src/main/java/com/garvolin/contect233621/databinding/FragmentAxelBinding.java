package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.fragment_axel; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentAxelBinding extends ViewDataBinding {

    /**
     * Fields are sorted by id name, not by position in the layout. The Impl constructor supplies
     * the views in this same order.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final ImageView imgAxelLeft;

    @NonNull
    public final ImageView imgAxelRight;

    @NonNull
    public final ImageView ivAmb;

    @NonNull
    public final ImageView ivAnc;

    @NonNull
    public final ImageView ivBatteryLeft;

    @NonNull
    public final ImageView ivBatteryRight;

    @NonNull
    public final ImageView ivNewVersionWarn;

    @NonNull
    public final ImageView ivOff;

    @NonNull
    public final RelativeLayout rlAmb;

    @NonNull
    public final RelativeLayout rlAnc;

    @NonNull
    public final RelativeLayout rlBatteryLeft;

    @NonNull
    public final RelativeLayout rlBatteryRight;

    @NonNull
    public final RelativeLayout rlOff;

    /**
     * The layout must declare this id as a SeekBar; a different class fails the cast when the
     * binding is built.
     */
    @NonNull
    public final SeekBar seekVolumeValue;

    @NonNull
    public final TextView tvAmb;

    @NonNull
    public final TextView tvAnc;

    @NonNull
    public final TextView tvBatteryLeft;

    @NonNull
    public final TextView tvBatteryRight;

    @NonNull
    public final TextView tvOff;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentAxelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            ImageView imgAxelLeft,
            ImageView imgAxelRight,
            ImageView ivAmb,
            ImageView ivAnc,
            ImageView ivBatteryLeft,
            ImageView ivBatteryRight,
            ImageView ivNewVersionWarn,
            ImageView ivOff,
            RelativeLayout rlAmb,
            RelativeLayout rlAnc,
            RelativeLayout rlBatteryLeft,
            RelativeLayout rlBatteryRight,
            RelativeLayout rlOff,
            SeekBar seekVolumeValue,
            TextView tvAmb,
            TextView tvAnc,
            TextView tvBatteryLeft,
            TextView tvBatteryRight,
            TextView tvOff,
            TextView tvTitle) {
        // Every field is assigned after super returns, so none may be read from within the
        // superclass constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.imgAxelLeft = imgAxelLeft;
        this.imgAxelRight = imgAxelRight;
        this.ivAmb = ivAmb;
        this.ivAnc = ivAnc;
        this.ivBatteryLeft = ivBatteryLeft;
        this.ivBatteryRight = ivBatteryRight;
        this.ivNewVersionWarn = ivNewVersionWarn;
        this.ivOff = ivOff;
        this.rlAmb = rlAmb;
        this.rlAnc = rlAnc;
        this.rlBatteryLeft = rlBatteryLeft;
        this.rlBatteryRight = rlBatteryRight;
        this.rlOff = rlOff;
        this.seekVolumeValue = seekVolumeValue;
        this.tvAmb = tvAmb;
        this.tvAnc = tvAnc;
        this.tvBatteryLeft = tvBatteryLeft;
        this.tvBatteryRight = tvBatteryRight;
        this.tvOff = tvOff;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentAxelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_axel and builds its binding with the default binding component. With
        // attachToRoot false, root only supplies layout parameters and the inflated view is not
        // added to it. A null root leaves the layout's root layout parameters unapplied.
        return ViewDataBinding.<FragmentAxelBinding>inflateInternal(inflater, R.layout.fragment_axel, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
