/*
 * Keeps typed references to the views of the activity_upgrade layout and offers static ways to get
 * them, either by inflating that layout or by attaching to a view tree already inflated from it.
 * Every factory ends in one of two ViewDataBinding helpers, inflateInternal or bind, and passes
 * R.layout.activity_upgrade so that the object returned belongs to this layout. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). The constructor only
 * stores the views it is given; finding them in the tree is left to the subclass that calls it.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class ActivityUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final View contentLine;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final ImageView imgOtaState;

  @NonNull
  public final ImageView imgUpgradeView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final NestedScrollView nestScrollView;

  /**
   * Receives bindings[0] from ActivityUpgradeBindingImpl, the outermost view of the layout, so it
   * is the same view that serves as the binding's root.
   */
  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlProgressLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final View tipsLine;

  @NonNull
  public final TextView tvOTAContent;

  @NonNull
  public final TextView tvOTAContentTitle;

  @NonNull
  public final TextView tvOTATips;

  @NonNull
  public final TextView tvOTATipsTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvStateType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeSuccess;

  /**
   * The view parameters follow the field names in alphabetical order, not the layout order, and
   * the assignments below copy them by position, so a subclass must put each view in its matching
   * slot. _localFieldCount is the number of observable fields the binding watches, passed straight
   * to ViewDataBinding.
   */
  protected ActivityUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpgrade, View contentLine, RelativeLayout ibLeft, ImageView imgOtaState,
      ImageView imgUpgradeView, ImageView ivProgress, NestedScrollView nestScrollView,
      RelativeLayout rlBase, RelativeLayout rlProgressLayout, RelativeLayout rlTitleLayout,
      View tipsLine, TextView tvOTAContent, TextView tvOTAContentTitle, TextView tvOTATips,
      TextView tvOTATipsTitle, TextView tvProgress, TextView tvRight, TextView tvStateType,
      TextView tvTitle, TextView tvUpgradeSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpgrade = btnUpgrade;
    this.contentLine = contentLine;
    this.ibLeft = ibLeft;
    this.imgOtaState = imgOtaState;
    this.imgUpgradeView = imgUpgradeView;
    this.ivProgress = ivProgress;
    this.nestScrollView = nestScrollView;
    this.rlBase = rlBase;
    this.rlProgressLayout = rlProgressLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.tipsLine = tipsLine;
    this.tvOTAContent = tvOTAContent;
    this.tvOTAContentTitle = tvOTAContentTitle;
    this.tvOTATips = tvOTATips;
    this.tvOTATipsTitle = tvOTATipsTitle;
    this.tvProgress = tvProgress;
    this.tvRight = tvRight;
    this.tvStateType = tvStateType;
    this.tvTitle = tvTitle;
    this.tvUpgradeSuccess = tvUpgradeSuccess;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching,
    // the form suited to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when attachToRoot is true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpgradeBinding>inflateInternal(inflater, R.layout.activity_upgrade, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the caller to attach the returned root itself.
    return ViewDataBinding.<ActivityUpgradeBinding>inflateInternal(inflater, R.layout.activity_upgrade, null, false, component);
  }

  public static ActivityUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for view, and the cast relies on
    // that id belonging to this class.
    return (ActivityUpgradeBinding)bind(component, view, R.layout.activity_upgrade);
  }
}
