package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_login_reg; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityLoginRegBinding extends ViewDataBinding {

    /**
     * Fields come in alphabetical order, not layout order. btnGetCode and btnLogin share a type,
     * and so do etCode and etPhone. Swapping either pair in the subclass call still compiles but
     * hands each field the other view. A view whose type changes makes the cast in the subclass
     * throw during construction.
     */
    @NonNull
    public final Button btnGetCode;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    /**
     * ibLeft is a TextView in this layout but a RelativeLayout in others, so code shared across
     * screens cannot treat it as one type.
     */
    @NonNull
    public final TextView ibLeft;

    @NonNull
    public final CheckBox rbAgree;

    @NonNull
    public final TextView rlLoginPwd;

    @NonNull
    public final TextView tvPrivacyAgreement;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityLoginRegBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnGetCode,
            Button btnLogin,
            EditText etCode,
            EditText etPhone,
            TextView ibLeft,
            CheckBox rbAgree,
            TextView rlLoginPwd,
            TextView tvPrivacyAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.btnLogin = btnLogin;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ibLeft = ibLeft;
        this.rbAgree = rbAgree;
        this.rlLoginPwd = rlLoginPwd;
        this.tvPrivacyAgreement = tvPrivacyAgreement;
    }
}
