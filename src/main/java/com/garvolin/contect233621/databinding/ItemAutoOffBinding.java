/*
 * Wraps the auto-off item layout, whose RelativeLayout root holds a selection-state image, an
 * inner layout and two text views. bind checks for the four children in turn and builds the
 * binding only when all of them are found. Both inflate overloads lead into bind, and callers
 * reach the views through the public final fields and getRoot.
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

public final class ItemAutoOffBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivOffSelectState;

    /**
     * A child found by id inside the root, separate from rootView.
     */
    @NonNull
    public final RelativeLayout rlAutoOffLayout;

    @NonNull
    public final TextView tvAutoOffInfo;

    @NonNull
    public final TextView tvCustomOffTime;

    private ItemAutoOffBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivOffSelectState, @NonNull RelativeLayout rlAutoOffLayout,
            @NonNull TextView tvAutoOffInfo, @NonNull TextView tvCustomOffTime) {
        this.rootView = rootView;
        this.ivOffSelectState = ivOffSelectState;
        this.rlAutoOffLayout = rlAutoOffLayout;
        this.tvAutoOffInfo = tvAutoOffInfo;
        this.tvCustomOffTime = tvCustomOffTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutoOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutoOffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. The view is added to parent below only when
        // attachToParent is set, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.item_auto_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutoOffBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the id that was searched. For example, if ivOffSelectState is found but
        // rlAutoOffLayout is not, id equals R.id.rlAutoOffLayout when the block exits.
        missingId: {
            id = R.id.ivOffSelectState;
            ImageView ivOffSelectState = ViewBindings.findChildViewById(rootView, id);
            if (ivOffSelectState == null) {
                break missingId;
            }

            id = R.id.rlAutoOffLayout;
            RelativeLayout rlAutoOffLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAutoOffLayout == null) {
                break missingId;
            }

            id = R.id.tvAutoOffInfo;
            TextView tvAutoOffInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoOffInfo == null) {
                break missingId;
            }

            id = R.id.tvCustomOffTime;
            TextView tvCustomOffTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomOffTime == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root must be a RelativeLayout, or
            // the cast throws.
            return new ItemAutoOffBinding((RelativeLayout) rootView, ivOffSelectState,
                    rlAutoOffLayout, tvAutoOffInfo, tvCustomOffTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names the view by its resource name, not its numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
