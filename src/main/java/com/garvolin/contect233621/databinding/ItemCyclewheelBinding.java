/*
 * Wraps the cycle wheel item layout, a RelativeLayout holding two text labels. bind finds both
 * labels by id and builds the binding, or throws with the resource name of the one that is
 * missing. The inflate overloads inflate the layout, optionally add it to a parent, and return the
 * result of bind.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemCyclewheelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvLabelAction;

    @NonNull
    public final TextView tvLabelItemWheel;

    private ItemCyclewheelBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvLabelAction, @NonNull TextView tvLabelItemWheel) {
        this.rootView = rootView;
        this.tvLabelAction = tvLabelAction;
        this.tvLabelItemWheel = tvLabelItemWheel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCyclewheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCyclewheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters only. The view is added to parent below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_cyclewheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCyclewheelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The resource ids use underscores while the fields use camelCase. tvLabelAction holds
            // the view with id tv_label_action, and tvLabelItemWheel holds tv_label_item_wheel.
            id = R.id.tv_label_action;
            TextView tvLabelAction = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelAction == null) {
                break missingId;
            }

            id = R.id.tv_label_item_wheel;
            TextView tvLabelItemWheel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelItemWheel == null) {
                break missingId;
            }

            // Built only after both labels are found. The root must be a RelativeLayout, or the
            // cast throws.
            return new ItemCyclewheelBinding((RelativeLayout) rootView, tvLabelAction,
                    tvLabelItemWheel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
