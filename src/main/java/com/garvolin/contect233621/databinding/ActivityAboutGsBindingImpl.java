/*
 * Concrete binding for activity_about_gs. One mapBindings walk collects the root and the 33
 * id-bearing views into a 34-slot array, and the private constructor casts each slot into the
 * parent's fields. The layout has no bound expressions, so rebinding is only a flag that
 * invalidateAll sets and executeBindings clears, guarded by this object's lock.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class ActivityAboutGsBindingImpl extends ActivityAboutGsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are their slots in the mapBindings array. Slot 0 is left
        // for the root, so ids take slots 1 through 33, each used once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvLeft, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ibRight, 5);
        sViewsWithIds.put(R.id.tvRight, 6);
        sViewsWithIds.put(R.id.rlRename, 7);
        sViewsWithIds.put(R.id.tvRename, 8);
        sViewsWithIds.put(R.id.rlAssistant, 9);
        sViewsWithIds.put(R.id.tvAssistant, 10);
        sViewsWithIds.put(R.id.preAssistant, 11);
        sViewsWithIds.put(R.id.switchAssistant, 12);
        sViewsWithIds.put(R.id.rlGSOta, 13);
        sViewsWithIds.put(R.id.tvOtaInfo, 14);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 15);
        sViewsWithIds.put(R.id.rlSenseTemSet, 16);
        sViewsWithIds.put(R.id.tvTemSet, 17);
        sViewsWithIds.put(R.id.rlSenseHeartSet, 18);
        sViewsWithIds.put(R.id.tvHeartSet, 19);
        sViewsWithIds.put(R.id.rlGSManual, 20);
        sViewsWithIds.put(R.id.tvManualInfo, 21);
        sViewsWithIds.put(R.id.rlGSGuide, 22);
        sViewsWithIds.put(R.id.tvGuideInfo, 23);
        sViewsWithIds.put(R.id.rlGSFaq, 24);
        sViewsWithIds.put(R.id.tvFaqInfo, 25);
        sViewsWithIds.put(R.id.rlGSReset, 26);
        sViewsWithIds.put(R.id.tvResetInfo, 27);
        sViewsWithIds.put(R.id.rlGSHealthListen, 28);
        sViewsWithIds.put(R.id.tvHealthListen, 29);
        sViewsWithIds.put(R.id.rlGSMaxVolLimit, 30);
        sViewsWithIds.put(R.id.tvMaxVolLimit, 31);
        sViewsWithIds.put(R.id.rlGSRecListenTime, 32);
        sViewsWithIds.put(R.id.tvRecListenTime, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAboutGsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 34, one past the highest slot, 33. It must grow if an id is given a
        // higher slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityAboutGsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's alphabetical parameters, not slot order. For
        // example, ivNewVersionWarn sits at slot 15 but is the third view argument, and
        // preAssistant at slot 11 is cast only to View. Each cast fails at runtime if the view in
        // that slot has a different class.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garvolin.contect233621.view.CustomSwitch) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            );
        // The root is cast to LinearLayout, while activity_about's root is a RelativeLayout.
        // Changing the root element of activity_about_gs means changing this cast and the field
        // type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to put the root in slot 0.
        // setRootTag then stores this binding on the root for later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind scheduled, so hasPendingBindings stays true until that pass runs
        // executeBindings.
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
        // Accepts any id and value, null included, stores nothing and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. Views keep whatever values code set on them
            // directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
