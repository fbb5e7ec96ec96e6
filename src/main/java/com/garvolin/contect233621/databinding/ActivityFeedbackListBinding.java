package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_feedback_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFeedbackListBinding extends ViewDataBinding {

    /**
     * Fields and constructor parameters follow the alphabetical order of the ids, not the layout
     * order. The concrete binding must pass views in this order.
     */
    @NonNull
    public final RecyclerView feedBackListRecycler;

    /**
     * This is typed as RelativeLayout whatever its prefix, so only layout methods are available on
     * it.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView feedBackListRecycler,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedBackListRecycler = feedBackListRecycler;
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.tvTitle = tvTitle;
    }
}
