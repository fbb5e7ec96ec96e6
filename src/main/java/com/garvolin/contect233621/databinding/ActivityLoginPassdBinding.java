package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_login_passd; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityLoginPassdBinding extends ViewDataBinding {

    /**
     * Fields and constructor parameters are in alphabetical id order, which the concrete binding's
     * super call relies on. A new view must be inserted at its sorted place in both.
     */
    @NonNull
    public final Button btnLogin;

    /**
     * etPhone and etPwd are adjacent EditTexts. Swapping them in the concrete binding compiles,
     * but each would receive the other's input.
     */
    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibLoginWechat;

    @NonNull
    public final ImageView ivCheckPwd;

    /**
     * This is typed as CheckBox, and the concrete binding casts slot 8 to it. The layout view must
     * therefore be a CheckBox or a subclass of it.
     */
    @NonNull
    public final CheckBox rbAgree;

    @NonNull
    public final RelativeLayout rlForgetPwd;

    @NonNull
    public final RelativeLayout rlLoginCaptcha;

    @NonNull
    public final TextView tvPrivacyAgreement;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityLoginPassdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnLogin,
            EditText etPhone,
            EditText etPwd,
            RelativeLayout ibLeft,
            ImageButton ibLoginWechat,
            ImageView ivCheckPwd,
            CheckBox rbAgree,
            RelativeLayout rlForgetPwd,
            RelativeLayout rlLoginCaptcha,
            TextView tvPrivacyAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ibLeft = ibLeft;
        this.ibLoginWechat = ibLoginWechat;
        this.ivCheckPwd = ivCheckPwd;
        this.rbAgree = rbAgree;
        this.rlForgetPwd = rlForgetPwd;
        this.rlLoginCaptcha = rlLoginCaptcha;
        this.tvPrivacyAgreement = tvPrivacyAgreement;
    }
}
