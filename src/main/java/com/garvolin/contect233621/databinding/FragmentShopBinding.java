package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.fragment_shop; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentShopBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final RecyclerView recyclerGoodsList;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton ibRight,
            RecyclerView recyclerGoodsList,
            TextView tvTitle) {
        // The base is built first, then each final view field is set exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibRight = ibRight;
        this.recyclerGoodsList = recyclerGoodsList;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflates fragment_shop with the default binding component. When attachToRoot is false, root
     * only supplies layout params and the new views are not added to it.
     */
    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
