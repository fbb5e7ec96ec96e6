/*
 * Inflates the dlg_sense_set layout and binds a close container, a RecyclerView and a title text
 * view to final fields, and also exposes the root as rlLimitBase. Both inflate overloads end in
 * bind. bind resolves the three children by id and throws at the first absent one, naming it. The
 * layout's top element must be a RelativeLayout.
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

public final class DlgSenseSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeLimitDes;

  /**
   * This refers to the same object as rootView, because the root is cast and stored twice.
   */
  @NonNull
  public final RelativeLayout rlLimitBase;

  /**
   * bind only finds this RecyclerView. Any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView ryLimits;

  @NonNull
  public final TextView tvLimitTitle;

  private DlgSenseSetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeLimitDes, @NonNull RelativeLayout rlLimitBase,
      @NonNull RecyclerView ryLimits, @NonNull TextView tvLimitTitle) {
    this.rootView = rootView;
    this.closeLimitDes = closeLimitDes;
    this.rlLimitBase = rlLimitBase;
    this.ryLimits = ryLimits;
    this.tvLimitTitle = tvLimitTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSenseSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSenseSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added to parent only by the addView below, and
    // only when attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_sense_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSenseSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeLimitDes;
      RelativeLayout closeLimitDes = ViewBindings.findChildViewById(rootView, id);
      if (closeLimitDes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout rlLimitBase = (RelativeLayout) rootView;

      id = R.id.ryLimits;
      RecyclerView ryLimits = ViewBindings.findChildViewById(rootView, id);
      if (ryLimits == null) {
        break missingId;
      }

      id = R.id.tvLimitTitle;
      TextView tvLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTitle == null) {
        break missingId;
      }

      // At this point closeLimitDes, ryLimits and tvLimitTitle have all been found.
      return new DlgSenseSetBinding((RelativeLayout) rootView, closeLimitDes, rlLimitBase, ryLimits,
          tvLimitTitle);
    }
    // This line is reached only after a break, so id is the first of closeLimitDes, ryLimits or
    // tvLimitTitle that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
