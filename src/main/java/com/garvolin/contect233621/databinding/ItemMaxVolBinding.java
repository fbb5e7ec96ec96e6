/*
 * Binds item_max_vol, a RelativeLayout root holding a state ImageView, a nested RelativeLayout
 * rlMaxVolItem and a TextView showing the maximum-volume value. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up the three children by id in that order and
 * throws, naming the first one missing.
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

public final class ItemMaxVolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RelativeLayout rlMaxVolItem;

  @NonNull
  public final TextView tvMaxVolValue;

  private ItemMaxVolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivState,
      @NonNull RelativeLayout rlMaxVolItem, @NonNull TextView tvMaxVolValue) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.rlMaxVolItem = rlMaxVolItem;
    this.tvMaxVolValue = tvMaxVolValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaxVolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaxVolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. The addView below attaches the view
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_max_vol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaxVolBinding bind(@NonNull View rootView) {
    int id;
    // Each search assigns id first, so a break leaves id at the failing view. With ivState found
    // but rlMaxVolItem missing, the exception names rlMaxVolItem and tvMaxVolValue is not
    // searched.
    missingId: {
      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.rlMaxVolItem;
      // rlMaxVolItem is a descendant RelativeLayout found by id, distinct from the root, which is
      // never looked up.
      RelativeLayout rlMaxVolItem = ViewBindings.findChildViewById(rootView, id);
      if (rlMaxVolItem == null) {
        break missingId;
      }

      id = R.id.tvMaxVolValue;
      TextView tvMaxVolValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolValue == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMaxVolBinding((RelativeLayout) rootView, ivState, rlMaxVolItem, tvMaxVolValue);
    }
    // Converts the id of the missing view into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
