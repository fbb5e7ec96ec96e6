package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.garvolin.contect233621.R;

/**
 * [SeekBar] Custom SeekBar
 *
 */
public class TextThumbSeekBar extends SeekBar {

    /**
     * progress text's range
     */
    private Rect mProgressTextRect = new Rect();
    /**
     * THUMB width , unit px
     */
    private int mThumbWidth = dp2px(25);
    /**
     * Paint for the progress text
     */
    private Paint mPaint;
    private int mSeekBarMin;

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        initData();
    }

    private void initData() {
        // Half a thumb of padding on each side keeps the thumb text inside the view
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setTextSize(sp2px(15));
        mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
    }

    /**
     * dp2px
     * @param dp dp
     * @return px
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * sp2px
     * @param sp sp
     * @return px
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Gets the current progress and displays the text
        String mProgressText = String.valueOf(getProgress() + 1);
        mPaint.getTextBounds(mProgressText, 0, mProgressText.length(), mProgressTextRect);

        // Fraction of the track the thumb has covered; e.g. progress 5 with max 10 gives 0.5.
        float mTextWidthOffset = (getProgress() / (float) getMax());
        // Centres the text within the thumb width, then pulls it left by the same share of the
        // thumb that the track adds below, so the label stays over the thumb at both ends.
        float mSeekWidth = (mThumbWidth - mProgressTextRect.width()) / 2 - mThumbWidth * mTextWidthOffset;
        // With a 25 px thumb, 200 px width, 9 px text and offset 0.5, this gives 8 - 12.5 + 100 =
        // 95.5.
        float x = mSeekWidth + mTextWidthOffset * getWidth();
        // The baseline sits 15 dp above the vertical centre, less half the text height, so labels
        // draw above the thumb.
        float y = getHeight() / 2f - mProgressTextRect.height() / 2f - dp2px(15);
        // Does not display the current progress of 0 and the maximum value
        if (getProgress() != 0 && getProgress() != getMax()) {
            // Ends are skipped because the fixed "1" and "10" labels below already occupy those
            // positions.
            canvas.drawText(mProgressText, x, y, mPaint);
        }

        // Fixed label at the left end, i.e. the offset-0 case of the formula above.
        float mSeekWidthMin = (mThumbWidth - mPaint.measureText("1")) / 2f - mThumbWidth * 0;
        float xMin = mSeekWidthMin + 0 * getWidth();
        canvas.drawText("1", xMin, y, mPaint);

        // Fixed label at the right end, i.e. the offset-1 case: width - thumb + (thumb -
        // textWidth) / 2.
        float mSeekWidthMax = (mThumbWidth - mPaint.measureText("10")) / 2f - mThumbWidth * 1;
        float xMax = mSeekWidthMax + 1 * getWidth();
        canvas.drawText("10", xMax, y, mPaint);
    }

    /**
     * the set increase min value
     * @param min min value
     */
    public void setMix(int min) {
        this.mSeekBarMin = min;
    }
}
