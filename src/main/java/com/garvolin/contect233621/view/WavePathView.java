/*
 * Draws a line chart as a custom Android view: a grid with right-aligned value labels on the left,
 * a wave line, and a gradient-filled area under it. setData copies the values into a per-column
 * float buffer, keeps the int array for the smoothed curve, picks a label scale through setTextX,
 * and requests a redraw. onLayout derives the plot area and the grid and column spacing from the
 * view size, the row count and the label count. onDraw draws the grid, which also measures the
 * label column width, and then, by drawMode and type, plots the buffer as straight segments with
 * gaps, as a sweeping loop, or as a cubic curve that drawCub and measurePath build. setData or
 * setTextX must run before the first draw with the grid visible, because the label arrays are only
 * assigned there.
 */
package com.garvolin.contect233621.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.library.util.DpUtil;

public class WavePathView extends View {

    /**
     * Attributes are read by raw name from this namespace through the AttributeSet, not through a
     * styleable array.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    public int num;


    private float mWidth, mHeight;//波形区域宽高

    /**
     * Value range of the float buffer, mapped onto the full view height from bottom to top; the
     * two must differ, since drawPathFromDatas divides by their difference.
     */
    private float MAX_VALUE;//最大值，垂直方向
    private float MIN_VALUE;//最小值
    private float WAVE_LINE_STROKE_WIDTH;//线宽
    private int waveLineColor = Color.parseColor("#07BEDC");
    /**
     * The attribute value only lasts until the first layout, where onLayout replaces it with the
     * column spacing.
     */
    private int WAVE_LINE_WIDTH;//水平间距
    private boolean gridVisible;//网格是否可见
    /**
     * 0 selects drawWaveLineNormal and 1 selects drawWaveLineLoop; any other value draws the grid
     * only.
     */
    private int drawMode;

    public static int NORMAL_MODE = 0;
    public static int LOOP_MODE = 1;

    private final int GRID_WIDTH = 50;
    /**
     * Recomputed in onLayout as the gap between horizontal grid lines; drawGrid also uses it as
     * the spacing of the vertical lines.
     */
    private int GRID_HEIGH = 50;
    private final int GRID_LINE_WIDTH = 2;
    private int gridLineColor;

    //处理动态数据
    private boolean isRefresh;//动态更新数据
    private float[] dataArray;
    /**
     * Column reached by the loop sweep; onDraw advances it once per frame and wraps it at row.
     */
    private int draw_index;
    private Path mPath;

    private float nowX;
    private float nowY;
    private float startY;
    private boolean isDraw;
    private Path shadowPath;
    private Paint mLinePaint;
    private Paint mWavePaint;

    private Paint mWaveShadowPaint;



    /**
     * Number of columns and the size of the float buffer; it also supplies the default horizontal
     * and vertical grid line counts.
     */
    private int row;
    private int horLineNums;
    private int verLineNums;

    //设置左侧坐标字体
    private Paint textPaint;
    private String[] textX;
    private float[] textXLength;
    /**
     * Width of the widest label; only drawGrid sets it, so it stays 0 when the grid is hidden,
     * which moves the smoothed curve to the left.
     */
    float textWidth;
    private String[] textY;

    /**
     * 0 plots the float buffer as straight segments; any other value draws the smoothed curve from
     * the int array.
     */
    private int type;


    /**
     * Sized by setData, filled by drawCub, then read by measurePath; every slot must be filled
     * before measurePath runs.
     */
    private PointF[] pointsArray;
    private int gridHorizontalNum;
    private int gridVerticalNum;

    private int shadowStartColor = Color.parseColor("#5107BEDC");
    private int shadowEndColor = Color.parseColor("#510F2D38");
    private int[] datas;
    /**
     * Margin of 10 dp kept around the plot area on each side.
     */
    private float space;

    public WavePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = DpUtil.dp2px(getContext(), 10f);
        // attrs must be non-null here, because init reads every setting straight from it.
        init(attrs);
    }

    public WavePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        space = DpUtil.dp2px(getContext(), 10f);
        init(attrs);
    }

    public int EXITTIME = 900;
    public int startflag = -1;
    public long exitTime;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint({"Recycle", "CustomViewStyleable"})
    private void init(AttributeSet attrs) {
        // Integer attributes are stored as floats so the y mapping in drawPathFromDatas uses float
        // division.
        MAX_VALUE = attrs.getAttributeIntValue(NAMESPACE, "max_value", 80);
        MIN_VALUE = attrs.getAttributeIntValue(NAMESPACE, "min_value", 40);
        WAVE_LINE_WIDTH = attrs.getAttributeIntValue(NAMESPACE, "wave_line_width", 10);
        WAVE_LINE_STROKE_WIDTH = attrs.getAttributeFloatValue(NAMESPACE, "wave_line_stroke_width", 0.5f);
        gridVisible = attrs.getAttributeBooleanValue(NAMESPACE, "grid_visible", true);
        drawMode = attrs.getAttributeIntValue(NAMESPACE, "draw_mode", NORMAL_MODE);
        // This first read takes wave_line_color as an integer; a string grid_line_color below
        // replaces it.
        gridLineColor = attrs.getAttributeIntValue(NAMESPACE, "wave_line_color", Color.parseColor("#223E48"));

        row = attrs.getAttributeIntValue(NAMESPACE, "row", 10);
        // With the default row of 10, this gives 11 horizontal and 9 vertical grid lines until
        // setTextX changes the horizontal count.
        horLineNums = attrs.getAttributeIntValue(NAMESPACE, "h_line_num", row + 1);
        verLineNums = attrs.getAttributeIntValue(NAMESPACE, "v_line_num", row - 1);
        type = attrs.getAttributeIntValue(NAMESPACE, "type", 0);

        showVerticalLine = attrs.getAttributeBooleanValue(NAMESPACE, "showVerticalLine", true);
        showHorizontalLine = attrs.getAttributeBooleanValue(NAMESPACE, "showHorizontalLine", true);


        // Colour strings go through Color.parseColor, which throws IllegalArgumentException for
        // text it cannot parse.
        String lineColor = attrs.getAttributeValue(NAMESPACE, "wave_line_color");
        if (lineColor != null && !lineColor.isEmpty()) {
            waveLineColor = Color.parseColor(lineColor);
        }
        String gridLineColorP = attrs.getAttributeValue(NAMESPACE, "grid_line_color");
        if (gridLineColorP != null && !gridLineColorP.isEmpty()) {
            gridLineColor = Color.parseColor(gridLineColorP);
        }
        String background = attrs.getAttributeValue(NAMESPACE, "wave_background");
        if (background != null && !background.isEmpty()) {
            setBackgroundColor(Color.parseColor(background));
        }

        //初始化画笔
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(DpUtil.dp2px(getContext(), 14f));
        textPaint.setTextAlign(Paint.Align.RIGHT);


        mWavePaint = new Paint();
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWavePaint.setColor(waveLineColor);
        mWavePaint.setStrokeWidth(WAVE_LINE_STROKE_WIDTH);
        mWavePaint.setAntiAlias(true);

        mWaveShadowPaint = new Paint();
        mWaveShadowPaint.setStyle(Paint.Style.FILL);
        mWaveShadowPaint.setAntiAlias(true);

        // Buffer for normal and loop modes, one slot per column, filled by setData; zero slots
        // draw as gaps.
        dataArray = new float[row];
        mPath = new Path();
        shadowPath = new Path();
    }

    public void setColor(int colorCoordinate,int[] colorShadow){
        this.gridLineColor = colorCoordinate;
        this.shadowStartColor = colorShadow[0];
        this.shadowEndColor = colorShadow[1];
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The plot area is the view minus the margin on both sides, for example 1000 − 2·30 = 940
        // px when 10 dp is 30 px.
        dataWidth = mWidth - space * 2;
        dataHeight = mHeight - space * 2;
        gridHorizontalNum = horLineNums;
        gridVerticalNum = verLineNums;
        // For example, a plot height of 440 px and 5 labels give 4 gaps of 110 px each; the cast
        // truncates any fraction.
        GRID_HEIGH = (int) (dataHeight / (float) (gridHorizontalNum - 1));
        // With row 10 and a width of 940, this gives 940 / 9 = 104 px per column after truncation.
        WAVE_LINE_WIDTH = (int) (dataWidth / (float) (row - 1));
    }

    private float dataWidth;
    private float dataHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The grid is drawn first so the wave paints over it, and so that textWidth is current
        // when drawCub places its points.
        if (gridVisible) {
            drawGrid(canvas);
        }
        switch (drawMode) {
            case 0:
                drawWaveLineNormal(canvas);
                break;
            case 1:
                drawWaveLineLoop(canvas);
                break;
        }

        // The index advances after every frame in both modes, so each redraw moves the loop sweep
        // forward one column.
        draw_index++;
        if (draw_index >= row) {
            draw_index = 0;
        }
    }

    /**
     * 正常模式（从原点开始描绘）
     */
    private void drawWaveLineNormal(Canvas canvas) {
        if (type == 0) {
            drawPathFromDatas(canvas, 0, row);
        } else {
            drawCub(canvas, datas);
        }
    }


    private void drawCub(Canvas canvas, int[] result) {
        // The coordinate arrays hold ten entries, so the int array passed to setData must hold at
        // most ten values in this mode.
        float[] x = new float[10];
        float[] dataY = new float[10];

        for (int i = 0; i < result.length; i++) {
            // Columns are spaced a tenth of the plot width apart, starting at the left axis line
            // that drawGrid draws at space + textWidth + 10.
            x[i] = (dataWidth / 10) * (i) + space+textWidth+10;
            // The top label sets the scale; for example, value 60 with top label 80, plot height
            // 440 and margin 30 gives 440 − 330 + 30 = 140.
            dataY[i] = dataHeight - (result[i] * dataHeight)/Integer.parseInt(textX[textX.length-1]) + space;
            canvas.drawCircle(x[i], dataY[i], 5, mLinePaint);
            pointsArray[i]=new PointF(x[i], dataY[i]);
        }
        mPath.moveTo(x[0], dataY[0]);
        shadowPath.reset();
        shadowPath.moveTo(x[0], dataY[0]);
        // The gradient runs vertically over the whole view height, from the start colour at the
        // top to the end colour at the bottom.
        LinearGradient lg = new LinearGradient(0, 0, 0, mHeight, shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP);
        mWaveShadowPaint.setShader(lg);

        // measurePath replaces mPath with a newly built smoothed path through pointsArray.
        measurePath();
        canvas.drawPath(mPath, mWavePaint);

        // From here shadowPath and mPath are the same Path object, so the stroke must be drawn
        // before the closing segment is appended.
        shadowPath = mPath;
        // The corner is the bottom-right end of the horizontal grid lines; close() then draws
        // straight back to the first data point.
        shadowPath.lineTo(dataWidth - space + 10, dataHeight + space);
        shadowPath.close();
        canvas.drawPath(shadowPath,mWaveShadowPaint);


    }

    /**
     * 循环擦写
     */
    private void drawWaveLineLoop(Canvas canvas) {
        // For example, with row 20 and draw_index 5, 14 > 8, so columns 0–5 are drawn and the
        // second call draws 13–19, leaving an 8-column blank after the current point.
        if (row - 1 - draw_index > 8) {
            //无需擦写，全屏绘图
            drawPathFromDatas(canvas, 0, draw_index);
        } else {
            // 分两段绘图
            //前段（原点到当前点）
            drawPathFromDatas(canvas, 8 - (row - 1 - draw_index), draw_index);
        }
        //后段（当前点到最后一点）
        drawPathFromDatas(canvas, Math.min(draw_index + 8, row - 1), row - 1);
    }

    /**
     * 从给定的数据索引绘图
     */
    private void drawPathFromDatas(Canvas canvas, int startIndex, int endIndex) {
        mPath.reset();
        startY = 0;
        // Both paths start at the bottom edge under the first column, so the shadow starts from
        // the baseline.
        mPath.moveTo(startIndex * WAVE_LINE_WIDTH, mHeight);
        shadowPath.reset();
        shadowPath.moveTo(startIndex * WAVE_LINE_WIDTH, mHeight);


        boolean isValid = true;//为true时下一个有效点重新起笔，只移动mPath的位置而不连线
        int i = startIndex;
        for (; i < endIndex; i++) {
            // A pending refresh ends this frame early after clearing the flag; the paths were
            // already reset, so nothing is drawn.
            if (isRefresh) {
                isRefresh = false;
                return;
            }
            // The first and last points sit 3 px inside their column positions.
            if (i == startIndex) {
                nowX = i * WAVE_LINE_WIDTH + 3;
            } else if (i == endIndex - 1) {
                nowX = i * WAVE_LINE_WIDTH - 3;
            } else {
                nowX = i * WAVE_LINE_WIDTH;
            }
            float offset = dataArray[i];
            if (offset != 0) {
                // For example, with MIN 40, MAX 80 and a height of 400, value 60 maps to 400 −
                // 20·10 = 200, the vertical middle.
                nowY = mHeight - (offset - MIN_VALUE) * (mHeight / (MAX_VALUE - MIN_VALUE));
                if (isValid) {//若有数据有效,移动mPath的位置（起点）
                    shadowPath.moveTo(nowX, nowY);
                    mPath.moveTo(nowX, nowY);
                    isValid = false;
                } else {
                    shadowPath.lineTo(nowX, nowY);
                    mPath.lineTo(nowX, nowY);
                }
            } else {//数据无效。标记无效
                isValid = true;
            }
        }
        // The shadow drops to the bottom at the last x, runs along the bottom to x = 0, and
        // close() joins it back to the start of the current subpath.
        shadowPath.lineTo(nowX, mHeight);
        shadowPath.lineTo(0, mHeight);
        shadowPath.close();
        LinearGradient lg = new LinearGradient(0, 0, 0, mHeight, shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP);
        mWaveShadowPaint.setShader(lg);
        canvas.drawPath(shadowPath, mWaveShadowPaint);
        isDraw = false;
        canvas.drawPath(mPath, mWavePaint);
    }

    private boolean showVerticalLine;
    private boolean showHorizontalLine;

    private void drawGrid(Canvas canvas) {
        mLinePaint.setColor(gridLineColor);
        textPaint.setColor(gridLineColor);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // This needs textXLength, which only setTextX assigns, so the grid cannot be drawn before
        // labels are set.
        textWidth = getFloatMax(textXLength);
        if (showHorizontalLine) {
            //横线
            //左边
            canvas.drawLine(space+textWidth+10, 0, space+textWidth+10, dataHeight+space, mLinePaint);
            //右边
            canvas.drawLine(dataWidth / 10 * 9 + space + textWidth+10, 0, dataWidth / 10 * 9 + space + textWidth+10, dataHeight+space, mLinePaint);

            // gridHorizontalNum comes from the last layout, and it matches the label count only
            // after the layout that setTextX requests.
            for (int i = 0; i < gridHorizontalNum; i++) {
                //左端值
                canvas.drawText(textX[Math.abs(gridHorizontalNum - 1 - i)], space + textWidth, space + GRID_HEIGH * i +(fontMetrics.bottom - fontMetrics.top) / 4, textPaint);
                canvas.drawLine(space + textWidth+10, space + GRID_HEIGH * i, dataWidth - space+10, space + GRID_HEIGH * i, mLinePaint);
            }
        }
        if (showVerticalLine) {
            //竖线
            for (int i = 1; i < gridVerticalNum; i++) {
                // The vertical lines start from the left edge of the view and span its full height
                // less 2 px at each end.
                canvas.drawLine(i * GRID_HEIGH, 2, i * GRID_HEIGH, mHeight - 2, mLinePaint);
            }
        }
    }

    /**
     * The array must hold at least one element, since index 0 is read before the loop.
     */
    public static float getFloatMax(float[] arr) {
        float max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    public static int getIntMax(int[] arr) {
        int max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }


    /**
     * The caller's array is kept by reference in datas, while the values for straight mode are
     * copied into the float buffer.
     */
    public void setData(int[] dataArray) {
        datas = dataArray;
        pointsArray = new PointF[dataArray.length];
        // Only the first row values are copied; slots beyond the new array's length keep their
        // earlier values.
        for (int i = 0; i < Math.min(row, dataArray.length); i++) {
            this.dataArray[i] = dataArray[i];
        }
        // The largest value picks a label scale of five steps; for example, a maximum of 75 falls
        // in the second case, labels 0 to 80 in steps of 20.
        if (getIntMax(dataArray) <= 40) {
            setTextX(new String[]{"0", "10", "20", "30", "40"});
        } else if (getIntMax(dataArray) <= 80) {
            setTextX(new String[]{"0", "20", "40", "60", "80"});
        } else if (getIntMax(dataArray) <= 120) {
            setTextX(new String[]{"0", "30", "60", "90", "120"});
        } else {
            setTextX(new String[]{"0", "40", "80", "120", "160"});
        }
        // postInvalidate lets setData be called from a thread other than the UI thread.
        postInvalidate();

    }

    public void setTextX(String[] textValues1) {
        textX = textValues1;
        // one horizontal grid line a label, from the next layout on
        horLineNums = textValues1.length;
        // The layout pass recomputes GRID_HEIGH for the new number of lines.
        requestLayout();
        // Label widths are measured with textPaint at 14 dp so drawGrid can right-align the labels
        // and offset the axis by the widest one.
        textXLength = new float[textValues1.length];
        for (int i = 0; i < textValues1.length; i++) {
            textXLength[i] = textPaint.measureText(textValues1[i]);
        }
        invalidate();
    }
    public void setTextY(String[] textValues1) {
        textY = textValues1;
    }

    /**
     * @desc : 调整平滑的path
     */
    private void measurePath() {
        // Each point gets a cubic segment from the previous point, with control points taken from
        // the neighbouring points; the end points stand in for their missing neighbours.
        Path path = new Path();
        final int size = pointsArray.length;
        float cur1X = Float.NaN;
        float cur1Y = Float.NaN;
        float pre2X = Float.NaN;
        float pre2Y = Float.NaN;
        float cur2X = Float.NaN;
        float cur2Y = Float.NaN;

        // The NaN checks only fire on the first pass; after that, the shift at the end of the loop
        // keeps all three positions filled.
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(cur2X)) {
                cur2X = pointsArray[i].x;
                cur2Y = pointsArray[i].y;
            }
            if (Float.isNaN(cur1X)) {
                if (i > 0) {
                    cur1X = pointsArray[i - 1].x;
                    cur1Y = pointsArray[i - 1].y;
                } else {
                    // 是的前两个点
                    cur1X = cur2X;
                    cur1Y = cur2Y;
                }
            }
            if (Float.isNaN(pre2X)) {
                if (i > 1) {
                    pre2X = pointsArray[i - 2].x;
                    pre2Y = pointsArray[i - 2].y;
                } else {
                    // 是的前两个点
                    pre2X = cur1X;
                    pre2Y = cur1Y;
                }
            }
            float cur3X;
            float cur3Y;
            if (i < size - 1) {
                cur3X = pointsArray[i + 1].x;
                cur3Y = pointsArray[i + 1].y;
            } else {
                // 是的最后两个点
                cur3X = cur2X;
                cur3Y = cur2Y;
            }
            if (i == 0) {
                // 将Path移动到开始点
                path.moveTo(cur2X, cur2Y);
            } else {
                // 计算控制点坐标，并进行绘制

                final float value = 0.16f;
                // 第一个控制点坐标
                float firstControlX = cur1X + (cur2X - pre2X) * value;
                float firstControlY = cur1Y + (cur2Y - pre2Y) * value;
                // 第二个控制点坐标
                float secondControlX = cur2X - (cur3X - cur1X) * value;
                float secondControlY = cur2Y - (cur3Y - cur1Y) * value;

                path.cubicTo(firstControlX, firstControlY,
                        secondControlX, secondControlY,
                        cur2X, cur2Y);
            }
            // 更新坐标位置
            pre2X = cur1X;
            pre2Y = cur1Y;
            cur1X = cur2X;
            cur1Y = cur2Y;
            cur2X = cur3X;
            cur2Y = cur3Y;

        }
        // Any content the caller added to the old mPath is discarded here.
        mPath = path;
    }
}
