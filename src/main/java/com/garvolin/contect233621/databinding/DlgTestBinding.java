/*
 * Inflates the dlg_test layout and binds a linear layout, a scroll view and three text views to
 * final fields. Both inflate overloads pass the root to bind. bind finds every child by id in a
 * fixed order and throws with the name of the first missing one. The layout's top element must be
 * a RelativeLayout, because the root is cast to that type.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class DlgTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lltest;

  /**
   * The field is camel case, but bind looks it up under the snake-case id same_level.
   */
  @NonNull
  public final ScrollView sameLevel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvmsg;

  private DlgTestBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lltest,
      @NonNull ScrollView sameLevel, @NonNull TextView tvClose, @NonNull TextView tvDelete,
      @NonNull TextView tvmsg) {
    this.rootView = rootView;
    this.lltest = lltest;
    this.sameLevel = sameLevel;
    this.tvClose = tvClose;
    this.tvDelete = tvDelete;
    this.tvmsg = tvmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the explicit addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dlg_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lltest;
      LinearLayout lltest = ViewBindings.findChildViewById(rootView, id);
      if (lltest == null) {
        break missingId;
      }

      // The resource id is same_level, not sameLevel. Renaming the layout id requires changing
      // this reference, or the build fails.
      id = R.id.same_level;
      ScrollView sameLevel = ViewBindings.findChildViewById(rootView, id);
      if (sameLevel == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvmsg;
      TextView tvmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvmsg == null) {
        break missingId;
      }

      // Every child has been found at this point. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new DlgTestBinding((RelativeLayout) rootView, lltest, sameLevel, tvClose, tvDelete,
          tvmsg);
    }
    // Only a break reaches this line, so id names the first missing view in the order lltest,
    // same_level, tvClose, tvDelete, tvmsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
