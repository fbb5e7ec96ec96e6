package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_feedback_des; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFeedbackDesBinding extends ViewDataBinding {

    /**
     * Every field assumes its id exists in the layout; nothing in the constructor checks for null.
     */
    @NonNull
    public final Button btnSendReply;

    @NonNull
    public final EditText etReply;

    @NonNull
    public final RelativeLayout ibLeft;

    /**
     * imgFeedBack0 to imgFeedBack3 are four fixed image slots. They share a type, so a misordered
     * argument would compile and bind the wrong slot.
     */
    @NonNull
    public final ImageView imgFeedBack0;

    @NonNull
    public final ImageView imgFeedBack1;

    @NonNull
    public final ImageView imgFeedBack2;

    @NonNull
    public final ImageView imgFeedBack3;

    @NonNull
    public final ImageView ivFeedBackTypeSign;

    @NonNull
    public final ImageView ivRefresh;

    /**
     * The three LinearLayout fields are likewise interchangeable by type, so their order here has
     * to match the parameters exactly.
     */
    @NonNull
    public final LinearLayout llAddReplyLayout;

    @NonNull
    public final LinearLayout llFeedBackImgs;

    @NonNull
    public final LinearLayout llReplyListLayout;

    /**
     * This is the only RecyclerView; the binding does not set its adapter.
     */
    @NonNull
    public final RecyclerView recyclerReply;

    @NonNull
    public final TextView tvAllReply;

    @NonNull
    public final TextView tvFeedBackContact;

    @NonNull
    public final TextView tvFeedBackContent;

    @NonNull
    public final TextView tvFeedBackTime;

    @NonNull
    public final TextView tvFeedBackType;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityFeedbackDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSendReply,
            EditText etReply,
            RelativeLayout ibLeft,
            ImageView imgFeedBack0,
            ImageView imgFeedBack1,
            ImageView imgFeedBack2,
            ImageView imgFeedBack3,
            ImageView ivFeedBackTypeSign,
            ImageView ivRefresh,
            LinearLayout llAddReplyLayout,
            LinearLayout llFeedBackImgs,
            LinearLayout llReplyListLayout,
            RecyclerView recyclerReply,
            TextView tvAllReply,
            TextView tvFeedBackContact,
            TextView tvFeedBackContent,
            TextView tvFeedBackTime,
            TextView tvFeedBackType,
            TextView tvTitle) {
        // _localFieldCount sizes the base's tracking of observable fields;
        // ActivityFeedbackDesBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSendReply = btnSendReply;
        this.etReply = etReply;
        this.ibLeft = ibLeft;
        this.imgFeedBack0 = imgFeedBack0;
        this.imgFeedBack1 = imgFeedBack1;
        this.imgFeedBack2 = imgFeedBack2;
        this.imgFeedBack3 = imgFeedBack3;
        this.ivFeedBackTypeSign = ivFeedBackTypeSign;
        this.ivRefresh = ivRefresh;
        this.llAddReplyLayout = llAddReplyLayout;
        this.llFeedBackImgs = llFeedBackImgs;
        this.llReplyListLayout = llReplyListLayout;
        this.recyclerReply = recyclerReply;
        this.tvAllReply = tvAllReply;
        this.tvFeedBackContact = tvFeedBackContact;
        this.tvFeedBackContent = tvFeedBackContent;
        this.tvFeedBackTime = tvFeedBackTime;
        this.tvFeedBackType = tvFeedBackType;
        this.tvTitle = tvTitle;
    }
}
