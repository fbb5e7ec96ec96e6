/*
 * Holds typed references to the views of the fragment_pearl layout, including paired left and
 * right battery views and a plain View named preAncView, and offers static ways to obtain them. A
 * caller either inflates the layout through an inflate overload or wraps an existing view tree
 * through bind. Each path goes through the data-binding library, which creates a concrete subclass
 * and passes all views to the protected constructor. The public final fields then stay fixed for
 * the life of the binding.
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

public abstract class FragmentPearlBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  /**
   * The only ImageButton here; ibLeft and ibRight are RelativeLayouts.
   */
  @NonNull
  public final ImageButton ib;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final RelativeLayout ibRight;

  @NonNull
  public final ImageView imgPearlLeft;

  @NonNull
  public final ImageView imgPearlRight;

  @NonNull
  public final ImageView ivBatteryLeft;

  @NonNull
  public final ImageView ivBatteryRight;

  @NonNull
  public final ImageView ivEqRight;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final LinearLayout llBatteryLeftValue;

  @NonNull
  public final LinearLayout llBatteryRightValue;

  /**
   * Typed only as View, so any widget-specific call needs a cast by the caller.
   */
  @NonNull
  public final View preAncView;

  @NonNull
  public final RelativeLayout rlBatteryLeft;

  @NonNull
  public final RelativeLayout rlBatteryRight;

  @NonNull
  public final RelativeLayout rlPearlEqLayout;

  @NonNull
  public final RelativeLayout rlPearlTouchLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final NestedScrollView scrollPearlInfo;

  @NonNull
  public final TextView tvBatteryLeft;

  @NonNull
  public final TextView tvBatteryRight;

  @NonNull
  public final TextView tvEqInfo;

  @NonNull
  public final TextView tvPearlEqValue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  /**
   * Parameters follow field order, alphabetical by name, which interleaves the left and right
   * pairs. Swapping same-typed pairs such as ivBatteryLeft and ivBatteryRight, or tvBatteryLeft
   * and tvBatteryRight, would still compile but show values on the wrong side, so each view must
   * stay in its own slot.
   */
  protected FragmentPearlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView imgPearlLeft, ImageView imgPearlRight,
      ImageView ivBatteryLeft, ImageView ivBatteryRight, ImageView ivEqRight,
      ImageView ivNewVersionWarn, LinearLayout llBatteryLeftValue,
      LinearLayout llBatteryRightValue, View preAncView, RelativeLayout rlBatteryLeft,
      RelativeLayout rlBatteryRight, RelativeLayout rlPearlEqLayout,
      RelativeLayout rlPearlTouchLayout, RelativeLayout rlTitleLayout,
      NestedScrollView scrollPearlInfo, TextView tvBatteryLeft, TextView tvBatteryRight,
      TextView tvEqInfo, TextView tvPearlEqValue, TextView tvRight, TextView tvTitle,
      TextView tvTouchControl) {
    // The base class keeps the component, the root and the number of observable fields it must
    // watch before these views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.imgPearlLeft = imgPearlLeft;
    this.imgPearlRight = imgPearlRight;
    this.ivBatteryLeft = ivBatteryLeft;
    this.ivBatteryRight = ivBatteryRight;
    this.ivEqRight = ivEqRight;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.llBatteryLeftValue = llBatteryLeftValue;
    this.llBatteryRightValue = llBatteryRightValue;
    this.preAncView = preAncView;
    this.rlBatteryLeft = rlBatteryLeft;
    this.rlBatteryRight = rlBatteryRight;
    this.rlPearlEqLayout = rlPearlEqLayout;
    this.rlPearlTouchLayout = rlPearlTouchLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.scrollPearlInfo = scrollPearlInfo;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryRight = tvBatteryRight;
    this.tvEqInfo = tvEqInfo;
    this.tvPearlEqValue = tvPearlEqValue;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
  }

  /**
   * Inflates fragment_pearl with the default component. With attachToRoot false, root only
   * supplies layout params, and adding the returned root view to a container falls to the caller.
   */
  @NonNull
  public static FragmentPearlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPearlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding cast to this type,
    // passing root and attachToRoot through unchanged.
    return ViewDataBinding.<FragmentPearlBinding>inflateInternal(inflater, R.layout.fragment_pearl, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPearlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent or attachment, so the root's layout_ attributes have no container to
   * resolve against until the caller adds the view somewhere.
   */
  @Deprecated
  @NonNull
  public static FragmentPearlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPearlBinding>inflateInternal(inflater, R.layout.fragment_pearl, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of creating a new one, using the default
   * component.
   */
  public static FragmentPearlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPearlBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the view against the fragment_pearl layout id; the cast depends on the view having
    // come from that layout.
    return (FragmentPearlBinding)bind(component, view, R.layout.fragment_pearl);
  }
}
