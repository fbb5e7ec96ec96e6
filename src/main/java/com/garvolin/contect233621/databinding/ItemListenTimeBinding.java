/*
 * Binds item_listen_time, a RelativeLayout root with three TextViews: a sound level, a sound time
 * and the unit for that time. The inflate overloads inflate the layout, optionally attach it, and
 * hand the root to bind. bind resolves the three children in order. It returns a binding only when
 * all three exist, and otherwise throws with the first missing id.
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

public final class ItemListenTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSoundLevel;

  @NonNull
  public final TextView tvSoundTime;

  @NonNull
  public final TextView tvSoundTimeUnit;

  private ItemListenTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSoundLevel,
      @NonNull TextView tvSoundTime, @NonNull TextView tvSoundTimeUnit) {
    this.rootView = rootView;
    this.tvSoundLevel = tvSoundLevel;
    this.tvSoundTime = tvSoundTime;
    this.tvSoundTimeUnit = tvSoundTimeUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent supplies only layout params. attachToParent then triggers
    // one addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_listen_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenTimeBinding bind(@NonNull View rootView) {
    int id;
    // The order is tvSoundLevel, tvSoundTime, tvSoundTimeUnit, with id updated before each. If
    // tvSoundLevel is present and tvSoundTime is missing, the break leaves id at tvSoundTime and
    // tvSoundTimeUnit is never checked.
    missingId: {
      id = R.id.tvSoundLevel;
      TextView tvSoundLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundLevel == null) {
        break missingId;
      }

      id = R.id.tvSoundTime;
      TextView tvSoundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTime == null) {
        break missingId;
      }

      id = R.id.tvSoundTimeUnit;
      TextView tvSoundTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTimeUnit == null) {
        break missingId;
      }

      // Reached only when all three lookups return views. The root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ItemListenTimeBinding((RelativeLayout) rootView, tvSoundLevel, tvSoundTime,
          tvSoundTimeUnit);
    }
    // Looks up the resource name of the id that failed so the exception states which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
