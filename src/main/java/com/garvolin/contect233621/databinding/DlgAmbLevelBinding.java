/*
 * Binds the dlg_amb_level layout: a RelativeLayout root with a close area, a TextThumbSeekBar and
 * a title. inflate creates the tree and passes it to bind. bind fetches the three children by id
 * and returns the binding, or throws NullPointerException naming the first one that is absent.
 * rlAmbLevelBase is the root itself.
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
import com.garvolin.contect233621.view.TextThumbSeekBar;

public final class DlgAmbLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeAmbLevel;

  @NonNull
  public final RelativeLayout rlAmbLevelBase;

  /**
   * Custom seek bar class from the app's view package; the view found under seekAmbLevel must be
   * of that class.
   */
  @NonNull
  public final TextThumbSeekBar seekAmbLevel;

  @NonNull
  public final TextView tvEqTitle;

  /**
   * Receives the root twice, as rootView and as rlAmbLevelBase.
   */
  private DlgAmbLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeAmbLevel, @NonNull RelativeLayout rlAmbLevelBase,
      @NonNull TextThumbSeekBar seekAmbLevel, @NonNull TextView tvEqTitle) {
    this.rootView = rootView;
    this.closeAmbLevel = closeAmbLevel;
    this.rlAmbLevelBase = rlAmbLevelBase;
    this.seekAmbLevel = seekAmbLevel;
    this.tvEqTitle = tvEqTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAmbLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAmbLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the manual addView below does it when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_amb_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAmbLevelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before each search is what lets the code after the block report which view
      // was missing.
      id = R.id.closeAmbLevel;
      RelativeLayout closeAmbLevel = ViewBindings.findChildViewById(rootView, id);
      if (closeAmbLevel == null) {
        break missingId;
      }

      // The root serves as rlAmbLevelBase, so no lookup or null check is needed.
      RelativeLayout rlAmbLevelBase = (RelativeLayout) rootView;

      id = R.id.seekAmbLevel;
      TextThumbSeekBar seekAmbLevel = ViewBindings.findChildViewById(rootView, id);
      if (seekAmbLevel == null) {
        break missingId;
      }

      id = R.id.tvEqTitle;
      TextView tvEqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEqTitle == null) {
        break missingId;
      }

      return new DlgAmbLevelBinding((RelativeLayout) rootView, closeAmbLevel, rlAmbLevelBase,
          seekAmbLevel, tvEqTitle);
    }
    // Reached only by a break; id names the missing child, for example tvEqTitle if only the title
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
