package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for activity_ota_zen; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class ActivityOtaZenBindingImpl extends ActivityOtaZenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 1 because the root, rlBase, takes slot 0 and is not listed here. The
        // 14 ids plus the root give the 15 slots requested below.
        sViewsWithIds.put(R.id.ibLeft, 1);
        sViewsWithIds.put(R.id.imgUpgradeView, 2);
        sViewsWithIds.put(R.id.tvProgress, 3);
        sViewsWithIds.put(R.id.ivProgress, 4);
        sViewsWithIds.put(R.id.imgOtaState, 5);
        sViewsWithIds.put(R.id.tvUpgradeSuccess, 6);
        sViewsWithIds.put(R.id.tvOTAContentTitle, 7);
        sViewsWithIds.put(R.id.contentLine, 8);
        sViewsWithIds.put(R.id.tvOTAContent, 9);
        sViewsWithIds.put(R.id.tvOTATipsTitle, 10);
        sViewsWithIds.put(R.id.tipsLine, 11);
        sViewsWithIds.put(R.id.tvOTATips, 12);
        sViewsWithIds.put(R.id.tvStateType, 13);
        sViewsWithIds.put(R.id.btnUpgrade, 14);
    }

    public ActivityOtaZenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A layout change that adds or drops an id must change this 15 together with the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityOtaZenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's field order, not slot order. For example, btnUpgrade comes
        // first from slot 14, and rlBase is seventh from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            );
        // The root is reached through rlBase instead of a separate root field. Its tag is cleared
        // before setRootTag stores this binding on it.
        this.rlBase.setTag(null);
        setRootTag(root);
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
            // This is the entire bind pass. Nothing in the layout depends on data, so no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
