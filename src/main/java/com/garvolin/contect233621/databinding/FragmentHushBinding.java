/*
 * Holds typed references to the views of the fragment_hush layout and offers static ways to obtain
 * them. A caller either inflates the layout through an inflate overload or attaches to an already
 * inflated view through bind. Both paths end in the data-binding library, which builds a concrete
 * subclass and hands its views to the protected constructor. The public final fields then stay
 * fixed for the life of the binding, so reading them needs no lookup by id.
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

public abstract class FragmentHushBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  /**
   * This is a real ImageButton, while ibLeft and ibRight below are RelativeLayouts despite the
   * shared prefix.
   */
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
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPowerOff;

  @NonNull
  public final RelativeLayout rlHushControlLayout;

  @NonNull
  public final RelativeLayout rlHushEQLayout;

  @NonNull
  public final RelativeLayout rlMusicLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final NestedScrollView scrollHushInfo;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvEqInfo;

  @NonNull
  public final TextView tvHushEqValue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  /**
   * Views arrive in the same order as the fields, which is alphabetical by name. A subclass must
   * pass each view in its matching slot, because a swap of two same-typed views such as ivLast and
   * ivNext would still compile but bind the wrong widget.
   */
  protected FragmentHushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView ivBattery, ImageView ivEqRight, ImageView ivLast,
      ImageView ivNewVersionWarn, ImageView ivNext, ImageView ivPlayPause, ImageView ivPowerOff,
      RelativeLayout rlHushControlLayout, RelativeLayout rlHushEQLayout,
      RelativeLayout rlMusicLayout, RelativeLayout rlTitleLayout,
      NestedScrollView scrollHushInfo, TextView tvBattery, TextView tvEqInfo,
      TextView tvHushEqValue, TextView tvRight, TextView tvTitle, TextView tvTouchControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ivBattery = ivBattery;
    this.ivEqRight = ivEqRight;
    this.ivLast = ivLast;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPowerOff = ivPowerOff;
    this.rlHushControlLayout = rlHushControlLayout;
    this.rlHushEQLayout = rlHushEQLayout;
    this.rlMusicLayout = rlMusicLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.scrollHushInfo = scrollHushInfo;
    this.tvBattery = tvBattery;
    this.tvEqInfo = tvEqInfo;
    this.tvHushEqValue = tvHushEqValue;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
  }

  /**
   * Inflates fragment_hush using the default component. With attachToRoot false, root only
   * supplies layout params, and the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static FragmentHushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHushBinding>inflateInternal(inflater, R.layout.fragment_hush, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout's root layout_ attributes have no container to resolve
    // against, so they are ignored until the caller adds the view to a parent.
    return ViewDataBinding.<FragmentHushBinding>inflateInternal(inflater, R.layout.fragment_hush, null, false, component);
  }

  public static FragmentHushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHushBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind resolves the view against the fragment_hush layout id, and the cast
    // relies on the view having come from that layout.
    return (FragmentHushBinding)bind(component, view, R.layout.fragment_hush);
  }
}
