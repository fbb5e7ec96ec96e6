/*
 * Inflates the dlg_pk_device_list layout and keeps typed references to its views, so callers reach
 * them without repeated findViewById calls. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the instance only when all of them are found; otherwise it
 * throws and names the first missing id. The layout's top element must be a RelativeLayout, and
 * rlPkBase refers to that same root object rather than to a separate child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class DlgPkDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closePkDes;

  @NonNull
  public final ImageView ivLoadingDevices;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout rlPkBase;

  @NonNull
  public final RecyclerView ryPkDevices;

  @NonNull
  public final TextView tvPkTitle;

  private DlgPkDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closePkDes, @NonNull ImageView ivLoadingDevices,
      @NonNull RelativeLayout rlPkBase, @NonNull RecyclerView ryPkDevices,
      @NonNull TextView tvPkTitle) {
    this.rootView = rootView;
    this.closePkDes = closePkDes;
    this.ivLoadingDevices = ivLoadingDevices;
    this.rlPkBase = rlPkBase;
    this.ryPkDevices = ryPkDevices;
    this.tvPkTitle = tvPkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPkDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPkDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attaching is left to
    // the explicit addView below, so the view is added once at most.
    View root = inflater.inflate(R.layout.dlg_pk_device_list, parent, false);
    // parent is dereferenced here, so attachToParent may be true only when parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPkDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closePkDes;
      RelativeLayout closePkDes = ViewBindings.findChildViewById(rootView, id);
      if (closePkDes == null) {
        break missingId;
      }

      id = R.id.ivLoadingDevices;
      ImageView ivLoadingDevices = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingDevices == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the inflated top element is not a
      // RelativeLayout, this cast throws ClassCastException.
      RelativeLayout rlPkBase = (RelativeLayout) rootView;

      id = R.id.ryPkDevices;
      RecyclerView ryPkDevices = ViewBindings.findChildViewById(rootView, id);
      if (ryPkDevices == null) {
        break missingId;
      }

      id = R.id.tvPkTitle;
      TextView tvPkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPkTitle == null) {
        break missingId;
      }

      return new DlgPkDeviceListBinding((RelativeLayout) rootView, closePkDes, ivLoadingDevices,
          rlPkBase, ryPkDevices, tvPkTitle);
    }
    // This line is reached only through a break, so id holds the first id, in lookup order, that
    // was not found. For example, if both ivLoadingDevices and tvPkTitle are absent, only
    // ivLoadingDevices is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
