/*
 * Holds direct references to the views of the dialog_delete_song layout, whose root is a
 * LinearLayout. Either inflate overload creates the tree and passes its root to bind. bind
 * resolves five required children by id and throws on the first one that is absent, so a returned
 * binding always has every field set.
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
 * Each binding is tied to one inflated tree; inflating the layout again requires a new binding
 * from bind or inflate.
 */
public final class DialogDeleteSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLy;

  @NonNull
  public final View grayLine;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView tvMessage;

  private DialogDeleteSongBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLy,
      @NonNull View grayLine, @NonNull TextView leftTextView, @NonNull TextView rightTextView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bottomLy = bottomLy;
    this.grayLine = grayLine;
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added to parent afterwards only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogDeleteSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView in the order bottomLy, grayLine, leftTextView, rightTextView,
   * tvMessage. If both leftTextView and tvMessage were absent, the error would name leftTextView,
   * since it is checked first.
   */
  @NonNull
  public static DialogDeleteSongBinding bind(@NonNull View rootView) {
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

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type raises
      // ClassCastException.
      return new DialogDeleteSongBinding((LinearLayout) rootView, bottomLy, grayLine, leftTextView,
          rightTextView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
