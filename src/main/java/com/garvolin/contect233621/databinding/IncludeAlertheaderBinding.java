/*
 * Wraps the alert header layout by inflating it and locating its two text views by id. It exposes
 * those views, along with the root, as final fields. Both inflate overloads end in bind, the only
 * place an instance is built. If a child view is missing, bind throws rather than returning a
 * partial binding.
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

public final class IncludeAlertheaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout loAlertHeader;

    @NonNull
    public final TextView tvAlertMsg;

    @NonNull
    public final TextView tvAlertTitle;

    private IncludeAlertheaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout loAlertHeader, @NonNull TextView tvAlertMsg,
            @NonNull TextView tvAlertTitle) {
        this.rootView = rootView;
        this.loAlertHeader = loAlertHeader;
        this.tvAlertMsg = tvAlertMsg;
        this.tvAlertTitle = tvAlertTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAlertheaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeAlertheaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from the parent
        // without attaching the view. Attaching happens below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.include_alertheader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeAlertheaderBinding bind(@NonNull View rootView) {
        // The root itself is the header layout, so loAlertHeader and rootView hold the same
        // object. A root of any other type throws ClassCastException here.
        LinearLayout loAlertHeader = (LinearLayout) rootView;

        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the id of the view
            // that was not found.
            id = R.id.tvAlertMsg;
            TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertMsg == null) {
                break missingId;
            }

            id = R.id.tvAlertTitle;
            TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertTitle == null) {
                break missingId;
            }

            return new IncludeAlertheaderBinding((LinearLayout) rootView, loAlertHeader, tvAlertMsg,
                    tvAlertTitle);
        }
        // Turns the numeric id into its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
