/*
 * Gives typed access to the thirty views with ids in the fragment_zen_ii layout, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every factory
 * ends in ViewDataBinding, which builds the concrete subclass and passes the located views up
 * through the protected constructor. Each field is therefore set once, before any caller receives
 * the object. Overloads without a component argument fetch DataBindingUtil's default component and
 * forward to the deprecated overloads that take one. Callers read the public final fields directly
 * to attach listeners or change text and images.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvolin.contect233621.view.ANCLayoutVertical;

public abstract class FragmentZenIiBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  @NonNull
  public final ImageButton ib;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final RelativeLayout ibRight;

  @NonNull
  public final ImageView imgZenIILeft;

  @NonNull
  public final ImageView imgZenIIRight;

  @NonNull
  public final ImageView ivBatteryLeft;

  @NonNull
  public final ImageView ivBatteryRight;

  @NonNull
  public final ImageView ivEqRight;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llBatteryLeftValue;

  @NonNull
  public final LinearLayout llBatteryRightValue;

  @NonNull
  public final View preAncView;

  @NonNull
  public final RelativeLayout rlBatteryLeft;

  @NonNull
  public final RelativeLayout rlBatteryRight;

  @NonNull
  public final RelativeLayout rlMusicLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlZenIITouchLayout;

  @NonNull
  public final RelativeLayout rlZenIiEqLayout;

  @NonNull
  public final NestedScrollView scrollZenIiInfo;

  @NonNull
  public final TextView tvBatteryLeft;

  @NonNull
  public final TextView tvBatteryRight;

  @NonNull
  public final TextView tvEqInfo;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  @NonNull
  public final TextView tvZenIIEqValue;

  /**
   * Only subclasses call this. _localFieldCount sizes ViewDataBinding's table of observed fields,
   * and each view argument is stored in the field of the same name. Callers must therefore pass
   * the views in exactly this parameter order.
   */
  protected FragmentZenIiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView imgZenIILeft, ImageView imgZenIIRight,
      ImageView ivBatteryLeft, ImageView ivBatteryRight, ImageView ivEqRight, ImageView ivLast,
      ImageView ivNewVersionWarn, ImageView ivNext, ImageView ivPlayPause,
      LinearLayout llBatteryLeftValue, LinearLayout llBatteryRightValue, View preAncView,
      RelativeLayout rlBatteryLeft, RelativeLayout rlBatteryRight, RelativeLayout rlMusicLayout,
      RelativeLayout rlTitleLayout, RelativeLayout rlZenIITouchLayout,
      RelativeLayout rlZenIiEqLayout, NestedScrollView scrollZenIiInfo, TextView tvBatteryLeft,
      TextView tvBatteryRight, TextView tvEqInfo, TextView tvRight, TextView tvTitle,
      TextView tvTouchControl, TextView tvZenIIEqValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.imgZenIILeft = imgZenIILeft;
    this.imgZenIIRight = imgZenIIRight;
    this.ivBatteryLeft = ivBatteryLeft;
    this.ivBatteryRight = ivBatteryRight;
    this.ivEqRight = ivEqRight;
    this.ivLast = ivLast;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.llBatteryLeftValue = llBatteryLeftValue;
    this.llBatteryRightValue = llBatteryRightValue;
    this.preAncView = preAncView;
    this.rlBatteryLeft = rlBatteryLeft;
    this.rlBatteryRight = rlBatteryRight;
    this.rlMusicLayout = rlMusicLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.rlZenIITouchLayout = rlZenIITouchLayout;
    this.rlZenIiEqLayout = rlZenIiEqLayout;
    this.scrollZenIiInfo = scrollZenIiInfo;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryRight = tvBatteryRight;
    this.tvEqInfo = tvEqInfo;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
    this.tvZenIIEqValue = tvZenIIEqValue;
  }

  /**
   * Inflates fragment_zen_ii with DataBindingUtil's default component. When attachToRoot is true
   * the new view is added to root; when false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentZenIiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Three-argument inflate forwards here with the default component. inflateInternal inflates
   * R.layout.fragment_zen_ii and returns the binding built over the result.
   */
  @NonNull
  @Deprecated
  public static FragmentZenIiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZenIiBinding>inflateInternal(inflater, R.layout.fragment_zen_ii, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentZenIiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parent and attachToRoot are fixed to null and false here, matching the one-argument form.
   */
  @NonNull
  @Deprecated
  public static FragmentZenIiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZenIiBinding>inflateInternal(inflater, R.layout.fragment_zen_ii, null, false, component);
  }

  /**
   * For a view already inflated from fragment_zen_ii, for example inside a fragment's
   * onViewCreated, using the default component.
   */
  public static FragmentZenIiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenIiBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout id. The cast assumes the
    // view really came from fragment_zen_ii.
    return (FragmentZenIiBinding)bind(component, view, R.layout.fragment_zen_ii);
  }
}
