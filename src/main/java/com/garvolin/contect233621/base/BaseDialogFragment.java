package com.garvolin.contect233621.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog without a title whose window fills the screen on a transparent background, so the
 * subclass's layout draws its own dimmed backdrop and panel.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Subclasses call this first and then set their content, so the title is dropped here. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog, and the window can
        // also be absent, so both are checked before styling.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A transparent background drops the theme's framed panel, so nothing but the
            // subclass's own layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This runs after super.onStart() has shown the dialog, so it overrides the default
            // size and the window covers the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
