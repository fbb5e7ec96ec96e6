package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Concrete binding for activity_feedback_des; the layout declares no variables or observable fields, so all
 * binding work reduces to clearing the dirty flag.
 */
public class ActivityFeedbackDesBindingImpl extends ActivityFeedbackDesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow from 1 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ibLeft, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivRefresh, 3);
        sViewsWithIds.put(R.id.ivFeedBackTypeSign, 4);
        sViewsWithIds.put(R.id.tvFeedBackType, 5);
        sViewsWithIds.put(R.id.tvFeedBackContent, 6);
        sViewsWithIds.put(R.id.llFeedBackImgs, 7);
        sViewsWithIds.put(R.id.imgFeedBack0, 8);
        sViewsWithIds.put(R.id.imgFeedBack1, 9);
        sViewsWithIds.put(R.id.imgFeedBack2, 10);
        sViewsWithIds.put(R.id.imgFeedBack3, 11);
        sViewsWithIds.put(R.id.tvFeedBackContact, 12);
        sViewsWithIds.put(R.id.tvFeedBackTime, 13);
        sViewsWithIds.put(R.id.llReplyListLayout, 14);
        sViewsWithIds.put(R.id.tvAllReply, 15);
        sViewsWithIds.put(R.id.recyclerReply, 16);
        sViewsWithIds.put(R.id.llAddReplyLayout, 17);
        sViewsWithIds.put(R.id.etReply, 18);
        sViewsWithIds.put(R.id.btnSendReply, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFeedbackDesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots are the root plus 19 views with ids; btnSendReply at index 19 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackDesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match sViewsWithIds. The images imgFeedBack0 to imgFeedBack3 take 8 to
        // 11 in order, and the LinearLayouts take 17, 7 and 14. Same-typed slots would not fail
        // the cast if swapped.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.EditText) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The root has no id and lives only in slot 0. The cast requires a LinearLayout root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag used during mapping is cleared, then setRootTag ties the root back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled.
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
            // The flag is read under the lock shared with invalidateAll and executeBindings.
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
            // Nothing is bound, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
