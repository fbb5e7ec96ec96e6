/*
 * Connects the views of an inflated layout to typed fields through numbered slots. A static table
 * maps 25 view IDs to slots 1 to 25. mapBindings fills a 26-slot array from the root view, and the
 * private constructor passes the views, cast to their types, up to FragmentTripIiBinding. No
 * variables or observed fields are declared, so the only state is mDirtyFlags. invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the object's own lock.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;

public class FragmentTripIiBindingImpl extends FragmentTripIiBinding  {

    /**
     * No included layouts are registered, so mapBindings resolves plain views only.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each key is a view ID and each value is its slot. Slot 0 holds the root, so every value must
     * be unique, at least 1 and below the 26 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.scrollTripIIInfo, 8);
        sViewsWithIds.put(R.id.useTimes, 9);
        sViewsWithIds.put(R.id.tvUsedPercentValue, 10);
        sViewsWithIds.put(R.id.tvUsedPercentSign, 11);
        sViewsWithIds.put(R.id.tvUsedTime, 12);
        sViewsWithIds.put(R.id.tvCurrentDec, 13);
        sViewsWithIds.put(R.id.tvAvailableTime, 14);
        sViewsWithIds.put(R.id.tvAvailableTimeUnit, 15);
        sViewsWithIds.put(R.id.llCurrentWaveData, 16);
        sViewsWithIds.put(R.id.waveLevel, 17);
        sViewsWithIds.put(R.id.ll7DaysData, 18);
        sViewsWithIds.put(R.id.tvTime, 19);
        sViewsWithIds.put(R.id.ivTime, 20);
        sViewsWithIds.put(R.id.tvJiLiang, 21);
        sViewsWithIds.put(R.id.ivJiLiang, 22);
        sViewsWithIds.put(R.id.barWeek, 23);
        sViewsWithIds.put(R.id.btnDaily, 24);
        sViewsWithIds.put(R.id.btn7Days, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once and returns 26 slots. Each listed ID's view goes
     * into its slot, and a slot whose view is not found stays null.
     */
    public FragmentTripIiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order; for example, barWeek comes
     * first from slot 23 and btn7Days second from slot 25. A view of the wrong type in a slot
     * throws ClassCastException here. The 0 is the number of observed fields.
     */
    private FragmentTripIiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.BarView) bindings[23]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.garvolin.contect233621.view.UseTimeView) bindings[9]
            , (com.garvolin.contect233621.view.WaveView) bindings[17]
            );
        // Slot 0 is the layout root, a RelativeLayout; its tag is cleared once the slots have been
        // read.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 1 rather than OR-ing it in, since that bit is the only flag used; requestRebind
     * runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * After invalidateAll this returns true (flags 1), and once executeBindings has run it returns
     * false (flags 0).
     */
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
     * No variables are declared, so nothing is stored for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The switch has no cases because no fields are observed, so a field change never asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * No expressions bind view properties, so the only work is clearing the flags that
     * hasPendingBindings checks.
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
