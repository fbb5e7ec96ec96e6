/*
 * Holds typed references to the views of the dlg_touch_actions_tws layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child by ID and calls the private constructor only once every lookup has
 * succeeded, so a built instance never holds a null view. The root must be a RelativeLayout. It is
 * exposed both by getRoot and as rlActionsBase, and no field changes after construction.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

@SuppressWarnings("unchecked")
public final class DlgTouchActionsTwsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchControlAction;

  @NonNull
  public final ImageView ivModeArrow;

  /**
   * Not looked up: bind stores the root view itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlActionsBase;

  @NonNull
  public final RelativeLayout rlEnsure;

  @NonNull
  public final RelativeLayout rlReset;

  @NonNull
  public final RelativeLayout rlTouchModeLayout;

  @NonNull
  public final RecyclerView ryTouchActions;

  @NonNull
  public final TextView tvTouchActionTitle;

  @NonNull
  public final TextView tvTouchLeft;

  @NonNull
  public final TextView tvTouchMode;

  @NonNull
  public final TextView tvTouchModeValue;

  @NonNull
  public final TextView tvTouchRight;

  /**
   * Called only from bind, after all eleven lookups returned non-null views; each argument is
   * stored unchanged.
   */
  private DlgTouchActionsTwsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchControlAction, @NonNull ImageView ivModeArrow,
      @NonNull RelativeLayout rlActionsBase, @NonNull RelativeLayout rlEnsure,
      @NonNull RelativeLayout rlReset, @NonNull RelativeLayout rlTouchModeLayout,
      @NonNull RecyclerView ryTouchActions, @NonNull TextView tvTouchActionTitle,
      @NonNull TextView tvTouchLeft, @NonNull TextView tvTouchMode,
      @NonNull TextView tvTouchModeValue, @NonNull TextView tvTouchRight) {
    this.rootView = rootView;
    this.closeTouchControlAction = closeTouchControlAction;
    this.ivModeArrow = ivModeArrow;
    this.rlActionsBase = rlActionsBase;
    this.rlEnsure = rlEnsure;
    this.rlReset = rlReset;
    this.rlTouchModeLayout = rlTouchModeLayout;
    this.ryTouchActions = ryTouchActions;
    this.tvTouchActionTitle = tvTouchActionTitle;
    this.tvTouchLeft = tvTouchLeft;
    this.tvTouchMode = tvTouchMode;
    this.tvTouchModeValue = tvTouchModeValue;
    this.tvTouchRight = tvTouchRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static DlgTouchActionsTwsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is always told not to attach, so the parent only supplies layout params for the root;
   * attaching, when asked, happens afterwards through addView. attachToParent true needs a
   * non-null parent, since parent.addView is called without a check.
   */
  @NonNull
  public static DlgTouchActionsTwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_touch_actions_tws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast below, and it must contain views for all
   * eleven looked-up IDs. Lookups run in the order of the fields. For example, if rlEnsure and
   * tvTouchRight are both absent, the break happens at rlEnsure and id still holds R.id.rlEnsure,
   * so only that one is named.
   */
  @NonNull
  public static DlgTouchActionsTwsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup leaves this block with id set to the ID just tried; the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.closeTouchControlAction;
      RelativeLayout closeTouchControlAction = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchControlAction == null) {
        break missingId;
      }

      id = R.id.ivModeArrow;
      ImageView ivModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivModeArrow == null) {
        break missingId;
      }

      // The base layout is the root itself, so there is no lookup and no null check; a root that
      // is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlActionsBase = (RelativeLayout) rootView;

      id = R.id.rlEnsure;
      RelativeLayout rlEnsure = ViewBindings.findChildViewById(rootView, id);
      if (rlEnsure == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = ViewBindings.findChildViewById(rootView, id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.rlTouchModeLayout;
      RelativeLayout rlTouchModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchModeLayout == null) {
        break missingId;
      }

      id = R.id.ryTouchActions;
      RecyclerView ryTouchActions = ViewBindings.findChildViewById(rootView, id);
      if (ryTouchActions == null) {
        break missingId;
      }

      id = R.id.tvTouchActionTitle;
      TextView tvTouchActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchActionTitle == null) {
        break missingId;
      }

      id = R.id.tvTouchLeft;
      TextView tvTouchLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchLeft == null) {
        break missingId;
      }

      id = R.id.tvTouchMode;
      TextView tvTouchMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchMode == null) {
        break missingId;
      }

      id = R.id.tvTouchModeValue;
      TextView tvTouchModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchModeValue == null) {
        break missingId;
      }

      id = R.id.tvTouchRight;
      TextView tvTouchRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchRight == null) {
        break missingId;
      }

      return new DlgTouchActionsTwsBinding((RelativeLayout) rootView, closeTouchControlAction,
          ivModeArrow, rlActionsBase, rlEnsure, rlReset, rlTouchModeLayout, ryTouchActions,
          tvTouchActionTitle, tvTouchLeft, tvTouchMode, tvTouchModeValue, tvTouchRight);
    }
    // getResourceName gives the package:type/entry form, so a missing rlReset yields a message
    // ending in ":id/rlReset".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
