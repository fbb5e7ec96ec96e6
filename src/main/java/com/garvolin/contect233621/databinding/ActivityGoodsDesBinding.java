package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_goods_des; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityGoodsDesBinding extends ViewDataBinding {

    /**
     * Fields and constructor parameters are in alphabetical id order. tvGoodsTitle and tvTitle are
     * neighbours of the same type, so swapping their arguments compiles silently.
     */
    @NonNull
    public final Button btnBuy;

    /**
     * This is typed as RelativeLayout, not as a button.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final RecyclerView recyclerGoodsDes;

    @NonNull
    public final TextView tvGoodsTitle;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityGoodsDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnBuy,
            RelativeLayout ibLeft,
            RecyclerView recyclerGoodsDes,
            TextView tvGoodsTitle,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.ibLeft = ibLeft;
        this.recyclerGoodsDes = recyclerGoodsDes;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvTitle = tvTitle;
    }
}
