/*
 * Wraps the alert button item, a LinearLayout root holding a text view and one more child view.
 * The one-argument inflate uses a null parent and no attachment. Both inflate paths go through
 * bind, which finds the two children by id and throws a NullPointerException naming whichever one
 * is missing.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemAlertbuttonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAlert;

    /**
     * Typed as a plain View, so any widget with this id is accepted without a narrowing cast.
     */
    @NonNull
    public final View view;

    private ItemAlertbuttonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlert,
            @NonNull View view) {
        this.rootView = rootView;
        this.tvAlert = tvAlert;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlertbuttonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with a parent but no attachment gives the root layout parameters from the
        // parent. attachToParent true then adds it below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_alertbutton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlertbuttonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is assigned before its lookup, so the failure path can report exactly which
            // view was absent.
            id = R.id.tvAlert;
            TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvAlert == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ItemAlertbuttonBinding((LinearLayout) rootView, tvAlert, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
