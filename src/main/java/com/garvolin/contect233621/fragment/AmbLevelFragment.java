/*
 * Shows a dialog with a seek bar for a level passed in the arguments under "level", and reports
 * the bar's progress to an AmbLevelChangeListener. onCreate reads the level before onCreateDialog
 * inflates the layout, so initView can place the thumb at level minus one. The listener gets the
 * raw progress, not the level, both when a drag ends and when the close or background view is
 * clicked; neither path dismisses the dialog. For example, level 4 puts the thumb at progress 3,
 * and releasing it there reports 3.
 */
package com.garvolin.contect233621.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.contect233621.view.TextThumbSeekBar;

public class AmbLevelFragment extends BaseDialogFragment implements View.OnClickListener {
    private RelativeLayout rlAmbLevelBase, closeAmbLevel;
    private TextThumbSeekBar seekAmbLevel;
    private Context context;
    private int level;
    /**
     * Set only through setAmbLevelChangeListener and not saved with the fragment, so it is null
     * until that setter is called and again after the fragment is recreated.
     */
    private AmbLevelChangeListener ambLevelChangeListener;


    public AmbLevelFragment() {
    }

    public AmbLevelFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();//得到传递过来的数据源
        // getArguments must be non-null here, so the arguments have to be set before the fragment
        // is created.
        level = bundle.getInt("level");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout is inflated with the constructor's context, or with the dialog's own context
        // when the fragment was recreated without one.
        View view = LayoutInflater.from(context != null ? context : dialog.getContext()).inflate(R.layout.dlg_amb_level, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;

    }

    private void initView(View view) {
        rlAmbLevelBase = view.findViewById(R.id.rlAmbLevelBase);
        rlAmbLevelBase.setOnClickListener(this);
        closeAmbLevel = view.findViewById(R.id.closeAmbLevel);
        closeAmbLevel.setOnClickListener(this);
        seekAmbLevel = view.findViewById(R.id.seekAmbLevel);
        // A missing "level" key reads as 0, which puts the bar at progress -1.
        seekAmbLevel.setProgress(level - 1);
        seekAmbLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ambLevelChangeListener != null) {
                    ambLevelChangeListener.levelChanged(seekBar.getProgress());
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeAmbLevel:
            case R.id.rlAmbLevelBase:
                // Reports the current progress on each of these clicks, even when it has not
                // changed since the last report.
                if (ambLevelChangeListener != null) {
                    ambLevelChangeListener.levelChanged(seekAmbLevel.getProgress());
                }
                break;

        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setAmbLevelChangeListener(AmbLevelChangeListener listener) {
        this.ambLevelChangeListener = listener;
    }

    public interface AmbLevelChangeListener {
        void levelChanged(int level);
    }
}
