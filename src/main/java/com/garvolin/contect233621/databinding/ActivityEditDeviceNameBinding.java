package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_edit_device_name; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityEditDeviceNameBinding extends ViewDataBinding {

    /**
     * These stay non-null only while the layout keeps all four ids; the constructor does not
     * check.
     */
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
        // _localFieldCount sizes the base's tracking of observable fields;
        // ActivityEditDeviceNameBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommitName = btnCommitName;
        this.etDeviceName = etDeviceName;
        this.ibLeft = ibLeft;
        this.tvChangeDeviceNameInfo = tvChangeDeviceNameInfo;
    }
}
