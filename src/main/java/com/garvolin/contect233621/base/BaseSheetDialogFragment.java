/*
 * Bottom-sheet dialog base. It applies the BottomSheetDialog style in onCreate, and once the
 * dialog starts it sizes the sheet to getPeekHeight, uses the same value as the peek height and
 * opens the sheet fully expanded. The behavior is kept in a public field for subclasses.
 */
package com.garvolin.contect233621.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.garvolin.contect233621.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseSheetDialogFragment extends BottomSheetDialogFragment {
    public BottomSheetBehavior bottomSheetBehavior;

    public BaseSheetDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns the dialog only after it has been created, which has happened by
        // onStart, so the sheet setup runs here.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true); // 触摸屏幕周边关闭对话框

        // design_bottom_sheet is the material library's container that holds the sheet content.
        View bottomSheetInternal = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        final FrameLayout bottomSheet = (FrameLayout) bottomSheetInternal;
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet
                .getLayoutParams();
        layoutParams.height = getPeekHeight();
        bottomSheet.setLayoutParams(layoutParams);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        this.bottomSheetBehavior = bottomSheetBehavior;
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Screen height minus a third of it, using integer division: 2400 px gives 2400 - 800 = 1600,
     * and 1000 px gives 1000 - 333 = 667. An override changes both the sheet height and its peek
     * height.
     */
    protected int getPeekHeight() {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        // 设置弹窗高度为屏幕的 2/3
        return peekHeight - (peekHeight / 3);
    }
}
