/*
 * Binds item_feedback_des, a LinearLayout root containing a reply LinearLayout and three TextViews
 * for the reply content, time and type. inflate produces the root and hands it to bind. bind
 * checks the four children in a fixed order and throws, naming the first one missing. The root is
 * exposed both through getRoot and as llItemBase, so those two refer to the same object.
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

public final class ItemFeedbackDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root itself instead of searching for it by id.
   */
  @NonNull
  public final LinearLayout llItemBase;

  @NonNull
  public final LinearLayout llReplyLayout;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvReplyTime;

  @NonNull
  public final TextView tvReplyType;

  private ItemFeedbackDesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemBase, @NonNull LinearLayout llReplyLayout,
      @NonNull TextView tvReplyContent, @NonNull TextView tvReplyTime,
      @NonNull TextView tvReplyType) {
    this.rootView = rootView;
    this.llItemBase = llItemBase;
    this.llReplyLayout = llReplyLayout;
    this.tvReplyContent = tvReplyContent;
    this.tvReplyTime = tvReplyTime;
    this.tvReplyType = tvReplyType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only the parent's layout params are used. The addView below
    // attaches the view and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the failing view. With llReplyLayout
    // present and tvReplyContent absent, the exception names tvReplyContent and the two later ids
    // are never tried.
    missingId: {
      // The root is not looked up by id; it is cast and reused, so this step cannot hit the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here
      // instead.
      LinearLayout llItemBase = (LinearLayout) rootView;

      id = R.id.llReplyLayout;
      LinearLayout llReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llReplyLayout == null) {
        break missingId;
      }

      id = R.id.tvReplyContent;
      TextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tvReplyTime;
      TextView tvReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTime == null) {
        break missingId;
      }

      id = R.id.tvReplyType;
      TextView tvReplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyType == null) {
        break missingId;
      }

      return new ItemFeedbackDesBinding((LinearLayout) rootView, llItemBase, llReplyLayout,
          tvReplyContent, tvReplyTime, tvReplyType);
    }
    // Reached only through a break; converts the id left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
