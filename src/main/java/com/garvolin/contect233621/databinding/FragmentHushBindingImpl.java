/*
 * Concrete binding for fragment_hush. It maps each view id to a slot in an array, lets the library
 * walk the inflated tree to fill that array, and passes the slots to the parent constructor. The
 * binding has no variables or observed fields, so the rebind cycle only moves a dirty flag.
 * invalidateAll sets the flag, the library's scheduled pass calls executeBindings to clear it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class FragmentHushBindingImpl extends FragmentHushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 through 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.scrollHushInfo, 8);
        sViewsWithIds.put(R.id.ivPowerOff, 9);
        sViewsWithIds.put(R.id.tvBattery, 10);
        sViewsWithIds.put(R.id.ivBattery, 11);
        sViewsWithIds.put(R.id.rlHushEQLayout, 12);
        sViewsWithIds.put(R.id.tvEqInfo, 13);
        sViewsWithIds.put(R.id.tvHushEqValue, 14);
        sViewsWithIds.put(R.id.ivEqRight, 15);
        sViewsWithIds.put(R.id.ancLayoutVertical, 16);
        sViewsWithIds.put(R.id.rlHushControlLayout, 17);
        sViewsWithIds.put(R.id.tvTouchControl, 18);
        sViewsWithIds.put(R.id.rlMusicLayout, 19);
        sViewsWithIds.put(R.id.ivLast, 20);
        sViewsWithIds.put(R.id.ivPlayPause, 21);
        sViewsWithIds.put(R.id.ivNext, 22);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root at index 0 plus the 22 id entries. A new entry with a
        // slot of 23 or more would need this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentHushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot its id was given above; for example, ancLayoutVertical
        // comes from bindings[16] because R.id.ancLayoutVertical maps to 16. The 0 passed first
        // means no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.ANCLayoutVertical) bindings[16]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag drops the layout marker used during mapping. setRootTag then
        // stores this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; this replaces the all-ones initial value
                // with the single bit 1.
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

    /**
     * Accepts any id, stores nothing and returns true, since this binding has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, running the bindings only marks them done by zeroing the
     * flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
