/*
 * Concrete binding for fragment_lark. It assigns each view id a slot, lets the library walk the
 * inflated tree into an array of those slots, and passes them to the parent constructor. With no
 * variables or observed fields, the rebind cycle only moves a dirty flag: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * set.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class FragmentLarkBindingImpl extends FragmentLarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is kept for the root, so the 23 ids fill slots 1 through 23.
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
        sViewsWithIds.put(R.id.scrollLarkInfo, 8);
        sViewsWithIds.put(R.id.tvBattery, 9);
        sViewsWithIds.put(R.id.ivBattery, 10);
        sViewsWithIds.put(R.id.rlLarkModelLayout, 11);
        sViewsWithIds.put(R.id.ivLarkMode, 12);
        sViewsWithIds.put(R.id.tvLarkModeInfo, 13);
        sViewsWithIds.put(R.id.tvLarkModeValue, 14);
        sViewsWithIds.put(R.id.ivModeRight, 15);
        sViewsWithIds.put(R.id.ancLayoutVertical, 16);
        sViewsWithIds.put(R.id.rlLarkENCLayout, 17);
        sViewsWithIds.put(R.id.tvTouchControl, 18);
        sViewsWithIds.put(R.id.switchMode, 19);
        sViewsWithIds.put(R.id.rlAxelVolumeLayout, 20);
        sViewsWithIds.put(R.id.ivVolumeMin, 21);
        sViewsWithIds.put(R.id.seekVolumeValue, 22);
        sViewsWithIds.put(R.id.ivVolumeMax, 23);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size, made up of the root plus 23 id slots; a new slot number above 23
        // would need this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentLarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id was given; for example, switchMode comes from
        // bindings[19] and seekVolumeValue from bindings[22]. The leading 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.ANCLayoutVertical) bindings[16]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.SeekBar) bindings[22]
            , (com.garvolin.contect233621.view.CustomSwitch) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the layout marker used during mapping. setRootTag then attaches
        // this binding to the root view so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 1; any nonzero value makes
                // hasPendingBindings return true.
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

    /**
     * Nothing is bound, so a run only zeroes the flag, and the binding then reports no pending
     * work.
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
