/*
 * Binds the toast_center layout: a LinearLayout root holding an ImageView, a RelativeLayout and a
 * TextView, which bind looks up by id and stores in final fields. inflate builds the layout and
 * passes its root to bind. bind throws NullPointerException naming the first id it cannot find.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ToastCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivload;

  /**
   * Not a child lookup but the root itself, so llToastLayout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout llToastLayout;

  @NonNull
  public final RelativeLayout rlToastBg;

  @NonNull
  public final TextView toastMsg;

  private ToastCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivload,
      @NonNull LinearLayout llToastLayout, @NonNull RelativeLayout rlToastBg,
      @NonNull TextView toastMsg) {
    this.rootView = rootView;
    this.ivload = ivload;
    this.llToastLayout = llToastLayout;
    this.rlToastBg = rlToastBg;
    this.toastMsg = toastMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it. Inflating
    // with attachToRoot false keeps the layout's own root as the value handed to bind.
    View root = inflater.inflate(R.layout.toast_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivload;
      ImageView ivload = ViewBindings.findChildViewById(rootView, id);
      if (ivload == null) {
        break missingId;
      }

      // The root needs no lookup. id still holds R.id.ivload here, which does no harm because id
      // is reassigned before the next possible break.
      LinearLayout llToastLayout = (LinearLayout) rootView;

      id = R.id.rlToastBg;
      RelativeLayout rlToastBg = ViewBindings.findChildViewById(rootView, id);
      if (rlToastBg == null) {
        break missingId;
      }

      // The layout id is toast_msg while the field is toastMsg. A change to the id in the layout
      // changes R.id.toast_msg and must be matched on this line.
      id = R.id.toast_msg;
      TextView toastMsg = ViewBindings.findChildViewById(rootView, id);
      if (toastMsg == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here and also above, so the rootView and llToastLayout
      // fields hold the same reference.
      return new ToastCenterBinding((LinearLayout) rootView, ivload, llToastLayout, rlToastBg,
          toastMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
