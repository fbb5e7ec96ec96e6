/*
 * Exposes the views of the activity_about layout as typed, non-null fields, with static factories
 * that either inflate that layout or bind to a view already inflated from it. Every factory ends
 * in ViewDataBinding, which builds the concrete subclass, so callers only hold this abstract type.
 * The constructor just stores the views it is handed. Which view lands in which field is decided
 * by the subclass's super call, so the parameter order here is a contract with that call.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final RelativeLayout rlPrivacy;

    @NonNull
    public final RelativeLayout rlService;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    @NonNull
    public final RelativeLayout rlUpdate;

    @NonNull
    public final RelativeLayout rlWeiBo;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvICPNum;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters after _localFieldCount run in alphabetical order of field name and must line up
     * with the subclass's super call. Five of them are RelativeLayout and five TextView, so
     * swapping two of the same type would compile yet wire the wrong views. _localFieldCount is
     * the number of observable fields the binding tracks.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RelativeLayout ibLeft, ImageButton ibRight, RelativeLayout rlPrivacy,
                                   RelativeLayout rlService, RelativeLayout rlTitleLayout,
                                   RelativeLayout rlUpdate, RelativeLayout rlWeiBo, TextView tvAppVersion,
                                   TextView tvICPNum, TextView tvLeft, TextView tvRight, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.rlPrivacy = rlPrivacy;
        this.rlService = rlService;
        this.rlTitleLayout = rlTitleLayout;
        this.rlUpdate = rlUpdate;
        this.rlWeiBo = rlWeiBo;
        this.tvAppVersion = tvAppVersion;
        this.tvICPNum = tvICPNum;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on whatever component is registered as the library default, which is null unless
        // one was set, to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_about. As with LayoutInflater, root supplies layout params
        // and also receives the inflated views when attachToRoot is true.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the returned root is detached and carries no layout
        // params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Deprecated like its sibling that takes a component, so new callers should use the
        // overloads that fall back to the default component.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_about, for example an activity's content view,
     * instead of creating new views.
     */
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id is of this type.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
