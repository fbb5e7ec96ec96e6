package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.SpreadView;

/**
 * Binding for R.layout.fragment_connect; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentConnectBinding extends ViewDataBinding {

    /**
     * Fields are ordered by id name, and the Impl constructor supplies its arguments in this order
     * rather than in layout order.
     */
    @NonNull
    public final ImageView ivGoPatch;

    @NonNull
    public final LinearLayout llConnectCanceled;

    @NonNull
    public final RelativeLayout rlQuickStart;

    /**
     * SpreadView is an app view class. The layout must declare this id with that class or a
     * subclass, or the cast fails at inflation.
     */
    @NonNull
    public final SpreadView spreadView;

    @NonNull
    public final TextView tvCancelConnect;

    @NonNull
    public final TextView tvFailInfo;

    @NonNull
    public final TextView tvGoProductList;

    @NonNull
    public final TextView tvNoPermission;

    @NonNull
    public final TextView tvQuickGuide;

    @NonNull
    public final TextView tvReConnect;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivGoPatch,
            LinearLayout llConnectCanceled,
            RelativeLayout rlQuickStart,
            SpreadView spreadView,
            TextView tvCancelConnect,
            TextView tvFailInfo,
            TextView tvGoProductList,
            TextView tvNoPermission,
            TextView tvQuickGuide,
            TextView tvReConnect,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGoPatch = ivGoPatch;
        this.llConnectCanceled = llConnectCanceled;
        this.rlQuickStart = rlQuickStart;
        this.spreadView = spreadView;
        this.tvCancelConnect = tvCancelConnect;
        this.tvFailInfo = tvFailInfo;
        this.tvGoProductList = tvGoProductList;
        this.tvNoPermission = tvNoPermission;
        this.tvQuickGuide = tvQuickGuide;
        this.tvReConnect = tvReConnect;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_connect with the default binding component. attachToRoot follows
        // LayoutInflater rules: when false, root only lends layout parameters.
        return ViewDataBinding.<FragmentConnectBinding>inflateInternal(inflater, R.layout.fragment_connect, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
