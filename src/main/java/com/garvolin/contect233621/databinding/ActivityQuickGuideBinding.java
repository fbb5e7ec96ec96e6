package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_quick_guide; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityQuickGuideBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final LinearLayout llGroup;

    @NonNull
    public final LinearLayout llGuideBottomInfo;

    @NonNull
    public final TextView tvGuideBottomInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager2;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityQuickGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout ibLeft,
            LinearLayout llGroup,
            LinearLayout llGuideBottomInfo,
            TextView tvGuideBottomInfo,
            TextView tvTitle,
            ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.llGroup = llGroup;
        this.llGuideBottomInfo = llGuideBottomInfo;
        this.tvGuideBottomInfo = tvGuideBottomInfo;
        this.tvTitle = tvTitle;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public static ActivityQuickGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityQuickGuideBinding>inflateInternal(inflater, R.layout.activity_quick_guide, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuickGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityQuickGuideBinding>inflateInternal(inflater, R.layout.activity_quick_guide, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_quick_guide layout. */
    public static ActivityQuickGuideBinding bind(@NonNull View view) {
        return (ActivityQuickGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_quick_guide);
    }
}
