/*
 * Binds the dlg_hush_control_des layout: a RelativeLayout root with a close area, a RecyclerView
 * and a TextView. inflate builds the tree and calls bind. bind resolves the three children by id
 * and returns the binding, or throws NullPointerException naming the first missing id. No field
 * besides rootView exposes the root, so callers reach it through getRoot().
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

public final class DlgHushControlDesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchDes;

  @NonNull
  public final RecyclerView ryTouch;

  @NonNull
  public final TextView tvTouchAction;

  /**
   * Private constructor; instances come from bind, after all three lookups succeed.
   */
  private DlgHushControlDesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchDes, @NonNull RecyclerView ryTouch,
      @NonNull TextView tvTouchAction) {
    this.rootView = rootView;
    this.closeTouchDes = closeTouchDes;
    this.ryTouch = ryTouch;
    this.tvTouchAction = tvTouchAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgHushControlDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgHushControlDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below when requested, and
    // that path calls addView on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.dlg_hush_control_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgHushControlDesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run closeTouchDes, ryTouch, then tvTouchAction; only the first missing one is
    // reported.
    missingId: {
      id = R.id.closeTouchDes;
      RelativeLayout closeTouchDes = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchDes == null) {
        break missingId;
      }

      id = R.id.ryTouch;
      RecyclerView ryTouch = ViewBindings.findChildViewById(rootView, id);
      if (ryTouch == null) {
        break missingId;
      }

      id = R.id.tvTouchAction;
      TextView tvTouchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchAction == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new DlgHushControlDesBinding((RelativeLayout) rootView, closeTouchDes, ryTouch,
          tvTouchAction);
    }
    // When control reaches here, id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
