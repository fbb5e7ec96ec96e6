/*
 * Builds the fragment_zenpro binding by collecting views by id in one walk of the tree and passing
 * them to the parent constructor in its parameter order. With no variables or expressions in the
 * layout, binding state is a single dirty flag. The constructor sets it through invalidateAll, and
 * the scheduled executeBindings clears it without updating any view. hasPendingBindings reports
 * the flag under the same lock used to write it.
 */
package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

public class FragmentZenproBindingImpl extends FragmentZenproBinding {

    /**
     * Null since no included binding layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 18, with slot 0 kept for the root. For example, R.id.tvBattery maps
        // to slot 9, which the private constructor passes as the first TextView argument, right
        // after scrollZenProInfo from slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.ib, 5);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.scrollZenProInfo, 8);
        sViewsWithIds.put(R.id.tvBattery, 9);
        sViewsWithIds.put(R.id.ivBattery, 10);
        sViewsWithIds.put(R.id.rlZenProEQLayout, 11);
        sViewsWithIds.put(R.id.tvEqInfo, 12);
        sViewsWithIds.put(R.id.tvZenProEqValue, 13);
        sViewsWithIds.put(R.id.ivEqRight, 14);
        sViewsWithIds.put(R.id.ancLayoutVertical, 15);
        sViewsWithIds.put(R.id.rlZenProControlLayout, 16);
        sViewsWithIds.put(R.id.tvTouchControl, 17);
        sViewsWithIds.put(R.id.rlZenProShutDown, 18);
    }
    /**
     * Root RelativeLayout taken from slot 0, without a public field in the parent.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 19 slots equal the 18 mapped ids plus the root. Any id missing from the tree leaves its slot
     * null.
     */
    public FragmentZenproBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order matches the parent constructor, not slot order. A view of an unexpected type
     * throws ClassCastException on its cast.
     */
    private FragmentZenproBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.ANCLayoutVertical) bindings[15]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            );
        // mapBindings has finished with the root's plain tag, so it is cleared. setRootTag keys
        // this binding onto the root for later lookup from the view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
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
        // Nonzero, including the all-ones initial value, means a pass is pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since no view is bound to an expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
