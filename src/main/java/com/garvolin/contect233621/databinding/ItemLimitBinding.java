/*
 * Binds item_limit, a RelativeLayout root holding a state ImageView, a nested RelativeLayout
 * rlLimitItem and a TextView for the limit value. inflate inflates the layout, optionally adds it
 * to a parent, and passes the root to bind. bind finds the three children by id in that order and
 * throws, naming the first one absent.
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

public final class ItemLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RelativeLayout rlLimitItem;

  @NonNull
  public final TextView tvLimitValue;

  private ItemLimitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivState,
      @NonNull RelativeLayout rlLimitItem, @NonNull TextView tvLimitValue) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.rlLimitItem = rlLimitItem;
    this.tvLimitValue = tvLimitValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params here. The addView below attaches the view and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it at the view not found. If ivState is
    // found but rlLimitItem is not, the message names rlLimitItem and tvLimitValue is never
    // searched.
    missingId: {
      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.rlLimitItem;
      // rlLimitItem is a child RelativeLayout found by its own id, separate from rootView, which
      // is not searched for.
      RelativeLayout rlLimitItem = ViewBindings.findChildViewById(rootView, id);
      if (rlLimitItem == null) {
        break missingId;
      }

      id = R.id.tvLimitValue;
      TextView tvLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitValue == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemLimitBinding((RelativeLayout) rootView, ivState, rlLimitItem, tvLimitValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
