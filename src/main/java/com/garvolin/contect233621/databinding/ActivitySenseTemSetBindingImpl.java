/*
 * Concrete binding for ActivitySenseTemSetBinding, which resolves eleven views that have ids, plus
 * the root, into a 12-slot array in a single tree walk. With no variables and no observable
 * fields, the dirty state is a single bit: invalidateAll raises it, executeBindings lowers it, and
 * no view is written in between.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;

public class ActivitySenseTemSetBindingImpl extends ActivitySenseTemSetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices start at 1 because index 0 is reserved for the root view.
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvLeft, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ibRight, 5);
        sViewsWithIds.put(R.id.tvRight, 6);
        sViewsWithIds.put(R.id.nestScrollView, 7);
        sViewsWithIds.put(R.id.rlHighTemLimit, 8);
        sViewsWithIds.put(R.id.tvHighTemValue, 9);
        sViewsWithIds.put(R.id.rlTimeTempLimit, 10);
        sViewsWithIds.put(R.id.tvTimeTempValue, 11);
    }

    public ActivitySenseTemSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySenseTemSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes rlBase. The _localFieldCount of 0 means the base
        // class tracks no observable fields, which matches onFieldChange below returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        this.rlBase.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings and hasPendingBindings use, so
                // all three see a consistent value.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
