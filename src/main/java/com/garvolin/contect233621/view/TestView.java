/*
 * Draws a fixed set of concentric filled rings whose opacity falls outward, spaced between an
 * inner radius taken from the status images and an outer radius of half the view width. init
 * decodes the images and fixes the inner radius, then onMeasure sets the center and the outer
 * radius. Each onDraw draws the rings and then picks a status image at random into targetBitmap.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.contect233621.R;

import java.util.Random;

public class TestView extends View {
    private Paint circlePaint;
    private float minRadius; //最小半径
    private float maxRadius; //最大半径
    private int numbers = 5; //圆的个数
    private float centerX;
    private float centerY;
    private Bitmap targetBitmap;
    private int state;   //0连接中，1已连接，2连接失败
    private Bitmap connecting;
    private Bitmap connectSuccess;
    private Bitmap connectFailed;

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        int centerColor = context.getColor(R.color.color_164F63);
        circlePaint.setColor(centerColor);

        //初始化状态图片
        connecting = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connecting_logo);
        connectSuccess = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connect_success);
        connectFailed = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_connect_failed);
        //最小半径=图片宽高最大一半的中心点到任意一个点的距离，勾股定理
        int maxWidth = Math.max(connecting.getWidth()/2, Math.max(connectSuccess.getWidth()/2, connectFailed.getWidth()/2)) / 2;
        int maxHeight = Math.max(connecting.getHeight()/2, Math.max(connectSuccess.getHeight()/2, connectFailed.getHeight()/2)) / 2;
        minRadius = (int) Math.sqrt(Math.pow(maxWidth, 2) + Math.pow(maxHeight, 2));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredWidth() / 2;

        //最大半径=控件宽的一半
        maxRadius = centerX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制同心圆
        drawCircles(canvas);

    }

    private void drawCircles(Canvas canvas) {
        //绘制同心圆
        for (int i = 0; i < numbers; i++) {
            //计算每个圆的透明度
            float span = maxRadius - minRadius;
            // The span is split into numbers steps, but i stops at numbers-1, so an inner radius
            // of 50 and an outer radius of 300 give rings at 50, 100, 150, 200 and 250.
            float delta = span / numbers;
            // numbers must stay above 1 because the step divides by numbers-1; with 5 the integer
            // step is 63, giving alphas 255, 192, 129, 66 and 3.
            circlePaint.setAlpha(255 - (255 / (numbers - 1)) * i);
            canvas.drawCircle(centerX, centerY, minRadius + delta * i, circlePaint);
        }
        //中心点--logo
        state = new Random().nextInt(3);
        if (state == 0) {
            targetBitmap = connecting;
        } else if (state == 1) {
            targetBitmap = connectSuccess;
        } else {
            targetBitmap = connectFailed;
        }


    }
}
