/*
 * Binds item_goods_des, a RelativeLayout root holding one ImageView, imgGoodsDes. inflate inflates
 * the layout, adds it to the parent if asked, and passes the root to bind. bind locates
 * imgGoodsDes by id and throws, naming that id, if it is missing.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemGoodsDesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGoodsDes;

  private ItemGoodsDesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGoodsDes) {
    this.rootView = rootView;
    this.imgGoodsDes = imgGoodsDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. The addView below does the
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_goods_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsDesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failed search always reports imgGoodsDes as the missing id.
      id = R.id.imgGoodsDes;
      ImageView imgGoodsDes = ViewBindings.findChildViewById(rootView, id);
      if (imgGoodsDes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemGoodsDesBinding((RelativeLayout) rootView, imgGoodsDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
