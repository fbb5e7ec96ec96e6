package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_feedback; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    /**
     * Every field relies on its id being present in the layout; the constructor stores arguments
     * without checking for null.
     */
    @NonNull
    public final Button btnCommit;

    /**
     * contact and content are both EditText, so swapping them would compile and bind each field to
     * the other view.
     */
    @NonNull
    public final EditText contact;

    @NonNull
    public final EditText content;

    @NonNull
    public final RelativeLayout ibLeft;

    /**
     * The four ivFeed* images pair with the four rlFeed* containers by name; like the EditTexts,
     * same-typed arguments can be swapped without a compile error.
     */
    @NonNull
    public final ImageView ivAddPic;

    @NonNull
    public final ImageView ivFeedBleConnect;

    @NonNull
    public final ImageView ivFeedOta;

    @NonNull
    public final ImageView ivFeedOther;

    @NonNull
    public final ImageView ivFeedSuggest;

    @NonNull
    public final RelativeLayout rlFeedBleConnect;

    @NonNull
    public final RelativeLayout rlFeedOta;

    @NonNull
    public final RelativeLayout rlFeedOther;

    @NonNull
    public final RelativeLayout rlFeedSuggest;

    /**
     * This is the only RecyclerView here; its adapter is set elsewhere, not by the binding.
     */
    @NonNull
    public final RecyclerView ryFeedPics;

    @NonNull
    public final TextView tvFeedBackDetailInfo;

    @NonNull
    public final TextView tvFeedBackTypeInfo;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCommit,
            EditText contact,
            EditText content,
            RelativeLayout ibLeft,
            ImageView ivAddPic,
            ImageView ivFeedBleConnect,
            ImageView ivFeedOta,
            ImageView ivFeedOther,
            ImageView ivFeedSuggest,
            RelativeLayout rlFeedBleConnect,
            RelativeLayout rlFeedOta,
            RelativeLayout rlFeedOther,
            RelativeLayout rlFeedSuggest,
            RecyclerView ryFeedPics,
            TextView tvFeedBackDetailInfo,
            TextView tvFeedBackTypeInfo,
            TextView tvTitle) {
        // _localFieldCount is the number of observable fields the base tracks;
        // ActivityFeedbackBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.contact = contact;
        this.content = content;
        this.ibLeft = ibLeft;
        this.ivAddPic = ivAddPic;
        this.ivFeedBleConnect = ivFeedBleConnect;
        this.ivFeedOta = ivFeedOta;
        this.ivFeedOther = ivFeedOther;
        this.ivFeedSuggest = ivFeedSuggest;
        this.rlFeedBleConnect = rlFeedBleConnect;
        this.rlFeedOta = rlFeedOta;
        this.rlFeedOther = rlFeedOther;
        this.rlFeedSuggest = rlFeedSuggest;
        this.ryFeedPics = ryFeedPics;
        this.tvFeedBackDetailInfo = tvFeedBackDetailInfo;
        this.tvFeedBackTypeInfo = tvFeedBackTypeInfo;
        this.tvTitle = tvTitle;
    }
}
