package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_splash; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final ImageView splashView;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView splashView) {
        // The sole view field, final and set exactly once after the base constructor; the layout
        // root is not exposed here.
        super(_bindingComponent, _root, _localFieldCount);
        this.splashView = splashView;
    }
}
