package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_ver_phone; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityVerPhoneBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCommitPhone;

    /**
     * The only EditText among these fields; like every field here it is final and non-null once
     * constructed.
     */
    @NonNull
    public final EditText etPhone;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final TextView tvVerCode;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityVerPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCommitPhone,
            EditText etPhone,
            RelativeLayout ibLeft,
            TextView tvVerCode) {
        // The base constructor runs first; then each of the four final fields is assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommitPhone = btnCommitPhone;
        this.etPhone = etPhone;
        this.ibLeft = ibLeft;
        this.tvVerCode = tvVerCode;
    }
}
