/*
 * Draws a row of vertical bars whose heights animate while playing. A worker thread moves each
 * bar's height step by step from its old target toward a new random target. It sleeps between
 * steps and, while playing, posts a message whose handler calls invalidate on the Looper of the
 * thread that built the view. onLayout fixes the baseline and the gaps, and on its first pass it
 * rebuilds the bars now that the height is known. onDraw lays out the shared pointers list from
 * left to right. start and stop are synchronized and create or interrupt the thread, and detaching
 * from the window calls stop.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * music playing icon
 */
public class VoisePlayingIcon extends View {
    private Paint paint;
    private boolean isPlaying = false;
    private int pointerColor;
    private int pointerNum;
    private float pointerPadding;
    private float pointerWidth;
    private int pointerSpeed;
    private Thread myThread;
    private float basePointX;
    private float basePointY;
    /**
     * Volatile flag that lets onLayout rebuild the bars only on its first pass.
     */
    private volatile boolean firstInit = true;
    private List<List<Float>> maxHeightss;

    /**
     * Volatile because onLayout swaps in a new list while the worker thread may be reading the old
     * one.
     */
    private volatile List<Pointer> pointers;

    /**
     * Redraws go through this handler so invalidate runs on the handler's thread, not on the
     * worker thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    public VoisePlayingIcon(Context context) {
        super(context);
        init();
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        // Styleable entries by index: 0 is color (red by default), 2 is bar count (4), 3 is sleep
        // per step in ms (40), 4 is bar width in dp (5), converted to px.
        pointerColor = typedArray.getColor(0, Color.RED);
        pointerNum = typedArray.getInt(2, 4);
        pointerWidth = DpUtil.dp2px(getContext(), typedArray.getFloat(4, 5));
        pointerSpeed = typedArray.getInt(3, 40);
        init();
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        pointerColor = typedArray.getColor(0, Color.RED);
        pointerNum = typedArray.getInt(2, 4);
        pointerWidth = DpUtil.dp2px(getContext(), typedArray.getFloat(4, 5));
        pointerSpeed = typedArray.getInt(3, 40);
        init();
    }

    private void init() {
        // This replaces any color read from attributes, so the paint always uses the music_bg
        // resource.
        pointerColor = getResources().getColor(R.color.music_bg);
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setColor(pointerColor); // 设置柱形画笔颜色
        pointers = new ArrayList<>();
        maxHeightss = new ArrayList<>();
        Random random = new Random();
        /* Set the height of the column */
        for (int i = 0; i < pointerNum; i++) {
            // nextInt(10) + 1 gives 1 to 10, so the start height is 10% to 100% of the padded
            // height; before layout getHeight() is 0, so these heights are 0 until onLayout
            // rebuilds the list.
            pointers.add(new Pointer(
                    (float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop())),
                    getPointersMaxH()));
        }
    }


    /**
     * 布局中：设置柱形底部y坐标
     * @param changed changed
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        basePointY = getHeight() - getPaddingBottom();
        initMaxHeightss();
        // The width left after the bars is split among pointerNum - 1 gaps; width 100, no padding,
        // 4 bars of 5 px gives (100 - 20) / 3 ≈ 26.7. One bar makes the divisor zero and yields an
        // infinite or NaN float, not an exception.
        pointerPadding = (getWidth() - getPaddingLeft() - getPaddingRight() - pointerWidth * pointerNum) / (pointerNum - 1);

        if (firstInit) {
            List<Pointer> newPointers = new ArrayList<>();
            Random random = new Random();
            for (int i = 0; i < pointerNum; i++) {
                newPointers.add(new Pointer(
                        (float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop())),
                        getPointersMaxH()));
            }
            pointers = newPointers;
            firstInit = false;
        }
    }

    /**
     * Initialise the maxHeightsss list
     */
    private void initMaxHeightss() {
        // Appends 10 rows, each holding pointerNum random heights, on every onLayout call.
        for (int i = 0; i < 10; i++) {
            List<Float> list = new ArrayList<>();
            for (int j = 0; j < pointerNum; j++) {
                list.add(getPointersMaxH());
            }
            maxHeightss.add(list);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        basePointX = getPaddingLeft();
        for (int i = 0; i < pointers.size(); i++) {
            // The bottom sits (height - h) / 2 above basePointY; view height 100, no padding and h
            // 40 give bottom 70 and top 30, a bar centered vertically.
            float top = basePointY - (getHeight() - pointers.get(i).getHeight()) / 2f - pointers.get(i).getHeight();
            float bottom = basePointY - (getHeight() - pointers.get(i).getHeight()) / 2f;
            canvas.drawRect(basePointX, top, basePointX + pointerWidth, bottom, paint);
            basePointX += pointerPadding + pointerWidth;
        }
    }

    /**
     * 重新开始
     */
    public synchronized void start() {
        if (!isPlaying) {
            // A thread is created here and ended by stop(), so a later start() begins a new loop.
            if (myThread == null) {
                myThread = new Thread(new MyRunnable());
                myThread.start();
            }
            isPlaying = true;
        }
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        // Clearing the flag stops redraw posts. interrupt wakes the sleep so the run loop returns,
        // and nulling lets the next start build a fresh thread.
        isPlaying = false;
        if (myThread != null) {
            myThread.interrupt();
            myThread = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first keeps the thread from posting redraws after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 获取柱形高度的最大随机值
     * @return h
     */
    private float getPointersMaxH() {
        float h;
        float random = (float) Math.random();
        // Values between 0.5 and 0.8 are multiplied by a second random number, so mid-range picks
        // tend to shrink; 0.6 times 0.5 gives 0.3, and with a padded height of 100 the result is
        // 30. Before the first layout basePointY is 0, so the result is h times minus the top
        // padding.
        if (random < 0.8 && random > 0.5) {
            h = random * (float) Math.random();
        } else {
            h = random;
        }
        return h * (basePointY - getPaddingTop());
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            float time = 0;
            float start = 0;
            while (time < Integer.MAX_VALUE && !Thread.currentThread().isInterrupted()) {
                try {

                    // Keep an eye on the proportion of time
                    float radio = start / pointerNum;
                    /* Modify the column data at equal time intervals */
                    for (int i = 0; i < pointers.size(); i++) {
                        if (radio == 1) {
                            // On the step where radio is 1, every bar gets a new target in the
                            // same pass, because radio was computed before start is reset; heights
                            // are not moved on that step. Otherwise old 20, target 60 and radio
                            // 0.5 give 40.
                            pointers.get(i).oldMaxHeight = pointers.get(i).maxHeight;
                            pointers.get(i).setMaxHeight(getPointersMaxH());
                            start = 0;
                        } else {
                            float temp = pointers.get(i).maxHeight - pointers.get(i).oldMaxHeight;
                            pointers.get(i).setHeight(pointers.get(i).oldMaxHeight + temp * radio);
                        }
                    }
                    Thread.sleep(pointerSpeed);
                    // Counters only advance while playing, so a paused loop keeps recomputing the
                    // same heights without redrawing.
                    if (isPlaying) {
                        myHandler.sendEmptyMessage(0);
                        time = (float) (time + 0.1);
                        start++;
                    }
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends the thread here.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Columnar class
     */
    public class Pointer {
        private float height;
        private float maxHeight;
        private float oldMaxHeight;

        /**
         * Constructor
         * @param height current high
         * @param maxHeight maximum high
         */
        public Pointer(float height, float maxHeight) {
            this.height = height;
            this.maxHeight = maxHeight;
            // Starting oldMaxHeight at height makes the first transition begin from the initial
            // bar height.
            this.oldMaxHeight = height;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(final float currentHeight) {
            this.height = currentHeight;
        }

        public float getMaxHeight() {
            return maxHeight;
        }

        public void setMaxHeight(final float maxHeight) {
            this.maxHeight = maxHeight;
        }
    }

}
