/*
 * Holds typed references to the views of the activity_userinfo layout and provides static
 * factories that either inflate the layout or bind to a view already built from it. The inflate
 * overloads funnel into ViewDataBinding.inflateInternal and the bind overloads into
 * ViewDataBinding.bind, each with R.layout.activity_userinfo. Where no component is given,
 * DataBindingUtil.getDefaultComponent() supplies it. Unlike the upgrade binding, the outermost
 * view gets no public field here, because the subclass keeps that view to itself.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class ActivityUserinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLoginOut;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final ImageView iconCamera;

  /**
   * Bound to the view whose id is iv_arrow_changepwd; the underscored ids of the three arrow
   * images become camel-case fields.
   */
  @NonNull
  public final ImageView ivArrowChangepwd;

  @NonNull
  public final ImageView ivArrowLogoff;

  @NonNull
  public final ImageView ivArrowName;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlChangePwd;

  @NonNull
  public final RelativeLayout rlLogOff;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlUserHeadImg;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final TextView tvUserName;

  /**
   * The arguments are matched to fields by position in alphabetical order of field name, so a
   * subclass that swaps two views of the same type would wire them to the wrong fields without any
   * error. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLoginOut, RelativeLayout ibLeft, ImageView iconCamera,
      ImageView ivArrowChangepwd, ImageView ivArrowLogoff, ImageView ivArrowName,
      ImageView ivHeadImg, RelativeLayout rlAccount, RelativeLayout rlChangePwd,
      RelativeLayout rlLogOff, RelativeLayout rlTitleLayout, RelativeLayout rlUserHeadImg,
      RelativeLayout rlUserName, TextView tvRight, TextView tvTitle, TextView tvUserAccount,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginOut = btnLoginOut;
    this.ibLeft = ibLeft;
    this.iconCamera = iconCamera;
    this.ivArrowChangepwd = ivArrowChangepwd;
    this.ivArrowLogoff = ivArrowLogoff;
    this.ivArrowName = ivArrowName;
    this.ivHeadImg = ivHeadImg;
    this.rlAccount = rlAccount;
    this.rlChangePwd = rlChangePwd;
    this.rlLogOff = rlLogOff;
    this.rlTitleLayout = rlTitleLayout;
    this.rlUserHeadImg = rlUserHeadImg;
    this.rlUserName = rlUserName;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvUserAccount = tvUserAccount;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the two-argument overload, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates; with attachToRoot true the layout is attached to
    // root as part of inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate, and so which binding type comes
    // back.
    return ViewDataBinding.<ActivityUserinfoBinding>inflateInternal(inflater, R.layout.activity_userinfo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and the false flag mean the caller places the returned root.
    return ViewDataBinding.<ActivityUserinfoBinding>inflateInternal(inflater, R.layout.activity_userinfo, null, false, component);
  }

  public static ActivityUserinfoBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from activity_userinfo.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from activity_userinfo, since that id decides which
    // binding is built.
    return (ActivityUserinfoBinding)bind(component, view, R.layout.activity_userinfo);
  }
}
