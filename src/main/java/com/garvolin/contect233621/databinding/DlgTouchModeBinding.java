/*
 * Binds the dlg_touch_mode layout: a RelativeLayout root holding a close control, a RecyclerView
 * and a title TextView. inflate builds the tree and hands it to bind, which must find all three
 * children before it constructs the instance; otherwise it throws naming the first absent ID.
 * Unlike the other dialog bindings in this package, the root has no named field and is reached
 * only through getRoot.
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
public final class DlgTouchModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeTouchMode;

  @NonNull
  public final RecyclerView ryTouchMode;

  @NonNull
  public final TextView tvTouchModeDlg;

  private DlgTouchModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeTouchMode, @NonNull RecyclerView ryTouchMode,
      @NonNull TextView tvTouchModeDlg) {
    this.rootView = rootView;
    this.closeTouchMode = closeTouchMode;
    this.ryTouchMode = ryTouchMode;
    this.tvTouchModeDlg = tvTouchModeDlg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTouchModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachToParent true requires a
   * non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DlgTouchModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_touch_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order closeTouchMode, ryTouchMode, tvTouchModeDlg. If only ryTouchMode is
   * missing, the first lookup passes, the break comes at the second, and the message names
   * ryTouchMode. The RelativeLayout cast of the root happens only on success.
   */
  @NonNull
  public static DlgTouchModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.closeTouchMode;
      RelativeLayout closeTouchMode = ViewBindings.findChildViewById(rootView, id);
      if (closeTouchMode == null) {
        break missingId;
      }

      id = R.id.ryTouchMode;
      RecyclerView ryTouchMode = ViewBindings.findChildViewById(rootView, id);
      if (ryTouchMode == null) {
        break missingId;
      }

      id = R.id.tvTouchModeDlg;
      TextView tvTouchModeDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchModeDlg == null) {
        break missingId;
      }

      return new DlgTouchModeBinding((RelativeLayout) rootView, closeTouchMode, ryTouchMode,
          tvTouchModeDlg);
    }
    // Reached only through a break; id is the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
