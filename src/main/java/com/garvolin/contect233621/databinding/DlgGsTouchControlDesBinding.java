/*
 * Binds dlg_gs_touch_control_des: a RelativeLayout root holding a close area, a RecyclerView and a
 * TextView. inflate creates the tree and passes it to bind. bind looks up those three children and
 * returns the binding, or throws NullPointerException naming the first one not found.
 * rlTouchDesBase is the root itself, so it and getRoot() return the same object.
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

public final class DlgGsTouchControlDesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchDes;

  @NonNull
  public final RelativeLayout rlTouchDesBase;

  @NonNull
  public final RecyclerView ryTouch;

  @NonNull
  public final TextView tvTouchAction;

  private DlgGsTouchControlDesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchDes, @NonNull RelativeLayout rlTouchDesBase,
      @NonNull RecyclerView ryTouch, @NonNull TextView tvTouchAction) {
    this.rootView = rootView;
    this.closeTouchDes = closeTouchDes;
    this.rlTouchDesBase = rlTouchDesBase;
    this.ryTouch = ryTouch;
    this.tvTouchAction = tvTouchAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgGsTouchControlDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgGsTouchControlDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_gs_touch_control_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgGsTouchControlDesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.closeTouchDes;
      RelativeLayout closeTouchDes = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchDes == null) {
        break missingId;
      }

      // Reuses the root as rlTouchDesBase, so no null check is needed.
      RelativeLayout rlTouchDesBase = (RelativeLayout) rootView;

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

      return new DlgGsTouchControlDesBinding((RelativeLayout) rootView, closeTouchDes,
          rlTouchDesBase, ryTouch, tvTouchAction);
    }
    // Builds the message from the id's resource name, for example ending in id/ryTouch when the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
