/*
 * Concrete binding for ActivityServicePkBluListBinding. A single mapBindings pass fills a 14-slot
 * array with the root and the thirteen views that have ids, and the constructor casts those views
 * and forwards them to the parent. The root is kept only in the private mboundView0, since the
 * parent has no field for it. No variables or observable fields are bound, so the rebind cycle
 * only flips one dirty bit.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;

public class ActivityServicePkBluListBindingImpl extends ActivityServicePkBluListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow this table; for example, the view with id btnScan is read back from
        // bindings[11] and passed as the first view argument.
        sViewsWithIds.put(R.id.rlTitlebar, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.ivLeft, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivRight, 5);
        sViewsWithIds.put(R.id.ibRight, 6);
        sViewsWithIds.put(R.id.imgUpgradeView, 7);
        sViewsWithIds.put(R.id.tvDevice, 8);
        sViewsWithIds.put(R.id.titleDesc, 9);
        sViewsWithIds.put(R.id.frameEdit, 10);
        sViewsWithIds.put(R.id.btnScan, 11);
        sViewsWithIds.put(R.id.etPkCode, 12);
        sViewsWithIds.put(R.id.tvCheckInfo, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityServicePkBluListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityServicePkBluListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Index 0 holds the root, since mapBindings reserves it. The root's tag is then cleared,
        // and setRootTag records this binding on the root so the view can be matched back to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
            // Returns true from construction until the first executeBindings, because the
            // constructor leaves the flag at 1.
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
        // Only resets the flag; no view is updated here, so a rebind has no visible effect.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
