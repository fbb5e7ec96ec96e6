/*
 * Binds the footer_view layout: a LinearLayout root holding a ProgressBar and a TextView. The
 * inflate overloads create the tree and call bind. bind casts the root, finds both children, and
 * either builds the immutable holder or throws naming the missing ID. llFoot and getRoot return
 * the same root object.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

@SuppressWarnings("unchecked")
public final class FooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout llFoot;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final TextView tvMoreData;

  private FooterViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFoot,
      @NonNull ProgressBar progressLoad, @NonNull TextView tvMoreData) {
    this.rootView = rootView;
    this.llFoot = llFoot;
    this.progressLoad = progressLoad;
    this.tvMoreData = tvMoreData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params while inflating; attachToParent true needs a non-null
   * parent, because addView is called on it afterwards.
   */
  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child can be reported.
      LinearLayout llFoot = (LinearLayout) rootView;

      id = R.id.progressLoad;
      ProgressBar progressLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressLoad == null) {
        break missingId;
      }

      id = R.id.tvMoreData;
      TextView tvMoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreData == null) {
        break missingId;
      }

      return new FooterViewBinding((LinearLayout) rootView, llFoot, progressLoad, tvMoreData);
    }
    // id is R.id.progressLoad or R.id.tvMoreData, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
