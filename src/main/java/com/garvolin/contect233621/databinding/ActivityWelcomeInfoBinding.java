package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_welcome_info; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityWelcomeInfoBinding extends ViewDataBinding {

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityWelcomeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The layout has no views with ids, so the binding exposes no fields and passes only the
        // root and the field count up.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
