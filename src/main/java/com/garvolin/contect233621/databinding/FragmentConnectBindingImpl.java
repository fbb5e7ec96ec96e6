package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for fragment_connect; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class FragmentConnectBindingImpl extends FragmentConnectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the mapBindings result, numbered by layout order, so tvTitle
        // comes first at 1.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.spreadView, 2);
        sViewsWithIds.put(R.id.tvFailInfo, 3);
        sViewsWithIds.put(R.id.tvNoPermission, 4);
        sViewsWithIds.put(R.id.tvCancelConnect, 5);
        sViewsWithIds.put(R.id.llConnectCanceled, 6);
        sViewsWithIds.put(R.id.tvReConnect, 7);
        sViewsWithIds.put(R.id.tvGoProductList, 8);
        sViewsWithIds.put(R.id.ivGoPatch, 9);
        sViewsWithIds.put(R.id.rlQuickStart, 10);
        sViewsWithIds.put(R.id.tvQuickGuide, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the root at slot 0 plus the 11 ids above; this count must grow with any
        // new id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matches the base fields, so ivGoPatch, first alphabetically, reads slot 9, and
        // tvTitle, last, reads slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garvolin.contect233621.view.SpreadView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's marker tag after mapping, before setRootTag links this binding to the
        // root.
        this.mboundView0.setTag(null);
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
        // No observable fields are registered (the local field count is 0), so no change can
        // trigger a rebind.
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
