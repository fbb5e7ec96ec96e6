/*
 * Fills the view fields of FragmentWaveFitBinding by slot number. A static table assigns 37 view
 * IDs to slots 1 to 37. mapBindings returns a 38-slot array from the inflated root, and the
 * private constructor casts each slot and passes it up in the superclass's parameter order. No
 * variables or observed fields are declared, so binding only tracks a dirty flag. The constructor
 * sets that flag and asks for a rebind, and executeBindings just clears it.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;

public class FragmentWaveFitBindingImpl extends FragmentWaveFitBinding  {

    /**
     * No included layouts are registered here, so only plain views are looked up.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ID to slot. Slot 0 is the root, so values start at 1 and must stay unique and
     * below 38. Adding a view means adding an entry here, raising the count in the public
     * constructor and adding an argument in the matching superclass position.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.tvLeft, 2);
        sViewsWithIds.put(R.id.rlBattery, 3);
        sViewsWithIds.put(R.id.rlBatteryLeft, 4);
        sViewsWithIds.put(R.id.tvL, 5);
        sViewsWithIds.put(R.id.batteryViewL, 6);
        sViewsWithIds.put(R.id.tvPowerL, 7);
        sViewsWithIds.put(R.id.rlBatteryRight, 8);
        sViewsWithIds.put(R.id.tvR, 9);
        sViewsWithIds.put(R.id.batteryViewR, 10);
        sViewsWithIds.put(R.id.tvPowerR, 11);
        sViewsWithIds.put(R.id.ibRight, 12);
        sViewsWithIds.put(R.id.titleLine, 13);
        sViewsWithIds.put(R.id.scrollWaveFitInfo, 14);
        sViewsWithIds.put(R.id.rlWaveFitFWLayout, 15);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 16);
        sViewsWithIds.put(R.id.tvFirmwareWaveFit, 17);
        sViewsWithIds.put(R.id.rlFileListLayout, 18);
        sViewsWithIds.put(R.id.tvWaveFitList, 19);
        sViewsWithIds.put(R.id.rlMusicLayout, 20);
        sViewsWithIds.put(R.id.tvSongName, 21);
        sViewsWithIds.put(R.id.tvSinger, 22);
        sViewsWithIds.put(R.id.llPlayLayout, 23);
        sViewsWithIds.put(R.id.rlLastLayout, 24);
        sViewsWithIds.put(R.id.ivLast, 25);
        sViewsWithIds.put(R.id.rlPlayPauseLayout, 26);
        sViewsWithIds.put(R.id.ivPlayPause, 27);
        sViewsWithIds.put(R.id.rlNextLayout, 28);
        sViewsWithIds.put(R.id.ivNext, 29);
        sViewsWithIds.put(R.id.tvFileUpset, 30);
        sViewsWithIds.put(R.id.btnTransState, 31);
        sViewsWithIds.put(R.id.progressLine, 32);
        sViewsWithIds.put(R.id.rlTransProgress, 33);
        sViewsWithIds.put(R.id.tvFileName, 34);
        sViewsWithIds.put(R.id.tvProgressState, 35);
        sViewsWithIds.put(R.id.rlSelectFile, 36);
        sViewsWithIds.put(R.id.tvFileSelect, 37);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the root's tree once. Any listed ID whose view is not found leaves its
     * slot null.
     */
    public FragmentWaveFitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * The slot numbers look shuffled because arguments follow the superclass parameter order. For
     * example, batteryViewL and batteryViewR come from slots 6 and 10, and titleLine from slot 13
     * is passed as a plain View. A slot holding a different widget type throws ClassCastException
     * during construction.
     */
    private FragmentWaveFitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.BatteryView) bindings[6]
            , (com.garvolin.contect233621.view.BatteryView) bindings[10]
            , (android.widget.Button) bindings[31]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[9]
            , (com.garvolin.contect233621.view.ScrollTextView) bindings[22]
            , (com.garvolin.contect233621.view.ScrollTextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            );
        // Slot 0 is the RelativeLayout at the layout root; its tag is cleared after the slots have
        // been filled.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, which runs after
        // construction has finished.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 1 instead of OR-ing, since bit 1 is the only flag in use;
     * requestRebind is called outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use: 1 means a
     * rebind is pending, 0 means none is.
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
     * Nothing is stored for any id because no variables are declared.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * There are no cases to match since no fields are observed, so false is returned and no rebind
     * follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * No view properties are bound to expressions, so clearing the flag is the whole rebind.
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
