/*
 * Wraps the calendar item layout, a LinearLayout that contains two RecyclerViews. Like the other
 * view bindings, it offers two inflate entry points that both call bind. bind finds each list by
 * id and throws with the missing view's resource name if either one is absent.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycleMonth;

    /**
     * Separate from recycleMonth. The two lists are looked up under different ids.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private ItemCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recycleMonth, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recycleMonth = recycleMonth;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent for layout parameters but not attached. Attaching is
        // a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // recycleMonth is checked first, so it is the one reported when both lists are
            // missing.
            id = R.id.recycleMonth;
            RecyclerView recycleMonth = ViewBindings.findChildViewById(rootView, id);
            if (recycleMonth == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemCalendarBinding((LinearLayout) rootView, recycleMonth, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
