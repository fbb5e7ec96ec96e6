/*
 * Binds the item_product_list_vertical layout: an ImageView and a TextView beneath a
 * RelativeLayout root. inflate builds the tree and bind resolves both children by id in order.
 * Unlike the horizontal variant, no field aliases the root, so the root is reached only through
 * getRoot().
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

/**
 * Contains all View bindings required to inflate the item_product_list_vertical.xml layout.
 */
public final class ItemProductListVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final TextView tvProductName;

  private ItemProductListVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgProduct, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductListVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductListVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because adding the view is done here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.item_product_list_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductListVerticalBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // imgProduct is checked before tvProductName. If both are missing, the exception names only
    // imgProduct.
    missingId: {
      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. A different root type throws
      // ClassCastException even when both children were found.
      return new ItemProductListVerticalBinding((RelativeLayout) rootView, imgProduct, tvProductName);
    }
    // The resource name comes back as "package:id/entry", for example ending in
    // ":id/tvProductName" when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
