/*
 * Binds the layout_alertview_alert_horizontal layout, whose only bound view is the LinearLayout
 * root itself, also exposed as loAlertButtons. inflate builds the tree and calls bind. bind looks
 * up no children, so the only ways it can fail are a null root or a root of the wrong type.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvolin.contect233621.R;

/**
 * Contains all View bindings required to inflate the layout_alertview_alert_horizontal.xml layout.
 */
public final class LayoutAlertviewAlertHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind stores the root view here, so loAlertButtons and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final LinearLayout loAlertButtons;

  private LayoutAlertviewAlertHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loAlertButtons) {
    this.rootView = rootView;
    this.loAlertButtons = loAlertButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is attached by hand below.
    View root = inflater.inflate(R.layout.layout_alertview_alert_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertHorizontalBinding bind(@NonNull View rootView) {
    // With no children to look up, there is no missing-id path. A null root is reported explicitly
    // under the name rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout. Both fields then hold
    // that same view.
    LinearLayout loAlertButtons = (LinearLayout) rootView;

    return new LayoutAlertviewAlertHorizontalBinding((LinearLayout) rootView, loAlertButtons);
  }
}
