/*
 * Shows a dialog that assigns one of two touch functions to each of two sides. A left/right tab
 * pair picks the side being edited, and two rows, Anc and Song, pick that side's function. The
 * current values come in as the integer arguments "left" and "right" and are held in leftResult
 * and rightResult. Every tap goes through onClick, which updates those fields and calls changeSide
 * to redraw the tabs and rows from them. Nothing is reported until the ensure button passes both
 * values to TouchZenIIListener.changeTouch and closes the dialog, so any other way of closing
 * drops the edits.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseDialogFragment;

/**
 * Implements OnClickListener so that one switch handles every clickable view registered in
 * initView.
 */
public class FragmentZenIITouch extends BaseDialogFragment implements View.OnClickListener {

    private Context context;
    private RelativeLayout rlBaseZenIITouch;
    private RelativeLayout closeTouchControlAction;
    private RelativeLayout rlEnsure;
    private TextView tvTouchLeft;
    private TextView tvTouchRight;
    private RelativeLayout rlControlAnc;
    private RelativeLayout rlControlSong;
    private TextView tvAncSign;
    private TextView tvAncFunctionSign;
    private ImageView ivAncSign;
    private TextView tvSongSign;
    private TextView tvSongFunctionSign;
    private ImageView ivSongSign;
    /**
     * Only changeSide writes this field, so it always matches the tab that is drawn as selected.
     */
    private int selectSide = 0; //默认是左边 左：0  右：1

    /**
     * Function code for each side: 1 selects the Anc row and 0 selects the Song row, while any
     * other value leaves both rows unselected with their icons hidden. These values are not
     * written to saved state, so re-creation reloads them from the arguments.
     */
    private int leftResult;
    private int rightResult;

    /**
     * The system needs this no-argument constructor to re-create the fragment, and the context
     * field stays null in that case.
     */
    public FragmentZenIITouch() {
    }

    public FragmentZenIITouch(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. A missing key reads as 0, which
        // selects the Song row for that side.
        leftResult = getArguments().getInt("left");
        rightResult = getArguments().getInt("right");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with the constructor's context, or the host activity when the system recreated
        // the fragment without one.
        View view = LayoutInflater.from(context != null ? context : getActivity()).inflate(R.layout.dlg_zenii_touch, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        rlBaseZenIITouch = (RelativeLayout) view.findViewById(R.id.rlBaseZenIITouch);
        rlBaseZenIITouch.setOnClickListener(this);
        closeTouchControlAction = (RelativeLayout) view.findViewById(R.id.closeTouchControlAction);
        closeTouchControlAction.setOnClickListener(this);
        rlEnsure = (RelativeLayout) view.findViewById(R.id.rlEnsure);
        rlEnsure.setOnClickListener(this);
        tvTouchLeft = (TextView) view.findViewById(R.id.tvTouchLeft);
        tvTouchLeft.setOnClickListener(this);
        tvTouchRight = (TextView) view.findViewById(R.id.tvTouchRight);
        tvTouchRight.setOnClickListener(this);
        rlControlAnc = (RelativeLayout) view.findViewById(R.id.rlControlAnc);
        rlControlAnc.setOnClickListener(this);
        rlControlSong = (RelativeLayout) view.findViewById(R.id.rlControlSong);
        rlControlSong.setOnClickListener(this);
        tvAncSign = (TextView) view.findViewById(R.id.tvAncSign);
        tvAncFunctionSign = (TextView) view.findViewById(R.id.tvAncFunctionSign);
        tvSongSign = (TextView) view.findViewById(R.id.tvSongSign);
        tvSongFunctionSign = (TextView) view.findViewById(R.id.tvSongFunctionSign);
        ivAncSign = (ImageView) view.findViewById(R.id.ivAncSign);
        ivSongSign = (ImageView) view.findViewById(R.id.ivSongSign);
        // Starts on the left tab and draws both rows from leftResult, so every view must be found
        // before this call.
        changeSide(0);
    }

    /**
     * 左右切换后，刷新展示UI
     * @param side
     */
    private void changeSide(int side) {
        // Stored so that a row tap can redraw the same side after changing its value.
        selectSide = side;
        tvTouchLeft.setSelected(side == 0);
        tvTouchRight.setSelected(side == 1);
        // The selected tab gets a solid background and the other gets an outline. Both tabs are
        // reset on every call, so switching sides clears the old highlight.
        tvTouchLeft.setBackground(getResources().getDrawable(side == 0 ? R.drawable.round_solid_white:R.drawable.round_stroke_white));
        tvTouchRight.setBackground(getResources().getDrawable(side == 1 ? R.drawable.round_solid_white:R.drawable.round_stroke_white));
        // Both rows are drawn from the shown side's value. For example, side 1 with rightResult 1
        // selects the Anc row and shows its icon, while the Song row is deselected and its icon
        // hidden.
        if (side == 0) {
            rlControlAnc.setSelected(leftResult == 1);
            tvAncSign.setSelected(leftResult == 1);
            tvAncFunctionSign.setSelected(leftResult == 1);
            ivAncSign.setVisibility(leftResult == 1 ? View.VISIBLE : View.GONE);
            rlControlSong.setSelected(leftResult == 0);
            tvSongSign.setSelected(leftResult == 0);
            tvSongFunctionSign.setSelected(leftResult == 0);
            ivSongSign.setVisibility(leftResult == 0 ? View.VISIBLE : View.GONE);
        } else {
            rlControlAnc.setSelected(rightResult == 1);
            tvAncSign.setSelected(rightResult == 1);
            tvAncFunctionSign.setSelected(rightResult == 1);
            ivAncSign.setVisibility(rightResult == 1 ? View.VISIBLE : View.GONE);
            rlControlSong.setSelected(rightResult == 0);
            tvSongSign.setSelected(rightResult == 0);
            tvSongFunctionSign.setSelected(rightResult == 0);
            ivSongSign.setVisibility(rightResult == 0 ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the root layout closes the dialog just like the close button, and the edits
            // are discarded.
            case R.id.rlBaseZenIITouch:
            case R.id.closeTouchControlAction:
                dismiss();
                break;
            case R.id.tvTouchLeft:
                changeSide(0);
                break;
            case R.id.tvTouchRight:
                changeSide(1);
                break;
            case R.id.rlControlAnc:
                // Tapping the row that is already chosen does nothing, so no redraw happens.
                if (rlControlAnc.isSelected()) {
                    return;
                }
                //控制选中项
                if (tvTouchLeft.isSelected()) {
                    leftResult = 1;
                } else {
                    rightResult = 1;
                }
                changeSide(selectSide);
                break;
            case R.id.rlControlSong:
                if (rlControlSong.isSelected()) {
                    return;
                }
                // Same as the Anc case but writes 0. Tapping the selected Song row was already
                // filtered out above.
                if (tvTouchLeft.isSelected()) {
                    leftResult = 0;
                } else {
                    rightResult = 0;
                }
                changeSide(selectSide);
                break;
            case R.id.rlEnsure:
                // Reports both sides even when neither changed. The dialog still closes when no
                // listener is set.
                if (touchZenIIListener != null) {
                    touchZenIIListener.changeTouch(leftResult, rightResult);
                }
                dismiss();
                break;
        }
    }

    /**
     * Set by the host after construction and not restored if the system re-creates the dialog.
     */
    private TouchZenIIListener touchZenIIListener;

    public void setTouchZenIIListener(TouchZenIIListener touchZenIIListener) {
        this.touchZenIIListener = touchZenIIListener;
    }

    public interface TouchZenIIListener {
        void changeTouch(int left, int right);
    }
}
