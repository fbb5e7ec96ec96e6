/*
 * Binds the item_touch_mode layout: an ImageView, a nested RelativeLayout and a TextView beneath a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds the three
 * children by id in order and throws a NullPointerException naming the first one that is absent.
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
 * Contains all View bindings required to inflate the item_touch_mode.xml layout.
 */
public final class ItemTouchModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTouchModeState;

  /**
   * Found by id under the root rather than being the root, so this is a view distinct from
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rlTouchModeItem;

  @NonNull
  public final TextView tvTouchModeValue;

  private ItemTouchModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTouchModeState, @NonNull RelativeLayout rlTouchModeItem,
      @NonNull TextView tvTouchModeValue) {
    this.rootView = rootView;
    this.ivTouchModeState = ivTouchModeState;
    this.rlTouchModeItem = rlTouchModeItem;
    this.tvTouchModeValue = tvTouchModeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because adding the view is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_touch_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchModeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // Order is ivTouchModeState, rlTouchModeItem, tvTouchModeValue. For example, if only
    // tvTouchModeValue is missing, the first two succeed and id ends at R.id.tvTouchModeValue for
    // the message.
    missingId: {
      id = R.id.ivTouchModeState;
      ImageView ivTouchModeState = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchModeState == null) {
        break missingId;
      }

      id = R.id.rlTouchModeItem;
      RelativeLayout rlTouchModeItem = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchModeItem == null) {
        break missingId;
      }

      id = R.id.tvTouchModeValue;
      TextView tvTouchModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchModeValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ItemTouchModeBinding((RelativeLayout) rootView, ivTouchModeState, rlTouchModeItem,
          tvTouchModeValue);
    }
    // getResourceName yields "package:id/entry" for the id that failed, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
