/*
 * Binds the dlg_custom_eq_vertical layout: a RelativeLayout root with closeCustomEqDes, rlEnsure,
 * a title and a ViewStub for content inflated later. inflate builds the tree and hands it to bind.
 * bind resolves each child by id in order and either constructs the binding or throws
 * NullPointerException naming the first missing id. rlCustomEqBase refers to the root itself.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class DlgCustomEqVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeCustomEqDes;

  @NonNull
  public final RelativeLayout rlCustomEqBase;

  @NonNull
  public final RelativeLayout rlEnsure;

  /**
   * Placeholder for lazily inflated content. A ViewStub removes itself from its parent when
   * inflated, so after that this field refers to a detached view, and bind run on the tree then
   * would no longer find it.
   */
  @NonNull
  public final ViewStub stubSeekDlg;

  @NonNull
  public final TextView tvEqTitle;

  private DlgCustomEqVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeCustomEqDes, @NonNull RelativeLayout rlCustomEqBase,
      @NonNull RelativeLayout rlEnsure, @NonNull ViewStub stubSeekDlg,
      @NonNull TextView tvEqTitle) {
    this.rootView = rootView;
    this.closeCustomEqDes = closeCustomEqDes;
    this.rlCustomEqBase = rlCustomEqBase;
    this.rlEnsure = rlEnsure;
    this.stubSeekDlg = stubSeekDlg;
    this.tvEqTitle = tvEqTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCustomEqVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCustomEqVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root that parent's layout params.
    // attachToParent true requires parent to be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dlg_custom_eq_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCustomEqVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeCustomEqDes;
      RelativeLayout closeCustomEqDes = ViewBindings.findChildViewById(rootView, id);
      if (closeCustomEqDes == null) {
        break missingId;
      }

      // The root is reused as rlCustomEqBase; only the other four children need lookups.
      RelativeLayout rlCustomEqBase = (RelativeLayout) rootView;

      id = R.id.rlEnsure;
      RelativeLayout rlEnsure = ViewBindings.findChildViewById(rootView, id);
      if (rlEnsure == null) {
        break missingId;
      }

      id = R.id.stubSeekDlg;
      ViewStub stubSeekDlg = ViewBindings.findChildViewById(rootView, id);
      if (stubSeekDlg == null) {
        break missingId;
      }

      id = R.id.tvEqTitle;
      TextView tvEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEqTitle == null) {
        break missingId;
      }

      return new DlgCustomEqVerticalBinding((RelativeLayout) rootView, closeCustomEqDes,
          rlCustomEqBase, rlEnsure, stubSeekDlg, tvEqTitle);
    }
    // id still holds the resource id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
