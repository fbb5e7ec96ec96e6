/*
 * Draws a small battery icon: a rounded outline, a fill bar sized by a power level, and a rounded
 * cap on the right. initView builds the three paints once, onMeasure sets the sizes that onDraw
 * reads, and setPower stores the level and calls invalidate so onDraw repaints. At a level of 10
 * or below, all three parts turn red.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class BatteryView extends View {
    // 电池画笔
    private Paint borderPaint;
    // 电池中心画笔
    private Paint centerPaint;
    // 电池头部
    private Paint headPaint;
    // 电池外边框宽度
    private int bodyWidth;
    // 电池外边框高度
    private int bodyHeight;
    // 电池头部宽度
    private int headWidth;
    // 电池头部高度
    private int headHeight;
    // 电池框与头部之间的距离
    private int headMargin;
    // 电池电量
    private int power = 100;
    // 电池的主体颜色
    private int mainColor;
    // 电池充电时颜色
    private int chargeColor;
    // 电池画笔宽度
    private int border;
    // 电池圆角 半径
    private float radius = 5;

    /**
     * 电池容器
     */
    private RectF borderRectF = new RectF();
    /**
     * 电池电量
     */
    private RectF centerRectF = new RectF();
    /**
     * 电池头部容器
     */
    private RectF headRectF = new RectF();

    private boolean mIsCharging = false;



    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the paints once in every constructor, so onDraw only has to change colours. Border
     * holds the stroke width and also sets the insets onDraw uses.
     */
    private void initView() {
        mainColor= getResources().getColor(R.color.bg_333333);
        chargeColor=Color.GREEN;
        border = DpUtil.dp2px(getContext(),2f);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DpUtil.dp2px(getContext(),2f));
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerPaint.setStrokeWidth(DpUtil.dp2px(getContext(),2f));
        centerPaint.setStrokeCap(Paint.Cap.ROUND);

        headPaint = new Paint();
        headPaint.setAntiAlias(true);
        headPaint.setStyle(Paint.Style.STROKE);
        headPaint.setStrokeWidth(DpUtil.dp2px(getContext(),2f));
        headPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colours are set on every draw because the power level can cross the red threshold
        // between frames.
        if (power <= 10) {
            borderPaint.setColor(Color.RED);
            centerPaint.setColor(Color.RED);
            headPaint.setColor(Color.RED);
        } else {
            borderPaint.setColor(mainColor);
            centerPaint.setColor(mainColor);
            headPaint.setColor(mainColor);
        }


        // Insets the outline by half the stroke width so the centred stroke stays inside the view
        // bounds.
        float distance = border / 2.0f;


        //绘制电池容器
        borderRectF.set(distance, distance, bodyWidth - distance, bodyHeight - distance);
        canvas.drawRoundRect(borderRectF, radius, radius, borderPaint);

        //电池电量位置
        int left = border * 2;
        // The fill sits two stroke widths in from each edge, leaving a gap inside the outline. For
        // example, with border 6 and bodyWidth 60, the inner width is 60 - 24 = 36, so power 50
        // gives a fill 18 wide.
        int top = border * 2;
        //绘制电池电量
        int centerWidth = (int) ((bodyWidth - border * 4) * power / 100f);
        centerRectF.set(left, top, centerWidth + left, bodyHeight - top);
        canvas.drawRect(centerRectF, centerPaint);


        // The cap starts at the body's outer stroke edge and is centred vertically, with height
        // headHeight.
        headRectF.set(bodyWidth - distance, (bodyHeight - headHeight) / 2f, bodyWidth + headMargin + headWidth, (bodyHeight - headHeight) / 2f + headHeight);
        canvas.drawRoundRect(headRectF, radius, radius, headPaint);

    }

    /**
     * The parent's measure specs are ignored, so the view always takes this fixed size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算电池的尺寸
        bodyWidth = DpUtil.dp2px(getContext(), 20f);
        bodyHeight = DpUtil.dp2px(getContext(), 12f);

        headWidth = DpUtil.dp2px(getContext(), 2f);
        headHeight = DpUtil.dp2px(getContext(), 5f);
        headMargin = DpUtil.dp2px(getContext(), 0f);
        // The added border width leaves room for the cap's stroke beyond its rectangle.
        setMeasuredDimension(bodyWidth + headMargin + headWidth + border, bodyHeight);
    }


    /**
     * 设置电池电量百分比
     */
    public void setPower(int p) {
        this.power = p;
        invalidate();
    }

    public void setCharing(boolean isCharing) {
        mIsCharging = isCharing;

    }
}
