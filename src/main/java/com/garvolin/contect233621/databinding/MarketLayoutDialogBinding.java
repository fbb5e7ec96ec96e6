/*
 * Binds a LinearLayout dialog layout containing a single NoScrollGridView found by id. inflate
 * creates the view tree and passes it to bind, which returns the binding when the grid is present
 * and otherwise throws a NullPointerException naming the missing id.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.NoScrollGridView;

public final class MarketLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView marketView;

  private MarketLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView marketView) {
    this.rootView = rootView;
    this.marketView = marketView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; with attachToParent true the view is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.market_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketLayoutDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The found view is assigned to NoScrollGridView, so a view with this id of another type
      // fails with ClassCastException rather than the missing-view error.
      NoScrollGridView marketView = ViewBindings.findChildViewById(rootView, R.id.marketView);
      if (marketView == null) {
        id = R.id.marketView;
        break missingId;
      }

      return new MarketLayoutDialogBinding((LinearLayout) rootView, marketView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
