package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for activity_set_passd; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class ActivitySetPassdBindingImpl extends ActivitySetPassdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleLayout, 1);
        sViewsWithIds.put(R.id.ibLeft, 2);
        sViewsWithIds.put(R.id.tvLeft, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ibRight, 5);
        sViewsWithIds.put(R.id.tvRight, 6);
        sViewsWithIds.put(R.id.nestScrollView, 7);
        sViewsWithIds.put(R.id.rlSetPwdLayout, 8);
        sViewsWithIds.put(R.id.tvSetPwdInfo, 9);
        sViewsWithIds.put(R.id.rlInputPwd, 10);
        sViewsWithIds.put(R.id.etSetPwd, 11);
        sViewsWithIds.put(R.id.ivCheckPwd, 12);
        sViewsWithIds.put(R.id.tvPwdLimitInfo, 13);
        sViewsWithIds.put(R.id.btnPassDone, 14);
        sViewsWithIds.put(R.id.rlSetSuccess, 15);
        sViewsWithIds.put(R.id.tvSetSuccessCount, 16);
        sViewsWithIds.put(R.id.btnSetDone, 17);
    }

    public ActivitySetPassdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root at 0 plus the seventeen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySetPassdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root is itself a bound field: bindings[0] is passed as llBaseSetPwd, so no
        // separate root field is kept. The casts follow the superclass constructor's parameter
        // order, not slot order, and each index must match the slot its id was given above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[17]
            , (android.widget.EditText) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            );
        // This can only run after super returns, since llBaseSetPwd is assigned there. It clears
        // the root's tag before setRootTag stores this binding on it.
        this.llBaseSetPwd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing but the whole layout can be invalidated.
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
        // Returns true for every id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire bind step; with no variables there are no view
            // values to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
