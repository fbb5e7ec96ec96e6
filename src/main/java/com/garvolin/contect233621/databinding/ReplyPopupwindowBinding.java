/*
 * Binds a LinearLayout reply panel holding a send Button and an EditText for the reply. inflate
 * creates the panel and hands it to bind, which looks up the button first and then the text field,
 * and throws a NullPointerException naming the first one missing; otherwise it returns both with
 * the root.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ReplyPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendReply;

  @NonNull
  public final EditText etReply;

  private ReplyPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendReply,
      @NonNull EditText etReply) {
    this.rootView = rootView;
    this.btnSendReply = btnSendReply;
    this.etReply = etReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is added below when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.reply_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyPopupwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup sets id and breaks here, so the constructor is skipped and the throw at the
    // end reports that id.
    missingId: {
      Button btnSendReply = ViewBindings.findChildViewById(rootView, R.id.btnSendReply);
      if (btnSendReply == null) {
        id = R.id.btnSendReply;
        break missingId;
      }

      EditText etReply = ViewBindings.findChildViewById(rootView, R.id.etReply);
      if (etReply == null) {
        id = R.id.etReply;
        break missingId;
      }

      return new ReplyPopupwindowBinding((LinearLayout) rootView, btnSendReply, etReply);
    }
    // getResourceName gives the full name of the id, making the message readable instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
