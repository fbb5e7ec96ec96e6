/*
 * Binds item_heart_tem_list, a LinearLayout root holding five TextViews: a date, a high-or-low
 * label with its limit, and a limit label with its value. The inflate overloads inflate the layout
 * and hand the root to bind. bind resolves the five children in order and throws, naming the first
 * one missing. Each field name is the camel-case form of its snake-case id, e.g. tv_high_or_low
 * becomes tvHighOrLow.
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

public final class ItemHeartTemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHighOrLow;

  @NonNull
  public final TextView tvHighOrLowLimit;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvLimitValue;

  private ItemHeartTemListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvHighOrLow, @NonNull TextView tvHighOrLowLimit, @NonNull TextView tvLimit,
      @NonNull TextView tvLimitValue) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvHighOrLow = tvHighOrLow;
    this.tvHighOrLowLimit = tvHighOrLowLimit;
    this.tvLimit = tvLimit;
    this.tvLimitValue = tvLimitValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeartTemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeartTemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The addView below attaches
    // the view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_heart_tem_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeartTemListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_date, tv_high_or_low, tv_high_or_low_limit, tv_limit, tv_limit_value, each
    // assigning id first. If tv_date and tv_high_or_low exist but tv_high_or_low_limit does not,
    // the break leaves id at tv_high_or_low_limit and the last two are never tried.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_high_or_low;
      TextView tvHighOrLow = ViewBindings.findChildViewById(rootView, id);
      if (tvHighOrLow == null) {
        break missingId;
      }

      id = R.id.tv_high_or_low_limit;
      TextView tvHighOrLowLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvHighOrLowLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_limit_value;
      TextView tvLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitValue == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemHeartTemListBinding((LinearLayout) rootView, tvDate, tvHighOrLow,
          tvHighOrLowLimit, tvLimit, tvLimitValue);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
