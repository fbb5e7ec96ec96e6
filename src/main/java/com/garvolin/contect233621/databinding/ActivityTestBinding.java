package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.ANCLayoutVertical;

/**
 * Binding for R.layout.activity_test; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {

    @NonNull
    public final ANCLayoutVertical ancLayoutVertical;

    @NonNull
    public final View radarConnecting;

    @NonNull
    public final TextView tv;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ANCLayoutVertical ancLayoutVertical,
            View radarConnecting,
            TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ancLayoutVertical = ancLayoutVertical;
        this.radarConnecting = radarConnecting;
        this.tv = tv;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_test layout. */
    public static ActivityTestBinding bind(@NonNull View view) {
        return (ActivityTestBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test);
    }
}
