/*
 * Binds the item_product_list_horizontal layout: an ImageView and a TextView found beneath a
 * RelativeLayout root. It also exposes that root a second time as rlBase. inflate creates the tree
 * and defers to bind, which checks imgProduct and then tvProductName. bind throws a
 * NullPointerException naming the first of them that is absent.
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
 * Contains all View bindings required to inflate the item_product_list_horizontal.xml layout.
 */
public final class ItemProductListHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  /**
   * Not a separate child: bind stores the root view itself here, so rlBase and getRoot() refer to
   * the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final TextView tvProductName;

  private ItemProductListHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgProduct, @NonNull RelativeLayout rlBase,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.rlBase = rlBase;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is added to it manually
    // after inflation.
    View root = inflater.inflate(R.layout.item_product_list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductListHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    missingId: {
      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // rlBase is taken directly from the root instead of being searched for, so it can never be
      // the id reported as missing. The cast throws ClassCastException if the root is not a
      // RelativeLayout, and this happens before tvProductName is looked up.
      RelativeLayout rlBase = (RelativeLayout) rootView;

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      return new ItemProductListHorizontalBinding((RelativeLayout) rootView, imgProduct, rlBase,
          tvProductName);
    }
    // id still holds whichever lookup failed last. For example, if imgProduct is found but
    // tvProductName is not, the message names tvProductName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
