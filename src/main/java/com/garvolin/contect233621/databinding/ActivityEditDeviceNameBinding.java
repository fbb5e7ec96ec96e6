package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_edit_device_name; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityEditDeviceNameBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCommitName;

    @NonNull
    public final EditText etDeviceName;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final TextView tvChangeDeviceNameInfo;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityEditDeviceNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCommitName,
            EditText etDeviceName,
            RelativeLayout ibLeft,
            TextView tvChangeDeviceNameInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommitName = btnCommitName;
        this.etDeviceName = etDeviceName;
        this.ibLeft = ibLeft;
        this.tvChangeDeviceNameInfo = tvChangeDeviceNameInfo;
    }

    @NonNull
    public static ActivityEditDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityEditDeviceNameBinding>inflateInternal(inflater, R.layout.activity_edit_device_name, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityEditDeviceNameBinding>inflateInternal(inflater, R.layout.activity_edit_device_name, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_edit_device_name layout. */
    public static ActivityEditDeviceNameBinding bind(@NonNull View view) {
        return (ActivityEditDeviceNameBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_edit_device_name);
    }
}
