package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_feedback_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFeedbackListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView feedBackListRecycler;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView feedBackListRecycler,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedBackListRecycler = feedBackListRecycler;
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityFeedbackListBinding>inflateInternal(inflater, R.layout.activity_feedback_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityFeedbackListBinding>inflateInternal(inflater, R.layout.activity_feedback_list, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_feedback_list layout. */
    public static ActivityFeedbackListBinding bind(@NonNull View view) {
        return (ActivityFeedbackListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_feedback_list);
    }
}
