/*
 * Binds the item_touch_action layout: two ImageViews, a nested RelativeLayout and two TextViews
 * beneath a RelativeLayout root. inflate builds the tree and hands it to bind. bind looks up all
 * five children in a fixed order and stops at the first absent one, naming it in a
 * NullPointerException. The binding only holds the references.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * Contains all View bindings required to inflate the item_touch_action.xml layout.
 */
public final class ItemTouchActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Found by id beneath the root, so this is a view distinct from getRoot(), unlike the
   * root-aliasing fields of some sibling bindings.
   */
  @NonNull
  public final RelativeLayout rlActionLayout;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvFunction;

  private ItemTouchActionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivArrow, @NonNull RelativeLayout rlActionLayout,
      @NonNull TextView tvAction, @NonNull TextView tvFunction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivArrow = ivArrow;
    this.rlActionLayout = rlActionLayout;
    this.tvAction = tvAction;
    this.tvFunction = tvFunction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; the view is added manually so that
    // bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_touch_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchActionBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // The order is ivAction, ivArrow, rlActionLayout, tvAction, tvFunction. For example, if
    // ivArrow and tvAction are both missing, the block exits at ivArrow and only that id is
    // reported.
    missingId: {
      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rlActionLayout;
      RelativeLayout rlActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlActionLayout == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvFunction;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      // The root cast runs only after all five children were found. A root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new ItemTouchActionBinding((RelativeLayout) rootView, ivAction, ivArrow,
          rlActionLayout, tvAction, tvFunction);
    }
    // id holds the failing lookup, and getResourceName renders it as "package:id/entry" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
