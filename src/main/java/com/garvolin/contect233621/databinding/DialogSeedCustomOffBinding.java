/*
 * Holds direct references to the views of the dialog_seed_custom_off layout so callers avoid
 * repeated lookups. Both inflate overloads create the view tree and hand it to bind. bind resolves
 * each required child by id and builds the instance, or throws, naming the first id it could not
 * find. The root also serves as the llOffTime field, so getRoot() and llOffTime return the same
 * RelativeLayout.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class DialogSeedCustomOffBinding implements ViewBinding {
  /**
   * Root of the layout; returned by getRoot and also stored as llOffTime.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLy;

  /**
   * Stored as AppCompatEditText, so the view bind finds under this id must be of that class.
   */
  @NonNull
  public final AppCompatEditText etCustomOffTime;

  @NonNull
  public final View grayLine;

  @NonNull
  public final RelativeLayout llOffTime;

  @NonNull
  public final TextView tvCustomOffTitle;

  @NonNull
  public final TextView tvDialogLeft;

  @NonNull
  public final TextView tvDialogRight;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogSeedCustomOffBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLy, @NonNull AppCompatEditText etCustomOffTime,
      @NonNull View grayLine, @NonNull RelativeLayout llOffTime,
      @NonNull TextView tvCustomOffTitle, @NonNull TextView tvDialogLeft,
      @NonNull TextView tvDialogRight) {
    this.rootView = rootView;
    this.bottomLy = bottomLy;
    this.etCustomOffTime = etCustomOffTime;
    this.grayLine = grayLine;
    this.llOffTime = llOffTime;
    this.tvCustomOffTitle = tvCustomOffTitle;
    this.tvDialogLeft = tvDialogLeft;
    this.tvDialogRight = tvDialogRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeedCustomOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeedCustomOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets the parent's layout params size the root while attachment
    // stays under this method's control. With attachToParent true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_seed_custom_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeedCustomOffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view;
    // ids are checked in declaration order.
    missingId: {
      id = R.id.bottomLy;
      LinearLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomLy == null) {
        break missingId;
      }

      id = R.id.etCustomOffTime;
      AppCompatEditText etCustomOffTime = ViewBindings.findChildViewById(rootView, id);
      if (etCustomOffTime == null) {
        break missingId;
      }

      id = R.id.grayLine;
      View grayLine = ViewBindings.findChildViewById(rootView, id);
      if (grayLine == null) {
        break missingId;
      }

      // llOffTime is the root itself, so it needs no lookup and cannot be missing.
      RelativeLayout llOffTime = (RelativeLayout) rootView;

      id = R.id.tvCustomOffTitle;
      TextView tvCustomOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomOffTitle == null) {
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

      return new DialogSeedCustomOffBinding((RelativeLayout) rootView, bottomLy, etCustomOffTime,
          grayLine, llOffTime, tvCustomOffTitle, tvDialogLeft, tvDialogRight);
    }
    // getResourceName gives the full name in the form package:id/etCustomOffTime, which makes the
    // thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
