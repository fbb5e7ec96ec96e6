/*
 * Draws a half-ring gauge across the top of a fixed 250dp square view and lets the user drag a
 * knob along it to pick a value from 0 to 100. The only value state is one angle, mSweepAngle,
 * kept between 0 and 180 degrees. onDraw turns that angle into a grey track, a coloured arc, a
 * round knob and a centred percentage label. While it draws the arc, it also stores the knob's
 * screen position, which onTouchEvent later uses to decide whether a press grabbed the knob.
 * Dragging adds the signed angle between successive touch points around the centre, clamps the
 * result and reports progress to the listener, while setSweepAngle and addSweepAngle change it
 * from code.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class VolSeekBar extends View {

    /**
     * Field initializers run after the View constructor has stored the context, so getContext() is
     * usable here; this pixel value only trims the radius in onDraw.
     */
    private final int STROKE_WIDTH = DpUtil.dp2px(getContext(),3);
    /**
     * Angles follow Canvas.drawArc: degrees clockwise from three o'clock, so 180 is the left end
     * and a 180-degree sweep covers the top half.
     */
    private float defaultStartAngel = 180;
    private int startColor = Color.parseColor("#2CCDC2");
    private int middleColor = Color.parseColor("#2CCDC2");
    private int endColor = Color.parseColor("#2CCDC2");

    private int textPy = 0;
    private int textSize = DpUtil.dp2px(getContext(),60);
    private boolean setSize = false;
    private boolean inScope = false;
    //坐标点 按钮范围内
    private int scopeMax = 50;
    /**
     * Full range of the arc; progress is mSweepAngle / maxSweepAngle * 100 truncated, so 90
     * degrees reads as 50.
     */
    private float maxSweepAngle = 180f;
    private int defaultWidth;
    private int defaultHeight;
    private float volumeRadius;
    private float volumeRadiusCenterX;
    private float volumeRadiusCenterY;
    private Paint bgPaint;
    private Paint nodePaint;
    private Paint volumeArcPaint;
    private Paint numberTextPaint;
    private float scaleRadius;
    /**
     * Current value in degrees; every setter and the touch handler clamp it to 0..maxSweepAngle,
     * which keeps the ratio passed to getColor within 0..1.
     */
    private float mSweepAngle;
    private float downX;
    private float downY;
    private RectF rect = new RectF();
    //获取结束点的 x,y 坐标
    private double endPointX;
    /**
     * Knob centre, together with endPointX, recomputed on each draw; before the first draw both
     * are 0, so a press can only grab near the top-left corner.
     */
    private double endPointY;
    private OnSelfCircleButtonListener onSelfCircleButtonListener;

    public void setTextPy(int textPy) {
        // Extra pixel offset added to the label baseline in drawInnerText; a positive value moves
        // the label down.
        this.textPy = textPy;
    }

    public void setTextSize(int textSize) {
        // The argument is in dp and is stored in pixels; it takes effect on the next draw, which
        // this setter does not request.
        this.textSize = DpUtil.dp2px(getContext(),textSize);
        setSize = true;
    }

    public void setOnSelfCircleButtonListener(OnSelfCircleButtonListener onSelfCircleButtonListener) {
        this.onSelfCircleButtonListener = onSelfCircleButtonListener;
    }

    public VolSeekBar(Context context) {
        this(context, null);
    }

    public VolSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE); //设置画笔的样式,为空心
        bgPaint.setStrokeWidth(DpUtil.dp2px(getContext(),5));

        nodePaint = new Paint();
        nodePaint.setAntiAlias(true);
        nodePaint.setStyle(Paint.Style.FILL);
        nodePaint.setColor(startColor);
        nodePaint.setStrokeWidth(DpUtil.dp2px(getContext(),50));

        volumeArcPaint = new Paint();
        volumeArcPaint.setAntiAlias(true);
        volumeArcPaint.setStyle(Paint.Style.STROKE); //设置画笔的样式,为空心
        volumeArcPaint.setStrokeWidth(DpUtil.dp2px(getContext(),5));
        volumeArcPaint.setAlpha(153);

        numberTextPaint = new Paint();
        numberTextPaint.setAntiAlias(true);
        numberTextPaint.setStyle(Paint.Style.FILL);
        numberTextPaint.setColor(getResources().getColor(R.color.font_1A1A1A));
        numberTextPaint.setStrokeWidth(DpUtil.dp2px(getContext(),4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both measure specs from the parent are ignored, so the view always measures 250dp by
        // 250dp.
        defaultWidth = DpUtil.dp2px(getContext(),250);
        defaultHeight = DpUtil.dp2px(getContext(),250);
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The conditional binds before the subtraction, so the stroke third is subtracted only
        // when width is not larger than height. For a 750px square with a 9px stroke this gives
        // 747, and the next line scales it by 140/320 to about 326.8px.
        volumeRadius = getWidth() > getHeight() ? getHeight() : getWidth() - STROKE_WIDTH / 3.0f;
        volumeRadius = (140f / 320) * (volumeRadius);
        // The arc bounds are re-centred on the view every frame; this reset matters because
        // drawVolumeArc overwrites rect with the knob's box.
        rect.set(getWidth() / 2.0f - volumeRadius, getHeight() / 2.0f - volumeRadius, getWidth() / 2.0f + volumeRadius, getHeight() / 2.0f + volumeRadius);
        volumeRadiusCenterX = rect.centerX();
        volumeRadiusCenterY = rect.centerY();
        drawBg(canvas);
        drawVolumeArc(canvas);
        drawInnerText(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void drawBg(Canvas canvas) {
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(getResources().getColor(R.color.bg_EDEDED));
        // Grey track: the whole top half, from the left end clockwise to the right end.
        canvas.drawArc(rect, defaultStartAngel, 180, false, bgPaint);
    }

    private void drawCenter(Canvas canvas) {
        canvas.save();
        float rotateStart = defaultStartAngel;
        canvas.rotate(rotateStart, volumeRadiusCenterX, volumeRadiusCenterY);
        float rotateEnd = 360;
        while (rotateStart <= rotateEnd) {
            rotateStart += 18;
            canvas.rotate(18, volumeRadiusCenterX, volumeRadiusCenterY);
        }
        canvas.restore();

    }

    /*
      百分比 圆弧
     */
    private void drawVolumeArc(Canvas canvas) {
        SweepGradient sweepGradient = new SweepGradient(rect.centerX(), rect.centerY(), new int[]{startColor, endColor}, null);
        canvas.save();
        Matrix matrix = new Matrix();
        // SweepGradient starts at three o'clock; rotating its start by 140 degrees puts the colour
        // seam in the lower-left quadrant, away from the top half where the arc is drawn.
        matrix.setRotate(defaultStartAngel - 40, volumeRadiusCenterX, volumeRadiusCenterY);
        sweepGradient.setLocalMatrix(matrix);
        volumeArcPaint.setShader(sweepGradient);
        volumeArcPaint.setStrokeCap(Paint.Cap.ROUND);
        volumeArcPaint.setColor(getColor(mSweepAngle / maxSweepAngle));
        canvas.drawArc(rect, defaultStartAngel, mSweepAngle, false, volumeArcPaint);
        // Rotating by the arc's end angle lets the knob be placed at the unrotated point (centre x
        // + radius, centre y); with mSweepAngle 0 the rotation is 180 degrees and the knob lands
        // at the left end.
        canvas.rotate(defaultStartAngel + mSweepAngle, volumeRadiusCenterX, volumeRadiusCenterY);

        // 拖动按钮：旋转后位于圆弧右端点
        rect.set(volumeRadiusCenterX + volumeRadius - volumeArcPaint.getStrokeWidth(), volumeRadiusCenterY - volumeArcPaint.getStrokeWidth(), volumeRadiusCenterX + volumeRadius + volumeArcPaint.getStrokeWidth(), volumeRadiusCenterY + volumeArcPaint.getStrokeWidth());
        // rect now holds a box two stroke widths wide around that point, so the knob's radius is
        // twice the arc stroke, 10dp for the 5dp stroke; the restore below keeps the label from
        // being rotated.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width(), nodePaint);

        canvas.restore();

        float x = volumeRadiusCenterX + volumeRadius;
        // The knob's screen position comes from rotating (centre x + radius, centre y) by rjd
        // about the centre; because oy equals py this reduces to centre plus radius times (cos
        // rjd, sin rjd). For mSweepAngle 90, rjd is 270 and the point is (cx, cy - radius), the
        // top of the arc, matching the canvas rotation since y grows downward.
        float y = volumeRadiusCenterY;

        //圆心X坐标
        float px = volumeRadiusCenterX;
        //圆心Y坐标
        float py = volumeRadiusCenterY;

        //起点
        float ox = x;
        float oy = y;
        //旋转角度
        float rjd = defaultStartAngel + mSweepAngle;

        //计算结束点的 x,y 坐标
        endPointX = (ox - px) * Math.cos(Math.toRadians(rjd)) + px - (oy - py) * Math.sin(Math.toRadians(rjd));
        endPointY = (ox - px) * Math.sin(Math.toRadians(rjd)) + (oy - py) * Math.cos(Math.toRadians(rjd)) + py;

    }

    private void drawInnerText(Canvas canvas) {

        numberTextPaint.setTextSize(textSize);
        //绘制百分比
        int value = (int) (mSweepAngle / maxSweepAngle * 100);
        String text = String.valueOf(Float.valueOf(value).intValue());
        // The number is centred on the arc's centre x by its measured width; endX, its right edge,
        // is where the percent sign starts.
        float startX = volumeRadiusCenterX - numberTextPaint.measureText(text) / 2;
        float endX = volumeRadiusCenterX + numberTextPaint.measureText(text) / 2 ;

        // The baseline sits 8dp below the vertical centre plus the textPy offset.
        float pY = (float) getHeight() / 2 + DpUtil.dp2px(getContext(), 8) + textPy;
        canvas.drawText(text, startX, pY, numberTextPaint);

        Paint percentMarkPaint = new Paint();
        percentMarkPaint.setAntiAlias(true);
        percentMarkPaint.setColor(getResources().getColor(R.color.font_333333));
        percentMarkPaint.setStyle(Paint.Style.FILL);
        percentMarkPaint.setTextSize(DpUtil.dp2px(getContext(), 24));
        canvas.drawText("%", endX, pY, percentMarkPaint);
    }

    /**
     * Blends linearly, channel by channel, from startColor at rat 0 to endColor at rat 1, rounding
     * by adding 0.5 before the cast; red going from 44 to 200 at rat 0.5 gives 44 + 78 + 0.5 =
     * 122.5, cast to 122. Alpha is always opaque.
     */
    public int getColor(float rat) {
        int RGB_MAX = 255;

        int R = Color.red(startColor);
        int G = Color.green(startColor);
        int B = Color.blue(startColor);
        int RN = Color.red(endColor);
        int GN = Color.green(endColor);
        int BN = Color.blue(endColor);
        //梯度值， 根据参数计算
        R = (int) (R + (RN - R) * rat+0.5);
        G = (int) (G + (GN - G) * rat+0.5);
        B = (int) (B + (BN - B) * rat+0.5);
        return Color.argb(RGB_MAX, R, G, B);
    }


    private int measureView(float defaultSize, int measureSpec) {
        int value = 0;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                value = (int) defaultSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                value = size;
                break;
            default:
                break;
        }
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The press must land within scopeMax pixels of the knob on both axes, using the
                // position stored by the last draw; there is no break, so DOWN falls through to
                // MOVE.
                inScope = Math.abs(downX - endPointX) < scopeMax && Math.abs(downY - endPointY) < scopeMax;
            case MotionEvent.ACTION_MOVE:
                if (inScope) {
                    // The angle is measured around the view centre, which equals the arc centre.
                    // On the fall-through from DOWN both points are the same, so angle returns 0
                    // and only the listener call and redraw take effect.
                    float sweepAngle = angle(new Point((int) (getWidth() / 2f), (int) (getHeight() / 2f)), new Point((int) downX, (int) downY), new Point((int) event.getX(), (int) event.getY()));
                    downX = event.getX();
                    downY = event.getY();
                    // Each move adds the signed step since the last point, so clockwise motion on
                    // screen grows the arc toward the right end; the sum is then clamped to
                    // 0..180.
                    mSweepAngle += sweepAngle;
                    mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : (mSweepAngle < 0 ? 0 : mSweepAngle);
                    mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : mSweepAngle < 0 ? 0 : mSweepAngle;
                    if (onSelfCircleButtonListener != null) {
                        // Progress, truncated to 0..100, is sent on every in-scope event, even
                        // when the value did not change.
                        onSelfCircleButtonListener.onCircleChange((int) (mSweepAngle / maxSweepAngle * 100));
                    }
                    invalidate();
                }
                break;
            // CANCEL falls through to UP; both end the drag, so later MOVEs are ignored until a
            // new press hits the knob.
            case MotionEvent.ACTION_CANCEL:
                inScope = false;
            case MotionEvent.ACTION_UP:
                inScope = false;
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 计算 A、B 两点相对中心 P 的夹角（带方向）
     *
     * @param p 中心点
     * @param a 上一个点
     * @param b 当前点
     * @return 角度（度），叉积为正时为正值，否则为负值
     */
    public float angle(Point p, Point a, Point b) {
        //应用余弦定理计算相对于中心的角度
        float c2 = (a.x - p.x) * (a.x - p.x) + (a.y - p.y) * (a.y - p.y); //计算 c^2
        float a2 = (b.x - p.x) * (b.x - p.x) + (b.y - p.y) * (b.y - p.y); //计算 a^2
        float b2 = (b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y); //计算 b^2
        //计算叉积来判断结果是否正，反向计算圆的角度
        boolean clockwise = ((a.x - p.x) * (b.y - p.y) - (a.y - p.y) * (b.x - p.x) > 0);
        // Law of cosines for the angle at P: with P(0,0), A(10,0) and B(0,10), c2 = 100, a2 = 100
        // and b2 = 200, so x = 0 and the angle is 90 degrees; the cross product 10·10 − 0·0 = 100
        // is positive, so it returns +90.
        double x = (a2 + c2 - b2) / (2 * Math.sqrt(a2) * Math.sqrt(c2));
        // Rounding can push x slightly past ±1, and a point on the centre gives 0/0 = NaN; both
        // are clamped, NaN to 1, so such a step counts as 0 degrees.
        if (x > 1 || Double.isNaN(x)){
            x = 1;
        }else if (x < -1){
            x = -1;
        }
        double angle = Math.acos(x);
        angle = clockwise ? Math.toDegrees(angle) : -Math.toDegrees(angle);
        return (float) angle;
    }

    public void setSweepAngle(float sweepAngle) {
        // Takes a fraction of the range, so 0.25 becomes 45 degrees; values outside 0..1 are
        // clamped, and the listener is not called.
        mSweepAngle = sweepAngle * maxSweepAngle;
        mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : mSweepAngle < 0 ? 0 : mSweepAngle;
        invalidate();
    }

    public void addSweepAngle(float increase) {
        // Adds a fraction of the range, so 0.1 adds 18 degrees and -0.1 removes 18, then clamps;
        // the listener is not called.
        mSweepAngle = mSweepAngle + maxSweepAngle * increase;
        mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : mSweepAngle < 0 ? 0 : mSweepAngle;
        invalidate();
    }

    public interface OnSelfCircleButtonListener {

        /**
         * Receives the 0..100 progress computed from the dragged angle.
         */
        void onCircleChange(int progress);

    }
}
