/*
 * Builds the concrete binding for activity_upgrade. A static table gives each view that has an id
 * a slot number, mapBindings walks the inflated tree to fill an array of 20 slots, and the private
 * constructor passes those slots to the parent in the order it expects. The layout has no
 * variables or observed fields, so the rebind cycle only moves a dirty flag: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * set. Every read and write of the flag takes the object's monitor.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class ActivityUpgradeBindingImpl extends ActivityUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view,
        // so the 19 entries use slots 1 to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvRight, 4);
        sViewsWithIds.put(R.id.nestScrollView, 5);
        sViewsWithIds.put(R.id.rlProgressLayout, 6);
        sViewsWithIds.put(R.id.imgUpgradeView, 7);
        sViewsWithIds.put(R.id.tvProgress, 8);
        sViewsWithIds.put(R.id.ivProgress, 9);
        sViewsWithIds.put(R.id.imgOtaState, 10);
        sViewsWithIds.put(R.id.tvUpgradeSuccess, 11);
        sViewsWithIds.put(R.id.tvOTAContentTitle, 12);
        sViewsWithIds.put(R.id.contentLine, 13);
        sViewsWithIds.put(R.id.tvOTAContent, 14);
        sViewsWithIds.put(R.id.tvOTATipsTitle, 15);
        sViewsWithIds.put(R.id.tipsLine, 16);
        sViewsWithIds.put(R.id.tvOTATips, 17);
        sViewsWithIds.put(R.id.tvStateType, 18);
        sViewsWithIds.put(R.id.btnUpgrade, 19);
    }

    public ActivityUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: the root at slot 0 plus the 19 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. Each argument is cast from its slot; for
        // example, btnUpgrade is registered at 19, so bindings[19] comes first. A view of another
        // type in the layout would fail its cast here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag that mapBindings read from the root, and setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.rlBase.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once, so a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone is enough, because no other flag bits are ever tested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings next runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no change to react to, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
