/*
 * Draws a seven-day, two-series bar chart. Each day has a grey bar scaled against a left axis and
 * a cyan bar scaled against a fixed 0 to 100 right axis, with a date label centered under the
 * pair. The data setters build the axis labels and measure their widths. onMeasure derives the
 * plot sizes, and both draw passes read those widths and sizes for positioning. onDraw substitutes
 * zero data and generated dates for whichever side is unset, then draws labels and grid lines
 * before the bars. Drawing reads seven entries from each data array and from the date array.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DpUtil;

public class BarView extends View {
    // 画线
    private Paint mLinePaint;
    /**
     * Right-aligned, so every left label ends at space + textLeftMaxWidth whatever its length.
     */
    private Paint textLeftPaint;
    private Paint textRightPaint;
    private Paint barLeftPaint;
    private Paint barRightPaint;

    private String[] textLeft;
    private String[] textRight;
    private String[] textBottomTime;
    /**
     * Per-label measured widths; only their maximum is used, to keep the axis lines clear of the
     * widest label.
     */
    private float[] textLeftLength;
    private float[] textRightLength;
    private float textLeftMaxWidth;
    private float textRightMaxWidth;

    private float mWidth = 0; //总宽度
    private float mHeight = 0; //总高度
    private float dataWidth; // 显示数据宽度
    private float dataHeight; // 显示数据高度
    private float totalBarWidth;
    /**
     * Field initializers run after the View super constructor, so getContext() is already usable
     * here.
     */
    private int barWidth = DpUtil.dp2px(getContext(), 5);          //  宽度
    private float space = DpUtil.dp2px(getContext(), 10);               // 每条线之间的间隔
    private int[] leftData;
    private int[] rightData;

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE); // 设置画笔的样式为描边
        mLinePaint.setColor(Color.parseColor("#6f8188")); // 设置画笔颜色
        mLinePaint.setStrokeWidth(2); // 设置画笔宽度
        mLinePaint.setAntiAlias(true); // 防止边缘锯齿

        textLeftPaint = new Paint();
        textLeftPaint.setAntiAlias(true);
        textLeftPaint.setColor(Color.parseColor("#6f8188"));
        textLeftPaint.setStyle(Paint.Style.FILL);
        textLeftPaint.setStrokeWidth(2);
        textLeftPaint.setTextSize(DpUtil.dp2px(getContext(), 12));
        textLeftPaint.setTextAlign(Paint.Align.RIGHT);

        textRightPaint = new Paint();
        textRightPaint.setAntiAlias(true);
        textRightPaint.setColor(Color.parseColor("#6f8188"));
        textRightPaint.setStyle(Paint.Style.FILL);
        textRightPaint.setStrokeWidth(2);
        textRightPaint.setTextSize(DpUtil.dp2px(getContext(), 12));
        textRightPaint.setTextAlign(Paint.Align.LEFT);

        barLeftPaint = new Paint();
        barLeftPaint.setAntiAlias(true);
        barLeftPaint.setColor(Color.parseColor("#6f8188"));
        barLeftPaint.setStyle(Paint.Style.FILL);
        barLeftPaint.setStrokeWidth(barWidth);

        barRightPaint = new Paint();
        barRightPaint.setAntiAlias(true);
        barRightPaint.setColor(Color.parseColor("#00C1DE"));
        barRightPaint.setStyle(Paint.Style.FILL);
        barRightPaint.setStrokeWidth(barWidth);
    }

    public void setLeftText(String[] text) {
        this.textLeft = text;
        // Measured with the same paint that draws the labels, so widths match the drawn text.
        textLeftLength = new float[text.length];
        for (int i = 0; i < textLeftLength.length; i++) {
            textLeftLength[i] = textLeftPaint.measureText(text[i]);
        }
        textLeftMaxWidth = getFloatMax(textLeftLength);
    }

    public void setRightText(String[] text) {
        this.textRight = text;
        textRightLength = new float[text.length];
        for (int i = 0; i < textRightLength.length; i++) {
            textRightLength[i] = textRightPaint.measureText(text[i]);
        }
        textRightMaxWidth = getFloatMax(textRightLength);
    }

    public void setLeftData(int[] dataLeft) {
        this.leftData = dataLeft;
        String[] textLeft = new String[5];
        int max = getIntMax(dataLeft);
        // Rounds the maximum up to a multiple of 40 strictly above it: max 95 gives (2+1)*40 =
        // 120, max 80 also gives 120, and all zeros give 40.
        int levelStep = (max / 40 + 1) * 40;
        for (int i = 0; i < textLeft.length; i++) {
            // levelStep is a multiple of 40, so i*levelStep/4 divides exactly: 120 yields 0, 30,
            // 60, 90, 120, and the last label becomes the bar divisor.
            textLeft[i] = String.valueOf(i * levelStep / 4);
        }
        setLeftText(textLeft);
        postInvalidate();
    }

    public void setRightData(int[] dataRight, String[] textBottomTime) {
        this.rightData = dataRight;
        // The right scale is fixed, so rightData values are read against 100 regardless of their
        // size.
        setRightText(new String[]{"0", "25", "50", "75", "100"});
        this.textBottomTime = textBottomTime;
        postInvalidate();
    }

    /**
     * Linear scan seeded with the first element, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static float getFloatMax(float[] nums) {
        float max = nums[0];
        for (int i = 1; i < nums.length; i++) {
            max = nums[i] > max ? nums[i] : max;
        }
        return max;
    }

    public static int getIntMax(int[] nums) {
        int max = nums[0];
        for (int i = 1; i < nums.length; i++) {
            max = nums[i] > max ? nums[i] : max;
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size must exist before the plot sizes below are derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();

        dataWidth = mWidth - 2 * space;
        // Three spaces are reserved vertically: one above the top line and two below the bottom
        // line for date labels.
        dataHeight = mHeight - 3 * space;

        // This width is later split into seven equal slots, one per day.
        totalBarWidth = dataWidth - 6 * space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until both label sets exist, fills each missing side with seven zero days ending today so
        // the drawing below always has text, data and dates to index.
        if (textLeft == null || textRight == null) { //默认初始化数据
            String[] time = new String[7];
            for (int i = 0; i < time.length; i++) {
                // Filled from the end, so offset 0 lands in the last slot and earlier offsets run
                // leftward.
                time[6 - i] = DateUtils.getCalculatedDate("MM-dd", -i);
            }
            if (textLeft == null) {
                // The values are set before drawing continues, so this same pass uses them, and
                // postInvalidate queues another pass.
                setLeftData(new int[]{0, 0, 0, 0, 0, 0, 0});
            }
            if (textRight == null) {
                setRightData(new int[]{0, 0, 0, 0, 0, 0, 0}, time);
            }
        }

        drawTextLineBg(canvas);
        drawData(canvas);
    }

    // 画数据
    private void drawData(Canvas canvas) {
        textRightPaint.setTextAlign(Paint.Align.CENTER);
        // Width of one day's slot; bar pairs are spaced by this amount.
        float barWidespaceLength = (totalBarWidth) / 7;  // 每个bar之间间隔的长度

        // The first pair's center sits three spaces plus the widest left label plus 10px from the
        // left edge.
        float leftStart = space * 3 + textLeftMaxWidth + 10; // bar初始位置

        for (int i = 0; i < 7; i++) {
            RectF rectLeft = new RectF();
            float xL = leftStart + barWidespaceLength * i;
            // The grey bar ends 5px left of xL and the cyan bar starts 5px right of it, leaving a
            // 10px gap around the date center.
            rectLeft.left = xL - barWidth - 5;
            // The baseline dataHeight + space equals the bottom grid line. A value equal to the
            // top label reaches y = space; for example, 60 of 120 with dataHeight 300 rises 150px.
            rectLeft.top = (dataHeight + space) - dataHeight * leftData[i] / Integer.parseInt(textLeft[textLeft.length - 1]);
            rectLeft.right = xL - 5;
            rectLeft.bottom = mHeight - space * 2;
            canvas.drawRect(rectLeft, barLeftPaint);
            RectF rectRight = new RectF();
            float xR = xL + 5;
            rectRight.left = xR;
            rectRight.top = (dataHeight + space) - dataHeight * rightData[i] / Integer.parseInt(textRight[textRight.length - 1]);
            rectRight.right = xR + barWidth;
            rectRight.bottom = mHeight - space * 2;
            canvas.drawRect(rectRight, barRightPaint);

            // textRightPaint was switched to CENTER above; drawTextLineBg resets it to LEFT, so
            // this reuse depends on the two passes running in that order.
            canvas.drawText(textBottomTime[i], xL, mHeight - space * 2 + 10 + (textRightPaint.getFontMetricsInt().bottom - textRightPaint.getFontMetricsInt().top) / 2, textRightPaint);
        }
    }

    // 画左右文字 和背景线
    private void drawTextLineBg(Canvas canvas) {
        textRightPaint.setTextAlign(Paint.Align.LEFT);
        // Each label's baseline is shifted down by a quarter of the font height to sit near its
        // grid line. Labels are read in reverse so the largest is at y = space and 0 is at the
        // bottom.
        Paint.FontMetricsInt fontMetricsLeft = textLeftPaint.getFontMetricsInt();
        Paint.FontMetricsInt fontMetricsRight = textRightPaint.getFontMetricsInt();

        // 画条bar背景上文字和线
        for (int i = 0; i < textLeft.length; i++) {
            // 左边文字
            canvas.drawText(textLeft[Math.abs(textLeft.length - 1 - i)], space + textLeftMaxWidth,
                    space + (dataHeight * i / (textLeft.length - 1)) + (fontMetricsLeft.bottom - fontMetricsLeft.top) / 4, textLeftPaint);
            // 右边文字
            canvas.drawText(textRight[Math.abs(textRight.length - 1 - i)], dataWidth - textRightMaxWidth,
                    space + (dataHeight * i / (textRight.length - 1)) + (fontMetricsRight.bottom - fontMetricsRight.top) / 4, textRightPaint);
        }

        // 画左边 刻度的竖线
        canvas.drawLine(space + textLeftMaxWidth + 10, 0, space + textLeftMaxWidth + 10, space + dataHeight, mLinePaint);
        // 画右边 刻度的竖线
        canvas.drawLine(dataWidth - textRightMaxWidth - 10, 0, dataWidth - textRightMaxWidth - 10, space + dataHeight, mLinePaint);

        // The top grid line at y = space marks the full-scale value for both axes.
        canvas.drawLine(space + textLeftMaxWidth + 10, space, dataWidth - textRightMaxWidth - 10, space, mLinePaint); //top横线
        // mHeight - 2*space equals space + dataHeight, the baseline every bar rises from.
        canvas.drawLine(space + textLeftMaxWidth + 10, mHeight - space * 2, dataWidth - textRightMaxWidth - 10, mHeight - space * 2, mLinePaint); //bottom---时间上的 横线

    }
}
