package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_reset_pwd; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityResetPwdBinding extends ViewDataBinding {

    @NonNull
    public final Button btnChangeDone;

    @NonNull
    public final Button btnPassDone;

    @NonNull
    public final EditText etReSetPwd;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageView ivCheckPwd;

    @NonNull
    public final RelativeLayout rlChangeLayout;

    @NonNull
    public final RelativeLayout rlChangeSuccess;

    @NonNull
    public final TextView tvPwdLimitInfo;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityResetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnChangeDone,
            Button btnPassDone,
            EditText etReSetPwd,
            RelativeLayout ibLeft,
            ImageView ivCheckPwd,
            RelativeLayout rlChangeLayout,
            RelativeLayout rlChangeSuccess,
            TextView tvPwdLimitInfo) {
        // The base constructor must run before these assignments; the fields are final, so each is
        // set exactly once here and a missing assignment will not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChangeDone = btnChangeDone;
        this.btnPassDone = btnPassDone;
        this.etReSetPwd = etReSetPwd;
        this.ibLeft = ibLeft;
        this.ivCheckPwd = ivCheckPwd;
        this.rlChangeLayout = rlChangeLayout;
        this.rlChangeSuccess = rlChangeSuccess;
        this.tvPwdLimitInfo = tvPwdLimitInfo;
    }
}
