/*
 * Wraps the add-picture item layout, a RelativeLayout holding a delete button and an image view.
 * inflate builds the view tree and hands it to bind. bind looks up both children by id and either
 * returns a binding holding them or throws with the name of the first one it cannot find.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;

public final class ItemAddPicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btDel;

    @NonNull
    public final ImageView ivImage;

    private ItemAddPicBinding(@NonNull RelativeLayout rootView, @NonNull Button btDel,
            @NonNull ImageView ivImage) {
        this.rootView = rootView;
        this.btDel = btDel;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without being attached, so its layout parameters
        // come from the parent. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_add_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddPicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order, button first and then image. If both are missing, the
            // exception reports the button's id.
            id = R.id.bt_del;
            Button btDel = ViewBindings.findChildViewById(rootView, id);
            if (btDel == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new ItemAddPicBinding((RelativeLayout) rootView, btDel, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name looked up from id, not the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
