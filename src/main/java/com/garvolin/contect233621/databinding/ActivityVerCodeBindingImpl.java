/*
 * Creates the concrete binding for activity_ver_code. Each view with an id is given a slot in a
 * static table, mapBindings fills a 15-slot array from the inflated tree, and the private
 * constructor passes the cast slots to the parent, with the root LinearLayout at slot 0. There is
 * nothing to observe or evaluate, so binding state is a single dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings tests, always under the object's monitor.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class ActivityVerCodeBindingImpl extends ActivityVerCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 ids at slots 1 to 14; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvLeft, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ibRight, 5);
        sViewsWithIds.put(R.id.tvRight, 6);
        sViewsWithIds.put(R.id.nestScrollView, 7);
        sViewsWithIds.put(R.id.tvVerCode, 8);
        sViewsWithIds.put(R.id.llEtCaptcha, 9);
        sViewsWithIds.put(R.id.etCaptcha, 10);
        sViewsWithIds.put(R.id.tvVerCodePhone, 11);
        sViewsWithIds.put(R.id.tvCodeState, 12);
        sViewsWithIds.put(R.id.btnCommitCode, 13);
        sViewsWithIds.put(R.id.ctReSendCode, 14);
    }

    public ActivityVerCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover the root and the 14 registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityVerCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnCommitCode is registered at 13 and ctReSendCode at 14, so they are
        // passed as bindings[13] and bindings[14], the first two arguments.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (com.garvolin.contect233621.view.CountDownTextView) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag mapBindings read from the root; setRootTag then ties this binding to the
        // root.
        this.llBase.setTag(null);
        setRootTag(root);
        // Ensures a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag bit tested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs after the last invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
