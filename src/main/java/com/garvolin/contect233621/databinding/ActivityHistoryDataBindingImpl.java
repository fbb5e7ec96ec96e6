package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for activity_history_data; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class ActivityHistoryDataBindingImpl extends ActivityHistoryDataBinding  {

    /**
     * The layout includes no layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ibLeft, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.horizontalLayout, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.rlHistoryData, 5);
        sViewsWithIds.put(R.id.tabViewData, 6);
        sViewsWithIds.put(R.id.tvAverageData, 7);
        sViewsWithIds.put(R.id.tvAverageDataSign, 8);
        sViewsWithIds.put(R.id.ivMaxIcon, 9);
        sViewsWithIds.put(R.id.tvMaxInfo, 10);
        sViewsWithIds.put(R.id.tvMaxValue, 11);
        sViewsWithIds.put(R.id.ivMinIcon, 12);
        sViewsWithIds.put(R.id.tvMinInfo, 13);
        sViewsWithIds.put(R.id.tvMinValue, 14);
        sViewsWithIds.put(R.id.rlAbnormalData, 15);
        sViewsWithIds.put(R.id.ivHasAbnormal, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHistoryDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 17 covers sixteen ids numbered 1 to 16 (the last is ivHasAbnormal), plus the root
        // at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is alphabetical and the layout order differs: ivHasAbnormal is passed
        // third but maps to 16, while tvTitle is passed last but maps to 2. Reordering the layout
        // changes these indexes, and this list must follow.
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.HorizontalLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.garvolin.contect233621.view.MyTableViewHorizontal) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared first, and only then does setRootTag attach the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with the single bit 0x1 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, whether it is the all-ones start value or the
            // 0x1 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
