package com.garvolin.contect233621.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvolin.contect233621.R;

/**
 * Binds the five equalizer sliders of custom_eq_vertical (eqSeek0..eqSeek4 with their value
 * labels) to the gains in seekValues and tracks the user's edits in userEqValues, like the
 * ten-band SeedCustomEqEvent. Each gain is a decimal byte from -OFFSET to +OFFSET.
 */
public class CustomEqVerticalEvent {
    /** Slider progress that stands for a gain of 0. */
    private static final int DEFAULT_PROGRESS_OFFSET = 15;
    private static final int[] SEEK_IDS = {R.id.eqSeek0, R.id.eqSeek1, R.id.eqSeek2, R.id.eqSeek3, R.id.eqSeek4};
    private static final int[] VALUE_IDS = {R.id.eqSeek0Value, R.id.eqSeek1Value, R.id.eqSeek2Value, R.id.eqSeek3Value, R.id.eqSeek4Value};

    private final byte[] userEqValues;

    /** seekValues: one gain per band, at most five; bands past its length are left alone. */
    public CustomEqVerticalEvent(View baseView, String[] seekValues, VerticalSeekBar.OnSeekBarTouchListener touchListener) {
        // Fewer than five values leave the remaining sliders untouched; values past the fifth are
        // ignored.
        int bands = Math.min(seekValues.length, SEEK_IDS.length);
        userEqValues = new byte[bands];
        for (int i = 0; i < bands; i++) {
            final int band = i;
            // Throws NumberFormatException for text that is not a decimal byte in -128..127.
            userEqValues[i] = Byte.parseByte(seekValues[i]);
            final TextView valueView = baseView.findViewById(VALUE_IDS[i]);
            VerticalSeekBar seekBar = baseView.findViewById(SEEK_IDS[i]);
            // Progress 0..30 maps to a gain of -15..+15; for example, "-4" sets progress 11.
            seekBar.setMax(2 * DEFAULT_PROGRESS_OFFSET);
            seekBar.setProgress(userEqValues[i] + DEFAULT_PROGRESS_OFFSET);
            valueView.setText(seekValues[i]);
            // Set after the initial progress, so a clamped value is not written back: "20" shows
            // progress 30 but stays 20 in userEqValues until the slider moves.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                    int gain = progress - DEFAULT_PROGRESS_OFFSET;
                    // The cast keeps the value, as gain stays within -15..15.
                    userEqValues[band] = (byte) gain;
                    valueView.setText(String.valueOf(gain));
                }

                @Override
                public void onStartTrackingTouch(SeekBar s) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar s) {
                }
            });
            seekBar.setOnSeekBarTouchListener(touchListener);
        }
    }

    /** The live array, one byte per band, changed as the sliders move. */
    public byte[] getUserEqValues() {
        // Callers get the same array, not a copy, so it keeps changing with the sliders.
        return userEqValues;
    }
}
