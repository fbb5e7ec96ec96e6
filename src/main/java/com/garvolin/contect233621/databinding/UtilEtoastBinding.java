/*
 * Binds the views of a layout whose root is a LinearLayout, holding that root plus two required
 * children. An instance is built either by inflating the layout or by binding an existing tree.
 * bind looks up each child by id and throws, naming the first one it cannot find.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class UtilEtoastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mbContainer;

  @NonNull
  public final TextView mbMessage;

  @NonNull
  public final LinearLayout toastLinear;

  private UtilEtoastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mbContainer,
      @NonNull TextView mbMessage, @NonNull LinearLayout toastLinear) {
    this.rootView = rootView;
    this.mbContainer = mbContainer;
    this.mbMessage = mbMessage;
    this.toastLinear = toastLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilEtoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilEtoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so a true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.util_etoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilEtoastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // mbContainer and the private root are the same object; only mbMessage and toastLinear are
      // looked up, in that order, so a tree lacking both reports mbMessage.
      LinearLayout mbContainer = (LinearLayout) rootView;

      id = R.id.mbMessage;
      TextView mbMessage = ViewBindings.findChildViewById(rootView, id);
      if (mbMessage == null) {
        break missingId;
      }

      id = R.id.toast_linear;
      LinearLayout toastLinear = ViewBindings.findChildViewById(rootView, id);
      if (toastLinear == null) {
        break missingId;
      }

      return new UtilEtoastBinding((LinearLayout) rootView, mbContainer, mbMessage, toastLinear);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
