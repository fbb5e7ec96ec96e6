/*
 * Holds typed, non-null references to the 22 id-bearing views of the activity_axel_ota layout,
 * plus static factories that either inflate that layout or bind to a view already inflated from
 * it. All factories end in ViewDataBinding, which creates the concrete subclass, so callers get
 * this abstract type and read views from its fields. The constructor only stores the views passed
 * in. The subclass's super call decides which view lands in which field, so the two must stay in
 * step.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class ActivityAxelOtaBinding extends ViewDataBinding {

    @NonNull
    public final Button btnTesting;

    @NonNull
    public final Button btnUpgrade;

    /**
     * Typed only as View, as is tipsLine, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View contentLine;

    /**
     * A RelativeLayout despite its ib prefix. This binding has tvRight but no ibRight or tvLeft,
     * unlike the two about bindings.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageView imgOtaState;

    @NonNull
    public final ImageView imgUpgradeView;

    @NonNull
    public final ImageView ivProgress;

    /**
     * NestedScrollView comes from androidx.core, so the view at this id in the layout must be that
     * class or a subclass for the subclass's cast to succeed.
     */
    @NonNull
    public final NestedScrollView nestScrollView;

    @NonNull
    public final RelativeLayout rlBase;

    @NonNull
    public final RelativeLayout rlProgressLayout;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    @NonNull
    public final View tipsLine;

    @NonNull
    public final TextView tvMainEar;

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
    public final TextView tvRight;

    @NonNull
    public final TextView tvStateType;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpgradeSuccess;

    /**
     * Parameters after _localFieldCount are in alphabetical field order and must match the
     * subclass's super call. Ten are TextView, four RelativeLayout and three ImageView, so two
     * same-type arguments swapped in that call compile and wire the wrong views.
     */
    protected ActivityAxelOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     Button btnTesting, Button btnUpgrade, View contentLine,
                                     RelativeLayout ibLeft, ImageView imgOtaState, ImageView imgUpgradeView,
                                     ImageView ivProgress, NestedScrollView nestScrollView,
                                     RelativeLayout rlBase, RelativeLayout rlProgressLayout,
                                     RelativeLayout rlTitleLayout, View tipsLine, TextView tvMainEar,
                                     TextView tvOTAContent, TextView tvOTAContentTitle,
                                     TextView tvOTATips, TextView tvOTATipsTitle, TextView tvProgress,
                                     TextView tvRight, TextView tvStateType, TextView tvTitle,
                                     TextView tvUpgradeSuccess) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTesting = btnTesting;
        this.btnUpgrade = btnUpgrade;
        this.contentLine = contentLine;
        this.ibLeft = ibLeft;
        this.imgOtaState = imgOtaState;
        this.imgUpgradeView = imgUpgradeView;
        this.ivProgress = ivProgress;
        this.nestScrollView = nestScrollView;
        this.rlBase = rlBase;
        this.rlProgressLayout = rlProgressLayout;
        this.rlTitleLayout = rlTitleLayout;
        this.tipsLine = tipsLine;
        this.tvMainEar = tvMainEar;
        this.tvOTAContent = tvOTAContent;
        this.tvOTAContentTitle = tvOTAContentTitle;
        this.tvOTATips = tvOTATips;
        this.tvOTATipsTitle = tvOTATipsTitle;
        this.tvProgress = tvProgress;
        this.tvRight = tvRight;
        this.tvStateType = tvStateType;
        this.tvTitle = tvTitle;
        this.tvUpgradeSuccess = tvUpgradeSuccess;
    }

    @NonNull
    public static ActivityAxelOtaBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the library's default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAxelOtaBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_axel_ota. As with LayoutInflater, root gives layout params
        // and receives the views only when attachToRoot is true.
        return ViewDataBinding.<ActivityAxelOtaBinding>inflateInternal(inflater, R.layout.activity_axel_ota, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAxelOtaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the returned root is detached and carries no container layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAxelOtaBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // Same inflation as above with a null parent and attachToRoot false. It is deprecated like
        // the other overload that takes a component.
        return ViewDataBinding.<ActivityAxelOtaBinding>inflateInternal(inflater, R.layout.activity_axel_ota, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_axel_ota, such as an activity's content view,
     * without inflating it again.
     */
    public static ActivityAxelOtaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAxelOtaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id is of this type.
        return (ActivityAxelOtaBinding)bind(component, view, R.layout.activity_axel_ota);
    }
}
