package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.fragment_guide_pair; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentGuidePairBinding extends ViewDataBinding {

    /**
     * The field order, by id name, fixes the argument order of the constructor below. The Impl
     * must pass its slots in this same order.
     */
    @NonNull
    public final ImageView imgGuideView;

    @NonNull
    public final TextView tvGuideInfo;

    @NonNull
    public final TextView tvGuideInfo2;

    @NonNull
    public final TextView tvGuideState;

    @NonNull
    public final TextView tvGuideState2;

    @NonNull
    public final TextView tvProductNameType;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentGuidePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgGuideView,
            TextView tvGuideInfo,
            TextView tvGuideInfo2,
            TextView tvGuideState,
            TextView tvGuideState2,
            TextView tvProductNameType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgGuideView = imgGuideView;
        this.tvGuideInfo = tvGuideInfo;
        this.tvGuideInfo2 = tvGuideInfo2;
        this.tvGuideState = tvGuideState;
        this.tvGuideState2 = tvGuideState2;
        this.tvProductNameType = tvProductNameType;
    }

    @NonNull
    public static FragmentGuidePairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_guide_pair through the default binding component. A null root leaves
        // the layout's root layout parameters unapplied.
        return ViewDataBinding.<FragmentGuidePairBinding>inflateInternal(inflater, R.layout.fragment_guide_pair, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
