/*
 * Draws a pulsing connection indicator in which filled rings spread outward from a central circle
 * while fading, with one of three status images drawn in the middle. Ring offsets and opacities
 * live in two parallel lists that onDraw draws and then advances on each frame. start() makes
 * onDraw keep re-invalidating itself so the animation runs continuously. stop() ends that loop and
 * loads a fixed eight-ring snapshot, and setState() only chooses which image is drawn.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.contect233621.R;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {
    private Paint centerPaint;
    private Paint spreadPaint;

    private float centerX;
    private float centerY;

    private int radius = 100;//中心圆的半径
    private int distance = 5;//每次间隔
    private int maxRadius = 100;//最大半径
    private boolean isStart;//是否扩散

    private int state;  // 0 连接中  1 已连接  其他 连接失败
    private Bitmap connecting;
    private Bitmap connectSuccess;
    private Bitmap connectFailed;

    private int delayMilliseconds = 10;  //时间间隔

    /**
     * These are offsets added to the center radius, not absolute radii; index i here pairs with
     * index i in alphas, so every add and remove touches both lists together.
     */
    private List<Integer> spreadRadius = new ArrayList<>();  //存放每一次绘画的圆半径
    private List<Integer> alphas = new ArrayList<>();  //存放每一次绘画的圆透明度

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads the styled attributes by index, decodes the three status images, derives the center
     * radius from their sizes, and seeds the animation with one ring at offset 0 and full opacity.
     */
    private void init(Context context, AttributeSet attrs) {
        //获取style的自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView);
        radius = typedArray.getInt(4, radius);
        maxRadius = typedArray.getInt(3, maxRadius);
        int centerColor = typedArray.getColor(0, context.getColor(R.color.color_164F63));
        int spreadColor = typedArray.getColor(5, context.getColor(R.color.color_164F63));
        distance = typedArray.getInt(2, distance);
        // Recycling hands the TypedArray back to the system, so it must not be read after this
        // line.
        typedArray.recycle();

        //初始化状态图片
        connecting = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connecting_logo);
        connectSuccess = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connect_success);
        connectFailed = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connect_failed);

        //中心圆的半径=图片宽高最大一半构成的对角线长度
        int maxWidth = Math.max(connecting.getWidth()/2, Math.max(connectSuccess.getWidth()/2, connectFailed.getWidth()/2));
        int maxHeight = Math.max(connecting.getHeight()/2, Math.max(connectSuccess.getHeight()/2, connectFailed.getHeight()/2));
        // The center radius is the half-diagonal built from the largest half-width and largest
        // half-height of the three images; halves of 40 and 30 give 50.
        radius = (int) Math.sqrt(Math.pow(maxWidth, 2) + Math.pow(maxHeight, 2));

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);

        spreadPaint = new Paint();
        spreadPaint.setColor(spreadColor);
        spreadPaint.setAntiAlias(true);
        spreadPaint.setStyle(Paint.Style.FILL);
        spreadPaint.setAlpha(255);
        //添加第一个圆,即中心圆
        spreadRadius.add(0);
        alphas.add(255);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredWidth() / 2;
    }

    //设置连接状态
    public void setState(int state) {
        this.state = state;   //0连接中，1已连接，其他连接失败
        // Redraws once so the new image shows even while the animation is stopped.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //使用集合
        for (int i = 0; i < spreadRadius.size(); i++) {
            int alpha = alphas.get(i);
            int radius = spreadRadius.get(i);
            spreadPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, this.radius + radius, spreadPaint);
            //每次扩大的半径
            if (alpha > 0 && radius < 255) {
                alpha = alpha - distance > 0 ? alpha - distance : 1;
                alphas.set(i, alpha);
                spreadRadius.set(i, radius + distance);
            }
        }
        //增加一个散开的圆
        if (spreadRadius.get(spreadRadius.size() - 1) > maxRadius) {
            spreadRadius.add(0);
            alphas.add(255);
        }
        //超过8个，删除旧的
        if (spreadRadius.size() > 8) {
            spreadRadius.remove(0);
            alphas.remove(0);
        }

        Bitmap targetBitmap;
        if (state == 0) {
            targetBitmap = connecting;
        } else if (state == 1) {
            targetBitmap = connectSuccess;
        } else {
            targetBitmap = connectFailed;
        }
        //中心点
        canvas.drawBitmap(targetBitmap, centerX - targetBitmap.getWidth() / 2, centerY - targetBitmap.getHeight() / 2, centerPaint);
        // Requesting another draw from inside onDraw keeps the animation running frame after frame
        // until stop() clears the flag.
        if (isStart) {
            invalidate();  // 刷新方法
        }
    }

    public void start() {
        // Starting also resets the image to the connecting one, whatever state was set before.
        state = 0;
        isStart = true;  // 绘制开关
        invalidate();
    }

    /**
     * Ends the self-redraw and swaps in eight fixed offset/alpha pairs, oldest first, so a still
     * pattern stays on screen; the single invalidate draws it, and that draw also advances once
     * the rings whose offset is below 255.
     */
    public void stop() {
        isStart = false;
        alphas.clear();
        spreadRadius.clear();
        alphas.add(1);
        alphas.add(1);
        alphas.add(1);
        alphas.add(1);
        alphas.add(1);
        alphas.add(20);
        alphas.add(125);
        alphas.add(230);

        spreadRadius.add(255);
        spreadRadius.add(255);
        spreadRadius.add(255);
        spreadRadius.add(255);
        spreadRadius.add(255);
        spreadRadius.add(235);
        spreadRadius.add(130);
        spreadRadius.add(25);

        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }
}
