/*
 * Binds the dlg_zenii_touch layout, a RelativeLayout root with separate song and ANC control rows,
 * their image and text labels, left and right touch labels, a title and confirm and close
 * controls. inflate produces the tree and forwards it to bind. bind runs thirteen lookups in field
 * order and builds the immutable holder only if all succeed; otherwise it reports the first
 * missing ID. The root doubles as rlBaseZenIITouch, so it is reachable both by that field and by
 * getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

@SuppressWarnings("unchecked")
public final class DlgZeniiTouchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchControlAction;

  @NonNull
  public final ImageView ivAncSign;

  @NonNull
  public final ImageView ivSongSign;

  /**
   * Not found by ID: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlBaseZenIITouch;

  @NonNull
  public final RelativeLayout rlControlAnc;

  @NonNull
  public final RelativeLayout rlControlSong;

  @NonNull
  public final RelativeLayout rlEnsure;

  @NonNull
  public final TextView tvAncFunctionSign;

  @NonNull
  public final TextView tvAncSign;

  @NonNull
  public final TextView tvSongFunctionSign;

  @NonNull
  public final TextView tvSongSign;

  @NonNull
  public final TextView tvTouchActionTitle;

  @NonNull
  public final TextView tvTouchLeft;

  @NonNull
  public final TextView tvTouchRight;

  /**
   * Private, so bind is the only way to build an instance, and it passes arguments only when none
   * is null.
   */
  private DlgZeniiTouchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchControlAction, @NonNull ImageView ivAncSign,
      @NonNull ImageView ivSongSign, @NonNull RelativeLayout rlBaseZenIITouch,
      @NonNull RelativeLayout rlControlAnc, @NonNull RelativeLayout rlControlSong,
      @NonNull RelativeLayout rlEnsure, @NonNull TextView tvAncFunctionSign,
      @NonNull TextView tvAncSign, @NonNull TextView tvSongFunctionSign,
      @NonNull TextView tvSongSign, @NonNull TextView tvTouchActionTitle,
      @NonNull TextView tvTouchLeft, @NonNull TextView tvTouchRight) {
    this.rootView = rootView;
    this.closeTouchControlAction = closeTouchControlAction;
    this.ivAncSign = ivAncSign;
    this.ivSongSign = ivSongSign;
    this.rlBaseZenIITouch = rlBaseZenIITouch;
    this.rlControlAnc = rlControlAnc;
    this.rlControlSong = rlControlSong;
    this.rlEnsure = rlEnsure;
    this.tvAncFunctionSign = tvAncFunctionSign;
    this.tvAncSign = tvAncSign;
    this.tvSongFunctionSign = tvSongFunctionSign;
    this.tvSongSign = tvSongSign;
    this.tvTouchActionTitle = tvTouchActionTitle;
    this.tvTouchLeft = tvTouchLeft;
    this.tvTouchRight = tvTouchRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgZeniiTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; if attachToParent is true, addView on the parent does it, so a null
   * parent in that case throws.
   */
  @NonNull
  public static DlgZeniiTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_zenii_touch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and contain all thirteen looked-up IDs. Order decides which
   * ID is reported. For example, with rlControlSong and tvSongSign both missing, the break occurs
   * at rlControlSong, the fifth lookup, and the later ones never run.
   */
  @NonNull
  public static DlgZeniiTouchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.closeTouchControlAction;
      RelativeLayout closeTouchControlAction = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchControlAction == null) {
        break missingId;
      }

      id = R.id.ivAncSign;
      ImageView ivAncSign = ViewBindings.findChildViewById(rootView, id);
      if (ivAncSign == null) {
        break missingId;
      }

      id = R.id.ivSongSign;
      ImageView ivSongSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSongSign == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup and no null check; a root of any other type
      // throws ClassCastException at this point.
      RelativeLayout rlBaseZenIITouch = (RelativeLayout) rootView;

      id = R.id.rlControlAnc;
      RelativeLayout rlControlAnc = ViewBindings.findChildViewById(rootView, id);
      if (rlControlAnc == null) {
        break missingId;
      }

      id = R.id.rlControlSong;
      RelativeLayout rlControlSong = ViewBindings.findChildViewById(rootView, id);
      if (rlControlSong == null) {
        break missingId;
      }

      id = R.id.rlEnsure;
      RelativeLayout rlEnsure = ViewBindings.findChildViewById(rootView, id);
      if (rlEnsure == null) {
        break missingId;
      }

      id = R.id.tvAncFunctionSign;
      TextView tvAncFunctionSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAncFunctionSign == null) {
        break missingId;
      }

      id = R.id.tvAncSign;
      TextView tvAncSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAncSign == null) {
        break missingId;
      }

      id = R.id.tvSongFunctionSign;
      TextView tvSongFunctionSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSongFunctionSign == null) {
        break missingId;
      }

      id = R.id.tvSongSign;
      TextView tvSongSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSongSign == null) {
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

      id = R.id.tvTouchRight;
      TextView tvTouchRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchRight == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets each field be
      // declared NonNull.
      return new DlgZeniiTouchBinding((RelativeLayout) rootView, closeTouchControlAction, ivAncSign,
          ivSongSign, rlBaseZenIITouch, rlControlAnc, rlControlSong, rlEnsure, tvAncFunctionSign,
          tvAncSign, tvSongFunctionSign, tvSongSign, tvTouchActionTitle, tvTouchLeft, tvTouchRight);
    }
    // Reached only by a break, with id holding the ID just tried; the message carries its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
