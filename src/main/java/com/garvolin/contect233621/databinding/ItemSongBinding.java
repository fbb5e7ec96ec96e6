/*
 * Binds the item_song layout: a CheckBox and two TextViews found beneath a RelativeLayout root.
 * The root is also exposed as rlSongItem. inflate builds the tree and calls bind, which looks up
 * cbSelectItem, tvSongName and tvSongNewDate in that order. It throws a NullPointerException
 * naming the first one absent.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * Contains all View bindings required to inflate the item_song.xml layout.
 */
public final class ItemSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectItem;

  /**
   * Same object as the root: bind assigns the root view here rather than looking up a child, so
   * rlSongItem and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlSongItem;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvSongNewDate;

  private ItemSongBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelectItem,
      @NonNull RelativeLayout rlSongItem, @NonNull TextView tvSongName,
      @NonNull TextView tvSongNewDate) {
    this.rootView = rootView;
    this.cbSelectItem = cbSelectItem;
    this.rlSongItem = rlSongItem;
    this.tvSongName = tvSongName;
    this.tvSongNewDate = tvSongNewDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since it is attached here after inflation.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // The reported id is the first missing one in lookup order. With only tvSongNewDate absent,
    // the two earlier lookups succeed and id ends at R.id.tvSongNewDate.
    missingId: {
      id = R.id.cbSelectItem;
      CheckBox cbSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectItem == null) {
        break missingId;
      }

      // No lookup is needed for rlSongItem because it is the root itself, so it is never reported
      // as missing. A non-RelativeLayout root throws ClassCastException here before the TextViews
      // are searched.
      RelativeLayout rlSongItem = (RelativeLayout) rootView;

      id = R.id.tvSongName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tvSongNewDate;
      TextView tvSongNewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSongNewDate == null) {
        break missingId;
      }

      return new ItemSongBinding((RelativeLayout) rootView, cbSelectItem, rlSongItem, tvSongName,
          tvSongNewDate);
    }
    // getResourceName turns the failing id into a "package:id/entry" string, so the message names
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
