/*
 * Inflates the dlg_select_date layout and binds its close and confirm containers, a title text
 * view and a DatePicker to final fields, with rlLimitBase standing for the root itself. Both
 * inflate overloads pass the new root to bind. bind checks each child by id in a fixed order and
 * throws with the first missing id's resource name. The instance is built only once every lookup
 * has succeeded.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;
import com.ycuwq.datepicker.date.DatePicker;

/**
 * 选择日期的
 */
public final class DlgSelectDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeSelectDate;

  /**
   * This is the DatePicker class from the com.ycuwq.datepicker package, not the platform widget.
   * The view with this id in the layout must be of that class.
   */
  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RelativeLayout ensureSelectDate;

  /**
   * This is the same RelativeLayout as rootView. bind takes it from the root instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout rlLimitBase;

  @NonNull
  public final TextView tvSelectDateTitle;

  private DlgSelectDateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeSelectDate, @NonNull DatePicker datePicker,
      @NonNull RelativeLayout ensureSelectDate, @NonNull RelativeLayout rlLimitBase,
      @NonNull TextView tvSelectDateTitle) {
    this.rootView = rootView;
    this.closeSelectDate = closeSelectDate;
    this.datePicker = datePicker;
    this.ensureSelectDate = ensureSelectDate;
    this.rlLimitBase = rlLimitBase;
    this.tvSelectDateTitle = tvSelectDateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attaching is handled by the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.dlg_select_date, parent, false);
    // parent is dereferenced when attaching, so a null parent is allowed only with attachToParent
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSelectDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeSelectDate;
      RelativeLayout closeSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectDate == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // The generic lookup is cast to DatePicker at this assignment, so a view of another class
      // with this id throws ClassCastException.
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.ensureSelectDate;
      RelativeLayout ensureSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ensureSelectDate == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      RelativeLayout rlLimitBase = (RelativeLayout) rootView;

      id = R.id.tvSelectDateTitle;
      TextView tvSelectDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDateTitle == null) {
        break missingId;
      }

      return new DlgSelectDateBinding((RelativeLayout) rootView, closeSelectDate, datePicker,
          ensureSelectDate, rlLimitBase, tvSelectDateTitle);
    }
    // id holds the lookup that failed. For example, if datePicker and tvSelectDateTitle are both
    // absent, the message names only datePicker, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
