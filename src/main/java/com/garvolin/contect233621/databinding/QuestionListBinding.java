/*
 * Binds a LinearLayout question entry: a question text, an answer area with its text, an arrow
 * image, a description container and a bottom line. inflate creates the entry and passes it to
 * bind, which looks up six children by id in field order and either returns a binding holding all
 * of them or throws a NullPointerException naming the first id not found. Callers get every field
 * non-null or no binding at all.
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

public final class QuestionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View btmLine;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout llAnswer;

  @NonNull
  public final LinearLayout llFaqDes;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvQuestionAbout;

  private QuestionListBinding(@NonNull LinearLayout rootView, @NonNull View btmLine,
      @NonNull ImageView imgArrow, @NonNull LinearLayout llAnswer, @NonNull LinearLayout llFaqDes,
      @NonNull TextView tvAnswer, @NonNull TextView tvQuestionAbout) {
    this.rootView = rootView;
    this.btmLine = btmLine;
    this.imgArrow = imgArrow;
    this.llAnswer = llAnswer;
    this.llFaqDes = llFaqDes;
    this.tvAnswer = tvAnswer;
    this.tvQuestionAbout = tvQuestionAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; with attachToParent true the entry
    // is added afterwards and parent must then be non-null.
    View root = inflater.inflate(R.layout.question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the throw, with
    // id naming the failed lookup.
    missingId: {
      View btmLine = ViewBindings.findChildViewById(rootView, R.id.btmLine);
      if (btmLine == null) {
        id = R.id.btmLine;
        break missingId;
      }

      ImageView imgArrow = ViewBindings.findChildViewById(rootView, R.id.imgArrow);
      if (imgArrow == null) {
        id = R.id.imgArrow;
        break missingId;
      }

      LinearLayout llAnswer = ViewBindings.findChildViewById(rootView, R.id.llAnswer);
      if (llAnswer == null) {
        id = R.id.llAnswer;
        break missingId;
      }

      LinearLayout llFaqDes = ViewBindings.findChildViewById(rootView, R.id.llFaqDes);
      if (llFaqDes == null) {
        id = R.id.llFaqDes;
        break missingId;
      }

      TextView tvAnswer = ViewBindings.findChildViewById(rootView, R.id.tvAnswer);
      if (tvAnswer == null) {
        id = R.id.tvAnswer;
        break missingId;
      }

      // The lookup uses the id tv_question_about while the field is tvQuestionAbout; only the id
      // decides which view is found.
      TextView tvQuestionAbout = ViewBindings.findChildViewById(rootView, R.id.tv_question_about);
      if (tvQuestionAbout == null) {
        id = R.id.tv_question_about;
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast of rootView throws ClassCastException
      // if the root is not a LinearLayout.
      return new QuestionListBinding((LinearLayout) rootView, btmLine, imgArrow, llAnswer, llFaqDes,
          tvAnswer, tvQuestionAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
