package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for fragment_shell; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class FragmentShellBindingImpl extends FragmentShellBinding  {

    /**
     * Null because fragment_shell includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array from mapBindings. The constructor reads each view back by
        // the same number, so both places must change together.
        sViewsWithIds.put(R.id.ibLeft, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivNewVersionWarn, 3);
        sViewsWithIds.put(R.id.ibRight, 4);
        sViewsWithIds.put(R.id.tvBattery, 5);
        sViewsWithIds.put(R.id.ivBattery, 6);
        sViewsWithIds.put(R.id.rlShellEQLayout, 7);
        sViewsWithIds.put(R.id.tvShellEqValue, 8);
        sViewsWithIds.put(R.id.ancLayoutVertical, 9);
        sViewsWithIds.put(R.id.rlShellControlLayout, 10);
        sViewsWithIds.put(R.id.ivLast, 11);
        sViewsWithIds.put(R.id.ivPlayPause, 12);
        sViewsWithIds.put(R.id.ivNext, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentShellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root in slot 0 plus the 13 ids above, numbered 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentShellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order; ancLayoutVertical comes
        // first yet is read from slot 9.
        super(bindingComponent, root, 0
            , (com.garvolin.contect233621.view.ANCLayoutVertical) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root has no id entry, so it always occupies slot 0 and is cast to LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind; until it runs, hasPendingBindings is
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. Only bit 0 is used because no variable
                // takes a bit.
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
        synchronized(this) {
            // No variables are bound, so clearing the flag under the shared lock completes the
            // pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
