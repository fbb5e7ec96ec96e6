/*
 * Ties the views of the fragment's layout to the fields declared in FragmentmeBinding, with no
 * data variables or expressions bound to them. A static table gives each view id a slot in an
 * 18-element array. mapBindings fills that array from the inflated root, and the private
 * constructor passes the slots to the superclass in a fixed order. The remaining methods only
 * track whether a rebind is pending, and executeBindings just clears that state.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;

public class FragmentmeBindingImpl extends FragmentmeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the ids take slots 1 through 17, which
        // matches the count of 18 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlUserLogin, 1);
        sViewsWithIds.put(R.id.imgUserHead, 2);
        sViewsWithIds.put(R.id.tvUserName, 3);
        sViewsWithIds.put(R.id.llCommutyInfo, 4);
        sViewsWithIds.put(R.id.rlFollowers, 5);
        sViewsWithIds.put(R.id.tvFollowersNum, 6);
        sViewsWithIds.put(R.id.rlFollowings, 7);
        sViewsWithIds.put(R.id.tvFollowingNum, 8);
        sViewsWithIds.put(R.id.rlMsgs, 9);
        sViewsWithIds.put(R.id.tvMsgNum, 10);
        sViewsWithIds.put(R.id.rlUserManual, 11);
        sViewsWithIds.put(R.id.rlQuickGuide, 12);
        sViewsWithIds.put(R.id.rlHelp, 13);
        sViewsWithIds.put(R.id.rlFeedback, 14);
        sViewsWithIds.put(R.id.ivNewReply, 15);
        sViewsWithIds.put(R.id.rlContactUs, 16);
        sViewsWithIds.put(R.id.rlAbout, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentmeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the view array that the private constructor unpacks. sIncludes is
        // null because no included layouts need mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentmeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields to watch. Each cast must match the view's type
        // in the layout, or construction fails with ClassCastException. Arguments follow the
        // superclass parameter order, not slot order: slot 2 comes first, then slot 15, then slot
        // 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction, so a first binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used. Any nonzero value makes hasPendingBindings report
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the same lock as invalidateAll and executeBindings, so it sees their
            // latest write to mDirtyFlags.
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
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a binding pass consists only of resetting the flags
            // to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
