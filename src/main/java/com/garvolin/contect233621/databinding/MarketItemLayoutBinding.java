/*
 * Binds the views of a LinearLayout row that holds an icon image and a title text. inflate creates
 * the row, optionally adds it to a parent, and passes it to bind, which looks up both children by
 * id in a fixed order and fails on the first one absent.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class MarketItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageItemIcon;

  @NonNull
  public final TextView txtItemTitle;

  private MarketItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageItemIcon, @NonNull TextView txtItemTitle) {
    this.rootView = rootView;
    this.imageItemIcon = imageItemIcon;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the row pick up parent's layout params;
    // adding it is left to the next step, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.market_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; if the icon is missing the title is never searched, so the
    // exception names the first absent id in that order.
    missingId: {
      ImageView imageItemIcon = ViewBindings.findChildViewById(rootView, R.id.image_item_icon);
      if (imageItemIcon == null) {
        id = R.id.image_item_icon;
        break missingId;
      }

      TextView txtItemTitle = ViewBindings.findChildViewById(rootView, R.id.txt_item_title);
      if (txtItemTitle == null) {
        id = R.id.txt_item_title;
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException after both children were found.
      return new MarketItemLayoutBinding((LinearLayout) rootView, imageItemIcon, txtItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
