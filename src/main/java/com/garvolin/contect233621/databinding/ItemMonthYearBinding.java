/*
 * Binds the item_month_year layout, whose root is a LinearLayout with two required children: the
 * llBg LinearLayout and the tvDay TextView. inflate creates the tree and bind resolves both
 * children by id. The binding only keeps references and never changes the views, so filling tvDay
 * or styling llBg is left to the caller.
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
 * Contains all View bindings required to inflate the item_month_year.xml layout.
 */
public final class ItemMonthYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvDay;

  private ItemMonthYearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added by hand
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.item_month_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthYearBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // Lookups run in a fixed order, ll_bg then tv_day, and the block is left at the first null. If
    // both are absent, only ll_bg is reported.
    missingId: {
      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new ItemMonthYearBinding((LinearLayout) rootView, llBg, tvDay);
    }
    // getResourceName gives a "package:type/entry" name. For example, a missing tv_day with ll_bg
    // present leaves id at R.id.tv_day, so the message ends in ":id/tv_day".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
