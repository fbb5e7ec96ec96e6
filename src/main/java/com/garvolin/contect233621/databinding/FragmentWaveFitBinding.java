/*
 * Holds typed references to the views of R.layout.fragment_wave_fit and offers static factories
 * that inflate or bind that layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload that takes one. The
 * inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, always with the same layout ID. FragmentWaveFitBindingImpl calls the
 * protected constructor with views taken from its slot array. Every field is final and assigned
 * once there, so it cannot be re-pointed after binding.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.BatteryView;
import com.garvolin.contect233621.view.ScrollTextView;

/**
 * Being abstract, it is only instantiated through a subclass constructor.
 */
public abstract class FragmentWaveFitBinding extends ViewDataBinding {
  /**
   * The left and right battery views share a type, so swapping the two constructor arguments would
   * swap the sides with no error being raised.
   */
  @NonNull
  public final BatteryView batteryViewL;

  @NonNull
  public final BatteryView batteryViewR;

  @NonNull
  public final Button btnTransState;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNewVersionWarn;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llPlayLayout;

  @NonNull
  public final ProgressBar progressLine;

  @NonNull
  public final RelativeLayout rlBattery;

  @NonNull
  public final RelativeLayout rlBatteryLeft;

  @NonNull
  public final RelativeLayout rlBatteryRight;

  @NonNull
  public final RelativeLayout rlFileListLayout;

  @NonNull
  public final RelativeLayout rlLastLayout;

  @NonNull
  public final RelativeLayout rlMusicLayout;

  @NonNull
  public final RelativeLayout rlNextLayout;

  @NonNull
  public final RelativeLayout rlPlayPauseLayout;

  @NonNull
  public final RelativeLayout rlSelectFile;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RelativeLayout rlTransProgress;

  @NonNull
  public final RelativeLayout rlWaveFitFWLayout;

  @NonNull
  public final NestedScrollView scrollWaveFitInfo;

  /**
   * Declared only as View, so callers need a cast for any method of a more specific widget.
   */
  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSelect;

  @NonNull
  public final TextView tvFileUpset;

  @NonNull
  public final TextView tvFirmwareWaveFit;

  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPowerL;

  @NonNull
  public final TextView tvPowerR;

  @NonNull
  public final TextView tvProgressState;

  @NonNull
  public final TextView tvR;

  /**
   * tvSinger comes before tvSongName in the constructor even though its slot (22) follows
   * tvSongName's (21). The parameter position, not the layout order, decides which view lands in
   * which field.
   */
  @NonNull
  public final ScrollTextView tvSinger;

  @NonNull
  public final ScrollTextView tvSongName;

  @NonNull
  public final TextView tvWaveFitList;

  /**
   * Parameters follow the alphabetical order of the fields, and each is assigned exactly once.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, which the subclass
   * passes as 0. Reordering these parameters would require the subclass's argument list to be
   * reordered to match.
   */
  protected FragmentWaveFitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryViewL, BatteryView batteryViewR, Button btnTransState,
      ImageButton ibRight, ImageView ivLast, ImageView ivNewVersionWarn, ImageView ivNext,
      ImageView ivPlayPause, LinearLayout llPlayLayout, ProgressBar progressLine,
      RelativeLayout rlBattery, RelativeLayout rlBatteryLeft, RelativeLayout rlBatteryRight,
      RelativeLayout rlFileListLayout, RelativeLayout rlLastLayout, RelativeLayout rlMusicLayout,
      RelativeLayout rlNextLayout, RelativeLayout rlPlayPauseLayout, RelativeLayout rlSelectFile,
      RelativeLayout rlTitleLayout, RelativeLayout rlTransProgress,
      RelativeLayout rlWaveFitFWLayout, NestedScrollView scrollWaveFitInfo, View titleLine,
      TextView tvFileName, TextView tvFileSelect, TextView tvFileUpset,
      TextView tvFirmwareWaveFit, TextView tvL, TextView tvLeft, TextView tvPowerL,
      TextView tvPowerR, TextView tvProgressState, TextView tvR, ScrollTextView tvSinger,
      ScrollTextView tvSongName, TextView tvWaveFitList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryViewL = batteryViewL;
    this.batteryViewR = batteryViewR;
    this.btnTransState = btnTransState;
    this.ibRight = ibRight;
    this.ivLast = ivLast;
    this.ivNewVersionWarn = ivNewVersionWarn;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.llPlayLayout = llPlayLayout;
    this.progressLine = progressLine;
    this.rlBattery = rlBattery;
    this.rlBatteryLeft = rlBatteryLeft;
    this.rlBatteryRight = rlBatteryRight;
    this.rlFileListLayout = rlFileListLayout;
    this.rlLastLayout = rlLastLayout;
    this.rlMusicLayout = rlMusicLayout;
    this.rlNextLayout = rlNextLayout;
    this.rlPlayPauseLayout = rlPlayPauseLayout;
    this.rlSelectFile = rlSelectFile;
    this.rlTitleLayout = rlTitleLayout;
    this.rlTransProgress = rlTransProgress;
    this.rlWaveFitFWLayout = rlWaveFitFWLayout;
    this.scrollWaveFitInfo = scrollWaveFitInfo;
    this.titleLine = titleLine;
    this.tvFileName = tvFileName;
    this.tvFileSelect = tvFileSelect;
    this.tvFileUpset = tvFileUpset;
    this.tvFirmwareWaveFit = tvFirmwareWaveFit;
    this.tvL = tvL;
    this.tvLeft = tvLeft;
    this.tvPowerL = tvPowerL;
    this.tvPowerR = tvPowerR;
    this.tvProgressState = tvProgressState;
    this.tvR = tvR;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
    this.tvWaveFitList = tvWaveFitList;
  }

  /**
   * With attachToRoot true the inflated layout is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static FragmentWaveFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and handed unchanged to inflateInternal along with the layout ID.
   */
  @NonNull
  @Deprecated
  public static FragmentWaveFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWaveFitBinding>inflateInternal(inflater, R.layout.fragment_wave_fit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * view hierarchy.
   */
  @NonNull
  public static FragmentWaveFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Behaves like the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentWaveFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWaveFitBinding>inflateInternal(inflater, R.layout.fragment_wave_fit, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, instead of inflating a new one.
   */
  public static FragmentWaveFitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaveFitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.fragment_wave_fit, whose ID
    // is passed to ViewDataBinding.bind.
    return (FragmentWaveFitBinding)bind(component, view, R.layout.fragment_wave_fit);
  }
}
