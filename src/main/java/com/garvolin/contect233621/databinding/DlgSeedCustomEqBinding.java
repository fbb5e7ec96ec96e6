/*
 * Inflates the dlg_seed_custom_eq layout and binds four of its views, plus the root itself, to
 * final fields. Both inflate overloads pass the new root to bind, which finds each child by id and
 * throws, naming the id, at the first one that is absent. rlCustomEqBase and rootView are the same
 * RelativeLayout. stubSeekDlg holds an uninflated ViewStub rather than the content it will later
 * produce.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * 自定义均衡器
 */
public final class DlgSeedCustomEqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeCustomEqDes;

  /**
   * This is the same object as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final RelativeLayout rlCustomEqBase;

  @NonNull
  public final RelativeLayout rlEnsure;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, it is replaced in its parent, so views
   * it produces must be reached through the View its inflate call returns, not through this field.
   */
  @NonNull
  public final ViewStub stubSeekDlg;

  @NonNull
  public final TextView tvEqTitle;

  private DlgSeedCustomEqBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeCustomEqDes, @NonNull RelativeLayout rlCustomEqBase,
      @NonNull RelativeLayout rlEnsure, @NonNull ViewStub stubSeekDlg,
      @NonNull TextView tvEqTitle) {
    this.rootView = rootView;
    this.closeCustomEqDes = closeCustomEqDes;
    this.rlCustomEqBase = rlCustomEqBase;
    this.rlEnsure = rlEnsure;
    this.stubSeekDlg = stubSeekDlg;
    this.tvEqTitle = tvEqTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSeedCustomEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSeedCustomEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so that adding to parent happens only through the explicit
    // addView, and only when requested.
    View root = inflater.inflate(R.layout.dlg_seed_custom_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSeedCustomEqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeCustomEqDes;
      RelativeLayout closeCustomEqDes = ViewBindings.findChildViewById(rootView, id);
      if (closeCustomEqDes == null) {
        break missingId;
      }

      // No lookup is needed for the root. This cast throws ClassCastException if the layout's top
      // element is not a RelativeLayout.
      RelativeLayout rlCustomEqBase = (RelativeLayout) rootView;

      id = R.id.rlEnsure;
      RelativeLayout rlEnsure = ViewBindings.findChildViewById(rootView, id);
      if (rlEnsure == null) {
        break missingId;
      }

      id = R.id.stubSeekDlg;
      // The stub must still be in the hierarchy when bind runs. A stub that has already been
      // inflated is no longer found by this id, and bind then throws.
      ViewStub stubSeekDlg = ViewBindings.findChildViewById(rootView, id);
      if (stubSeekDlg == null) {
        break missingId;
      }

      id = R.id.tvEqTitle;
      TextView tvEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEqTitle == null) {
        break missingId;
      }

      return new DlgSeedCustomEqBinding((RelativeLayout) rootView, closeCustomEqDes,
          rlCustomEqBase, rlEnsure, stubSeekDlg, tvEqTitle);
    }
    // Only a break reaches this line, so id names the first absent view, in the order
    // closeCustomEqDes, rlEnsure, stubSeekDlg, tvEqTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
