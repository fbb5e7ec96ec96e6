package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_login_reg; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityLoginRegBinding extends ViewDataBinding {

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityLoginRegBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityLoginRegBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityLoginRegBinding>inflateInternal(inflater, R.layout.activity_login_reg, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginRegBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityLoginRegBinding>inflateInternal(inflater, R.layout.activity_login_reg, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_login_reg layout. */
    public static ActivityLoginRegBinding bind(@NonNull View view) {
        return (ActivityLoginRegBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_reg);
    }
}
