package com.garvolin.contect233621.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch that reports only the new state, and only when the user (or the app) changes it.
 */
public class CustomSwitch extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload, not an override: the inherited setOnCheckedChangeListener still exists and
     * replaces this listener when called.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Null clears the listener; it also fires when setChecked is called from code.
        super.setOnCheckedChangeListener(listener == null ? null
                : (buttonView, isChecked) -> listener.onCheckedChanged(isChecked));
    }
}
