/*
 * Inflates the dlg_touch_actions layout and binds a close container, two further RelativeLayout
 * containers, a RecyclerView and a title text view to final fields. Both inflate overloads pass
 * the new root to bind. bind resolves each child by id in a fixed order and throws as soon as one
 * is absent, naming it. rlActionsBase and rootView are the same RelativeLayout, so the layout's
 * top element must be of that type.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * 操作设置
 */
public final class DlgTouchActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchControlAction;

  /**
   * This refers to the same object as rootView. bind stores the cast root in both fields.
   */
  @NonNull
  public final RelativeLayout rlActionsBase;

  /**
   * rlEnsure and rlReset are both looked up by id below. Each must exist in the layout, or bind
   * throws.
   */
  @NonNull
  public final RelativeLayout rlEnsure;

  @NonNull
  public final RelativeLayout rlReset;

  /**
   * Only the view is bound here. Its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView ryTouchActions;

  @NonNull
  public final TextView tvTouchActionTitle;

  private DlgTouchActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchControlAction, @NonNull RelativeLayout rlActionsBase,
      @NonNull RelativeLayout rlEnsure, @NonNull RelativeLayout rlReset,
      @NonNull RecyclerView ryTouchActions, @NonNull TextView tvTouchActionTitle) {
    this.rootView = rootView;
    this.closeTouchControlAction = closeTouchControlAction;
    this.rlActionsBase = rlActionsBase;
    this.rlEnsure = rlEnsure;
    this.rlReset = rlReset;
    this.ryTouchActions = ryTouchActions;
    this.tvTouchActionTitle = tvTouchActionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTouchActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTouchActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. The
    // explicit addView adds it at most once.
    View root = inflater.inflate(R.layout.dlg_touch_actions, parent, false);
    // parent is dereferenced when attaching, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTouchActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeTouchControlAction;
      RelativeLayout closeTouchControlAction = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchControlAction == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      RelativeLayout rlActionsBase = (RelativeLayout) rootView;

      id = R.id.rlEnsure;
      RelativeLayout rlEnsure = ViewBindings.findChildViewById(rootView, id);
      if (rlEnsure == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = ViewBindings.findChildViewById(rootView, id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.ryTouchActions;
      RecyclerView ryTouchActions = ViewBindings.findChildViewById(rootView, id);
      if (ryTouchActions == null) {
        break missingId;
      }

      id = R.id.tvTouchActionTitle;
      TextView tvTouchActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchActionTitle == null) {
        break missingId;
      }

      // All four looked-up children have been found at this point, and the root is cast once more
      // for rootView.
      return new DlgTouchActionsBinding((RelativeLayout) rootView, closeTouchControlAction,
          rlActionsBase, rlEnsure, rlReset, ryTouchActions, tvTouchActionTitle);
    }
    // id is always the lookup that failed. For example, if rlReset and tvTouchActionTitle are both
    // absent, only rlReset is named, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
