/*
 * Binds the layout_alertview_alert layout, a LinearLayout root holding two ViewStub placeholders.
 * inflate builds the tree and bind finds both stubs by id, horizontal first. A missing stub ends
 * binding with a NullPointerException naming its id. Which stub gets inflated is decided outside
 * this binding.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

/**
 * Contains all View bindings required to inflate the layout_alertview_alert.xml layout.
 */
public final class LayoutAlertviewAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A reference to the stub, not to its content. After ViewStub.inflate() the stub is removed from
   * the hierarchy, and the inflated view must be taken from that call's return value.
   */
  @NonNull
  public final ViewStub viewStubHorizontal;

  @NonNull
  public final ViewStub viewStubVertical;

  private LayoutAlertviewAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub viewStubHorizontal, @NonNull ViewStub viewStubVertical) {
    this.rootView = rootView;
    this.viewStubHorizontal = viewStubHorizontal;
    this.viewStubVertical = viewStubVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.layout_alertview_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource to report.
    int id;
    // viewStubHorizontal is checked before viewStubVertical. If both are missing, only
    // viewStubHorizontal is named in the exception.
    missingId: {
      id = R.id.viewStubHorizontal;
      ViewStub viewStubHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHorizontal == null) {
        break missingId;
      }

      id = R.id.viewStubVertical;
      ViewStub viewStubVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewStubVertical == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both stubs were
      // found.
      return new LayoutAlertviewAlertBinding((LinearLayout) rootView, viewStubHorizontal,
          viewStubVertical);
    }
    // The failing id is rendered as "package:id/entry" and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
