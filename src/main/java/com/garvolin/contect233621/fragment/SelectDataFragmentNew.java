/*
 * Shows a calendar dialog for picking a date, a week or a month, chosen by type 0, 1 or 2.
 * CalendarList gets a range from startTime to the current time and reports each selection through
 * selected, which keeps the latest start and end strings. The confirm button passes those strings
 * to OnDateConfirmListner, and the close button calls OnCloseListner. Neither button dismisses the
 * dialog here, so it stays up unless a listener closes it. The type and startTime survive
 * re-creation through saved state, while the listeners and the picked strings do not.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.view.CalendarList;

public class SelectDataFragmentNew extends BaseDialogFragment implements CalendarList.OnDateSelected {
    private Context context;
    private TextView textView;
    private String regisTime;
    private FrameLayout flConfirm;
    private RelativeLayout rlClose;
    private CalendarList calendarList;
    private LinearLayout ll_week;
    private TextView tv1;
    private TextView tvConfirm;


    private long maxValue;
    private long minValue;

    /**
     * Latest range reported by the calendar. These stay null until the calendar reports one.
     */
    private String startDate, endDate;
    /**
     * startTime is the earliest time offered by the calendar and is set through setStartTime. It
     * is 0 if never set.
     */
    private long startTime, endTime;
    /**
     * 0 is date, 1 is week and 2 is month. The value picks the title and whether the weekday
     * header is shown.
     */
    private int type = 0;

    public SelectDataFragmentNew() {
    }

    public SelectDataFragmentNew(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        // Saved values replace the constructor's values, which are lost when the system re-creates
        // the fragment through the empty constructor. The current fields serve as defaults when a
        // key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            startTime = savedInstanceState.getLong("startTime", startTime);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putLong("startTime", startTime);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.date_select, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        calendarList = view.findViewById(R.id.calendarList);
        // The range runs from startTime to the moment the dialog is built, so opening the dialog
        // later moves the end forward.
        calendarList.setContextDate(context, startTime, System.currentTimeMillis());
        calendarList.setOnDateSelected(this);

        calendarList.setType(type);

        flConfirm = view.findViewById(R.id.flConfirm);
        flConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the calendar last reported, which is null for both values if
                // nothing has been reported yet.
                if (onDateConfirmListner != null) {
                    onDateConfirmListner.onDateConfirm(startDate, endDate);
                }
            }
        });
        ll_week = view.findViewById(R.id.ll_week);

        tv1 = view.findViewById(R.id.tv1);
        // Any other type leaves the title and the week header as the layout defines them.
        switch (type) {
            case 0:
                tv1.setText("Select a Date");
                ll_week.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv1.setText("Select a Week");
                ll_week.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv1.setText("Select a Month");
                ll_week.setVisibility(View.GONE);
                break;
        }

        rlClose = view.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListner != null) {
                    onCloseListner.onClose();
                }
            }
        });
    }


    @Override
    public void selected(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }


    public interface OnDateConfirmListner {
        void onDateConfirm(String startDate, String endDate);
    }

    private OnDateConfirmListner onDateConfirmListner;


    /**
     * Must be called before the dialog is created to affect the calendar, because initView is the
     * only place that reads it.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOnDateConfirmListner(OnDateConfirmListner onDateConfirmListner) {
        this.onDateConfirmListner = onDateConfirmListner;
    }

    public interface OnCloseListner {
        void onClose();
    }

    private OnCloseListner onCloseListner;

    public void setOnCloseListner(OnCloseListner onCloseListner) {
        this.onCloseListner = onCloseListner;
    }
}
