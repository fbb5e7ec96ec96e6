package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for fragment_pearl; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class FragmentPearlBindingImpl extends FragmentPearlBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the array that mapBindings returns. The constructor reads the
        // views back by these same numbers, so renumbering on one side only hands a view to the
        // wrong field or fails its cast.
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.scrollPearlInfo, 8);
        sViewsWithIds.put(R.id.rlBatteryLeft, 9);
        sViewsWithIds.put(R.id.imgPearlLeft, 10);
        sViewsWithIds.put(R.id.llBatteryLeftValue, 11);
        sViewsWithIds.put(R.id.tvBatteryLeft, 12);
        sViewsWithIds.put(R.id.ivBatteryLeft, 13);
        sViewsWithIds.put(R.id.rlBatteryRight, 14);
        sViewsWithIds.put(R.id.imgPearlRight, 15);
        sViewsWithIds.put(R.id.llBatteryRightValue, 16);
        sViewsWithIds.put(R.id.tvBatteryRight, 17);
        sViewsWithIds.put(R.id.ivBatteryRight, 18);
        sViewsWithIds.put(R.id.rlPearlEqLayout, 19);
        sViewsWithIds.put(R.id.tvEqInfo, 20);
        sViewsWithIds.put(R.id.tvPearlEqValue, 21);
        sViewsWithIds.put(R.id.ivEqRight, 22);
        sViewsWithIds.put(R.id.ancLayoutVertical, 23);
        sViewsWithIds.put(R.id.preAncView, 24);
        sViewsWithIds.put(R.id.rlPearlTouchLayout, 25);
        sViewsWithIds.put(R.id.tvTouchControl, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPearlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the slot array: the root in slot 0 plus the 26 ids above. It must stay
        // greater than the highest slot number, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentPearlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the field order of FragmentPearlBinding, not slot order. The 0 is the
        // number of observed local fields, and this layout has none.
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.ANCLayoutVertical) bindings[23]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            );
        // The root has no entry in the id map, so it is always read from slot 0 and cast to the
        // root element's type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled. Until executeBindings clears
        // the flag, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. Bit 0 is the only flag because no variable
                // or field claims a bit of its own.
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
        // Written under the same monitor that invalidateAll and hasPendingBindings use, so the
        // flag reads consistently across threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
