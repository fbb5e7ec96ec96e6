/*
 * Binds up to ten vertical seek bars in baseView to EQ gains given as decimal strings, and keeps
 * the current gains in a byte array. The number of strings picks the layout: eight hide the 31 and
 * 16k bands, nine hide only the 31 band, and any other count shows all ten. Each bar spans 0–30
 * with an offset of 15, so gain g sits at progress g+15 and progress p reads back as p-15. One
 * shared change listener maps each bar's eq_id tag to an array slot and rewrites both the label
 * and the byte. getUserEqValues hands out that same live array.
 */
package com.garvolin.contect233621.activity.seed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.VerticalSeekBar;

public class SeedCustomEqEvent {

    /**
     * Band counts for the three layouts; 8 and 9 are also compared with eq_id tags in the ten-band
     * branch of the change listener.
     */
    public static final int DEFAULT_SEEK_NUM_EIGHT = 8;
    public static final int DEFAULT_SEEK_NUM_NINE = 9;
    public static final int DEFAULT_SEEK_NUM_TEN = 10;
    //seekBar默认进度,代表0的数
    private static final int DEFAULT_PROGRESS_OFFSET = 15;

    private final View baseView;

    private final String[] seekValues;

    /**
     * Passed unchanged to every bound bar through setOnSeekBarTouchListener.
     */
    private final VerticalSeekBar.OnSeekBarTouchListener touchListener;

    /**
     * Has 8 or 9 slots to match seekValues, otherwise 10; slot i is the i-th visible band from low
     * to high.
     */
    private byte[] userEqValues;


    public SeedCustomEqEvent(View baseView, String[] seekValues, VerticalSeekBar.OnSeekBarTouchListener touchListener) {
        this.baseView = baseView;
        this.seekValues = seekValues;
        this.touchListener = touchListener;
        init();
    }

    private void init() {
        LinearLayout seekLayout31 = baseView.findViewById(R.id.seekLayout31);
        TextView eqSeek31Value = baseView.findViewById(R.id.eqSeek31Value);
        VerticalSeekBar eqSeek31 = baseView.findViewById(R.id.eqSeek31);
        // eq_id tags run from 0 (31 band) to 9 (16k band) in every layout; the change listener
        // subtracts one in the 8 and 9 layouts, where the 31 band is hidden.
        eqSeek31.setTag(R.id.eq_id, 0);

        TextView eqSeek62Value = baseView.findViewById(R.id.eqSeek62Value);
        VerticalSeekBar eqSeek62 = baseView.findViewById(R.id.eqSeek62);
        eqSeek62.setTag(R.id.eq_id, 1);

        TextView eqSeek125Value = baseView.findViewById(R.id.eqSeek125Value);
        VerticalSeekBar eqSeek125 = baseView.findViewById(R.id.eqSeek125);
        eqSeek125.setTag(R.id.eq_id, 2);

        TextView eqSeek250Value = baseView.findViewById(R.id.eqSeek250Value);
        VerticalSeekBar eqSeek250 = baseView.findViewById(R.id.eqSeek250);
        eqSeek250.setTag(R.id.eq_id, 3);

        TextView eqSeek500Value = baseView.findViewById(R.id.eqSeek500Value);
        VerticalSeekBar eqSeek500 = baseView.findViewById(R.id.eqSeek500);
        eqSeek500.setTag(R.id.eq_id, 4);

        TextView eqSeek1kValue = baseView.findViewById(R.id.eqSeek1kValue);
        VerticalSeekBar eqSeek1k = baseView.findViewById(R.id.eqSeek1k);
        eqSeek1k.setTag(R.id.eq_id, 5);

        TextView eqSeek2kValue = baseView.findViewById(R.id.eqSeek2kValue);
        VerticalSeekBar eqSeek2k = baseView.findViewById(R.id.eqSeek2k);
        eqSeek2k.setTag(R.id.eq_id, 6);

        TextView eqSeek4kValue = baseView.findViewById(R.id.eqSeek4kValue);
        VerticalSeekBar eqSeek4k = baseView.findViewById(R.id.eqSeek4k);
        eqSeek4k.setTag(R.id.eq_id, 7);

        TextView eqSeek8kValue = baseView.findViewById(R.id.eqSeek8kValue);
        VerticalSeekBar eqSeek8k = baseView.findViewById(R.id.eqSeek8k);
        eqSeek8k.setTag(R.id.eq_id, 8);

        LinearLayout seekLayout16k = baseView.findViewById(R.id.seekLayout16k);
        TextView eqSeek16kValue = baseView.findViewById(R.id.eqSeek16kValue);
        VerticalSeekBar eqSeek16k = baseView.findViewById(R.id.eqSeek16k);
        eqSeek16k.setTag(R.id.eq_id, 9);

        // With eight values the bands run from 62 to 8k, so seekValues[0] drives the bar tagged 1.
        if (DEFAULT_SEEK_NUM_EIGHT == seekValues.length) {
            seekLayout31.setVisibility(View.GONE);
            seekLayout16k.setVisibility(View.GONE);
            userEqValues = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

            // Progress is set before initSeek attaches the change listener, so these first
            // positions skip it, and userEqValues is filled from the strings at the end instead.
            // Example: "-3" becomes progress 12.
            eqSeek62.setProgress(Integer.parseInt(seekValues[0]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek62, eqSeek62Value, seekValues[0]);
            eqSeek125.setProgress(Integer.parseInt(seekValues[1]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek125, eqSeek125Value, seekValues[1]);
            eqSeek250.setProgress(Integer.parseInt(seekValues[2]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek250, eqSeek250Value, seekValues[2]);
            eqSeek500.setProgress(Integer.parseInt(seekValues[3]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek500, eqSeek500Value, seekValues[3]);
            eqSeek1k.setProgress(Integer.parseInt(seekValues[4]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek1k, eqSeek1kValue, seekValues[4]);
            eqSeek2k.setProgress(Integer.parseInt(seekValues[5]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek2k, eqSeek2kValue, seekValues[5]);
            eqSeek4k.setProgress(Integer.parseInt(seekValues[6]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek4k, eqSeek4kValue, seekValues[6]);
            eqSeek8k.setProgress(Integer.parseInt(seekValues[7]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek8k, eqSeek8kValue, seekValues[7]);
        } else if (DEFAULT_SEEK_NUM_NINE == seekValues.length) {
            seekLayout31.setVisibility(View.GONE);
            seekLayout16k.setVisibility(View.VISIBLE);
            userEqValues = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0};

            eqSeek62.setProgress(Integer.parseInt(seekValues[0]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek62, eqSeek62Value, seekValues[0]);
            eqSeek125.setProgress(Integer.parseInt(seekValues[1]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek125, eqSeek125Value, seekValues[1]);
            eqSeek250.setProgress(Integer.parseInt(seekValues[2]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek250, eqSeek250Value, seekValues[2]);
            eqSeek500.setProgress(Integer.parseInt(seekValues[3]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek500, eqSeek500Value, seekValues[3]);
            eqSeek1k.setProgress(Integer.parseInt(seekValues[4]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek1k, eqSeek1kValue, seekValues[4]);
            eqSeek2k.setProgress(Integer.parseInt(seekValues[5]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek2k, eqSeek2kValue, seekValues[5]);
            eqSeek4k.setProgress(Integer.parseInt(seekValues[6]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek4k, eqSeek4kValue, seekValues[6]);
            eqSeek8k.setProgress(Integer.parseInt(seekValues[7]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek8k, eqSeek8kValue, seekValues[7]);
            eqSeek16k.setProgress(Integer.parseInt(seekValues[8]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek16k, eqSeek16kValue, seekValues[8]);
        } else {
            userEqValues = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            seekLayout31.setVisibility(View.VISIBLE);
            seekLayout16k.setVisibility(View.VISIBLE);

            eqSeek31.setProgress(Integer.parseInt(seekValues[0]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek31, eqSeek31Value, seekValues[0]);
            eqSeek62.setProgress(Integer.parseInt(seekValues[1]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek62, eqSeek62Value, seekValues[1]);
            eqSeek125.setProgress(Integer.parseInt(seekValues[2]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek125, eqSeek125Value, seekValues[2]);
            eqSeek250.setProgress(Integer.parseInt(seekValues[3]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek250, eqSeek250Value, seekValues[3]);
            eqSeek500.setProgress(Integer.parseInt(seekValues[4]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek500, eqSeek500Value, seekValues[4]);
            eqSeek1k.setProgress(Integer.parseInt(seekValues[5]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek1k, eqSeek1kValue, seekValues[5]);
            eqSeek2k.setProgress(Integer.parseInt(seekValues[6]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek2k, eqSeek2kValue, seekValues[6]);
            eqSeek4k.setProgress(Integer.parseInt(seekValues[7]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek4k, eqSeek4kValue, seekValues[7]);
            eqSeek8k.setProgress(Integer.parseInt(seekValues[8]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek8k, eqSeek8kValue, seekValues[8]);
            eqSeek16k.setProgress(Integer.parseInt(seekValues[9]) + DEFAULT_PROGRESS_OFFSET);
            initSeek(eqSeek16k, eqSeek16kValue, seekValues[9]);
        }

        // Byte.parseByte throws NumberFormatException for text that is not a whole number in
        // -128..127.
        for (int i = 0; i < seekValues.length; i++) {
            userEqValues[i] = Byte.parseByte(seekValues[i]);
        }
    }

    /**
     * Sets the range to 0–30 (gain -15 to +15) and keeps the label in the eq_value tag for the
     * listener. It then attaches the shared change listener and the caller's touch listener.
     */
    private void initSeek(VerticalSeekBar seekBar, TextView textView, String valueStr) {
        seekBar.setMax(30);
        seekBar.setTag(R.id.eq_value, textView);
        textView.setText(valueStr);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar.setOnSeekBarTouchListener(touchListener);
    }

    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // The fromUser flag is ignored, so later programmatic setProgress calls also update
            // the label and the array.
            int tagId = (int) seekBar.getTag(R.id.eq_id);
            TextView textView = (TextView) seekBar.getTag(R.id.eq_value);
            String eqValue = String.valueOf(progress - DEFAULT_PROGRESS_OFFSET);
            textView.setText(eqValue);
            // In the 8 and 9 layouts the slot is eq_id minus one, because the 31 band is hidden.
            // Example: the 62 bar (tag 1) writes slot 0, and in the nine-band layout the 16k bar
            // (tag 9) writes slot 8.
            if (DEFAULT_SEEK_NUM_EIGHT == seekValues.length) {
                for (int i = 0; i < userEqValues.length; i++) {
                    if (i == tagId - 1) {
                        userEqValues[i] = Byte.parseByte(eqValue);
                    }
                }
            } else if (DEFAULT_SEEK_NUM_NINE == seekValues.length) {
                for (int i = 0; i < userEqValues.length; i++) {
                    if (i == tagId - 1) {
                        userEqValues[i] = Byte.parseByte(eqValue);
                    }
                }
            } else {
                // With all ten bands the slot equals eq_id: the 8k and 16k bars write slots 8 and
                // 9, and the loop covers tags 0 to 7. Example: progress 20 on the 1k bar (tag 5)
                // shows "5" and stores 5 in slot 5.
                if (DEFAULT_SEEK_NUM_EIGHT == tagId) {
                    userEqValues[8] = Byte.parseByte(eqValue);
                } else if (DEFAULT_SEEK_NUM_NINE == tagId) {
                    userEqValues[9] = Byte.parseByte(eqValue);
                } else {
                    for (int i = 0; i < userEqValues.length; i++) {
                        if (i == tagId) {
                            userEqValues[i] = Byte.parseByte(eqValue);
                        }
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Returns the live array, not a copy, so callers see later slider moves, and their writes
     * change this object's state.
     */
    public byte[] getUserEqValues() {
        return userEqValues;
    }
}
