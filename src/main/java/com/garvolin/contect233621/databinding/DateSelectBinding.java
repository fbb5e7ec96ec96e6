/*
 * Holds direct references to the views of the date_select layout, whose root is a RelativeLayout.
 * The inflate overloads build the tree and pass its root to bind. bind finds each required child
 * by id, fails on the first one that is absent, and otherwise constructs the binding. rlDateSelect
 * and the private rootView end up as the same object, because bind reuses the root for that field
 * instead of searching for it.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.CalendarList;

/**
 * Every public field is non-null once bind returns, because construction happens only after all
 * lookups succeed.
 */
public final class DateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarList calendarList;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final ImageView imgClose;

  /**
   * line1 and line2 are typed as plain View, so callers get no widget-specific methods through
   * them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlControl;

  /**
   * Refers to the root view itself rather than a child; getRoot returns the same object.
   */
  @NonNull
  public final RelativeLayout rlDateSelect;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvConfirm;

  private DateSelectBinding(@NonNull RelativeLayout rootView, @NonNull CalendarList calendarList,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flConfirm, @NonNull ImageView imgClose,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llWeek,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlControl,
      @NonNull RelativeLayout rlDateSelect, @NonNull TextView tv1, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.calendarList = calendarList;
    this.flClose = flClose;
    this.flConfirm = flConfirm;
    this.imgClose = imgClose;
    this.line1 = line1;
    this.line2 = line2;
    this.llWeek = llWeek;
    this.rlClose = rlClose;
    this.rlControl = rlControl;
    this.rlDateSelect = rlDateSelect;
    this.tv1 = tv1;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the root is added to parent by hand only when
   * attachToParent is true, and parent must then be non-null. A supplied parent still shapes the
   * root's layout parameters.
   */
  @NonNull
  public static DateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eleven children beneath rootView in order; the first one that comes back null ends the
   * search and becomes the error.
   */
  @NonNull
  public static DateSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.calendarList;
      CalendarList calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.flConfirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.rlClose;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_control;
      RelativeLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      // No lookup is made here, because findChildViewById searches only below rootView and could
      // not return the root itself, so the root is cast directly. This cast and the one in the
      // constructor call both require the layout root to be a RelativeLayout.
      RelativeLayout rlDateSelect = (RelativeLayout) rootView;

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DateSelectBinding((RelativeLayout) rootView, calendarList, flClose, flConfirm,
          imgClose, line1, line2, llWeek, rlClose, rlControl, rlDateSelect, tv1, tvConfirm);
    }
    // Reachable only via a break, so id holds the missing view. If img_close were absent, the
    // message would end in id/img_close even though calendarList and both frames had been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
