package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.fragment_product_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentProductListBinding extends ViewDataBinding {

    /**
     * Like every field below, this is assigned only in the constructor, from a view the subclass
     * casts out of its slot array.
     */
    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final LinearLayout llListGrid;

    @NonNull
    public final LinearLayout llListVertical;

    @NonNull
    public final RecyclerView recyclerAudio;

    @NonNull
    public final RecyclerView recyclerHeadphone;

    @NonNull
    public final RecyclerView recyclerNeckband;

    @NonNull
    public final RecyclerView recyclerTws;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton ibRight,
            LinearLayout llListGrid,
            LinearLayout llListVertical,
            RecyclerView recyclerAudio,
            RecyclerView recyclerHeadphone,
            RecyclerView recyclerNeckband,
            RecyclerView recyclerTws,
            TextView tvTitle) {
        // The eight views arrive in field declaration order. FragmentProductListBindingImpl passes
        // them in this order, so reordering these parameters requires matching changes there.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibRight = ibRight;
        this.llListGrid = llListGrid;
        this.llListVertical = llListVertical;
        this.recyclerAudio = recyclerAudio;
        this.recyclerHeadphone = recyclerHeadphone;
        this.recyclerNeckband = recyclerNeckband;
        this.recyclerTws = recyclerTws;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_product_list and returns the binding attached to it. Per
        // LayoutInflater, root supplies layout params and only becomes the parent when
        // attachToRoot is true.
        return ViewDataBinding.<FragmentProductListBinding>inflateInternal(inflater, R.layout.fragment_product_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
