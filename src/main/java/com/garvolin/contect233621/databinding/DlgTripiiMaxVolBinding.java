/*
 * Binds the dlg_tripii_max_vol layout, whose RelativeLayout root holds a close control, a
 * RecyclerView and a title TextView. The inflate overloads create the tree and pass it to bind.
 * bind checks the three children and builds the immutable holder, or throws naming the first
 * absent ID. The root itself serves as rlMaxVolLimitBase and is also returned by getRoot.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

@SuppressWarnings("unchecked")
public final class DlgTripiiMaxVolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeMaxVolLimitDes;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for it.
   */
  @NonNull
  public final RelativeLayout rlMaxVolLimitBase;

  @NonNull
  public final RecyclerView ryMaxVolLimit;

  @NonNull
  public final TextView tvMaxVolLimitTitle;

  private DlgTripiiMaxVolBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeMaxVolLimitDes, @NonNull RelativeLayout rlMaxVolLimitBase,
      @NonNull RecyclerView ryMaxVolLimit, @NonNull TextView tvMaxVolLimitTitle) {
    this.rootView = rootView;
    this.closeMaxVolLimitDes = closeMaxVolLimitDes;
    this.rlMaxVolLimitBase = rlMaxVolLimitBase;
    this.ryMaxVolLimit = ryMaxVolLimit;
    this.tvMaxVolLimitTitle = tvMaxVolLimitTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTripiiMaxVolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; with attachToParent true it must
   * be non-null, because addView is then called on it.
   */
  @NonNull
  public static DlgTripiiMaxVolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_tripii_max_vol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups, closeMaxVolLimitDes, ryMaxVolLimit and tvMaxVolLimitTitle, in that order. If
   * ryMaxVolLimit and tvMaxVolLimitTitle are both missing, the break happens at ryMaxVolLimit and
   * only that name appears in the exception.
   */
  @NonNull
  public static DlgTripiiMaxVolBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.closeMaxVolLimitDes;
      RelativeLayout closeMaxVolLimitDes = ViewBindings.findChildViewById(rootView, id);
      if (closeMaxVolLimitDes == null) {
        break missingId;
      }

      // The base is the root cast directly, with no null check; a root of another type throws
      // ClassCastException here, after the first lookup has passed.
      RelativeLayout rlMaxVolLimitBase = (RelativeLayout) rootView;

      id = R.id.ryMaxVolLimit;
      RecyclerView ryMaxVolLimit = ViewBindings.findChildViewById(rootView, id);
      if (ryMaxVolLimit == null) {
        break missingId;
      }

      id = R.id.tvMaxVolLimitTitle;
      TextView tvMaxVolLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxVolLimitTitle == null) {
        break missingId;
      }

      return new DlgTripiiMaxVolBinding((RelativeLayout) rootView, closeMaxVolLimitDes,
          rlMaxVolLimitBase, ryMaxVolLimit, tvMaxVolLimitTitle);
    }
    // id still holds the ID of the failed lookup, because every break leaves the block right after
    // id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
