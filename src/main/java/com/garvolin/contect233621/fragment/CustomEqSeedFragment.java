/*
 * Shows a dialog for editing a custom equalizer whose values arrive as one comma-separated string
 * under "customEq". onCreate stores the string and falls back to the activity as context;
 * onCreateDialog inflates the layout, and initView wires the three clickable views and calls
 * initSeek, which splits the string and inflates a view stub into a SeedCustomEqEvent holding the
 * sliders. The ensure view reads the slider values back as bytes, hands them to the
 * CustomEqChangeListener and dismisses; the close and background views only dismiss. If the string
 * is not accepted, seedCustomEqEvent stays null and no sliders are built.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.seed.SeedCustomEqEvent;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.base.CustomEqChangeListener;
import com.garvolin.contect233621.view.VerticalSeekBar;

public class CustomEqSeedFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlCustomEqBase, closeCustomEqDes, rlEnsure;
    private TextView tvEqTitle;
    private CustomEqChangeListener eqChangeListener;
    private String customEqValues;
    private SeedCustomEqEvent seedCustomEqEvent;

    public CustomEqSeedFragment() {
    }

    public CustomEqSeedFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor leaves context null, as when the system recreates the
        // fragment, so the activity is used for inflation instead.
        if (context == null) {
            context = getActivity();
        }
        Bundle bundle = getArguments();//得到传递过来的数据源
        // The string must be present: initSeek calls contains on it, so a null value throws there.
        customEqValues = bundle.getString("customEq");


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_seed_custom_eq, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;

    }

    private void initView(View view) {
        tvEqTitle = view.findViewById(R.id.tvEqTitle);
        tvEqTitle.setTypeface(Typeface.DEFAULT_BOLD);
        rlCustomEqBase = view.findViewById(R.id.rlCustomEqBase);
        rlCustomEqBase.setOnClickListener(this);
        closeCustomEqDes = view.findViewById(R.id.closeCustomEqDes);
        closeCustomEqDes.setOnClickListener(this);
        rlEnsure = view.findViewById(R.id.rlEnsure);
        rlEnsure.setOnClickListener(this);
        initSeek(view, customEqValues);
    }

    private boolean initSeek(View view, String customEqValues) {
        // A string with no comma builds no sliders and returns false; initView ignores the
        // returned value.
        if (!customEqValues.contains(",")) {
            return false;
        }
        String[] customEqValuesTemp = customEqValues.split(",");
        String[] stringsNow = new String[Math.min(customEqValuesTemp.length, 9)];
        // Only 8, 9 or 10 comma-separated values are accepted. At most nine are copied, so 8
        // values give the eight-band layout, and with 10 the last one is dropped. For example,
        // "1,2,3,4,5,6,7,8,9,10" keeps 1 through 9.
        if (8 == customEqValuesTemp.length || 9 == customEqValuesTemp.length || 10 == customEqValuesTemp.length) {
            // A ViewStub can be inflated only once, since it replaces itself in the view
            // hierarchy; this guard keeps a second call from looking it up and inflating it again.
            if (seedCustomEqEvent == null) {
                ViewStub viewStub = view.findViewById(R.id.stubSeekDlg);
                System.arraycopy(customEqValuesTemp, 0, stringsNow, 0, stringsNow.length);
                seedCustomEqEvent = new SeedCustomEqEvent(viewStub.inflate(), stringsNow, touchListener);


            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Passed to SeedCustomEqEvent at construction; as a field initializer it exists before
     * initSeek runs, so the sliders never receive a null listener.
     */
    private final VerticalSeekBar.OnSeekBarTouchListener touchListener = new VerticalSeekBar.OnSeekBarTouchListener() {
        @Override
        public void isTouching(boolean isTouching) {
            if (!isTouching) {
                if (seedCustomEqEvent != null) {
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
                dismiss();
                break;
            case R.id.rlEnsure:
                // Reads the values from the sliders at the moment of the click, not from the
                // original string.
                byte[] result = seedCustomEqEvent.getUserEqValues();
                String resultStr = getSeekValues(result);
                if (eqChangeListener != null) {
                    eqChangeListener.changeValue(result);
                }
                dismiss();
                break;
        }
    }
}
