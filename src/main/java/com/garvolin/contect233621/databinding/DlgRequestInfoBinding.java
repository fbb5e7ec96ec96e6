/*
 * Inflates the dlg_request_info layout and binds ten of its descendant views to final fields: a
 * check box, several text views, two linear layouts and a nested scroll view. Both inflate
 * overloads end in bind. bind looks the children up by id in a fixed order, stops at the first one
 * not found, and throws an exception that names it. The root is only cast, never looked up, so the
 * layout's top element must be a RelativeLayout.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * 同意隐私保护
 */
public final class DlgRequestInfoBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot. Every public field is a view found beneath this
   * root by its id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final NestedScrollView scrollWelcome;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeInfo;

  private DlgRequestInfoBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull TextView leftTextView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llPolicy, @NonNull TextView rightTextView,
      @NonNull NestedScrollView scrollWelcome, @NonNull TextView tvDetails,
      @NonNull TextView tvPrivacyAgreement, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeInfo) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.leftTextView = leftTextView;
    this.llBottom = llBottom;
    this.llPolicy = llPolicy;
    this.rightTextView = rightTextView;
    this.scrollWelcome = scrollWelcome;
    this.tvDetails = tvDetails;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeInfo = tvWelcomeInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent,
    // while the caller still decides whether it is added.
    View root = inflater.inflate(R.layout.dlg_request_info, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRequestInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in this order, which decides the id that is reported when several views are
    // missing at once.
    missingId: {
      id = R.id.cbAgree;
      // findChildViewById returns a generic type, so a view with this id but a different class
      // fails with ClassCastException at this assignment.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.leftTextView;
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = R.id.scrollWelcome;
      NestedScrollView scrollWelcome = ViewBindings.findChildViewById(rootView, id);
      if (scrollWelcome == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAgreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tvWelcomeInfo;
      TextView tvWelcomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeInfo == null) {
        break missingId;
      }

      // All ten children have been found at this point. The cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new DlgRequestInfoBinding((RelativeLayout) rootView, cbAgree, leftTextView, llBottom,
          llPolicy, rightTextView, scrollWelcome, tvDetails, tvPrivacyAgreement, tvWelcome,
          tvWelcomeInfo);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // is readable. Only a break reaches this line, so id is always the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
