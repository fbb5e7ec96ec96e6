/*
 * Binds item_goods_list, a RelativeLayout root holding one ImageView, imgGoodsMain. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass the root to bind. bind
 * finds imgGoodsMain by id and throws, naming that id, if it is absent.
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

public final class ItemGoodsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGoodsMain;

  private ItemGoodsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGoodsMain) {
    this.rootView = rootView;
    this.imgGoodsMain = imgGoodsMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. The addView below attaches
    // the view and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup, so any break out of the block reports imgGoodsMain as missing.
      id = R.id.imgGoodsMain;
      ImageView imgGoodsMain = ViewBindings.findChildViewById(rootView, id);
      if (imgGoodsMain == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemGoodsListBinding((RelativeLayout) rootView, imgGoodsMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
