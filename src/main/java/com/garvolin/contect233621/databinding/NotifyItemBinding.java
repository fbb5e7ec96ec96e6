/*
 * Binds a RelativeLayout notification item with two text views, an image and an inner
 * RelativeLayout. inflate builds the item and calls bind, which looks up four children by id in
 * the order content, iclancher, notify, title; the first one not found stops the search and is
 * reported by name in a NullPointerException. Only when all four are found is the binding created.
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

public final class NotifyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView iclancher;

  /**
   * A child found by id inside the root, held apart from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout notify;

  @NonNull
  public final TextView title;

  private NotifyItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView iclancher, @NonNull RelativeLayout notify, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.iclancher = iclancher;
    this.notify = notify;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the item parent's layout params without adding it;
    // addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.notify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup stores its id and breaks out of this block, so later lookups are skipped
    // and control goes straight to the throw.
    missingId: {
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      ImageView iclancher = ViewBindings.findChildViewById(rootView, R.id.iclancher);
      if (iclancher == null) {
        id = R.id.iclancher;
        break missingId;
      }

      RelativeLayout notify = ViewBindings.findChildViewById(rootView, R.id.notify);
      if (notify == null) {
        id = R.id.notify;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new NotifyItemBinding((RelativeLayout) rootView, content, iclancher, notify, title);
    }
    // Example: if content exists but iclancher does not, id holds the iclancher id and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
