/*
 * A vertical three-row mode selector drawn entirely on a canvas. Each row shows an icon and a
 * label, and a filled rounded highlight slides between rows. A touch or a call to setReceiveMode
 * starts a 200 ms ObjectAnimator on the "centerY" property. The animator calls setCenterY on each
 * frame, which stores the position in targetY and repaints, and onDraw reads it back through
 * getCenterY. Row centers only exist after onMeasure, so positions taken before the first measure
 * are all 0. The mode state lives in receiveMode, startPosition, targetY and isEnable, which the
 * animation callbacks and the touch handler share.
 */
package com.garvolin.contect233621.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class ANCLayoutVertical extends View {

    private Paint imgPaint;
    private Paint bgPaint;
    private Paint mainPaint;
    private float selectViewHeight;
    private float selectViewWidth;
    private float corners;
    private Paint textPaint;
    private Bitmap[] bitmapUnselects;
    private Bitmap[] bitmapSelects;
    private String[] textModes;
    /**
     * Center of each row, indexed by the mode constants 0 to 2 and filled in onMeasure.
     */
    private float[] pointX = new float[3];
    private float[] pointY = new float[3];

    public static final int MODE_AMB = 0;
    public static final int MODE_OFF = 1;
    public static final int MODE_ANC = 2;
    public static final int MODE_AMB_LEVEL = 3;
    private int mMaxWidth, mMaxHeight;
    /**
     * Held as a float, so comparisons with the int row index rely on widening.
     */
    private float receiveMode = MODE_OFF;
    private CircleCenterY circleCenterY;
    public SelectModeListener selectModeListener;
    private AtomicBoolean isEnable = new AtomicBoolean(true);
    /**
     * Y that the next slide starts from. A value of 0 means unset, and it is then resolved from
     * receiveMode before use.
     */
    private float startPosition;
    /**
     * Current highlight center. The animator overwrites it every frame, so during a slide it is
     * the in-between position, not only the destination.
     */
    private float targetY;
    private ObjectAnimator translateAnima;
    private boolean showLevel;
    /**
     * Hit area of the level icon, rebuilt during drawing and read by inAmbScope.
     */
    private RectF ambIconRectF;
    /**
     * Row index hidden from drawing and touch; -1 hides none.
     */
    private int invisibleItem = -1;
    private Bitmap bitmapAmbIcon;

    public ANCLayoutVertical(Context context) {
        super(context);
        init();
    }

    public ANCLayoutVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Decodes every bitmap once. The bitmap and text arrays are indexed by the mode constants, and
     * MODE_AMB_LEVEL has no entry because it is only a listener code.
     */
    private void init() {
        bitmapUnselects = new Bitmap[3];
        bitmapSelects = new Bitmap[3];
        textModes = new String[3];

        corners = DpUtil.dp2px(getContext(), 20);

        imgPaint = new Paint();
        imgPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DpUtil.dp2px(getContext(), 10));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getContext().getResources().getColor(R.color.white));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(DpUtil.dp2px(getContext(), 1));

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColor(getContext().getResources().getColor(R.color.white));

        bitmapAmbIcon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_amb_level);

        bitmapUnselects[MODE_AMB] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_amb_unselect_ver);
        bitmapSelects[MODE_AMB] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_amb_selected_ver);
        bitmapUnselects[MODE_OFF] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_off_unselect_ver);
        bitmapSelects[MODE_OFF] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_off_selected_ver);
        bitmapUnselects[MODE_ANC] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_anc_unselect_ver);
        bitmapSelects[MODE_ANC] = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_anc_selected_ver);
        textModes[MODE_AMB] = getContext().getString(R.string.ModeAMB);
        textModes[MODE_OFF] = getContext().getString(R.string.ModeOff);
        textModes[MODE_ANC] = getContext().getString(R.string.ModeANC);

        circleCenterY = new CircleCenterY(0);
    }

    /**
     * Commits the mode at once, unlike the touch path, which commits at animation end, and does
     * not notify the listener. On the first call startPosition equals the target, so the highlight
     * jumps rather than slides.
     */
    public void setReceiveMode(int mode) {
        receiveMode = mode;
        circleCenterY = new CircleCenterY(receiveMode);
        if (startPosition == 0) {
            startPosition = getModePosition(mode);
        }
        targetY = getModePosition(mode);

        // The property name "centerY" makes the animator drive setCenterY and getCenterY.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "centerY", startPosition, targetY).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPosition = targetY;
            }
        });
        animator.start();
    }

    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
        invalidate();
    }

    public void setInvisibleItem(int invisibleItem) {
        this.invisibleItem = invisibleItem;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is fixed at 70dp whatever the spec asks, and height is taken from the parent's
        // measurement.
        mMaxWidth = DpUtil.dp2px(getContext(), 70);
        mMaxHeight = getMeasuredHeight();

        selectViewWidth = mMaxWidth;
        selectViewHeight = mMaxHeight / 3;

        for (int i = 0; i < pointY.length; i++) {
            pointX[i] = mMaxWidth / 2;
            // Integer math splits the height into three equal bands. For a height of 300:
            // 300*1/6=50, 300*3/6=150 and 300*5/6=250, with selectViewHeight 100.
            pointY[i] = mMaxHeight * (2 * i + 1) / 6;
        }
        setMeasuredDimension(mMaxWidth, mMaxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        drawBg(canvas);
        //选中背景
        drawSelectBg(canvas);
        //图标+文字
        drawIconText(canvas);
    }

    private void drawBg(Canvas canvas) {
        // Insets by half the stroke width, because a stroke is centered on its path and would
        // otherwise be clipped at the view edges.
        RectF rectF = new RectF(bgPaint.getStrokeWidth() / 2 + 0, bgPaint.getStrokeWidth() / 2 + 0, mMaxWidth - bgPaint.getStrokeWidth() / 2, mMaxHeight - bgPaint.getStrokeWidth() / 2);
        canvas.drawRoundRect(rectF, corners, corners, bgPaint);
    }

    private void drawSelectBg(Canvas canvas) {
        // The highlight spans the full width and one row height, centered on the animated Y.
        RectF rect = new RectF(0, getCenterY() - selectViewHeight / 2, selectViewWidth, getCenterY() + selectViewHeight / 2);
        // When the level is shown and the center is exactly 0, the bottom is pushed down by half
        // the level icon's height.
        if (showLevel && getCenterY() == 0) {
            rect = new RectF(0, getCenterY() - selectViewHeight / 2, selectViewWidth, getCenterY() + selectViewHeight / 2 + bitmapAmbIcon.getHeight() / 2);
        }
        canvas.drawRoundRect(rect, corners, corners, mainPaint);
    }

    private void drawIconText(Canvas canvas) {
        if (showLevel) {
            // A fresh rectangle on each draw with the level shown, so the hit area always comes
            // from the latest frame.
            ambIconRectF = new RectF();
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Line height of the label text, used to place the level icon below the label.
        float yHeight = fontMetrics.descent - fontMetrics.ascent;
        for (int i = 0; i < bitmapUnselects.length; i++) {
            //图标高度
            float bitmapHeight = receiveMode + yHeight == i ? bitmapSelects[i].getHeight() :
                    bitmapUnselects[i].getHeight() + DpUtil.dp2px(getContext(), 5) + (i == 0 && showLevel ? bitmapAmbIcon.getHeight() + DpUtil.dp2px(getContext(), 10) : 0);

            // Half the icon width, so the icon is centered on the row's X.
            float distance = receiveMode == i ? bitmapSelects[i].getWidth() / 2 : bitmapUnselects[i].getWidth() / 2;
            textPaint.setColor(receiveMode == i ? getContext().getResources().getColor(R.color.color_004556) :
                    getContext().getResources().getColor(R.color.color_6F8188));
            if (showLevel) {
                // The first row, while selected with the level shown, stacks its icon, its label
                // 10dp lower, then the level icon under the label.
                if (i == 0 && receiveMode == 0) {
                    canvas.drawBitmap(bitmapSelects[i], pointX[i] - distance, pointY[i] - bitmapHeight / 2, imgPaint);
                    String text = textModes[i];
                    float textWidth = textPaint.measureText(text);
                    canvas.drawText(text, pointX[i] - textWidth / 2, pointY[i] - bitmapHeight / 2 + bitmapSelects[i].getHeight() + DpUtil.dp2px(getContext(), 10), textPaint);
                    canvas.drawBitmap(bitmapAmbIcon, pointX[i] - bitmapAmbIcon.getWidth() / 2, pointY[i] - bitmapHeight / 2 + bitmapSelects[i].getHeight() + DpUtil.dp2px(getContext(), 10) + yHeight, imgPaint);

                    // These bounds match the level icon's draw position exactly, so a touch in
                    // onTouchEvent tests the same area the user sees.
                    ambIconRectF.left = pointX[i] - bitmapAmbIcon.getWidth() / 2;
                    ambIconRectF.top = pointY[i] - bitmapHeight / 2 + bitmapSelects[i].getHeight() + DpUtil.dp2px(getContext(), 10) + yHeight;
                    ambIconRectF.right = pointX[i] + bitmapAmbIcon.getWidth() / 2;
                    ambIconRectF.bottom = ambIconRectF.top + bitmapAmbIcon.getHeight();
                } else {
                    canvas.drawBitmap(receiveMode == i ? bitmapSelects[i] : bitmapUnselects[i], pointX[i] - distance, pointY[i] - bitmapHeight / 2, imgPaint);
                    String text = textModes[i];
                    float textWidth = textPaint.measureText(text);
                    canvas.drawText(text, pointX[i] - textWidth / 2, pointY[i] - bitmapHeight / 2 + bitmapSelects[i].getHeight() + DpUtil.dp2px(getContext(), 10), textPaint);
                }
            } else {
                // The hidden row is skipped only when the level is not shown. With the level
                // shown, every row is drawn, but touch still rejects the hidden row.
                if (invisibleItem != i) {
                    canvas.drawBitmap(receiveMode == i ? bitmapSelects[i] : bitmapUnselects[i], pointX[i] - distance, pointY[i] - bitmapHeight / 2, imgPaint);
                    String text = textModes[i];
                    float textWidth = textPaint.measureText(text);
                    // The label baseline sits 10dp below the bottom of the span used to center the
                    // icon.
                    canvas.drawText(text, pointX[i] - textWidth / 2, pointY[i] + bitmapHeight / 2 + DpUtil.dp2px(getContext(), 10), textPaint);
                }
            }
        }
    }

    /**
     * Animator setter. Each frame stores the position and repaints, and the inner holder mirrors
     * the same value.
     */
    public void setCenterY(float centerY) {
        targetY = centerY;
        circleCenterY.setPointY(centerY);
        invalidate();
    }

    public float getCenterY() {
        // A targetY of 0 counts as unset and falls back to the current mode's row center.
        return targetY == 0 ? getModePosition((int) receiveMode) : targetY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press that starts a slide to another row clears the enable flag, so only one
                // such press gets through per setEnable(true); a press that selects nothing leaves
                // the flag as it was. While it is clear, a press reports -1 to the listener and is
                // not consumed.
                if (!isEnable.get()) {
                    if (selectModeListener != null) {
                        selectModeListener.selectMode(-1);
                    }
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                int scope = inScope(x, y);
                // With the default invisibleItem of -1, a press outside all rows also gives -1 and
                // is ignored here.
                if (scope == invisibleItem) {
                    return false;
                } else if (scope == receiveMode) {
                    if (showLevel && inAmbScope(x, y)) {
                        if (selectModeListener != null) {
                            selectModeListener.selectMode(MODE_AMB_LEVEL);
                        }
                    }
                    return false;
                }
                startPosition = startPosition == 0 ? getModePosition((int) receiveMode) : startPosition;
                // The target is taken only after the scope checks have passed. A press outside all
                // three rows gives a scope of -1, and getScopeCenter then returns -1 as the target Y.
                targetY = getScopeCenter(x, y);
                translateAnima = ObjectAnimator.ofFloat(this, "centerY", startPosition, targetY).setDuration(200);
                translateAnima.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        startPosition = targetY;
                        // The mode and listener update only when the slide finishes. Until then
                        // the icons still show the old selection.
                        receiveMode = scope;
                        if (selectModeListener != null) {
                            selectModeListener.selectMode(scope);
                        }
                    }
                });
                // The flag is cleared before the slide starts. Only setEnable(true) from outside
                // reopens input.
                isEnable.set(false);
                translateAnima.start();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Move and up events are consumed so the view keeps receiving the gesture it
                // accepted on down.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The first matching row wins, and x is ignored. For a height of 300 the bands are 0–100,
     * 100–200 and 200–300, so y=100 picks row 0 and y=320 gives -1.
     */
    private int inScope(float x, float y) {
        for (int i = 0; i < pointY.length; i++) {
            //是否在指定的点击区域
            if (y >= pointY[i] - selectViewHeight / 2 && y <= pointY[i] + selectViewHeight / 2) {
                return i;
            }
        }
        return -1;//不在点击区域
    }

    /**
     * Maps a press to its row center. For no row, the index -1 itself is returned as the
     * coordinate.
     */
    private float getScopeCenter(float x, float y) {//获取点击区域中心
        int i = inScope(x, y);
        float center;
        switch (i) {
            case MODE_AMB:
                center = pointY[0];
                break;
            case MODE_OFF:
                center = pointY[1];
                break;
            case MODE_ANC:
                center = pointY[2];
                break;
            default:
                center = i;
                break;
        }
        return center;
    }

    /**
     * Unknown modes, including MODE_AMB_LEVEL, fall back to the first row's center.
     */
    private float getModePosition(int mode) {
        float modeY;
        switch (mode) {
            case MODE_AMB:
                modeY = pointY[0];
                break;
            case MODE_OFF:
                modeY = pointY[1];
                break;
            case MODE_ANC:
                modeY = pointY[2];
                break;
            default:
                modeY = pointY[0];
                break;
        }
        return modeY;
    }

    /**
     * Inclusive bounds. It reads the rectangle from the most recent draw with the level shown.
     */
    private boolean inAmbScope(float x, float y) {
        return x >= ambIconRectF.left && x <= ambIconRectF.right && y >= ambIconRectF.top && y <= ambIconRectF.bottom;
    }

    public void setSelectModeListener(SelectModeListener selectModeListener) {
        this.selectModeListener = selectModeListener;
    }

    /**
     * The only way to accept presses again after a slide has cleared the flag.
     */
    public void setEnable(boolean enable) {
        isEnable.set(enable);
    }

    /**
     * Receives 0 to 2 after a finished slide, MODE_AMB_LEVEL for a press on the level icon, and -1
     * for a press while input is disabled.
     */
    public interface SelectModeListener {
        void selectMode(int mode);
    }

    /**
     * A mutable Y holder. setReceiveMode replaces it with one built from the mode number, and
     * setCenterY then overwrites it with the pixel position.
     */
    public class CircleCenterY {
        private float pointY;

        public CircleCenterY(float y) {
            this.pointY = y;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float y) {
            this.pointY = y;
        }
    }
}
