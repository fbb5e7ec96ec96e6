/*
 * Gives typed access to the eighteen views with ids in the fragment_zenpro layout, plus static
 * factories that inflate that layout or bind an already inflated view. Every factory reaches
 * ViewDataBinding, which constructs the subclass and feeds the found views through the protected
 * constructor, so the fields are filled before the caller gets the object. Overloads without a
 * component look up DataBindingUtil's default component and delegate to the deprecated ones that
 * accept it.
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

public abstract class FragmentZenproBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  @NonNull
  public final ImageButton ib;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final RelativeLayout ibRight;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivEqRight;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlZenProControlLayout;

  @NonNull
  public final RelativeLayout rlZenProEQLayout;

  @NonNull
  public final RelativeLayout rlZenProShutDown;

  @NonNull
  public final NestedScrollView scrollZenProInfo;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvEqInfo;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  @NonNull
  public final TextView tvZenProEqValue;

  /**
   * Called only by subclasses. Arguments are stored by name, so they must arrive in this exact
   * order, and _localFieldCount goes to ViewDataBinding to size its observer table.
   */
  protected FragmentZenproBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView ivBattery, ImageView ivEqRight,
      ImageView ivNewVersionWarn, RelativeLayout rlTitleLayout,
      RelativeLayout rlZenProControlLayout, RelativeLayout rlZenProEQLayout,
      RelativeLayout rlZenProShutDown, NestedScrollView scrollZenProInfo, TextView tvBattery,
      TextView tvEqInfo, TextView tvRight, TextView tvTitle, TextView tvTouchControl,
      TextView tvZenProEqValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ivBattery = ivBattery;
    this.ivEqRight = ivEqRight;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.rlTitleLayout = rlTitleLayout;
    this.rlZenProControlLayout = rlZenProControlLayout;
    this.rlZenProEQLayout = rlZenProEQLayout;
    this.rlZenProShutDown = rlZenProShutDown;
    this.scrollZenProInfo = scrollZenProInfo;
    this.tvBattery = tvBattery;
    this.tvEqInfo = tvEqInfo;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
    this.tvZenProEqValue = tvZenProEqValue;
  }

  /**
   * Uses the default component. root gives layout parameters, and attachToRoot decides whether the
   * inflated view is added to it.
   */
  @NonNull
  public static FragmentZenproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument inflate arrives here. inflateInternal inflates R.layout.fragment_zenpro and
   * returns the binding over it.
   */
  @NonNull
  @Deprecated
  public static FragmentZenproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZenproBinding>inflateInternal(inflater, R.layout.fragment_zenpro, root, attachToRoot, component);
  }

  /**
   * With no container, the root view is detached and gets no parent layout parameters.
   */
  @NonNull
  public static FragmentZenproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixes the parent to null and attachToRoot to false for the one-argument path.
   */
  @NonNull
  @Deprecated
  public static FragmentZenproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZenproBinding>inflateInternal(inflater, R.layout.fragment_zenpro, null, false, component);
  }

  /**
   * Wraps a view previously inflated from fragment_zenpro, using the default component.
   */
  public static FragmentZenproBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenproBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the binding resolved for R.layout.fragment_zenpro is this type, so the
    // view must come from that layout.
    return (FragmentZenproBinding)bind(component, view, R.layout.fragment_zenpro);
  }
}
