package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_fun_product_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFunProductListBinding extends ViewDataBinding {

    /**
     * Fields and constructor parameters are in alphabetical id order, not layout order. A new view
     * goes at its sorted place here and in the concrete binding's super call.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final LinearLayout llListGrid;

    @NonNull
    public final LinearLayout llListVertical;

    /**
     * The four RecyclerViews share one type. Swapping two of them in the concrete binding would
     * compile without error and bind the wrong views.
     */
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
    protected ActivityFunProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            LinearLayout llListGrid,
            LinearLayout llListVertical,
            RecyclerView recyclerAudio,
            RecyclerView recyclerHeadphone,
            RecyclerView recyclerNeckband,
            RecyclerView recyclerTws,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.llListGrid = llListGrid;
        this.llListVertical = llListVertical;
        this.recyclerAudio = recyclerAudio;
        this.recyclerHeadphone = recyclerHeadphone;
        this.recyclerNeckband = recyclerNeckband;
        this.recyclerTws = recyclerTws;
        this.tvTitle = tvTitle;
    }
}
