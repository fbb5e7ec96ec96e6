/*
 * Draws concentric stroked circles that grow outward from the view's centre and fade as they grow.
 * onDraw paints the current rings and posts a delayed handler message. The handler grows and fades
 * each ring, drops finished ones, and may add a new one. It then invalidates, which runs onDraw
 * again and keeps the loop going while rings exist or startRipple is true.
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

import androidx.annotation.NonNull;

import com.garvolin.contect233621.R;

import java.util.ArrayList;

public class RippleView extends View {


    private float x=0f,y=0f;

    private boolean startRipple = true;
    private int rippleColor = Color.TRANSPARENT;


    private float minR = 50f,maxR = 100f;
    private float speed = 1;
    private float spacing = 75f;
    private float drawCount = 400F;

    /**
     * Each tick runs flushRipple first, then adds a ring only once the newest one has moved
     * spacing past minR; clearing pending messages in reDraw keeps one tick queued at a time.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            flushRipple();
            if(ripples.size() > 0){
                Ripple ripple = ripples.get(ripples.size()-1);
                if(ripple.r > minR + spacing && startRipple){
                    addRipple();
                }
                reDraw();
            }else if(startRipple){
                reDraw();
            }
        }
    };
    private ArrayList<Ripple>  ripples = new ArrayList<>();


    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        startRipple = typedArray.getBoolean(R.styleable.RippleView_startRipple,startRipple);
        minR = typedArray.getDimension(R.styleable.RippleView_minR,minR);
        speed = typedArray.getFloat(R.styleable.RippleView_speed,speed);
        drawCount = typedArray.getFloat(R.styleable.RippleView_drawCount,drawCount);
        spacing = typedArray.getDimension(R.styleable.RippleView_spacing,spacing);
        rippleColor = typedArray.getColor(R.styleable.RippleView_rippleColor,context.getColor(R.color.color_164F63));

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The centre comes from the spec sizes, and maxR is the smaller half-dimension: a 300 by
        // 200 spec gives centre (150, 100) and maxR 100.
        x = measuredWidth / 2;
        y = measureHeight / 2;
        maxR = x > y ? y : x;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if(ripples.size()==0 && startRipple){
            addRipple();
        }
        if(ripples.size()>0){
            for (int i = 0; i < ripples.size(); i++) {
                Ripple ripple = ripples.get(i);
                canvas.drawCircle(x,y,ripple.r,ripple.paint);
            }
        }
        // The delay is speed seconds split into drawCount steps, truncated to whole milliseconds:
        // speed 1 and drawCount 400 give 2.5, so 2 ms.
        handler.sendEmptyMessageDelayed(0,(long)(speed*1000/drawCount));
    }

    private void addRipple() {
        Ripple ripple = new Ripple();
        ripple.r = minR;
        Paint paint = new Paint();
        paint.setColor(rippleColor);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width tracks a quarter of the radius, so a 50 px ring starts 12.5 px thick and
        // thickens as it grows.
        paint.setStrokeWidth(ripple.r/4);
        paint.setAntiAlias(true);
        ripple.paint = paint;
        ripple.alpha = 255;
        ripples.add(ripple);
    }


    private void flushRipple() {
        for (int i = 0; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            // A ring is removed once r times 9/8 reaches maxR, so with maxR 100 it goes at about r
            // 88.9; i-- keeps the next ring from being skipped.
            if(ripple.r+ripple.r/8 >= maxR){
                ripples.remove(i);
                i--;
                continue;
            }
            ripple.alpha -= 255/drawCount;
            if(ripple.alpha < 0){
                ripple.alpha = 0;
            }
            ripple.paint.setAlpha((int) ripple.alpha);
            // Each tick adds 8/9 of the radius range split into drawCount steps: minR 50, maxR
            // 100, drawCount 400 give about 0.111 px, while alpha drops 255/400 per tick.
            ripple.r += (maxR-minR)*8/9/drawCount;
            ripple.paint.setStrokeWidth(ripple.r/4);
        }

    }
    class Ripple{
        private float r=0f;
        private float alpha;
        private Paint paint;
    }



    private void reDraw(){
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }
}
