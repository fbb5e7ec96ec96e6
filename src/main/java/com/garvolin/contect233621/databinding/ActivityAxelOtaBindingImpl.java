package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for activity_axel_ota; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class ActivityAxelOtaBindingImpl extends ActivityAxelOtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvRight, 4);
        sViewsWithIds.put(R.id.nestScrollView, 5);
        sViewsWithIds.put(R.id.tvMainEar, 6);
        sViewsWithIds.put(R.id.rlProgressLayout, 7);
        sViewsWithIds.put(R.id.imgUpgradeView, 8);
        sViewsWithIds.put(R.id.tvProgress, 9);
        sViewsWithIds.put(R.id.ivProgress, 10);
        sViewsWithIds.put(R.id.imgOtaState, 11);
        sViewsWithIds.put(R.id.tvUpgradeSuccess, 12);
        sViewsWithIds.put(R.id.tvOTAContentTitle, 13);
        sViewsWithIds.put(R.id.contentLine, 14);
        sViewsWithIds.put(R.id.tvOTAContent, 15);
        sViewsWithIds.put(R.id.tvOTATipsTitle, 16);
        sViewsWithIds.put(R.id.tipsLine, 17);
        sViewsWithIds.put(R.id.tvOTATips, 18);
        sViewsWithIds.put(R.id.tvStateType, 19);
        sViewsWithIds.put(R.id.btnTesting, 20);
        sViewsWithIds.put(R.id.btnUpgrade, 21);
    }

    public ActivityAxelOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are the root plus 21 views with ids; the count must be at least one more than
        // the highest index in sViewsWithIds (21).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityAxelOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match its slot in sViewsWithIds, for example btnUpgrade at 21 and rlBase
        // at 0. The local field count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // The root is mapped at slot 0 and exposed as rlBase. Its marker tag is cleared once
        // mapping is done, then setRootTag links the root back to this binding.
        this.rlBase.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind. Any nonzero value means
                // a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is only read and written under this object's lock, so a pass scheduled from
            // another thread is seen here.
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
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. A later invalidateAll sets it again and
            // requests another pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
