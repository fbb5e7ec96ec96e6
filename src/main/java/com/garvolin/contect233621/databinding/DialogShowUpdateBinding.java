/*
 * Wraps the dialog_show_update layout, whose LinearLayout root holds five TextViews exposed as
 * fields. inflate builds the tree and delegates to bind. bind looks up message, title, tvCancel,
 * tvCancelAllTime and tvUpdate in that order. It either returns the binding or throws
 * NullPointerException naming the first id it could not find.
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

public final class DialogShowUpdateBinding implements ViewBinding {
  /**
   * Root view; bind casts the passed view to LinearLayout, so binding a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelAllTime;

  @NonNull
  public final TextView tvUpdate;

  private DialogShowUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvCancelAllTime,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvCancelAllTime = tvCancelAllTime;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static DialogShowUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_show_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the block is left with id still holding that lookup's resource id;
    // success returns inside the block, so falling out of it always means a failure.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancelAllTime;
      TextView tvCancelAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAllTime == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new DialogShowUpdateBinding((LinearLayout) rootView, message, title, tvCancel,
          tvCancelAllTime, tvUpdate);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
