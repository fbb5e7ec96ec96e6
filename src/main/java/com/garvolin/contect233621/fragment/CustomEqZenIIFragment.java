/*
 * Shows a dialog for editing a custom equalizer whose values arrive as a string array under
 * "customEqs". initSeekBar inflates a view stub into a CustomEqVerticalEvent that builds the
 * sliders from that array. The array is shared state: the ensure view copies the slider bytes back
 * into it and reports them, and the close and background views parse it into bytes and report
 * those. They therefore send the last confirmed values or, before any confirmation, the initial
 * ones. No click here dismisses the dialog.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.CustomEqChangeListener;
import com.garvolin.contect233621.view.CustomEqVerticalEvent;
import com.garvolin.contect233621.view.VerticalSeekBar;

public class CustomEqZenIIFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlCustomEqBase, closeCustomEqDes, rlEnsure;
    private CustomEqChangeListener eqChangeListener;
    private String[] customEqValues;
    private CustomEqVerticalEvent customEqVerticalEvent;
    public CustomEqZenIIFragment() {
    }

    public CustomEqZenIIFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context from the constructor, the activity inflates the layout.
        if (context == null) {
            context = getActivity();
        }
        Bundle bundle = getArguments();//得到传递过来的数据源
        // Each entry must parse as a byte, -128 to 127, or the close and background clicks throw
        // NumberFormatException.
        customEqValues = bundle.getStringArray("customEqs");


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_custom_eq_vertical, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;

    }

    private void initView(View view) {
        rlCustomEqBase = view.findViewById(R.id.rlCustomEqBase);
        rlCustomEqBase.setOnClickListener(this);
        closeCustomEqDes = view.findViewById(R.id.closeCustomEqDes);
        closeCustomEqDes.setOnClickListener(this);
        rlEnsure = view.findViewById(R.id.rlEnsure);
        rlEnsure.setOnClickListener(this);

        initSeekBar(view, customEqValues);
    }

    private void initSeekBar(View view, String[] customEqValues) {
        ViewStub viewStub = view.findViewById(R.id.stubSeekDlg);
        // Called from onCreateDialog, so each new dialog inflates its own stub and replaces
        // customEqVerticalEvent.
        customEqVerticalEvent = new CustomEqVerticalEvent(viewStub.inflate(), customEqValues, touchListener);

    }

    /**
     * Handed to the sliders when customEqVerticalEvent is built; its field initializer runs before
     * onCreate.
     */
    private final VerticalSeekBar.OnSeekBarTouchListener touchListener = new VerticalSeekBar.OnSeekBarTouchListener() {
        @Override
        public void isTouching(boolean isTouching) {
            if (!isTouching) {
                if (customEqVerticalEvent != null) {

                }
            }
        }
    };

    public void setCustomEqChangeListener(CustomEqChangeListener customEqChangeListener) {
        this.eqChangeListener = customEqChangeListener;
    }

    /**
     * Pairs each value with its one-based position, so {3,-2} gives "{{1,3},{2,-2}}"; null or
     * empty input gives an empty string.
     */
    private String getSeekValues(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return stringBuilder.toString();
        }
        stringBuilder.append("{");
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            byte eq = bytes[i];
            String value = String.valueOf(eq);
            stringBuilder.append("{");
            stringBuilder.append((i + 1));
            stringBuilder.append(",");
            stringBuilder.append(value);
            stringBuilder.append("}");
            if ((i + 1) < len) {
                stringBuilder.append(",");
            }

        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeCustomEqDes:
            case R.id.rlCustomEqBase:
                if (eqChangeListener != null) {
                    byte[] result = new byte[customEqValues.length];
                    for (int i = 0; i < customEqValues.length; i++) {
                        // Parses the stored strings one by one, so {"3","-2"} becomes {3,-2}.
                        result[i] = Byte.parseByte(customEqValues[i]);
                    }

                    eqChangeListener.changeValue(result);
                }
                break;
            case R.id.rlEnsure:
                byte[] result = customEqVerticalEvent.getUserEqValues();
                // The slider array must not be longer than customEqValues, since each of its
                // indexes is written into that array.
                for (int i = 0; i < result.length; i++) {
                    // Writing back makes a later close or background click report these confirmed
                    // values instead of the initial ones.
                    customEqValues[i] = String.valueOf(result[i]);
                }
                String resultStr = getSeekValues(result);
                if (eqChangeListener != null) {
                    eqChangeListener.changeValue(result);
                }
                break;
        }
    }
}
