/*
 * Draws a three-tab bottom bar: a background whose top edge rises into a hump over the selected
 * tab, a filled circle sitting in that hump, and one icon per tab. A touch-down picks a tab by
 * which third of the width was hit, then starts three ObjectAnimators of equal length that drive
 * setCenterX, setUpY and setDownY. Only setCenterX invalidates, so every frame is repainted
 * through it, while the other two only change the icon heights that drawImg reads. onDraw
 * recomputes the tab centers on every frame and must run before the first touch, since
 * onTouchEvent and setCenterX read what it builds. selectPosition changes, and the listener is
 * told, only when the horizontal slide ends.
 */
package com.garvolin.contect233621.view;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class BottomAnimaView extends View {

    public final static int TAB_DEVICE = 0;
    public final static int TAB_SHOP = 1;
    public final static int TAB_SETTING = 2;

    /**
     * Places each cubic Bézier control point this fraction of circleRadius away from its anchor,
     * so that four segments approximate a circle.
     */
    private final static float ARC_CONTROL_FACTOR = 0.5522848f;

    private int mMaxWidth;
    private int mMaxHeight;
    private int mNormalHeight;
    private float yDistance;
    private float cornerRadius;
    private float circleRadius;

    /**
     * Tab indices; cx, cy and the bitmap arrays are sized from its length, and onDraw lays out
     * positions only when it holds 3 or 4 entries.
     */
    private int tabs[] = {0, 1, 2};
    private Paint backPaint;
    private Paint bgPaint;
    private Paint mainPaint;
    private Paint imgPaint;
    private Bitmap selectMaps[] = new Bitmap[tabs.length];
    private Bitmap unselectMaps[] = new Bitmap[tabs.length];

    /**
     * Icon centers in pixels for each tab, rewritten on every onDraw.
     */
    private float cx[] = new float[tabs.length];
    private float cy[] = new float[tabs.length];
    private CircleCenterX circleCenterX;
    private BitmapCenterY bitmapCenterY;
    /**
     * Horizontal center of the circle: set to the tapped tab's cx on touch-down, then overwritten
     * by each animation frame through setCenterX. getCenterX treats 0 as not yet set.
     */
    private float targetX;
    /**
     * Destination cx, captured when the slide starts; drawImg and drawSelectView compare against
     * it, and it keeps its value after the slide ends.
     */
    private float targetPosition;

    /**
     * Changes only at the end of the slide, so during the slide it still names the tab being left.
     */
    public int selectPosition = 0;

    /**
     * Four anchor points of the deformed circle, top, right, bottom and left, each stored as {x,
     * y}.
     */
    private float[][] mData = new float[4][2];
    /**
     * Eight control points, two per segment between consecutive anchors, in drawing order.
     */
    private float[][] mCtrl = new float[8][2];

    private ObjectAnimator translateAnima;
    private ObjectAnimator downY;
    private ObjectAnimator upY;

    private float targetBitUpY;
    private float targetBitDownY;

    private BottomSelectItemListener bottomSelectItemListener;

    /**
     * Shared duration in milliseconds for the slide and both icon animations, so all three finish
     * together.
     */
    private long duringTime = 300L;

    public BottomAnimaView(Context context) {
        super(context);
        init(context, null);
    }

    public BottomAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomAnimaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        unselectMaps[TAB_DEVICE] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom1_unselect);
        unselectMaps[TAB_SHOP] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom2_unselect);
        unselectMaps[TAB_SETTING] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom3_unselect);

        selectMaps[TAB_DEVICE] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom1_selected);
        selectMaps[TAB_SHOP] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom2_selected);
        selectMaps[TAB_SETTING] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bottom3_selected);

        imgPaint = new Paint();
        imgPaint.setStyle(Paint.Style.STROKE);
        imgPaint.setAntiAlias(true);
        imgPaint.setColor(Color.RED);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.white));

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColor(context.getResources().getColor(R.color.color_main));

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);

        // Uses the full screen width, not the parent's width.
        mMaxWidth = DpUtil.getScreenW(getContext());
        mMaxHeight = DpUtil.dp2px(getContext(), 100);
        mNormalHeight = DpUtil.dp2px(getContext(), 80);
        // The background's flat top edge is drawn at this y, so the band above it is the headroom
        // for the hump and the raised circle.
        yDistance = mMaxHeight - mNormalHeight;
        cornerRadius = DpUtil.dp2px(getContext(), 15);
        circleRadius = DpUtil.dp2px(getContext(), 25);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super measured, so the parent's specs have no effect on the final
        // size.
        setMeasuredDimension(mMaxWidth, mMaxHeight);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tabs.length == 3){
            for (int i = 0;i < tabs.length;i++){
                //按照3等分来
                cx[i] = (float)(mMaxWidth - 2 * tabs.length * circleRadius)/(float)(3 * 2) + circleRadius;
                // With the line above, which reduces to mMaxWidth / 6, the centers land at 1/6,
                // 3/6 and 5/6 of the width; for 1080px that is 180, 540 and 900.
                cx[i] *= (2 * i + 1);
                if (i == selectPosition){
                    // The selected circle's top touches the bar's top edge at yDistance;
                    // unselected icons sit half a yDistance lower.
                    cy[i] = yDistance + circleRadius;
                }else {
                    cy[i] = yDistance * 3 / 2 + circleRadius;
                }
            }
        }else if (tabs.length == 4){
            // Four circles of width 2·circleRadius leave mMaxWidth − 8·circleRadius of free space,
            // split into five equal gaps. Each center is (i+1) gaps, plus the circles to its left,
            // plus its own radius.
            for (int i = 0;i < tabs.length;i++){
                //按照5等分来算四个位置坐标
                cx[i] = (float) (mMaxWidth - 2 * tabs.length * circleRadius)/(float) (tabs.length + 1) * (i + 1) + (2 * i + 1) * circleRadius;
                if (i == selectPosition){
                    cy[i] = yDistance + circleRadius;
                }else {
                    cy[i] = yDistance * 3 / 2 + circleRadius;
                }
            }
        }

        circleCenterX = new CircleCenterX(cx[tabs[selectPosition]]);
        bitmapCenterY = new BitmapCenterY(cy[TAB_DEVICE]);

        backPaint.setColor(getContext().getResources().getColor(R.color.transparent));
        canvas.drawRect(new RectF(0, 0, this.mMaxWidth, this.mMaxHeight), backPaint);

        // Order matters: background first, then the circle over the hump, then the icons, so the
        // selected icon shows on top of the circle.
        drawBg(canvas);
        drawSelectView(canvas);
        drawImg(canvas);
    }

    /**
     * 绘制背景图片
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        // Traced from the bottom-left: up the left edge, a top-left corner whose oval is
        // cornerRadius wide (radius cornerRadius/2), along the top at y = yDistance, over the
        // hump, round the top-right corner, then back along the bottom.
        Path bgPath = new Path();
        bgPath.moveTo(0, mMaxHeight);
        bgPath.lineTo(0, yDistance + cornerRadius);
        bgPath.arcTo(new RectF(0, yDistance, cornerRadius, yDistance + cornerRadius), 180, 90, false);
        bgPath.lineTo(cornerRadius, yDistance);
        // The hump starts 1.5·yDistance left of the circle's edge, and in both branches below it
        // ends yDistance right of the other edge.
        bgPath.lineTo(getCenterX() - circleRadius - yDistance * 3 / 2, yDistance);
        //圆心刚好在选中点
        if (getCenterX() == cx[tabs[selectPosition]]) {
            // At rest the shoulders sit at 3/5 of yDistance. The middle curve, with its control
            // point at y = 0, peaks at 0.25·0.6 + 0.25·0.6 + 0.5·0 = 0.3·yDistance.
            bgPath.quadTo(getCenterX() - circleRadius - 2 * yDistance / 3, yDistance, getCenterX() - circleRadius, yDistance * 3 / 5);

            bgPath.quadTo(getCenterX(), 0, getCenterX() + circleRadius, yDistance * 3 / 5);

            bgPath.quadTo(getCenterX() + circleRadius + 2 * yDistance / 3, yDistance, getCenterX() + circleRadius + yDistance, yDistance);
        } else {
            // While the circle moves, the hump flattens: shoulders at 4/5 and control at 2/5 give
            // a peak at 0.25·0.8·2 + 0.5·0.4 = 0.6·yDistance.
            bgPath.quadTo(getCenterX() - circleRadius - 2 * yDistance / 3, yDistance, getCenterX() - circleRadius, yDistance * 4 / 5);

            bgPath.quadTo(getCenterX(), yDistance * 2 / 5, getCenterX() + circleRadius, yDistance * 4 / 5);

            bgPath.quadTo(getCenterX() + circleRadius + 2 * yDistance / 3, yDistance, getCenterX() + circleRadius + yDistance, yDistance);
        }

        bgPath.lineTo(mMaxWidth - cornerRadius, yDistance);
        bgPath.arcTo(new RectF(mMaxWidth - cornerRadius, yDistance, mMaxWidth, yDistance + cornerRadius), 270, 90, false);
        bgPath.lineTo(mMaxWidth, mMaxHeight);
        bgPath.lineTo(0, mMaxHeight);
        canvas.drawPath(bgPath, bgPaint);

    }

    /**
     * 绘制动画移动中和静止不动时的图标
     * @param canvas
     */
    private void drawImg(Canvas canvas){
        // Before any touch, targetPosition is 0 and matches no positive center. Once a slide
        // starts, the destination tab takes this branch and its selected icon follows getUpY,
        // rising to the circle's center.
        for (int i = 0;i < tabs.length;i++){
            if (targetPosition == cx[i]){
                //给圆形匹配新的Y坐标
                canvas.drawBitmap(selectMaps[i], cx[i] - selectMaps[i].getWidth()/2, getUpY() - selectMaps[i].getHeight()/2, imgPaint);
            }else {
                //如果是选中状态，则要移动到圆形内部 在高度
                if (selectPosition == i){
                    // The tab being left keeps its selected icon but follows getDownY, sinking
                    // from the circle's center to the lower resting height.
                    canvas.drawBitmap(selectMaps[i], cx[i] - selectMaps[i].getWidth()/2, getDownY() - selectMaps[i].getHeight()/2, imgPaint);
                }else {
                    canvas.drawBitmap(unselectMaps[i], cx[i] - unselectMaps[i].getWidth()/2, cy[i] - unselectMaps[i].getHeight()/2, imgPaint);
                }
            }
        }
    }

    /**
     * Draws a true circle when the center is exactly on the selected tab; otherwise draws a
     * four-segment Bézier shape that pinches top and bottom and stretches out behind the motion.
     */
    private void drawSelectView(Canvas canvas) {
        //圆心刚好在选中点
        if (getCenterX() == cx[tabs[selectPosition]]) {
            canvas.drawCircle(getCenterX(), cy[tabs[selectPosition]], circleRadius, mainPaint);
        } else {
            Path mPath = new Path();

            // P is the fraction of the slide covered, 0 at the start tab and 1 at targetPosition;
            // going from 180 toward 540 with the center at 360 gives P = 0.5.
            float P = (getCenterX() - cx[tabs[selectPosition]]) / (targetPosition - cx[tabs[selectPosition]]);
            float CIRCLE_CENTER_X = getCenterX();
            float CIRCLE_CENTER_Y = cy[tabs[selectPosition]];

            // 锚点 1
            float mPoint1X = CIRCLE_CENTER_X;
            float mPoint1Y = CIRCLE_CENTER_Y - circleRadius;

            // 锚点 2
            float mPoint2X = CIRCLE_CENTER_X + circleRadius;
            float mPoint2Y = CIRCLE_CENTER_Y;

            // 锚点 3
            float mPoint3X = CIRCLE_CENTER_X;
            float mPoint3Y = CIRCLE_CENTER_Y + circleRadius;

            // 锚点 4
            float mPoint4X = CIRCLE_CENTER_X - circleRadius;
            float mPoint4Y = CIRCLE_CENTER_Y;
            // The shape moves right when the start tab is left of the current target; the left
            // anchor then trails.
            if (cx[tabs[selectPosition]] < targetX) {
                mData[0][0] = CIRCLE_CENTER_X;
                // The top anchor drops by 60·P raw pixels until P = 0.7, then eases back to zero
                // at P = 1. At P = 0.5 it is 30px lower; at P = 0.8 about 28px.
                if (P < 0.7){
                    mData[0][1] = mPoint1Y + 60 * P;
                }else {
                    mData[0][1] = mPoint1Y + 60 * ((1.f - P) * 0.7f / 0.3f);
                }
                mData[1][0] = mPoint2X;
                mData[1][1] = mPoint2Y;
                mData[2][0] = mPoint3X;
                if (P < 0.7){
                    mData[2][1] = mPoint3Y - 60 * P;
                }else {
                    mData[2][1] = mPoint3Y - 60 * ((1.f - P) * 0.7f / 0.3f);
                }
                // The trailing anchor is pulled out by 250·P pixels below P = 0.6, else by 250·(1
                // − P); at P = 0.5 that is 125px, at P = 0.8 it is 50px.
                if (P < 0.6){
                    mData[3][0] = mPoint4X - 250 * P;
                }else {
                    mData[3][0] = mPoint4X - 250 * (1.f - P);
                }
                mData[3][1] = mPoint4Y;

            } else {
                // Moving left mirrors this: top and bottom pinch the same way while the right
                // anchor trails.
                mData[0][0] = CIRCLE_CENTER_X;
                if (P < 0.7){
                    mData[0][1] = mPoint1Y + 60 * P;
                }else {
                    mData[0][1] = mPoint1Y + 60 *  ((1.f - P) * 0.7f / 0.3f);
                }
                mData[3][0] = mPoint4X;
                mData[3][1] = mPoint4Y;
                mData[2][0] = mPoint3X;
                if (P < 0.7){
                    mData[2][1] = mPoint3Y - 60 * P;
                }else {
                    mData[2][1] = mPoint3Y - 60 * ((1.f - P) * 0.7f / 0.3f);
                }
                if (P < 0.6){
                    mData[1][0] = mPoint2X + 250 * P;
                }else {
                    mData[1][0] = mPoint2X + 250 * (1.f - P);
                }
                mData[1][1] = mPoint2Y;
            }


            // Controls stay tangent at each anchor (horizontal at top and bottom, vertical at the
            // sides) at a fixed circleRadius·ARC_CONTROL_FACTOR, so a moved anchor yields a
            // stretched, rounded shape.
            mCtrl[0][0] = mData[0][0] + ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[0][1] = mData[0][1];
            mCtrl[1][0] = mData[1][0];
            mCtrl[1][1] = mData[1][1] - ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[2][0] = mData[1][0];
            mCtrl[2][1] = mData[1][1] + ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[3][0] = mData[2][0] + ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[3][1] = mData[2][1];
            mCtrl[4][0] = mData[2][0] - ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[4][1] = mData[2][1];
            mCtrl[5][0] = mData[3][0];
            mCtrl[5][1] = mData[3][1] + ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[6][0] = mData[3][0];
            mCtrl[6][1] = mData[3][1] - ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[7][0] = mData[0][0] - ARC_CONTROL_FACTOR * circleRadius;
            mCtrl[7][1] = mData[0][1];

            mPath.moveTo(mData[0][0], mData[0][1]);
            mPath.cubicTo(mCtrl[0][0], mCtrl[0][1], mCtrl[1][0], mCtrl[1][1], mData[1][0], mData[1][1]);
            mPath.cubicTo(mCtrl[2][0], mCtrl[2][1], mCtrl[3][0], mCtrl[3][1], mData[2][0], mData[2][1]);
            mPath.cubicTo(mCtrl[4][0], mCtrl[4][1], mCtrl[5][0], mCtrl[5][1], mData[3][0], mData[3][1]);
            mPath.cubicTo(mCtrl[6][0], mCtrl[6][1], mCtrl[7][0], mCtrl[7][1], mData[0][0], mData[0][1]);

            canvas.drawPath(mPath, mainPaint);
        }
    }


    /**
     * ObjectAnimator calls this for the "centerX" property. It needs onDraw to have created
     * circleCenterX first.
     */
    public void setCenterX(float x) {
        targetX = x;
        circleCenterX.setPointX(x);
        invalidate();
    }

    /**
     * Falls back to the first tab's center, where the circle rests before any touch.
     */
    public float getCenterX() {
        return targetX == 0 ? cx[0] : targetX;
    }

    /**
     * Called for "upY"; it stores the value without invalidating and relies on setCenterX to
     * repaint.
     */
    public void setUpY(float upy) {
        this.targetBitUpY = upy;

        bitmapCenterY.setPy(upy);
    }

    public float getUpY() {
        // 0 means unset and gives the lower resting height, the start value of the upY animation.
        return targetBitUpY == 0 ? yDistance * 3 / 2 + circleRadius : targetBitUpY;
    }

    public void setDownY(float downy) {
        this.targetBitDownY = downy;

        bitmapCenterY.setPy(downy);
    }

    public float getDownY() {
        // 0 means unset and gives the raised height, the start value of the downY animation.
        return targetBitDownY == 0 ? yDistance + circleRadius : targetBitDownY;
    }


    public void setBottomSelectItemListener(BottomSelectItemListener mBottomSelectItemListener) {
        bottomSelectItemListener = mBottomSelectItemListener;
    }

    /**
     * Receives the new tab index once a slide has finished.
     */
    public interface BottomSelectItemListener {
        void selectBottomItem(int position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN picks a tab; returning true claims the gesture, so MOVE and UP are then
        // consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                final int scope = inScope(x, y);
                targetX = getScopeCenter(x, y);
                // Returning false here means the rest of this gesture is not delivered. targetX
                // was already set to this tab's center, which is where the circle already sits.
                if (scope == selectPosition) {
                    return false;
                }
                // Starts from the still-selected tab's center, since selectPosition has not
                // changed yet.
                translateAnima = ObjectAnimator.ofFloat(this, "centerX", cx[tabs[selectPosition]], targetX).setDuration(duringTime);
                translateAnima.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        targetPosition = targetX;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // scope is the tab index captured when the touch arrived.
                        BottomAnimaView.this.selectPosition = scope;

                        if (bottomSelectItemListener != null) {
                            bottomSelectItemListener.selectBottomItem(BottomAnimaView.this.selectPosition);
                        }
                    }
                });
                translateAnima.start();

                // upY raises the destination icon from the lower height to the circle's center;
                // downY moves the leaving icon the opposite way.
                upY = ObjectAnimator.ofFloat(BottomAnimaView.this, "upY", yDistance * 3 / 2 + circleRadius, yDistance + circleRadius).setDuration(duringTime);
                downY = ObjectAnimator.ofFloat(BottomAnimaView.this, "downY", yDistance + circleRadius, yDistance * 3 / 2 + circleRadius).setDuration(duringTime);
                upY.start();
                downY.start();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Splits the width into thirds by integer division; for 1080px, x up to 360 gives 0, up to 720
     * gives 1, and anything beyond gives 2.
     */
    private int inScope(float x, float y) {
        // Touches above or below the view all map to the first tab.
        if (y < 0 || y > mMaxHeight) {
            return TAB_DEVICE;
        }
        if (x <= mMaxWidth / 3) {
            return TAB_DEVICE;
        } else if (x <= mMaxWidth * 2 / 3) {
            return TAB_SHOP;
        } else {
            return TAB_SETTING;
        }
    }

    /**
     * Returns the hit tab's center from the last onDraw; the default of 0 is never reached,
     * because inScope returns only 0, 1 or 2.
     */
    private float getScopeCenter(float x, float y) {
        switch (inScope(x, y)) {
            case TAB_DEVICE:
                return cx[TAB_DEVICE];
            case TAB_SHOP:
                return cx[TAB_SHOP];
            case TAB_SETTING:
                return cx[TAB_SETTING];
            default:
                return 0;
        }
    }

    /**
     * Mutable x holder; onDraw replaces it every frame and setCenterX writes the animated value
     * into it.
     */
    public class CircleCenterX {
        /**
         * x坐标点
         */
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
     * Mutable y holder, written by setUpY and setDownY and recreated in onDraw from the first
     * tab's y.
     */
    public class BitmapCenterY {
        /**
         * y坐标点
         */
        private float py;

        public BitmapCenterY(float py) {
            this.py = py;
        }

        public void setPy(float py) {
            this.py = py;
        }

        public float getPy() {
            return py;
        }
    }
}
