/*
 * Binds a RelativeLayout header holding one ImageView found by id. inflate builds the header and
 * calls bind, which throws a NullPointerException naming the id when the image is absent and
 * otherwise wraps root and image.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class QuestionListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgHeaderFaq;

  private QuestionListHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgHeaderFaq) {
    this.rootView = rootView;
    this.imgHeaderFaq = imgHeaderFaq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true the header is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.question_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListHeaderViewBinding bind(@NonNull View rootView) {
    // With a single required view the missing-id check is done inline, with no labelled block.
    ImageView imgHeaderFaq = ViewBindings.findChildViewById(rootView, R.id.imgHeaderFaq);
    if (imgHeaderFaq == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imgHeaderFaq);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast fails with ClassCastException if the inflated root is not a RelativeLayout.
    return new QuestionListHeaderViewBinding((RelativeLayout) rootView, imgHeaderFaq);
  }
}
