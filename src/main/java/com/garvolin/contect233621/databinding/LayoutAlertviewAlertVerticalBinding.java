/*
 * Wraps an inflated layout whose root view is itself a ListView, giving typed access to it without
 * any lookup. inflate creates the view tree and hands it to bind, which casts the root and stores
 * it twice, so alertButtonListView and getRoot() return the same object.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvolin.contect233621.R;

public final class LayoutAlertviewAlertVerticalBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView alertButtonListView;

  private LayoutAlertviewAlertVerticalBinding(@NonNull ListView rootView,
      @NonNull ListView alertButtonListView) {
    this.rootView = rootView;
    this.alertButtonListView = alertButtonListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater take layout params from
    // parent without adding the view; adding happens below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_alertview_alert_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertVerticalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed here; a root that is not a ListView fails at this cast with
    // ClassCastException.
    ListView alertButtonListView = (ListView) rootView;

    return new LayoutAlertviewAlertVerticalBinding((ListView) rootView, alertButtonListView);
  }
}
