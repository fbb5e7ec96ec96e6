/*
 * Holds typed references to the views of R.layout.fragment_zen and provides factories that inflate
 * or bind that layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout ID.
 * FragmentZenBindingImpl supplies the views through the protected constructor, and each final
 * field is assigned once there.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.ANCLayoutVertical;

public abstract class FragmentZenBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  @NonNull
  public final ImageButton ib;

  /**
   * Typed as RelativeLayout, not as a button.
   */
  @NonNull
  public final RelativeLayout ibLeft;

  /**
   * Also a RelativeLayout, like ibLeft.
   */
  @NonNull
  public final RelativeLayout ibRight;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlZenControlLayout;

  @NonNull
  public final NestedScrollView scrollZenInfo;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass must pass views in
   * this same order. _localFieldCount is the number of observed fields, which is 0 from the
   * subclass.
   */
  protected FragmentZenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView ivBattery, ImageView ivNewVersionWarn,
      RelativeLayout rlTitleLayout, RelativeLayout rlZenControlLayout,
      NestedScrollView scrollZenInfo, TextView tvBattery, TextView tvRight, TextView tvTitle,
      TextView tvTouchControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ivBattery = ivBattery;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.rlTitleLayout = rlTitleLayout;
    this.rlZenControlLayout = rlZenControlLayout;
    this.scrollZenInfo = scrollZenInfo;
    this.tvBattery = tvBattery;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and may be null.
   */
  @NonNull
  public static FragmentZenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is typed Object and passed unchanged to inflateInternal.
    return ViewDataBinding.<FragmentZenBinding>inflateInternal(inflater, R.layout.fragment_zen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZenBinding>inflateInternal(inflater, R.layout.fragment_zen, null, false, component);
  }

  /**
   * Binds a view that already exists instead of inflating a new one, using the default component.
   */
  public static FragmentZenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.fragment_zen.
    return (FragmentZenBinding)bind(component, view, R.layout.fragment_zen);
  }
}
