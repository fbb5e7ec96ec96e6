/*
 * Binds the views of a title-bar layout whose root is a RelativeLayout and exposes them as final
 * fields, so callers skip repeated id lookups. An instance comes either from an inflate overload,
 * which inflates the layout and hands its root to bind, or from bind on a view tree the caller
 * already has. bind resolves each required child by id and builds the instance only when all are
 * found; otherwise it throws, naming the first id it could not find.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UsertitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final CircleImageView ivHeaderRight;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvMiddleInfo;

  @NonNull
  public final TextView tvRight;

  private UsertitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibRight, @NonNull CircleImageView ivHeader,
      @NonNull CircleImageView ivHeaderRight, @NonNull RelativeLayout rlTitleLayout,
      @NonNull TextView tvMiddleInfo, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ibRight = ibRight;
    this.ivHeader = ivHeader;
    this.ivHeaderRight = ivHeaderRight;
    this.rlTitleLayout = rlTitleLayout;
    this.tvMiddleInfo = tvMiddleInfo;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsertitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no container and its layout
    // parameters are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsertitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout parameters, and
    // attaching is done by the addView below, which throws NullPointerException if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.usertitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsertitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibRight;
      ImageButton ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivHeaderRight;
      CircleImageView ivHeaderRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderRight == null) {
        break missingId;
      }

      // The title layout field is the root view itself, taken without a lookup, so id is not
      // changed here; the cast throws ClassCastException if the root is any other view type.
      RelativeLayout rlTitleLayout = (RelativeLayout) rootView;

      id = R.id.tvMiddleInfo;
      TextView tvMiddleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleInfo == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new UsertitleBinding((RelativeLayout) rootView, ibBack, ibRight, ivHeader,
          ivHeaderRight, rlTitleLayout, tvMiddleInfo, tvRight);
    }
    // id still holds the last id tried, so if ivHeader is absent while ibBack and ibRight exist,
    // the message names ivHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
