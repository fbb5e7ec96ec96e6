/*
 * Binds the usb_eq_list layout, whose root is a single TextView, so the binding holds that one
 * view under two names. bind checks the root for null, casts it and builds the binding; inflate
 * creates the layout and delegates to bind.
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

public final class UsbEqListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root. It comes from no child lookup and no id check.
   */
  @NonNull
  public final TextView text1;

  private UsbEqListBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsbEqListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsbEqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.usb_eq_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsbEqListBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView before any cast is
    // tried. A root that is not a TextView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new UsbEqListBinding((TextView) rootView, text1);
  }
}
