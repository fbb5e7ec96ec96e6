package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.view.ANCLayoutVertical;

/**
 * Binding for R.layout.activity_test; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {

    @NonNull
    public final ANCLayoutVertical ancLayoutVertical;

    /**
     * Typed as plain View, so any widget class can sit at this id; code needing a subtype must
     * cast it.
     */
    @NonNull
    public final View radarConnecting;

    @NonNull
    public final TextView tv;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ANCLayoutVertical ancLayoutVertical,
            View radarConnecting,
            TextView tv) {
        // The base constructor runs first, then the three final fields are each set once.
        super(_bindingComponent, _root, _localFieldCount);
        this.ancLayoutVertical = ancLayoutVertical;
        this.radarConnecting = radarConnecting;
        this.tv = tv;
    }
}
