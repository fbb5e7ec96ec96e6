package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for R.layout.activity_quick_guide; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityQuickGuideBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout ibLeft;

    /**
     * llGroup and llGuideBottomInfo are both LinearLayouts that the subclass takes from slots 4
     * and 5. Swapping these parameters would compile but bind each field to the other view.
     */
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
        // The same hazard applies to tvGuideBottomInfo and tvTitle, two TextViews taken from slots
        // 6 and 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.llGroup = llGroup;
        this.llGuideBottomInfo = llGuideBottomInfo;
        this.tvGuideBottomInfo = tvGuideBottomInfo;
        this.tvTitle = tvTitle;
        this.viewPager2 = viewPager2;
    }
}
