/*
 * Draws a circular dial: a background bitmap, then a gradient arc that starts at 140 degrees and
 * sweeps clockwise by up to 260 degrees, with rounded caps and a handle bitmap at its moving end.
 * Dragging from near the handle turns the arc by the signed angle each move makes around the view
 * centre, and the new value is reported as a 0 to 100 percentage to the registered listener.
 * setSweepAngle and addSweepAngle change the same value from code, taking fractions of the full
 * sweep. onDraw and onTouchEvent share state: drawing stores the handle position in
 * endPointX/endPointY, which the next ACTION_DOWN uses for its hit test.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.DpUtil;

public class SoundSeekBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock because y points down, so 140 degrees puts
     * the arc start at the lower left.
     */
    private static final int START_ANGLE = 140;
    private Paint volumeArcPaint;    //圆弧的画笔
    private Paint volumeFLPaint;    //圆弧端点的画笔
    private Paint nodePaint;    //图片画笔
    private Paint numberTextPaint;  //内部数字文本画笔
    private Paint staticTextPaint;  //内部单位文本
    private RectF rect = new RectF();
    private float mSweepAngle;  //扇形角度
    /**
     * Set to 260 in the constructor, so a full arc ends at 140 + 260 = 400, which is 40 degrees,
     * leaving a 100 degree gap at the bottom.
     */
    private float maxSweepAngle;  //最大扇形角度
    private Paint outCirclePaint;  //最外面的圆的画笔
    private float radius; //背景圆的半径
    /**
     * Pixels taken off the width before the radii are derived, and only when the view is not wider
     * than tall.
     */
    private int STROKE_WIDTH = 100;
    private OnSelfCircleButtonListener onSelfCircleButtonListener;
    /**
     * Handle centre in view pixels, recomputed on every draw and read by the touch hit test.
     */
    double endPointX;   //移动的点x
    double endPointY;   //移动的点y
    /**
     * 按下点的x坐标
     */
    private float downX;
    /**
     * 按下点的y坐标
     */
    private float downY;
    int mStartColor = 0x31c9ab; //渐变的起始颜色
    int mEndColor = 0x24d6ed; //渐变的终止颜色
    private Bitmap circle_bg;
    private Bitmap end_bg;
    /**
     * 在范围内
     */
    private boolean inScope = false;
    /**
     * Half-side in pixels of the square around the handle that counts as a hit, so a touch must
     * land within 50 px on both axes.
     */
    private int scopeMax = 50;

    public void setOnSelfCircleButtonListener(OnSelfCircleButtonListener onSelfCircleButtonListener) {
        this.onSelfCircleButtonListener = onSelfCircleButtonListener;
    }

    public SoundSeekBar(Context context) {
        this(context, null);
    }

    public SoundSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxSweepAngle = 260;
        init();
    }

    private void init() {
        nodePaint = new Paint();
        nodePaint.setAntiAlias(true);
        outCirclePaint = new Paint();
        outCirclePaint.setStyle(Paint.Style.FILL);
        outCirclePaint.setColor(Color.WHITE);
        volumeArcPaint = new Paint();
        volumeArcPaint.setStyle(Paint.Style.STROKE);
        volumeArcPaint.setStrokeWidth(DpUtil.dp2px(getContext(), 32));
        volumeArcPaint.setAlpha(153);
        volumeFLPaint = new Paint();
        volumeFLPaint.setStyle(Paint.Style.STROKE);
        volumeFLPaint.setStrokeWidth(DpUtil.dp2px(getContext(), 16));
        volumeFLPaint.setAlpha(153);
        numberTextPaint = new Paint();
        numberTextPaint.setStyle(Paint.Style.FILL);
        numberTextPaint.setColor(getResources().getColor(R.color.font_dark_gray));
        numberTextPaint.setStrokeWidth(DpUtil.dp2px(getContext(), 4));
        staticTextPaint = new Paint();
        staticTextPaint.setStyle(Paint.Style.FILL);
        numberTextPaint.setColor(getResources().getColor(R.color.font_dark_gray));
        staticTextPaint.setStrokeWidth(DpUtil.dp2px(getContext(), 3));
        // Both bitmaps are decoded once here and later stretched into a rect on each draw.
        circle_bg = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.voice_bg);
        end_bg = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.voice_choise);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBg(canvas);
        //绘制圆弧
        drawVolumeArc(canvas);
    }

    /**
     * Not called by the shown code. It scales both axes by ratio and recycles the source only when
     * createBitmap returned a different instance, so a ratio of 1 that hands back the same object
     * leaves it usable.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    private void drawBg(Canvas canvas) {

        // Radius is 13/20 of the shorter side; for a 1080 x 1200 view the width branch gives (1080
        // - 100) * 13 / 20 = 637 px.
        if (getWidth() > getHeight()) {
            radius = getHeight() * 13f / 20;
        } else {
            radius = (getWidth() - STROKE_WIDTH) * 13f / 20;
        }

        rect.set(getWidth() / 2f - radius, getHeight() / 2 - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawBitmap(circle_bg, null, rect, nodePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //绘制圆弧
    private void drawVolumeArc(Canvas canvas) {
        // The arc sits inside the background at 120/320 of the same measure, so the 1080 x 1200
        // example gives 367.5 px.
        float radius1;
        if (getWidth() > getHeight()) {
            radius1 = getHeight() * 120f / 320;
        } else {
            radius1 = (getWidth() - STROKE_WIDTH) * 120f / 320;
        }
        rect.set(getWidth() / 2f - radius1, getHeight() / 2 - radius1, getWidth() / 2f + radius1, getHeight() / 2f + radius1);

        float x0 = rect.centerX(); // 圆心X坐标
        float y0 = rect.centerY(); // 圆心Y坐标

        // The sweep gradient starts at three o'clock by default, and the matrix rotates it by 140
        // degrees so its start colour lines up with the arc start.
        SweepGradient sweepGradient = new SweepGradient(rect.centerX(), rect.centerY(), new int[]{Color.parseColor("#31C9AB"), Color.parseColor("#24D6ED")}, null);
        Matrix matrix = new Matrix();

        matrix.setRotate(140, x0, y0);
        sweepGradient.setLocalMatrix(matrix);

        volumeArcPaint.setShader(sweepGradient);
        float rotateAngle = START_ANGLE + mSweepAngle;
        canvas.drawArc(rect, START_ANGLE, mSweepAngle, false, volumeArcPaint);
        // The canvas is rotated so the arc start lies on the positive x axis. A small square of
        // stroke width is centred there, and its top half-circle forms the rounded start cap.
        canvas.save();
        canvas.rotate(START_ANGLE, rect.centerX(), rect.centerY());
        volumeFLPaint.setColor(Color.parseColor("#31C9AB"));
        volumeFLPaint.setAlpha(153);
        rect.set(x0 + radius1 - volumeFLPaint.getStrokeWidth() / 2, y0 - volumeFLPaint.getStrokeWidth() / 2,
                x0 + radius1 + volumeFLPaint.getStrokeWidth() / 2, y0 + volumeFLPaint.getStrokeWidth() / 2);
        canvas.drawArc(rect, 180, 180, false, volumeFLPaint);
        canvas.restore();
        canvas.save();

        // Rotating by start plus sweep moves the same square to the arc end. The bottom
        // half-circle caps that end in the colour interpolated for the current fraction.
        canvas.rotate(rotateAngle, x0, y0);
        volumeFLPaint.setColor(getColor(mSweepAngle / maxSweepAngle));
        volumeFLPaint.setAlpha(153);
        canvas.drawArc(rect, 0, 180, false, volumeFLPaint);
        // The handle bitmap is stretched over a square around the end point, inset by 12 dp on the
        // left and top and by 7 dp on the right and bottom.
        rect.set(x0 + radius1 - volumeArcPaint.getStrokeWidth() + DpUtil.dp2px(getContext(), 12), y0 - volumeArcPaint.getStrokeWidth() + DpUtil.dp2px(getContext(), 12),
                x0 + radius1 + volumeArcPaint.getStrokeWidth() - DpUtil.dp2px(getContext(), 7), y0 + volumeArcPaint.getStrokeWidth() - DpUtil.dp2px(getContext(), 7));
        canvas.drawBitmap(end_bg, null, rect, nodePaint);

        //圆弧起点绕圆心旋转后的坐标，即拖动点
        float rx = x0 + radius1;
        float ry = y0;
        // The point (x0 + radius1, y0) is rotated about the centre. Since its y offset is zero,
        // this reduces to x0 + r cos(a) and y0 + r sin(a); with zero sweep, a = 140 degrees, which
        // is left of and below the centre.
        double postX = x0 + (rx - x0) * Math.cos(Math.PI / 180 * rotateAngle) - (ry - y0) * Math.sin(Math.PI / 180 * rotateAngle);
        double pstoY = y0 + (rx - x0) * Math.sin(Math.PI / 180 * rotateAngle) + (ry - y0) * Math.cos(Math.PI / 180 * rotateAngle);
        endPointX = postX;
        endPointY = pstoY;
    }

    /**
     * Interpolates each channel linearly and rounds by adding 0.5 before truncating. For fraction
     * 0.5, red goes from 0x31 = 49 toward 0x24 = 36, giving (int)(49 - 6.5 + 0.5) = 43. Alpha is
     * always forced to 255.
     */
    public int getColor(float fraction) {
        //获取开始颜色的r、g、b值
        int redStart = Color.red(mStartColor);
        int blueStart = Color.blue(mStartColor);
        int greenStart = Color.green(mStartColor);
        //颜色渐变范围
        int redDiff = Color.red(mEndColor) - redStart;
        int blueDiff = Color.blue(mEndColor) - blueStart;
        int greenDiff = Color.green(mEndColor) - greenStart;

        redDiff = (int) (redStart + fraction * redDiff + 0.5);
        blueDiff = (int) (blueStart + fraction * blueDiff + 0.5);
        greenDiff = (int) (greenStart + fraction * greenDiff + 0.5);
        return Color.argb(255, redDiff, greenDiff, blueDiff);
    }

    private void drawInnerText(Canvas canvas) {
        numberTextPaint.setTextSize(DpUtil.dp2px(getContext(), 24));
        //绘制圆内的文本
        Float number = mSweepAngle / maxSweepAngle * 100f;
        // The x offset shrinks with the digit count so one, two or three digits stay roughly
        // centred.
        if (number == 100) {
            canvas.drawText(String.valueOf(number.intValue()), getWidth() / 2f - DpUtil.dp2px(getContext(), 28),
                    getHeight() / 2f + DpUtil.dp2px(getContext(), 10), numberTextPaint);
        } else if (number >= 10) {
            canvas.drawText(String.valueOf(number.intValue()), getWidth() / 2f - DpUtil.dp2px(getContext(), 16),
                    getHeight() / 2f + DpUtil.dp2px(getContext(), 10), numberTextPaint);
        } else {
            canvas.drawText(String.valueOf(number.intValue()), getWidth() / 2f - DpUtil.dp2px(getContext(), 10),
                    getHeight() / 2f + DpUtil.dp2px(getContext(), 10), numberTextPaint);
        }
        //绘制百分号
        staticTextPaint.setTextSize(DpUtil.dp2px(getContext(), 14));
        canvas.drawText("%", getWidth() / 2f + DpUtil.dp2px(getContext(), 12), getHeight() / 2f - DpUtil.dp2px(getContext(), 2), staticTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Falls back to the screen width and 600 dp only when the parent leaves a dimension
        // unspecified.
        setMeasuredDimension(
                measureView(widthMeasureSpec, APPLibrary.screenW),
                measureView(heightMeasureSpec, DpUtil.dp2px(getContext(), 600)));
    }

    /**
     * 改变view大小
     */
    private int measureView(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // AT_MOST and EXACTLY both take the parent's size as is, so wrap_content fills the space
        // offered.
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The hit test uses the handle position from the last draw, so it only matches
                // what is on screen after at least one onDraw.
                inScope = Math.abs(downX - endPointX) < scopeMax && Math.abs(downY - endPointY) < scopeMax;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // UP and CANCEL return before the update block, so lifting a finger never changes
                // the value.
                inScope = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                inScope = false;
                inScope = false;
                return true;
            default:
                return true;
        }
        // ACTION_DOWN also reaches this block, but its first and second points coincide, so
        // angle() returns 0 and only a callback and redraw follow.
        if (inScope) {
            //获取移动的角度
            float angle = angle(new Point((int) (getWidth() / 2f), (int) (getHeight() / 2f)),
                    new Point((int) downX, (int) downY), new Point((int) event.getX(), (int) event.getY()));
            //赋值给上一次的坐标
            downX = event.getX();
            downY = event.getY();
            mSweepAngle += angle;
            mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : (mSweepAngle < 0 ? 0 : mSweepAngle);
            if (mSweepAngle > maxSweepAngle) {
                mSweepAngle = maxSweepAngle;
            } else if (mSweepAngle < 0) {
                mSweepAngle = 0;
            }
            // The listener is invoked directly, so it must be registered before a drag starts
            // inside the handle zone. The percentage is truncated, so 129 of 260 degrees reports
            // 49.
            onSelfCircleButtonListener.onCircleChange((int) (mSweepAngle / maxSweepAngle * 100));
            invalidate();
        }
        return true;
    }

    //以center为顶点，从first转到second的带符号角度（余弦定理）
    public float angle(Point center, Point first, Point second) {
        // The law of cosines gives the unsigned angle, and the sign of the 2D cross product picks
        // the direction. For centre (0,0), first (10,0) and second (0,10), the cross product is
        // 100 (positive) and cos = (100 + 100 - 200) / 200 = 0, so the result is +90, which is
        // clockwise on screen and matches the arc sweep.
        final float firstDx = first.x - center.x;
        final float firstDy = first.y - center.y;
        final float secondDx = second.x - center.x;
        final float secondDy = second.y - center.y;
        final float moveDx = second.x - first.x;
        final float moveDy = second.y - first.y;
        final float firstLenSq = (firstDx * firstDx) + (firstDy * firstDy);
        final float secondLenSq = (secondDx * secondDx) + (secondDy * secondDy);
        final float moveLenSq = (moveDx * moveDx) + (moveDy * moveDy);
        final int sign = ((first.x - center.x) * (second.y - center.y)) - ((first.y - center.y) * (second.x - center.x)) > 0 ? 1 : -1;
        double cos = (firstLenSq + secondLenSq - moveLenSq) / (Math.sqrt(firstLenSq) * 2.0 * Math.sqrt(secondLenSq));
        // A point on the centre gives a zero length and a NaN cosine, which becomes 1 and yields 0
        // degrees. Float rounding just past 1 or -1 is clamped so acos stays defined.
        cos = (cos > 1 || Double.isNaN(cos)) ? 1 : ((cos < -1) ? -1 : cos);// 限制在[-1, 1]内
        final double degrees = Math.toDegrees(sign * Math.acos(cos));
        return (float) degrees;
    }

    /**
     * Takes a fraction of the full sweep, so 0.5 gives 130 degrees. Values outside 0 to 1 are
     * clamped, and the listener is not notified.
     */
    public void setSweepAngle(float xxL) {
        mSweepAngle = xxL * maxSweepAngle;
        mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : (mSweepAngle < 0 ? 0 : mSweepAngle);
        if (mSweepAngle > maxSweepAngle) {
            mSweepAngle = maxSweepAngle;
        } else if (mSweepAngle < 0) {
            mSweepAngle = 0;
        }
        invalidate();
    }

    /**
     * Adds a fraction of the full sweep, so 0.1 adds 26 degrees, then clamps to 0 to 260 and
     * redraws without notifying the listener.
     */
    public void addSweepAngle(float xxL) {
        mSweepAngle += xxL * maxSweepAngle;
        mSweepAngle = mSweepAngle > maxSweepAngle ? maxSweepAngle : (mSweepAngle < 0 ? 0 : mSweepAngle);
        if (mSweepAngle > maxSweepAngle) {
            mSweepAngle = maxSweepAngle;
        } else if (mSweepAngle < 0) {
            mSweepAngle = 0;
        }
        invalidate();
    }

    /**
     * Receives the dial position as an integer percentage from 0 to 100, sent only during touch
     * drags.
     */
    public interface OnSelfCircleButtonListener {
        public void onCircleChange(int index);
    }
}
