/*
 * Binds the item_touch layout: an ImageView, a nested RelativeLayout and two TextViews beneath a
 * RelativeLayout root. inflate creates the tree and bind resolves the four children in a fixed
 * order. A missing child ends binding with a NullPointerException naming its resource id. No view
 * state is set here.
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
 * Contains all View bindings required to inflate the item_touch.xml layout.
 */
public final class ItemTouchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTouchState;

  /**
   * Looked up as a descendant of the root, so it is a separate view from the one getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout rlTouchLayout;

  @NonNull
  public final TextView tvTouchState;

  @NonNull
  public final TextView tvTouchValue;

  private ItemTouchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTouchState,
      @NonNull RelativeLayout rlTouchLayout, @NonNull TextView tvTouchState,
      @NonNull TextView tvTouchValue) {
    this.rootView = rootView;
    this.ivTouchState = ivTouchState;
    this.rlTouchLayout = rlTouchLayout;
    this.tvTouchState = tvTouchState;
    this.tvTouchValue = tvTouchValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because attachment is done here after
    // inflation.
    View root = inflater.inflate(R.layout.item_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTouchBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // Children are checked as ivTouchState, rlTouchLayout, tvTouchState, tvTouchValue. For
    // example, with rlTouchLayout absent, the two TextViews are never searched and rlTouchLayout
    // is the id reported.
    missingId: {
      id = R.id.ivTouchState;
      ImageView ivTouchState = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchState == null) {
        break missingId;
      }

      id = R.id.rlTouchLayout;
      RelativeLayout rlTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchLayout == null) {
        break missingId;
      }

      id = R.id.tvTouchState;
      TextView tvTouchState = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchState == null) {
        break missingId;
      }

      id = R.id.tvTouchValue;
      TextView tvTouchValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchValue == null) {
        break missingId;
      }

      // This cast needs a RelativeLayout root; any other type throws ClassCastException after all
      // four children were found.
      return new ItemTouchBinding((RelativeLayout) rootView, ivTouchState, rlTouchLayout,
          tvTouchState, tvTouchValue);
    }
    // The resource name has the form "package:id/entry", so the message identifies which of the
    // four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
