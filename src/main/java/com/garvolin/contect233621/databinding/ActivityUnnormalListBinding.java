package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_unnormal_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityUnnormalListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityUnnormalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            RecyclerView myRecyclerView,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.myRecyclerView = myRecyclerView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityUnnormalListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityUnnormalListBinding>inflateInternal(inflater, R.layout.activity_unnormal_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUnnormalListBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityUnnormalListBinding>inflateInternal(inflater, R.layout.activity_unnormal_list, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_unnormal_list layout. */
    public static ActivityUnnormalListBinding bind(@NonNull View view) {
        return (ActivityUnnormalListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_unnormal_list);
    }
}
