/*
 * Wraps the device list item layout: a RelativeLayout root with two buttons, an image, two inner
 * layouts and a name label. bind looks up six children by id, in order, and also exposes the root
 * under a second name, layoutSwipe. If any lookup fails, it throws with that view's resource name.
 * Both inflate overloads end in bind.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemClassicDeviceListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCancelOta;

    @NonNull
    public final Button btnGoOta;

    @NonNull
    public final ImageView ivPic;

    /**
     * Holds the root view itself, the same object that getRoot returns, not a separate child.
     */
    @NonNull
    public final RelativeLayout layoutSwipe;

    @NonNull
    public final RelativeLayout rlDeviceIsNew;

    @NonNull
    public final RelativeLayout rlDeviceItem;

    @NonNull
    public final TextView tvName;

    private ItemClassicDeviceListBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCancelOta, @NonNull Button btnGoOta, @NonNull ImageView ivPic,
            @NonNull RelativeLayout layoutSwipe, @NonNull RelativeLayout rlDeviceIsNew,
            @NonNull RelativeLayout rlDeviceItem, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnCancelOta = btnCancelOta;
        this.btnGoOta = btnGoOta;
        this.ivPic = ivPic;
        this.layoutSwipe = layoutSwipe;
        this.rlDeviceIsNew = rlDeviceIsNew;
        this.rlDeviceItem = rlDeviceItem;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClassicDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClassicDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout parameters here. The view is added to parent below when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_classic_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClassicDeviceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order btnCancelOta, btnGoOta, ivPic, rlDeviceIsNew, rlDeviceItem,
            // tvName. The first view not found stops the chain, and its id is reported.
            id = R.id.btnCancelOta;
            Button btnCancelOta = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelOta == null) {
                break missingId;
            }

            id = R.id.btnGoOta;
            Button btnGoOta = ViewBindings.findChildViewById(rootView, id);
            if (btnGoOta == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            // The root is cast here instead of being looked up, because layoutSwipe is the root
            // itself. A root of another type throws ClassCastException at this point, before the
            // remaining lookups run.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.rlDeviceIsNew;
            RelativeLayout rlDeviceIsNew = ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceIsNew == null) {
                break missingId;
            }

            id = R.id.rlDeviceItem;
            RelativeLayout rlDeviceItem = ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceItem == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView_ fills the layoutSwipe slot, so layoutSwipe and the root are the same view.
            return new ItemClassicDeviceListBinding((RelativeLayout) rootView, btnCancelOta,
                    btnGoOta, ivPic, rootView_, rlDeviceIsNew, rlDeviceItem, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Resource name of the first id that failed, as kept in id when the labeled block exited.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
