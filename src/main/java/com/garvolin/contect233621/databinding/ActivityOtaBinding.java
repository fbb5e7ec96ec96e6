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
 * Binding for R.layout.activity_ota; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityOtaBinding extends ViewDataBinding {

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityOtaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityOtaBinding>inflateInternal(inflater, R.layout.activity_ota, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityOtaBinding>inflateInternal(inflater, R.layout.activity_ota, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_ota layout. */
    public static ActivityOtaBinding bind(@NonNull View view) {
        return (ActivityOtaBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ota);
    }
}
