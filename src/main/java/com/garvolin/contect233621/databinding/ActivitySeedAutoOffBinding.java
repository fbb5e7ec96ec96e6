package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_seed_auto_off; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivitySeedAutoOffBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    /**
     * The Impl casts slot 3 to the androidx RecyclerView, so the layout must use that class.
     */
    @NonNull
    public final RecyclerView rySeedAutoOff;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivitySeedAutoOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            RecyclerView rySeedAutoOff,
            TextView tvTitle) {
        // The base constructor runs first; the three final view fields are then set once each, and
        // the order of these assignments has no effect.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.rySeedAutoOff = rySeedAutoOff;
        this.tvTitle = tvTitle;
    }
}
