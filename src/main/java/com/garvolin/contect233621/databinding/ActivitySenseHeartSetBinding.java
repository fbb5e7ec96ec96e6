/*
 * Exposes the views of the activity_sense_heart_set layout as public final fields, and offers
 * static factories that either inflate that layout or attach to a root that was already inflated.
 * Each inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin hands the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The fields are set once by the
 * constructor, from views a subclass has already resolved, so they stay fixed for the life of the
 * binding.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

@SuppressWarnings("unused")
public abstract class ActivitySenseHeartSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibLeft;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlHighHeartLimit;

  @NonNull
  public final RelativeLayout rlLowHeartLimit;

  @NonNull
  public final RelativeLayout rlTimeHeartLimit;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvHighHeartValue;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLowHeartValue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTimeHeartValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view reference the subclass has already resolved and cast. The order of these
   * parameters must match the order in which the subclass passes its casts, because every slot is
   * typed and a mismatch fails at the cast. _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected ActivitySenseHeartSetBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ImageButton ibLeft,
      @NonNull ImageButton ibRight, @NonNull NestedScrollView nestScrollView,
      @NonNull RelativeLayout rlBase, @NonNull RelativeLayout rlHighHeartLimit,
      @NonNull RelativeLayout rlLowHeartLimit, @NonNull RelativeLayout rlTimeHeartLimit,
      @NonNull RelativeLayout rlTitleLayout, @NonNull TextView tvHighHeartValue,
      @NonNull TextView tvLeft, @NonNull TextView tvLowHeartValue, @NonNull TextView tvRight,
      @NonNull TextView tvTimeHeartValue, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.nestScrollView = nestScrollView;
    this.rlBase = rlBase;
    this.rlHighHeartLimit = rlHighHeartLimit;
    this.rlLowHeartLimit = rlLowHeartLimit;
    this.rlTimeHeartLimit = rlTimeHeartLimit;
    this.rlTitleLayout = rlTitleLayout;
    this.tvHighHeartValue = tvHighHeartValue;
    this.tvLeft = tvLeft;
    this.tvLowHeartValue = tvLowHeartValue;
    this.tvRight = tvRight;
    this.tvTimeHeartValue = tvTimeHeartValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the given parent for layout parameters; when attachToRoot is true, the new root is also
   * added to that parent right away.
   */
  @NonNull
  public static ActivitySenseHeartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySenseHeartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySenseHeartSetBinding>inflateInternal(inflater, R.layout.activity_sense_heart_set, root, attachToRoot, component);
  }

  /**
   * Passes no parent and attachToRoot false, so the root view comes back unattached and its XML
   * layout parameters are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivitySenseHeartSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySenseHeartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySenseHeartSetBinding>inflateInternal(inflater, R.layout.activity_sense_heart_set, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_sense_heart_set; the view must be that layout's
   * root for the cast to this type to hold.
   */
  public static ActivitySenseHeartSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySenseHeartSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySenseHeartSetBinding)bind(component, view, R.layout.activity_sense_heart_set);
  }
}
