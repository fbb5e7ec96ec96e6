/*
 * Shows a wheel date picker from the com.ycuwq datepicker library in a dialog and reports the
 * chosen year, month and day. The host sets the allowed range with setMaxValue and setMinValue. A
 * type of 0, 1 or 2 only picks the title. All three values are copied to saved state, so a
 * re-created dialog keeps them. The ensure button reads the picker, calls OnDateChooseListener and
 * closes, while the close button only closes.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.library.util.DpUtil;
import com.ycuwq.datepicker.date.DatePicker;

public class SelectDateFragment extends BaseDialogFragment {
    private Context context;
    private DatePicker datePicker;
    private RelativeLayout rlClose;
    private RelativeLayout rlEnsure;
    private TextView textView;
    private String regisTime;
    private long maxValue;
    private long minValue;
    private int type = 0;

    public SelectDateFragment() {
    }

    public SelectDateFragment(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-creation through the empty constructor leaves context null, so the activity stands in
        // for inflation and dp conversion.
        if (context == null) {
            context = getActivity();
        }
        // Restoring here, before onCreateDialog applies the range, gives the picker the saved
        // bounds, with the current field values as defaults.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            maxValue = savedInstanceState.getLong("maxValue", maxValue);
            minValue = savedInstanceState.getLong("minValue", minValue);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putLong("maxValue", maxValue);
        outState.putLong("minValue", minValue);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_select_date, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        textView = (TextView) view.findViewById(R.id.tvSelectDateTitle);
        rlClose = (RelativeLayout) view.findViewById(R.id.closeSelectDate);
        rlEnsure = (RelativeLayout) view.findViewById(R.id.ensureSelectDate);
        // Hides the curtain, shows white divider lines and draws the selected item in white at 18
        // dp converted to pixels.
        datePicker.setShowCurtainBorder(false);
        datePicker.setShowCurtain(false);
        datePicker.setShowLine(true, getResources().getColor(R.color.white));
        datePicker.setSelectedItemTextSize(DpUtil.dp2px(context, 18));
        datePicker.setSelectedItemTextColor(getResources().getColor(R.color.white));
        // The bounds are read only here, so setters called after the dialog is built do not change
        // the picker.
        datePicker.setMaxDate(maxValue);
        datePicker.setMinDate(minValue);
        // Types outside 0 to 2 keep the title defined in the layout.
        switch (type) {
            case 0:
                textView.setText(R.string.SelectDate);
                break;
            case 1:
                textView.setText(R.string.SelectWeek);
                break;
            case 2:
                textView.setText(R.string.SelectMonth);
                break;
        }

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rlEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the picker as it stands at the tap. The dialog closes
                // whether or not a listener is set.
                if (mOnDateChooseListener != null)
                    mOnDateChooseListener.onDateChoose(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
                dismiss();
            }
        });
    }


    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    private OnDateChooseListener mOnDateChooseListener;

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.mOnDateChooseListener = onDateChooseListener;
    }

    /**
     * Call this before showing the dialog. The value goes to setMaxDate in initView and is kept
     * across re-creation, and the same holds for setMinValue.
     */
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }
}
