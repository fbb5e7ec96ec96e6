/*
 * Binds the usb_eq_select layout, whose root is a lone TextView, and exposes it both through
 * getRoot and as text1. inflate builds the layout without attaching it, adds it to parent on
 * request, and hands the root to bind, which casts it and builds the binding.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvolin.contect233621.R;

public final class UsbEqSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Points at the root view itself, not at a separate child, so changes through text1 are changes
   * to getRoot().
   */
  @NonNull
  public final TextView text1;

  private UsbEqSelectBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsbEqSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsbEqSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The attach is done separately so that bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.usb_eq_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsbEqSelectBinding bind(@NonNull View rootView) {
    // Fails with the message rootView on null input. A root of any type other than TextView fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new UsbEqSelectBinding((TextView) rootView, text1);
  }
}
