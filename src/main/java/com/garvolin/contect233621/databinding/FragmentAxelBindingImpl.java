package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for fragment_axel; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class FragmentAxelBindingImpl extends FragmentAxelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 to 22 in layout order, and the constructor's bindings[] indices
        // must match each entry here.
        sViewsWithIds.put(R.id.ibLeft, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.rlBatteryLeft, 5);
        sViewsWithIds.put(R.id.imgAxelLeft, 6);
        sViewsWithIds.put(R.id.ivBatteryLeft, 7);
        sViewsWithIds.put(R.id.tvBatteryLeft, 8);
        sViewsWithIds.put(R.id.rlBatteryRight, 9);
        sViewsWithIds.put(R.id.imgAxelRight, 10);
        sViewsWithIds.put(R.id.ivBatteryRight, 11);
        sViewsWithIds.put(R.id.tvBatteryRight, 12);
        sViewsWithIds.put(R.id.rlAnc, 13);
        sViewsWithIds.put(R.id.ivAnc, 14);
        sViewsWithIds.put(R.id.tvAnc, 15);
        sViewsWithIds.put(R.id.rlAmb, 16);
        sViewsWithIds.put(R.id.ivAmb, 17);
        sViewsWithIds.put(R.id.tvAmb, 18);
        sViewsWithIds.put(R.id.rlOff, 19);
        sViewsWithIds.put(R.id.ivOff, 20);
        sViewsWithIds.put(R.id.tvOff, 21);
        sViewsWithIds.put(R.id.seekVolumeValue, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAxelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots are root slot 0 plus 22 id slots, so the count is the highest index plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAxelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base class's field order, sorted by id, so the indices are not
        // sequential: ivAmb reads slot 17 while ivAnc reads slot 14.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is always the root. It has no id here, so it is kept privately rather than
        // exposed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass. Since executeBindings only clears the flag, this changes no
        // view and just ends the pending state.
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
        // Always false: with zero local fields registered, no observable change can call for a
        // rebind.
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
