/*
 * Gives typed access to the eighteen views of activity_set_passd, including an EditText, two
 * Buttons, an ImageView and several containers and text views, and exposes the usual static
 * inflate and bind factories for that layout. The fields are final and set once by the protected
 * constructor, from references a subclass resolves from the view tree. Every factory that lacks a
 * component argument fills in DataBindingUtil.getDefaultComponent() and calls its deprecated
 * sibling. That sibling passes the layout id on to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

@SuppressWarnings("unused")
public abstract class ActivitySetPassdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPassDone;

  @NonNull
  public final Button btnSetDone;

  @NonNull
  public final EditText etSetPwd;

  /**
   * ibLeft is a RelativeLayout here, not an ImageButton as ibRight is.
   */
  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageView ivCheckPwd;

  @NonNull
  public final LinearLayout llBaseSetPwd;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final RelativeLayout rlInputPwd;

  @NonNull
  public final RelativeLayout rlSetPwdLayout;

  @NonNull
  public final RelativeLayout rlSetSuccess;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPwdLimitInfo;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSetPwdInfo;

  @NonNull
  public final TextView tvSetSuccessCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The order of these parameters is the contract with the subclass: each view it casts must
   * arrive in the matching position. _localFieldCount is forwarded so the base class can size its
   * tracking of observable fields.
   */
  protected ActivitySetPassdBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnPassDone,
      @NonNull Button btnSetDone, @NonNull EditText etSetPwd, @NonNull RelativeLayout ibLeft,
      @NonNull ImageButton ibRight, @NonNull ImageView ivCheckPwd,
      @NonNull LinearLayout llBaseSetPwd, @NonNull NestedScrollView nestScrollView,
      @NonNull RelativeLayout rlInputPwd, @NonNull RelativeLayout rlSetPwdLayout,
      @NonNull RelativeLayout rlSetSuccess, @NonNull RelativeLayout rlTitleLayout,
      @NonNull TextView tvLeft, @NonNull TextView tvPwdLimitInfo, @NonNull TextView tvRight,
      @NonNull TextView tvSetPwdInfo, @NonNull TextView tvSetSuccessCount,
      @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPassDone = btnPassDone;
    this.btnSetDone = btnSetDone;
    this.etSetPwd = etSetPwd;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ivCheckPwd = ivCheckPwd;
    this.llBaseSetPwd = llBaseSetPwd;
    this.nestScrollView = nestScrollView;
    this.rlInputPwd = rlInputPwd;
    this.rlSetPwdLayout = rlSetPwdLayout;
    this.rlSetSuccess = rlSetSuccess;
    this.rlTitleLayout = rlTitleLayout;
    this.tvLeft = tvLeft;
    this.tvPwdLimitInfo = tvPwdLimitInfo;
    this.tvRight = tvRight;
    this.tvSetPwdInfo = tvSetPwdInfo;
    this.tvSetSuccessCount = tvSetSuccessCount;
    this.tvTitle = tvTitle;
  }

  /**
   * With a non-null root and attachToRoot false, the new tree takes the parent's layout parameters
   * but is not added to it.
   */
  @NonNull
  public static ActivitySetPassdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPassdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetPassdBinding>inflateInternal(inflater, R.layout.activity_set_passd, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is unattached.
   */
  @NonNull
  public static ActivitySetPassdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPassdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetPassdBinding>inflateInternal(inflater, R.layout.activity_set_passd, null, false, component);
  }

  /**
   * The view must already be the root of an activity_set_passd tree, and the result is cast to
   * this type.
   */
  public static ActivitySetPassdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPassdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySetPassdBinding)bind(component, view, R.layout.activity_set_passd);
  }
}
