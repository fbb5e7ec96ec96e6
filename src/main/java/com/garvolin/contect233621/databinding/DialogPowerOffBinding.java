/*
 * Holds direct references to the views of the dialog_power_off layout, a LinearLayout root with
 * seven required children. The inflate overloads create the tree and defer to bind. bind looks up
 * each child by id in declaration order, throws an exception naming the first one that is absent,
 * and otherwise constructs a binding whose fields never change.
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

/**
 * Construction is private, so every instance comes from bind with all seven child fields non-null.
 */
public final class DialogPowerOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLy;

  @NonNull
  public final View grayLine;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView title;

  /**
   * Matches the layout id R.id.tltleLine that bind looks up; changing that id in the layout
   * requires the matching change in bind.
   */
  @NonNull
  public final View tltleLine;

  private DialogPowerOffBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLy,
      @NonNull View grayLine, @NonNull TextView leftTextView, @NonNull TextView message,
      @NonNull TextView rightTextView, @NonNull TextView title, @NonNull View tltleLine) {
    this.rootView = rootView;
    this.bottomLy = bottomLy;
    this.grayLine = grayLine;
    this.leftTextView = leftTextView;
    this.message = message;
    this.rightTextView = rightTextView;
    this.title = title;
    this.tltleLine = tltleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPowerOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then calls addView itself when attachToParent is true, so parent
   * must be non-null in that case. A given parent still supplies layout parameters for the root.
   */
  @NonNull
  public static DialogPowerOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_power_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the lookups run in the order bottomLy, grayLine, leftTextView, message,
   * rightTextView, title, tltleLine, and a null at any step skips every later one.
   */
  @NonNull
  public static DialogPowerOffBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.bottomLy;
      LinearLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomLy == null) {
        break missingId;
      }

      id = R.id.grayLine;
      View grayLine = ViewBindings.findChildViewById(rootView, id);
      if (grayLine == null) {
        break missingId;
      }

      id = R.id.leftTextView;
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tltleLine;
      View tltleLine = ViewBindings.findChildViewById(rootView, id);
      if (tltleLine == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; otherwise the cast throws ClassCastException,
      // after all lookups have already passed.
      return new DialogPowerOffBinding((LinearLayout) rootView, bottomLy, grayLine, leftTextView,
          message, rightTextView, title, tltleLine);
    }
    // For instance, a missing title leaves id equal to R.id.title, so the message ends in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
