package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_rec_listen_time; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityRecListenTimeBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    /**
     * recyclerListenTime comes from slot 3 and tvTitle from slot 2. The constructor argument order
     * is alphabetical, not slot order.
     */
    @NonNull
    public final RecyclerView recyclerListenTime;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityRecListenTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            RecyclerView recyclerListenTime,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.recyclerListenTime = recyclerListenTime;
        this.tvTitle = tvTitle;
    }
}
