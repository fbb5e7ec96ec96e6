/*
 * Binds item_feedback_list, a LinearLayout root with three ImageViews (arrow, type sign, new-reply
 * mark) and three TextViews (content, time, type). The inflate overloads inflate the layout,
 * optionally attach it, and pass the root to bind. bind resolves all six children by id, in
 * declaration order. It builds the binding only when every one is present, and otherwise throws an
 * exception naming the first id it could not find.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivFeedBackTypeSign;

  @NonNull
  public final ImageView ivNewReply;

  @NonNull
  public final TextView tvFeedBackContent;

  @NonNull
  public final TextView tvFeedBackTime;

  @NonNull
  public final TextView tvFeedBackType;

  private ItemFeedbackListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView ivFeedBackTypeSign, @NonNull ImageView ivNewReply,
      @NonNull TextView tvFeedBackContent, @NonNull TextView tvFeedBackTime,
      @NonNull TextView tvFeedBackType) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.ivFeedBackTypeSign = ivFeedBackTypeSign;
    this.ivNewReply = ivNewReply;
    this.tvFeedBackContent = tvFeedBackContent;
    this.tvFeedBackTime = tvFeedBackTime;
    this.tvFeedBackType = tvFeedBackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent only supplies layout params.
    // attachToParent then adds the view once through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order imgArrow, ivFeedBackTypeSign, ivNewReply, tvFeedBackContent,
    // tvFeedBackTime, tvFeedBackType, each setting id first. If the first three are found but
    // tvFeedBackContent is not, the break leaves id at tvFeedBackContent and the last two ids are
    // never searched.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.ivFeedBackTypeSign;
      ImageView ivFeedBackTypeSign = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedBackTypeSign == null) {
        break missingId;
      }

      id = R.id.ivNewReply;
      ImageView ivNewReply = ViewBindings.findChildViewById(rootView, id);
      if (ivNewReply == null) {
        break missingId;
      }

      id = R.id.tvFeedBackContent;
      TextView tvFeedBackContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBackContent == null) {
        break missingId;
      }

      id = R.id.tvFeedBackTime;
      TextView tvFeedBackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBackTime == null) {
        break missingId;
      }

      id = R.id.tvFeedBackType;
      TextView tvFeedBackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBackType == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root itself must be a LinearLayout,
      // or this cast throws ClassCastException.
      return new ItemFeedbackListBinding((LinearLayout) rootView, imgArrow, ivFeedBackTypeSign,
          ivNewReply, tvFeedBackContent, tvFeedBackTime, tvFeedBackType);
    }
    // Turns the id of the first missing view into its package:type/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
