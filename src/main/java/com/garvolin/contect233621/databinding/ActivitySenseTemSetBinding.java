/*
 * Holds typed references to the views of activity_sense_tem_set and supplies the static ways to
 * get one: inflate from a LayoutInflater, or bind to a view tree already built from that layout.
 * Every non-deprecated factory fills in DataBindingUtil.getDefaultComponent() and delegates, so
 * every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * The concrete subclass resolves the views and passes them in through the protected constructor.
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
public abstract class ActivitySenseTemSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibLeft;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlHighTemLimit;

  @NonNull
  public final RelativeLayout rlTimeTempLimit;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvHighTemValue;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTimeTempValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the twelve view references in the order given. The subclass decides which array slot
   * feeds each parameter, so adding or reordering a view means changing both sides together.
   */
  protected ActivitySenseTemSetBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ImageButton ibLeft,
      @NonNull ImageButton ibRight, @NonNull NestedScrollView nestScrollView,
      @NonNull RelativeLayout rlBase, @NonNull RelativeLayout rlHighTemLimit,
      @NonNull RelativeLayout rlTimeTempLimit, @NonNull RelativeLayout rlTitleLayout,
      @NonNull TextView tvHighTemValue, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvTimeTempValue, @NonNull TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.nestScrollView = nestScrollView;
    this.rlBase = rlBase;
    this.rlHighTemLimit = rlHighTemLimit;
    this.rlTimeTempLimit = rlTimeTempLimit;
    this.rlTitleLayout = rlTitleLayout;
    this.tvHighTemValue = tvHighTemValue;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTimeTempValue = tvTimeTempValue;
    this.tvTitle = tvTitle;
  }

  /**
   * When root is null, attachToRoot has nothing to attach to, and the view comes back detached.
   */
  @NonNull
  public static ActivitySenseTemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySenseTemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the cast target, while the library uses the layout id to pick which
    // binding class to build.
    return ViewDataBinding.<ActivitySenseTemSetBinding>inflateInternal(inflater, R.layout.activity_sense_tem_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySenseTemSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySenseTemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySenseTemSetBinding>inflateInternal(inflater, R.layout.activity_sense_tem_set, null, false, component);
  }

  public static ActivitySenseTemSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySenseTemSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_sense_tem_set.
    return (ActivitySenseTemSetBinding)bind(component, view, R.layout.activity_sense_tem_set);
  }
}
