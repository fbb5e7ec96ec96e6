/*
 * Draws a three-segment tab selector made of a rounded background, a rounded highlight one third
 * of the width wide, and a centered label in each third. onMeasure caches the three segment
 * centers, and onDraw paints background, highlight and labels in that order so the highlight sits
 * under the text. A touch on an unselected segment animates the highlight center through the
 * "centerX" property with an ObjectAnimator. The selected index is committed and the listener told
 * only when that animation ends.
 */
package com.garvolin.contect233621.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class HorizontalLayout extends View {
    private Paint bgPaint;
    private int bgType;
    private int bgStrokeWidth;
    private int bgColor;
    private float bgCorners;

    private Paint bodyPaint;
    private int bodyColor;
    private Paint textPaint;
    private float textSize;
    private int textUnselectColor;
    private int textSelectedColor;
    private String[] textValues;
    private int mWidth, mHeight;
    /**
     * Segment centers, filled in onMeasure; the fixed length of three means drawText fails if
     * textValues has more than three entries.
     */
    private float[] pointX = new float[3];
    private float[] pointY = new float[3];

    private CircleCenterX circleCenterX;
    public SelectDataListener selectDataListener;

    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;

    /**
     * Index of the selected segment, 0 to 2, matching the TAB_ constants.
     */
    private int receiveMode = TAB_DAY;
    private int selectViewWidth;
    private float startPosition;
    /**
     * Current highlight center x; 0 means unset, and getCenterX then falls back to the selected
     * segment's center.
     */
    private float targetX;
    private ObjectAnimator translateAnima;


    public HorizontalLayout(Context context) {
        this(context, null);
    }

    public HorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLayout);
        // 0 draws the background as a stroked outline; any other value fills it.
        bgType = ty.getInt(R.styleable.HorizontalLayout_bgType, 0);
        bgStrokeWidth = ty.getInt(R.styleable.HorizontalLayout_bg_stroke_width, DpUtil.dp2px(context, 2.0f));
        bgCorners = ty.getDimension(R.styleable.HorizontalLayout_bg_corners, 14f);
        bgColor = ty.getColor(R.styleable.HorizontalLayout_bg_color, context.getColor(R.color.white));
        bodyColor = ty.getColor(R.styleable.HorizontalLayout_body_color, context.getColor(R.color.white));
        textSize = ty.getDimension(R.styleable.HorizontalLayout_text_size, 15);
        textUnselectColor = ty.getColor(R.styleable.HorizontalLayout_text_color_unselect, context.getColor(R.color.white));
        textSelectedColor = ty.getColor(R.styleable.HorizontalLayout_text_color_selected, context.getColor(R.color.white));
        ty.recycle();
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        if (bgType == 0) {
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setStrokeWidth(bgStrokeWidth);
        } else {
            bgPaint.setStyle(Paint.Style.FILL);
        }
        bgPaint.setColor(bgColor);

        bodyPaint = new Paint();
        bodyPaint.setAntiAlias(true);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(bodyColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textUnselectColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Default labels, replaceable through setTextValues.
        textValues = new String[]{getContext().getString(R.string.Day), getContext().getString(R.string.Week), getContext().getString(R.string.Month)};

        circleCenterX = new CircleCenterX(0);

    }

    /**
     * Up to three labels are drawn, one per segment; fewer leaves the remaining segments without
     * text.
     */
    public void setTextValues(String[] textValues) {
        this.textValues = textValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Integer math throughout, e.g. width 301 gives selectViewWidth 100 and centers 301/6=50,
        // 903/6=150 and 1505/6=250.
        selectViewWidth = mWidth / 3;
        for (int i = 0; i < pointX.length; i++) {
            pointX[i] = mWidth * (2 * i + 1) / 6;
            pointY[i] = mHeight / 2;
        }

        setMeasuredDimension(mWidth, mHeight);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background first, then highlight, then text, so each layer paints over the previous one.
        drawBg(canvas);
        drawSelectBody(canvas);
        drawText(canvas);
    }

    private void drawBg(Canvas canvas) {
        RectF rectF;
        if (bgType == 0) {
            // Inset by half the stroke so the stroke stays inside the view, e.g. stroke 4 gives a
            // rect from 2 to width minus 2.
            rectF = new RectF(bgPaint.getStrokeWidth() / 2, bgPaint.getStrokeWidth() / 2, mWidth - (bgPaint.getStrokeWidth() / 2), mHeight - (bgPaint.getStrokeWidth() / 2));
        } else {
            rectF = new RectF(0, 0, mWidth, mHeight);
        }
        canvas.drawRoundRect(rectF, bgCorners, bgCorners, bgPaint);
    }

    private void drawSelectBody(Canvas canvas) {
        RectF rectF;
        if (bgType == 0) {
            // Highlight spans selectViewWidth around getCenterX, inset by half the stroke so it
            // sits inside the outline.
            rectF = new RectF(getCenterX() - selectViewWidth / 2 + (bgPaint.getStrokeWidth() / 2), bgPaint.getStrokeWidth() / 2,
                    getCenterX() + selectViewWidth / 2 - (bgPaint.getStrokeWidth() / 2), mHeight - (bgPaint.getStrokeWidth() / 2));
        } else {
            rectF = new RectF(getCenterX() - (selectViewWidth / 2), 0, getCenterX() + selectViewWidth / 2, mHeight);
        }
        canvas.drawRoundRect(rectF, bgCorners, bgCorners, bodyPaint);
    }

    private void drawText(Canvas canvas) {
        float baselineDx;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so this is the full line height.
        float textH = fontMetrics.descent - fontMetrics.ascent;
        for (int i = 0; i < textValues.length; i++) {
            // Left edge chosen so the measured label width is centered on the segment center.
            baselineDx = pointX[i] - (textPaint.measureText(textValues[i])) / 2;
            if (receiveMode == i) {
                textPaint.setColor(textSelectedColor);
            } else {
                textPaint.setColor(textUnselectColor);
            }
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // Baseline placed half the line height below the vertical center.
            canvas.drawText(textValues[i], baselineDx, pointY[i] + textH / 2, textPaint);
        }
    }

    /**
     * Setter the ObjectAnimator finds for the "centerX" property; it is called each frame with the
     * interpolated value, so it must stay public and keep this name.
     */
    public void setCenterX(float targetX) {
        this.targetX = targetX;
        circleCenterX.setPointX(targetX);
        invalidate();
    }

    public float getCenterX() {
        return targetX == 0 ? getModePosition(receiveMode) : targetX;
    }

    public void setSelectModeListener(SelectDataListener listener) {
        selectDataListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            // Once DOWN has been accepted, the rest of the gesture is consumed without further
            // effect.
            case MotionEvent.ACTION_UP:
                return true;
            case MotionEvent.ACTION_DOWN:
                float eventX = event.getX();
                float eventY = event.getY();
                @SuppressLint("DrawAllocation") final int scope = inScope(eventX, eventY);
                // touch fell between or outside the tabs
                if (scope == -1) {
                    // Returning false on DOWN means this view gets no more events from the
                    // gesture.
                    return false;
                }
                targetX = getScopeCenter(eventX, eventY);
                if (scope == receiveMode) {
                    return false;
                }
                startPosition = startPosition == 0 ? receiveMode : startPosition;

                // Animates over 150 ms from startPosition to the tapped segment's center, driving
                // setCenterX.
                translateAnima = ObjectAnimator.ofFloat(this, "centerX", startPosition, targetX).setDuration(150);
                translateAnima.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The end position becomes the start of the next animation, and only now
                        // is the selection committed and reported.
                        startPosition = targetX;
                        receiveMode = scope;
                        if (selectDataListener != null) {
                            selectDataListener.selectData(scope);
                        }
                    }
                });
                translateAnima.start();
                return true;
            default:
                return super.onTouchEvent(event);

        }

    }

    /**
     * Returns the first segment whose span of selectViewWidth around its center contains x, with y
     * inside the height, or -1. With width 300, x=120 gives 1 and x=100 gives 0, because bounds
     * are inclusive and the loop stops at the first hit.
     */
    private int inScope(float pointX, float pointY) {
        int scope = -1;
        if (pointY >= 0 && pointY <= mHeight) {
            for (int i = 0; i < this.pointX.length; i++) {
                float currentPointX = this.pointX[i];
                if (pointX >= (currentPointX - selectViewWidth / 2) && pointX <= (currentPointX + selectViewWidth / 2)) {
                    scope = i;
                    break;
                }
            }
        }
        return scope;
    }

    /**
     * Precondition: the point must lie in a segment; with -1 from inScope the array index throws.
     */
    private float getScopeCenter(float pointX, float pointY) {
        int scope = inScope(pointX, pointY);
        return this.pointX[scope];
    }

    /**
     * currentMode must be 0 to 2.
     */
    private float getModePosition(int currentMode) {
        return pointX[currentMode];
    }

    /**
     * Holds the last highlight center passed to setCenterX.
     */
    public class CircleCenterX {
        private float pointX;

        public CircleCenterX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }
    }

    /**
     * Receives the selected segment index after the highlight animation has finished.
     */
    public interface SelectDataListener {
        void selectData(int tag);
    }
}
