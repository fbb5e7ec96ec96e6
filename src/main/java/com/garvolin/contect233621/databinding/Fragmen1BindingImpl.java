/*
 * Implements Fragmen1Binding for a layout with one ID-bearing view and no variables or
 * expressions. mapBindings fills a two-slot array: slot 0 is the root RelativeLayout, slot 1 is
 * img1. Rebinding only tracks a dirty flag. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is set, all under this object's lock.
 */
package com.garvolin.contect233621.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class Fragmen1BindingImpl extends Fragmen1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps img1's view ID to slot 1; with slot 0 taken by the root, the array needs two slots,
        // which is the 2 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img1, 1);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public Fragmen1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Fragmen1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
        );
        this.mDirtyFlags = -1;
        // bindings[0] is the root. Its tag is cleared, and setRootTag links the root view to this
        // binding. invalidateAll then schedules the first executeBindings.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Initialized to all bits set (-1); the constructor sets -1 again and invalidateAll then sets
     * it to 1. Read and written only inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
