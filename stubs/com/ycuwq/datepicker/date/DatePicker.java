// Stand-in for ycuwq's com.ycuwq.datepicker.date.DatePicker (com.ycuwq.widgets:datepicker is not
// served by Maven Central): three framework NumberPickers (year, month 1-12, day) kept between the
// min and max dates; it starts on today, clamped to them.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /** Bounds in milliseconds; 0 or less means no bound. */
    private long minDate;
    private long maxDate;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateRanges();
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(today.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(today.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
        updateRanges();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
        updateRanges();
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        updateRanges();
    }

    /** Narrows each picker to the bounds for the year and month now chosen; values outside are pulled in. */
    private void updateRanges() {
        Calendar min = bound(minDate);
        Calendar max = bound(maxDate);
        yearPicker.setMinValue(min == null ? 1900 : min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max == null ? 2100 : max.get(Calendar.YEAR));
        int year = yearPicker.getValue();
        boolean minYear = min != null && year == min.get(Calendar.YEAR);
        boolean maxYear = max != null && year == max.get(Calendar.YEAR);
        monthPicker.setMinValue(minYear ? min.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(maxYear ? max.get(Calendar.MONTH) + 1 : 12);
        int month = monthPicker.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMinValue(minYear && month == min.get(Calendar.MONTH) + 1 ? min.get(Calendar.DAY_OF_MONTH) : 1);
        dayPicker.setMaxValue(maxYear && month == max.get(Calendar.MONTH) + 1 ? max.get(Calendar.DAY_OF_MONTH) : days);
    }

    private static Calendar bound(long millis) {
        if (millis <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /** The framework picker draws no curtain; the setting is accepted and has no effect. */
    public void setShowCurtain(boolean showCurtain) {
    }

    /** The framework picker draws no curtain border; the setting is accepted and has no effect. */
    public void setShowCurtainBorder(boolean showCurtainBorder) {
    }

    /** The selection lines are the framework picker's dividers, shown or hidden. */
    public void setShowLine(boolean showLine, int lineColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
                picker.setSelectionDividerHeight(showLine ? Math.max(1, (int) getResources().getDisplayMetrics().density) : 0);
            }
        }
    }

    public void setSelectedItemTextSize(int textSizePx) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
                picker.setTextSize(textSizePx);
            }
        }
    }

    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
                picker.setTextColor(color);
            }
        }
    }
}
