/*
 * Exposes the views of activity_service_pk_blu_list as public final fields, among them a Button,
 * an EditText and several image and text views, and provides the standard inflate and bind entry
 * points for that layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and defers to its deprecated counterpart. That counterpart
 * passes this layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The root view
 * itself has no field in this class.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

@SuppressWarnings("unused")
public abstract class ActivityServicePkBluListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etPkCode;

  @NonNull
  public final FrameLayout frameEdit;

  /**
   * Despite its prefix, ibLeft is a RelativeLayout while ibRight is an ImageButton, so code must
   * not treat the two alike.
   */
  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageView imgUpgradeView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final TextView tvCheckInfo;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the thirteen views supplied by the subclass. The parameter types here must match the
   * casts the subclass applies to its binding array, or construction throws ClassCastException.
   */
  protected ActivityServicePkBluListBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnScan,
      @NonNull EditText etPkCode, @NonNull FrameLayout frameEdit, @NonNull RelativeLayout ibLeft,
      @NonNull ImageButton ibRight, @NonNull ImageView imgUpgradeView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull RelativeLayout rlTitlebar, @NonNull TextView titleDesc,
      @NonNull TextView tvCheckInfo, @NonNull TextView tvDevice, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.etPkCode = etPkCode;
    this.frameEdit = frameEdit;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.imgUpgradeView = imgUpgradeView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlTitlebar = rlTitlebar;
    this.titleDesc = titleDesc;
    this.tvCheckInfo = tvCheckInfo;
    this.tvDevice = tvDevice;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses root only as the source of layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ActivityServicePkBluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServicePkBluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityServicePkBluListBinding>inflateInternal(inflater, R.layout.activity_service_pk_blu_list, root, attachToRoot, component);
  }

  /**
   * Returns a detached root, which the caller must add to a parent or window.
   */
  @NonNull
  public static ActivityServicePkBluListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServicePkBluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityServicePkBluListBinding>inflateInternal(inflater, R.layout.activity_service_pk_blu_list, null, false, component);
  }

  /**
   * Builds the binding for a view already inflated from activity_service_pk_blu_list, and casts
   * the result to this type.
   */
  public static ActivityServicePkBluListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServicePkBluListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityServicePkBluListBinding)bind(component, view, R.layout.activity_service_pk_blu_list);
  }
}
