/*
 * Binds the dlg_hush_eq layout: a RelativeLayout root with a close area, a RecyclerView and a
 * title TextView. inflate builds the tree and delegates to bind. bind finds the three children by
 * id and returns the binding, or throws NullPointerException naming the first one that is absent.
 * rlEqBase and getRoot() give the same root object.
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

public final class DlgHushEqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeEqDes;

  @NonNull
  public final RelativeLayout rlEqBase;

  @NonNull
  public final RecyclerView ryEqs;

  @NonNull
  public final TextView tvEqTitle;

  /**
   * bind passes the same object as rootView and as rlEqBase.
   */
  private DlgHushEqBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout closeEqDes,
      @NonNull RelativeLayout rlEqBase, @NonNull RecyclerView ryEqs,
      @NonNull TextView tvEqTitle) {
    this.rootView = rootView;
    this.closeEqDes = closeEqDes;
    this.rlEqBase = rlEqBase;
    this.ryEqs = ryEqs;
    this.tvEqTitle = tvEqTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgHushEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgHushEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does that only when attachToParent is true,
    // and parent must be non-null then.
    View root = inflater.inflate(R.layout.dlg_hush_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgHushEqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search keeps the failing id available after a break.
    missingId: {
      id = R.id.closeEqDes;
      RelativeLayout closeEqDes = ViewBindings.findChildViewById(rootView, id);
      if (closeEqDes == null) {
        break missingId;
      }

      // The root is taken as rlEqBase directly, with no lookup that could fail.
      RelativeLayout rlEqBase = (RelativeLayout) rootView;

      id = R.id.ryEqs;
      RecyclerView ryEqs = ViewBindings.findChildViewById(rootView, id);
      if (ryEqs == null) {
        break missingId;
      }

      id = R.id.tvEqTitle;
      TextView tvEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEqTitle == null) {
        break missingId;
      }

      return new DlgHushEqBinding((RelativeLayout) rootView, closeEqDes, rlEqBase, ryEqs,
          tvEqTitle);
    }
    // Example: if ryEqs is missing, the message reads "Missing required view with ID: " followed
    // by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
