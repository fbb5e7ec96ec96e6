/*
 * Gives typed access to seventeen views with ids in the fragmentme layout, and offers static
 * factories that inflate that layout or bind a view already inflated from it. The inflate and bind
 * paths all end in ViewDataBinding, which returns a binding whose views have been passed through
 * the protected constructor. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads that accept one. Callers use the public final
 * fields directly.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class FragmentmeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgUserHead;

  @NonNull
  public final ImageView ivNewReply;

  @NonNull
  public final LinearLayoutCompat llCommutyInfo;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlFollowers;

  @NonNull
  public final RelativeLayout rlFollowings;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlMsgs;

  @NonNull
  public final RelativeLayout rlQuickGuide;

  @NonNull
  public final RelativeLayout rlUserLogin;

  @NonNull
  public final RelativeLayout rlUserManual;

  @NonNull
  public final TextView tvFollowersNum;

  @NonNull
  public final TextView tvFollowingNum;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only subclasses call this, passing the views in exactly this order. _localFieldCount sizes
   * ViewDataBinding's observer table.
   */
  protected FragmentmeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgUserHead, ImageView ivNewReply, LinearLayoutCompat llCommutyInfo,
      RelativeLayout rlAbout, RelativeLayout rlContactUs, RelativeLayout rlFeedback,
      RelativeLayout rlFollowers, RelativeLayout rlFollowings, RelativeLayout rlHelp,
      RelativeLayout rlMsgs, RelativeLayout rlQuickGuide, RelativeLayout rlUserLogin,
      RelativeLayout rlUserManual, TextView tvFollowersNum, TextView tvFollowingNum,
      TextView tvMsgNum, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgUserHead = imgUserHead;
    this.ivNewReply = ivNewReply;
    this.llCommutyInfo = llCommutyInfo;
    this.rlAbout = rlAbout;
    this.rlContactUs = rlContactUs;
    this.rlFeedback = rlFeedback;
    this.rlFollowers = rlFollowers;
    this.rlFollowings = rlFollowings;
    this.rlHelp = rlHelp;
    this.rlMsgs = rlMsgs;
    this.rlQuickGuide = rlQuickGuide;
    this.rlUserLogin = rlUserLogin;
    this.rlUserManual = rlUserManual;
    this.tvFollowersNum = tvFollowersNum;
    this.tvFollowingNum = tvFollowingNum;
    this.tvMsgNum = tvMsgNum;
    this.tvUserName = tvUserName;
  }

  /**
   * Default-component inflate. root supplies layout parameters, and attachToRoot controls whether
   * the view is added to it.
   */
  @NonNull
  public static FragmentmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument inflate forwards here. inflateInternal inflates R.layout.fragmentme and
   * returns its binding.
   */
  @NonNull
  @Deprecated
  public static FragmentmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentmeBinding>inflateInternal(inflater, R.layout.fragmentme, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root is not attached and receives no container layout parameters.
   */
  @NonNull
  public static FragmentmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parent and attachToRoot are fixed to null and false for the one-argument path.
   */
  @NonNull
  @Deprecated
  public static FragmentmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentmeBinding>inflateInternal(inflater, R.layout.fragmentme, null, false, component);
  }

  /**
   * For a view already inflated from fragmentme, using the default component.
   */
  public static FragmentmeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentmeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from R.layout.fragmentme, so the resolved binding is
    // this type.
    return (FragmentmeBinding)bind(component, view, R.layout.fragmentme);
  }
}
