/*
 * Holds typed references to the views of the fragment_lark layout, including a SeekBar and the
 * app's own CustomSwitch and ANCLayoutVertical views, and offers static ways to obtain them. A
 * caller either inflates the layout through an inflate overload or attaches to an existing view
 * through bind. Both paths go through the data-binding library, which builds a concrete subclass
 * and passes every view to the protected constructor. Because the fields are public and final,
 * their references never change once the binding exists.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.ANCLayoutVertical;
import com.garvolin.contect233621.view.CustomSwitch;

public abstract class FragmentLarkBinding extends ViewDataBinding {
  @NonNull
  public final ANCLayoutVertical ancLayoutVertical;

  /**
   * The only ImageButton here; ibLeft and ibRight are RelativeLayouts despite the shared prefix.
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
  public final ImageView ivLarkMode;

  @NonNull
  public final ImageView ivModeRight;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final ImageView ivVolumeMax;

  @NonNull
  public final ImageView ivVolumeMin;

  @NonNull
  public final RelativeLayout rlAxelVolumeLayout;

  @NonNull
  public final RelativeLayout rlLarkENCLayout;

  @NonNull
  public final RelativeLayout rlLarkModelLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final NestedScrollView scrollLarkInfo;

  /**
   * Neither its range nor a listener is set in this class, so code using the binding must
   * configure both.
   */
  @NonNull
  public final SeekBar seekVolumeValue;

  @NonNull
  public final CustomSwitch switchMode;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvLarkModeInfo;

  @NonNull
  public final TextView tvLarkModeValue;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTouchControl;

  /**
   * Parameters follow the field order, alphabetical by name. Same-typed neighbours such as
   * ivVolumeMax and ivVolumeMin would still compile if swapped, so a subclass must keep each view
   * in its own slot.
   */
  protected FragmentLarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ANCLayoutVertical ancLayoutVertical, ImageButton ib, RelativeLayout ibLeft,
      RelativeLayout ibRight, ImageView ivBattery, ImageView ivLarkMode, ImageView ivModeRight,
      ImageView ivNewVersionWarn, ImageView ivVolumeMax, ImageView ivVolumeMin,
      RelativeLayout rlAxelVolumeLayout, RelativeLayout rlLarkENCLayout,
      RelativeLayout rlLarkModelLayout, RelativeLayout rlTitleLayout,
      NestedScrollView scrollLarkInfo, SeekBar seekVolumeValue, CustomSwitch switchMode,
      TextView tvBattery, TextView tvLarkModeInfo, TextView tvLarkModeValue, TextView tvRight,
      TextView tvTitle, TextView tvTouchControl) {
    // The base class stores the component, the root and the count of observable fields before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ancLayoutVertical = ancLayoutVertical;
    this.ib = ib;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.ivBattery = ivBattery;
    this.ivLarkMode = ivLarkMode;
    this.ivModeRight = ivModeRight;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.ivVolumeMax = ivVolumeMax;
    this.ivVolumeMin = ivVolumeMin;
    this.rlAxelVolumeLayout = rlAxelVolumeLayout;
    this.rlLarkENCLayout = rlLarkENCLayout;
    this.rlLarkModelLayout = rlLarkModelLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.scrollLarkInfo = scrollLarkInfo;
    this.seekVolumeValue = seekVolumeValue;
    this.switchMode = switchMode;
    this.tvBattery = tvBattery;
    this.tvLarkModeInfo = tvLarkModeInfo;
    this.tvLarkModeValue = tvLarkModeValue;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvTouchControl = tvTouchControl;
  }

  /**
   * Inflates fragment_lark with the default component. With attachToRoot false, root only supplies
   * layout params, and adding the returned root view to a container is left to the caller.
   */
  @NonNull
  public static FragmentLarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLarkBinding>inflateInternal(inflater, R.layout.fragment_lark, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to resolve
   * against until the caller adds the view somewhere.
   */
  @Deprecated
  @NonNull
  public static FragmentLarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLarkBinding>inflateInternal(inflater, R.layout.fragment_lark, null, false, component);
  }

  public static FragmentLarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the view against the fragment_lark layout id; the cast relies on the view having
    // come from that layout.
    return (FragmentLarkBinding)bind(component, view, R.layout.fragment_lark);
  }
}
