/*
 * Wraps the EQ item layout, a RelativeLayout root with two image views, an inner layout and a
 * value label. bind searches for the four children in a fixed order and returns a binding only
 * when every one is present. Otherwise it throws a NullPointerException naming the first view that
 * is missing. Both inflate overloads inflate the layout, optionally attach it, and delegate to
 * bind.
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

public final class ItemEqBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivEqInfo;

    @NonNull
    public final ImageView ivState;

    /**
     * A child layout found by id inside the root, not the root itself.
     */
    @NonNull
    public final RelativeLayout rlEqItem;

    @NonNull
    public final TextView tvEqValue;

    private ItemEqBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEqInfo,
            @NonNull ImageView ivState, @NonNull RelativeLayout rlEqItem,
            @NonNull TextView tvEqValue) {
        this.rootView = rootView;
        this.ivEqInfo = ivEqInfo;
        this.ivState = ivState;
        this.rlEqItem = rlEqItem;
        this.tvEqValue = tvEqValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the layout parameters without attaching the view. attachToParent true adds
        // the view below and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_eq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEqBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup. If ivEqInfo and ivState are found but rlEqItem is not,
        // the block exits with id set to R.id.rlEqItem, and that name goes into the message.
        missingId: {
            id = R.id.ivEqInfo;
            ImageView ivEqInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivEqInfo == null) {
                break missingId;
            }

            id = R.id.ivState;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.rlEqItem;
            RelativeLayout rlEqItem = ViewBindings.findChildViewById(rootView, id);
            if (rlEqItem == null) {
                break missingId;
            }

            id = R.id.tvEqValue;
            TextView tvEqValue = ViewBindings.findChildViewById(rootView, id);
            if (tvEqValue == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root must be a RelativeLayout, or
            // the cast throws ClassCastException.
            return new ItemEqBinding((RelativeLayout) rootView, ivEqInfo, ivState, rlEqItem,
                    tvEqValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
