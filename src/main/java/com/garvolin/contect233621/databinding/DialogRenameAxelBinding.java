/*
 * Holds direct references to the views of the dialog_rename_axel layout, which is rooted at a
 * RelativeLayout and includes an AppCompatEditText for text entry. Either inflate overload builds
 * the tree and passes the root to bind. bind resolves five required children by id, throws an
 * exception naming the first one that is absent, and otherwise returns a binding with every field
 * set.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class DialogRenameAxelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatEditText, so the layout must declare a view of that class or a subclass
   * under this id. Otherwise the assignment in bind fails at runtime with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etRenameAxel;

  @NonNull
  public final ImageView imgDelName;

  @NonNull
  public final TextView tvDialogLeft;

  @NonNull
  public final TextView tvDialogRight;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogRenameAxelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etRenameAxel, @NonNull ImageView imgDelName,
      @NonNull TextView tvDialogLeft, @NonNull TextView tvDialogRight,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.etRenameAxel = etRenameAxel;
    this.imgDelName = imgDelName;
    this.tvDialogLeft = tvDialogLeft;
    this.tvDialogRight = tvDialogRight;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameAxelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, which
   * then needs a non-null parent. In every other case, parent serves only to give the root its
   * layout parameters.
   */
  @NonNull
  public static DialogRenameAxelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rename_axel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks etRenameAxel, imgDelName, tvDialogLeft, tvDialogRight and tvDialogTitle in that order
   * beneath rootView; the first one that comes back null stops the search.
   */
  @NonNull
  public static DialogRenameAxelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.etRenameAxel;
      AppCompatEditText etRenameAxel = ViewBindings.findChildViewById(rootView, id);
      if (etRenameAxel == null) {
        break missingId;
      }

      id = R.id.imgDelName;
      ImageView imgDelName = ViewBindings.findChildViewById(rootView, id);
      if (imgDelName == null) {
        break missingId;
      }

      id = R.id.tvDialogLeft;
      TextView tvDialogLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLeft == null) {
        break missingId;
      }

      id = R.id.tvDialogRight;
      TextView tvDialogRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRight == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Needs the layout root to be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogRenameAxelBinding((RelativeLayout) rootView, etRenameAxel, imgDelName,
          tvDialogLeft, tvDialogRight, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
