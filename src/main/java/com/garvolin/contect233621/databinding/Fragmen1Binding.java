/*
 * Declares the data-binding base type for the fragmen1 layout, exposing its img1 ImageView. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragmen1. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * The concrete subclass supplies the binding logic.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public abstract class Fragmen1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView img1;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; Fragmen1BindingImpl
   * passes 0.
   */
  protected Fragmen1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img1 = img1;
  }

  @NonNull
  public static Fragmen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Fragmen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes the layout params; the library chooses the
    // concrete class for R.layout.fragmen1.
    return ViewDataBinding.<Fragmen1Binding>inflateInternal(inflater, R.layout.fragmen1, root, attachToRoot, component);
  }

  @NonNull
  public static Fragmen1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Fragmen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return ViewDataBinding.<Fragmen1Binding>inflateInternal(inflater, R.layout.fragmen1, null, false, component);
  }

  public static Fragmen1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Fragmen1Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding registered for R.layout.fragmen1 on this view, and
    // the cast relies on that being a Fragmen1Binding.
    return (Fragmen1Binding)bind(component, view, R.layout.fragmen1);
  }
}
