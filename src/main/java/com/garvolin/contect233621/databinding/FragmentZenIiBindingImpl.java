/*
 * Builds the fragment_zen_ii binding by walking the inflated view tree once, collecting views into
 * an array by id, and handing them to the parent constructor in the parent's parameter order. The
 * layout has no variables or expressions, so the rebind cycle only moves one dirty flag.
 * Construction sets the flag and requestRebind schedules executeBindings, which clears it without
 * touching any view. hasPendingBindings reports the flag. The synchronized blocks keep reads and
 * writes of the flag consistent between the thread that invalidates and the thread that executes.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class FragmentZenIiBindingImpl extends FragmentZenIiBinding {

    /**
     * No included binding layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the bindings array. Slot 0 is left for the root, so ids
        // fill slots 1 to 30. For example, R.id.ancLayoutVertical goes to slot 23, which the
        // private constructor casts to ANCLayoutVertical and passes as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.scrollZenIiInfo, 8);
        sViewsWithIds.put(R.id.rlBatteryLeft, 9);
        sViewsWithIds.put(R.id.imgZenIILeft, 10);
        sViewsWithIds.put(R.id.llBatteryLeftValue, 11);
        sViewsWithIds.put(R.id.tvBatteryLeft, 12);
        sViewsWithIds.put(R.id.ivBatteryLeft, 13);
        sViewsWithIds.put(R.id.rlBatteryRight, 14);
        sViewsWithIds.put(R.id.imgZenIIRight, 15);
        sViewsWithIds.put(R.id.llBatteryRightValue, 16);
        sViewsWithIds.put(R.id.tvBatteryRight, 17);
        sViewsWithIds.put(R.id.ivBatteryRight, 18);
        sViewsWithIds.put(R.id.rlZenIiEqLayout, 19);
        sViewsWithIds.put(R.id.tvEqInfo, 20);
        sViewsWithIds.put(R.id.tvZenIIEqValue, 21);
        sViewsWithIds.put(R.id.ivEqRight, 22);
        sViewsWithIds.put(R.id.ancLayoutVertical, 23);
        sViewsWithIds.put(R.id.preAncView, 24);
        sViewsWithIds.put(R.id.rlZenIITouchLayout, 25);
        sViewsWithIds.put(R.id.tvTouchControl, 26);
        sViewsWithIds.put(R.id.rlMusicLayout, 27);
        sViewsWithIds.put(R.id.ivLast, 28);
        sViewsWithIds.put(R.id.ivPlayPause, 29);
        sViewsWithIds.put(R.id.ivNext, 30);
    }
    /**
     * The root RelativeLayout from slot 0. The parent type has no public field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The array size of 31 covers the 30 mapped ids plus the root slot. mapBindings fills each
     * slot with the view found for that id and leaves a slot null when no view carries it.
     */
    public FragmentZenIiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent's parameter order, not slot order: tvZenIIEqValue comes last but
     * reads slot 21. Adding a view therefore means changing the id table, this argument list and
     * the parent constructor together. A view of the wrong type throws ClassCastException here.
     */
    private FragmentZenIiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            );
        // mapBindings has already read the root's plain tag, so it is cleared here. setRootTag
        // then stores this binding on the root under a keyed tag, so the binding can be found from
        // the view later.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value that the field initializer gave the flag after the super
        // call. It then schedules the first pass.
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
        // Any nonzero value, including the all-ones value held before invalidateAll runs, means a
        // pass is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, since the layout declares no variables. Every call
        // returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, which makes hasPendingBindings return false until the next
        // invalidateAll. No view is updated because nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
