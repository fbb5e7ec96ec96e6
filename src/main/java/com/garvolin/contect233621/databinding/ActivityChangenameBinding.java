package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_changename; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityChangenameBinding extends ViewDataBinding {

    /**
     * These fields stay non-null only while the layout keeps all four ids; nothing here checks
     * that.
     */
    @NonNull
    public final Button btnCommitName;

    @NonNull
    public final EditText etNickName;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final TextView tvChangeNickNameInfo;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityChangenameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCommitName,
            EditText etNickName,
            RelativeLayout ibLeft,
            TextView tvChangeNickNameInfo) {
        // _localFieldCount is the number of observable fields tracked by the base;
        // ActivityChangenameBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommitName = btnCommitName;
        this.etNickName = etNickName;
        this.ibLeft = ibLeft;
        this.tvChangeNickNameInfo = tvChangeNickNameInfo;
    }
}
