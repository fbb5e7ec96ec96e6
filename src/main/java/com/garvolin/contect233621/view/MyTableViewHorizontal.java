/*
 * Draws a scrollable chart in which each MytableData entry is a min–max range plotted at its
 * midpoint, with index 0 at the right edge and later indices further left. onDraw runs three
 * passes in a fixed order. drawXYValue lays out the plot, picks the visible slice of data and a
 * value scale that fits it, and draws the grid. drawData draws the line and its shaded area, and
 * drawScrollBarAndValue draws the selection marker and label. Touches move that marker after a
 * press near it or a one-second hold, and otherwise report horizontal drag steps to a
 * GestureListener.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

import java.util.LinkedList;
import java.util.List;

public class MyTableViewHorizontal extends View {

	private Paint nodePaint, dashPaintX, dashPaintY;
	private Paint xyLinePaint, xyTextPaint;
	private Paint warningPaint, dataStylePaint;
	private Paint selectText, selectTextBg;
	/**
	 * Value scale along the vertical axis. drawXYValue replaces it on every draw with a slice of
	 * allXDegreeList, and getXValueByDegree reads its first and last entries as the bottom and top
	 * of the plot.
	 */
	private LinkedList<Double> xDegreeList;
	/**
	 * Labels for the horizontal axis, one per grid line. Its size also bounds scrolling through
	 * maxScollX and the window checks.
	 */
	List<String> yDegreeList;
	private LinkedList<MytableData> data;
	float mCurPosX, mCurPosY, mPosX, mPosY, mDownX;
	private Handler handler = new Handler();
	private RectF rect = new RectF();
	private float speed = 1.5f;
	private TableViewType tableViewType = TableViewType.HEART_RATE;
	int dataR = DpUtil.dp2px(getContext(), 20);
	int dataW = DpUtil.dp2px(getContext(), 5);
	int textYPx = DpUtil.dp2px(getContext(), 5);
	int textXPy = DpUtil.dp2px(getContext(), 20);
	/**
	 * Left edge of the plot. yStart and xEnd start as dp values, but drawXYValue overwrites them
	 * with the bottom and right edge in pixels on every frame, so they hold layout values only
	 * after the first draw.
	 */
	int xStart = DpUtil.dp2px(getContext(), 10);
	int yStart = DpUtil.dp2px(getContext(), 0);
	int xEnd = DpUtil.dp2px(getContext(), 20);
	int xEndD = DpUtil.dp2px(getContext(), 0);
	int yEnd = DpUtil.dp2px(getContext(), 15);
	/**
	 * yEnd is the top margin. yEnd plus yEndD is the gap between the bottom axis and the view
	 * bottom, which drawData and drawScrollBarAndValue rebuild from height.
	 */
	int yEndD = DpUtil.dp2px(getContext(), 10);
	// 滚动球的半径
	int scrollBoalR = DpUtil.dp2px(getContext(), 20);
	/**
	 * Pixel gap between axis labels (xSep) and between data entries (xDataSep), both recomputed in
	 * drawXYValue from the plot width.
	 */
	float xSep, xDataSep;
	boolean isUnzoro = false;
	boolean isFowardZero = false;
	// 可见线的个数
	public int xSize = 6;
	// 可见数据个数
	public int dataSize = 31;
	// 向左滑动总的距离
	public float scollX = 0;
	// 最大可滑动距离
	public float maxScollX;
	// x,y轴scollX
	float viewScollX;
	// 点集合scollX
	float dataViewScollX;
	/**
	 * Set by any ACTION_MOVE and cleared by the hold runnable; while set, the marker index comes
	 * from moveStep instead of scrollBoalMoveX.
	 */
	private boolean move = false;
	private Path mPath;
	/**
	 * Left-most and right-most x of the drawn line, used to close the shaded area. As fields, they
	 * keep the previous frame's values when no point is drawn.
	 */
	float firstX, endX;
	private Paint mWaveShadowPaint;
	private int shadowStartColor = Color.parseColor("#5107BEDC");
	private int shadowEndColor = Color.parseColor("#510F2D38");
	private Path shadowPath;
	int tableWidth, tableHeight;
	/**
	 * Window of entries and labels currently on screen, rebuilt in drawXYValue before drawData and
	 * drawScrollBarAndValue read them.
	 */
	List<MytableData> showData;
	List<String> showYDegree;
	/**
	 * Full value scale as passed to setParams; xDegreeList is cut from it on each draw.
	 */
	private LinkedList<Double> allXDegreeList;
	/**
	 * Range of the last shown selection label, read through the public getters. Only
	 * drawScrollBarAndValue updates these, and only while the label is shown.
	 */
	private float mid = 0;
	private float max = 0;
	private float min = 0;

	public void setScollX(float scollX) {
		this.scollX = scollX;
	}

	public void setXSize(int xSize) {
		this.xSize = xSize;
	}

	public void refresh() {
		this.invalidate();

	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * Replaces the chart inputs and clears any selection, putting moveStep back on the right-most
	 * entry and hiding the label; scollX keeps its current value.
	 */
	public void setParams(TableViewType tableViewType, LinkedList<Double> xDegreeList, LinkedList yDegreeList,
			String date, LinkedList<MytableData> data) {
		this.tableViewType = tableViewType;
		this.xDegreeList = xDegreeList;
		this.yDegreeList = yDegreeList;
		this.data = data;
		allXDegreeList = xDegreeList;
		moveStep = 0;
		showDataDetail = false;
		this.invalidate();
	}

	public MyTableViewHorizontal(Context context) {
		this(context, null);
	}

	public MyTableViewHorizontal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTableViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

	}

	private void init() {
		nodePaint = new Paint();
		nodePaint.setAntiAlias(true);
		nodePaint.setStrokeWidth(DpUtil.dp2px(this.getContext(), 2));
		nodePaint.setColor(getResources().getColor(R.color.color_07BEDC));

		dashPaintX = new Paint();
		dashPaintX.setStyle(Paint.Style.FILL);
		dashPaintX.setStrokeWidth(DpUtil.dp2px(this.getContext(), 1));
		dashPaintX.setColor(getResources().getColor(R.color.color_223E48));

		dashPaintY = new Paint();
		dashPaintY.setStyle(Paint.Style.FILL);
		dashPaintY.setStrokeWidth(DpUtil.dp2px(this.getContext(), 1));
		dashPaintY.setColor(getResources().getColor(R.color.color_223E48));

		warningPaint = new Paint();
		warningPaint.setAntiAlias(true);
		warningPaint.setStyle(Paint.Style.FILL);
		warningPaint.setColor(Color.RED);

		dataStylePaint = new Paint();
		dataStylePaint.setAntiAlias(true);
		dataStylePaint.setStyle(Paint.Style.STROKE);
		dataStylePaint.setColor(getResources().getColor(R.color.white));

		xyLinePaint = new Paint();
		xyLinePaint.setAntiAlias(true);
		xyLinePaint.setStyle(Paint.Style.FILL);
		xyLinePaint.setStrokeWidth(DpUtil.dp2px(this.getContext(), 1));
		xyLinePaint.setColor(getResources().getColor(R.color.bg_E6E6E6));

		xyTextPaint = new Paint();
		xyTextPaint.setAntiAlias(true);
		xyTextPaint.setStyle(Paint.Style.FILL);
		xyTextPaint.setColor(getResources().getColor(R.color.white));
		xyTextPaint.setTextSize(DpUtil.dp2px(this.getContext(), 10));

		selectTextBg = new Paint();
		selectTextBg.setAntiAlias(true);
		selectTextBg.setStyle(Paint.Style.FILL);
		selectTextBg.setColor(getResources().getColor(R.color.color_07BEDC));

		selectText = new Paint();
		selectText.setAntiAlias(true);
		selectText.setStyle(Paint.Style.FILL);
		selectText.setColor(getResources().getColor(R.color.white));
		selectText.setTextSize(DpUtil.dp2px(this.getContext(), 12));

		mWaveShadowPaint = new Paint();
		mWaveShadowPaint.setStyle(Paint.Style.FILL);
		mWaveShadowPaint.setAntiAlias(true);
		shadowPath = new Path();
		mPath = new Path();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		// Cached for drawData and drawScrollBarAndValue, which measure the bottom of the plot from
		// it.
		height = getMeasuredHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setParams has supplied both axes.
		if (xDegreeList == null || yDegreeList == null || xDegreeList.size() == 0 || yDegreeList.size() == 0)
			return;
		// Order matters: drawXYValue sets yStart, xEnd, xDataSep, showData and the scroll
		// remainders that the later passes read.
		drawXYValue(canvas);
		drawData(canvas);
		drawScrollBarAndValue(canvas);

	}

	/**
	 * Draws the marker for the entry at scrollBoalMoveX, or at moveStep while dragging: a 50dp
	 * line from the range midpoint and a rounded label with the range. The marker x is the entry's
	 * position, capped at the right edge.
	 */
	private void drawScrollBarAndValue(Canvas canvas) {
		float x = xEnd - scrollBoalMoveX + dataViewScollX;
		if (x >= xEnd) {
			x = xEnd;
		}
		// Entry index counted from the right edge, e.g. scrollBoalMoveX 48 with xDataSep 12 gives
		// index 4.
		int index = (int) (scrollBoalMoveX / xDataSep);
		if (move) {
			index = moveStep;
		}
		float stageValue = (float) (showData.get(index).xMaxValue + showData.get(index).xMinvalue) / 2;

		if (showDataDetail) {
			Log.e("HA", "drawScrollBarAndValue: " + this.getXValueByDegree(stageValue) + "///"
					+ DpUtil.dp2px(this.getContext(), 1500) + "///" + this.yEnd + "///" + yStart

			);

			// A zero midpoint means an empty entry, so the line spans the whole plot height
			// instead.
			if (stageValue == 0) {
				canvas.drawLine(x, (float) this.yEnd, x, (float) (height - yEndD - this.yEnd), nodePaint);
			} else {
				// 上方空间不足时，线段画在点的下方
				if (this.getXValueByDegree(stageValue) - DpUtil.dp2px(this.getContext(), 50) >= this.yEnd) {
					canvas.drawLine(x, this.getXValueByDegree(stageValue) - DpUtil.dp2px(this.getContext(), 50), x,
							this.getXValueByDegree(stageValue), nodePaint);
				} else {
					canvas.drawLine(x,
							this.getXValueByDegree(
									stageValue) + DpUtil.dp2px(this.getContext(), 50),
							x, this.getXValueByDegree(
									stageValue),
							nodePaint);
				}
			}

		}
		rect.set((float) xStart - (float) scrollBoalR, (float) this.yEnd + (float) scrollBoalR,
				(float) this.xEnd + scrollBoalR, (float) yStart - (float) scrollBoalR);

		// The label is built only for entries with a reading.
		if (showData.get(index).xMinvalue != 0 || showData.get(index).xMaxValue != 0) {

			String minString = "";
			// With yIsReplaceDecimal, a value such as 72.0 is shown as 72.
			if (tableViewType.yIsReplaceDecimal) {
				minString = showData.get(index).xMinvalue.toString().replace(".0", "");
			} else {
				minString = showData.get(index).xMinvalue.toString();
			}
			String maxString = "";
			if (tableViewType.yIsReplaceDecimal) {
				maxString = showData.get(index).xMaxValue.toString().replace(".0", "");
			} else {
				maxString = showData.get(index).xMaxValue.toString();
			}
			// Half the plot width, compared with the marker's absolute x. Markers left of it get a
			// box reaching 120dp right, markers right of it reach 120dp left, and an exact match
			// is centred 65dp each way.
			int xMiddle = (this.xEnd - this.xStart) / 2;
			RectF rf = new RectF();
			float rectLeft = 0;
			float rectRight = 0;
			if (x < xMiddle) {
				rectLeft = x - DpUtil.dp2px(this.getContext(), 10);
				rectRight = x + DpUtil.dp2px(this.getContext(), 120);

			} else if (x == xMiddle) {
				rectLeft = x - DpUtil.dp2px(this.getContext(), 65);
				rectRight = x + DpUtil.dp2px(this.getContext(), 65);
			} else {
				rectLeft = x - DpUtil.dp2px(this.getContext(), 120);
				rectRight = x + DpUtil.dp2px(this.getContext(), 10);
			}

			float rectTop = 0;
			float rectBottom = 0;
			// 上方空间不足时，标签放在点的下方
			if (this.getXValueByDegree(stageValue) - DpUtil.dp2px(this.getContext(), 50) > this.yEnd) {
				rectTop = this.getXValueByDegree(stageValue) - DpUtil.dp2px(this.getContext(), 50);
				rectBottom = this.getXValueByDegree(stageValue) - DpUtil.dp2px(this.getContext(), 20);
			} else {
				rectTop = this.getXValueByDegree(stageValue) + DpUtil.dp2px(this.getContext(), 50);
				rectBottom = this.getXValueByDegree(stageValue) + DpUtil.dp2px(this.getContext(), 20);
			}

			rf.set(rectLeft, rectTop, rectRight, rectBottom);
			if (showDataDetail) {
				canvas.drawRoundRect(rf, 25, 25, selectTextBg);
				String label = minString + tableViewType.yValueUnit + "~" + maxString + tableViewType.yValueUnit;

				// The parsed label values feed the public getters, e.g. 60 and 80 give a mid value
				// of 60 + (80 - 60) / 2 = 70.
				float midValue = Float.parseFloat(minString)
						+ (Float.parseFloat(maxString) - Float.parseFloat(minString)) / 2;
				float maxValue = Float.parseFloat(maxString);
				float minValue = Float.parseFloat(minString);
				setMidValue(midValue);
				setMaxValue(maxValue);
				setMinValue(minValue);
				// Centres the text horizontally in the box and puts its baseline three fifths of
				// the way down.
				canvas.drawText(label, rectLeft + (rectRight - rectLeft - selectText.measureText(label)) / 2,
						rectTop + (rectBottom - rectTop) * 3 / 5, selectText);
			}
		}
	}

	private void setMidValue(float midValue) {
		mid = midValue;
	}

	/**
	 * Midpoint of the last range shown in the selection label, 0 until one has been shown.
	 */
	public float getMidValue() {
		return mid;
	}

	private void setMaxValue(float midValue) {
		max = midValue;
	}

	public float getMaxValue() {
		return max;
	}

	private void setMinValue(float midValue) {
		min = midValue;
	}

	public float getMinValue() {
		return min;
	}

	/**
	 * Joins the midpoints of visible entries without a warning flag into one line and fills the
	 * area beneath it with a vertical gradient. Entries outside the plot or with a zero midpoint
	 * are skipped.
	 */
	private void drawData(Canvas canvas) {
		int currentIndex = (int) (scrollBoalMoveX / xDataSep);
		// Pixel y of the bottom axis, along which the closed shadow path runs.
		float btY = height - yEndD - this.yEnd;
		float firstY = 0;
		isUnzoro = false;
		float lastY = 0;
		float currentY = 0;
		mPath.reset();
		shadowPath.reset();
		shadowPath.moveTo(0, btY);
		mPath.moveTo(0, btY);

		// count decides the single-point case below; only entries with both bounds nonzero are
		// counted.
		int count = 0;
		for (int i = 0; i < showData.size(); i++) {
			if (showData.get(i).xMinvalue != 0 && showData.get(i).xMaxValue != 0) {
				count++;

			}
		}
		for (int i = 0; i < showData.size(); i++) {
			MytableData mytableData = showData.get(i);

			if (Double.parseDouble(String.valueOf(mytableData.xMinvalue)) > 0
					&& Double.parseDouble(String.valueOf(mytableData.xMaxValue)) > 0) {
				lastY = getXValueByDegree(
						Math.max(Double.parseDouble(String.valueOf(mytableData.xMinvalue)),
								Double.parseDouble(String.valueOf(xDegreeList.getFirst()))));
				if (Double.parseDouble(String.valueOf(mytableData.xMaxValue)) > Double
						.parseDouble(String.valueOf(xDegreeList.getFirst()))) {
					currentY = getXValueByDegree(
							Math.min(Double.parseDouble(String.valueOf(mytableData.xMaxValue)),
									Double.parseDouble(String.valueOf(xDegreeList.getLast()))));
				} else {
					currentY = getXValueByDegree(Double.parseDouble(String.valueOf(xDegreeList.getFirst())));
				}

			}

			// Nonzero bounds under 35 are raised to 36 before plotting. This writes into the
			// shared entry objects, so the change persists in data and shows in later labels.
			if (mytableData.xMinvalue != 0 && mytableData.xMinvalue < 35) {
				mytableData.xMinvalue = 36D;
			}
			if (mytableData.xMaxValue != 0 && mytableData.xMaxValue < 35) {
				mytableData.xMaxValue = 36D;
			}

			float stageValue = (float) ((mytableData.xMaxValue + mytableData.xMinvalue) / 2);
			float degree = getXValueByDegree(stageValue);

			Log.e("HA", "drawData: " + degree);

			// Each later index sits xDataSep further left, shifted by the sub-step scroll
			// remainder.
			float x = xEnd - xDataSep * i + dataViewScollX;

			if (firstY == 0) {
				firstY = x;
			}

			// Entries outside the plot area and entries with warningFlag set are not drawn.
			if ((x > xEnd) || x < xStart) {

			} else if (mytableData.warningFlag) {

			} else {
				if (i == currentIndex) {
					dataStylePaint.setColor(getResources().getColor(R.color.bg_2CCDC2));
				} else {
					dataStylePaint.setColor(getResources().getColor(R.color.bg_2CCDC2));
				}
				if (stageValue != 0) {
					canvas.drawPoint(x, degree, nodePaint);
					// 表格有一个点时，特殊处理
					if (count == 1) {
						firstX = x;
						endX = x;

						// A lone point is drawn as a vertical stroke from its midpoint down to the
						// axis.
						mPath.moveTo(x, degree);
						mPath.lineTo(x, height - yEndD - this.yEnd);
					} else {
						// The first drawn point starts a new contour with moveTo, so the line does
						// not run from the (0, btY) start; later points extend it.
						if (!isUnzoro) {
							firstX = x;
							isUnzoro = true;

							shadowPath.moveTo(x, degree);
							mPath.moveTo(x, degree);

						} else {
							shadowPath.lineTo(x, degree);
							mPath.lineTo(x, degree);
						}
						endX = x;

					}

				}

			}
		}

		// Closes the shaded area down to the axis under the last and first drawn points.
		shadowPath.lineTo(endX, height - this.yEnd - yEndD);
		shadowPath.lineTo(firstX, height - this.yEnd - yEndD);
		shadowPath.close();
		// The gradient spans the full view height, from the start colour at the top to the end
		// colour at the bottom.
		LinearGradient lg = new LinearGradient(0, 0, 0, height, shadowStartColor, shadowEndColor, Shader.TileMode.CLAMP);
		mWaveShadowPaint.setShader(lg);
		canvas.drawPath(shadowPath, mWaveShadowPaint);
		canvas.drawPath(mPath, dataStylePaint);
	}

	/**
	 * Returns dataSize entries from floor(scollX / xDataSep) and stores the leftover scroll as
	 * dataViewScollX, e.g. scollX 25 with xDataSep 10 gives start 2 and remainder 5. The remainder
	 * is zeroed when the window end equals yDegreeList's size. data needs at least start +
	 * dataSize entries, or subList throws.
	 */
	private List<MytableData> getShowData() {

		int start = (int) Math.floor(scollX / xDataSep);
		int end = dataSize + start;
		if (end == yDegreeList.size()) {
			dataViewScollX = 0;
		} else {
			dataViewScollX = scollX % xDataSep;
		}
		return data.subList(start, end);
	}

	float height;

	// y轴坐标
	private float getXValueByDegree(double degree) {
		// Maps a value to a pixel y: the first scale entry lands on yStart and the last on yStart
		// - tableHeight. E.g. scale 40..120 with tableHeight 200 puts 80 at yStart - 100.
		Double yMax = Double.valueOf(xDegreeList.getLast().toString());
		Double yMin = Double.valueOf(xDegreeList.getFirst().toString());
		return (float) (yStart - ((degree - yMin) / (yMax - yMin)) * tableHeight);
	}

	// 绘制坐标轴
	private void drawXYValue(Canvas canvas) {
		// Recomputes the plot bounds from the current view size on every draw, then draws the
		// horizontal grid, the left axis, and the vertical grid lines with their labels.
		yStart = this.getHeight() - yEndD - yEnd;
		xEnd = this.getWidth() - xEndD - 10;
		tableWidth = xEnd - xStart;
		tableHeight = yStart - yEnd;
		xDataSep = tableWidth / (float) (dataSize - 1);
		showData = getShowData();

		Double topXDegree = null;
		Double lowXDegree = null;
		// Highest max and lowest min across the visible window; empty entries hold 0 and pull the
		// low end down.
		for (int i = 0; i < showData.size(); i++) {
			if (topXDegree == null || topXDegree < showData.get(i).xMaxValue) {
				topXDegree = showData.get(i).xMaxValue;
			}
			if (lowXDegree == null || lowXDegree > showData.get(i).xMinvalue) {
				lowXDegree = showData.get(i).xMinvalue;
			}
		}

		// Keeps the scale from one tick below the step holding the lowest value to one tick above
		// the step holding the highest. E.g. scale 0,20,…,120 with low 45 and high 90 gives head
		// 1, low 7 and scale 20..120. A value equal to a tick matches no step, leaving head at 0
		// or low at the full size.
		int head = 0;
		int low = allXDegreeList.size();

		for (int i = 0; i < allXDegreeList.size() - 1; i++) {
			if ((allXDegreeList.get(i) < lowXDegree && lowXDegree < allXDegreeList.get(i + 1))) {
				head = i == 0 ? 0 : (i - 1);
			}
			if ((allXDegreeList.get(i) < topXDegree && topXDegree < allXDegreeList.get(i + 1))) {
				low = i + 2 + 1;
				if (low > allXDegreeList.size()) {
					low = allXDegreeList.size();
				}
			}
		}

		// The narrowed scale sets the horizontal grid spacing below and the value mapping in the
		// later passes.
		xDegreeList = new LinkedList(allXDegreeList.subList(head, low));
		// Y坐标值的分割长度

		int ySep = tableHeight / (xDegreeList.size() - 1);
		// X坐标值的分割度长
		xSep = tableWidth / (float) (xSize - 1);
		// Scrolling stops once the last xSize labels are on screen, e.g. 12 labels, xSize 6 and
		// xSep 50 allow 300px.
		maxScollX = (float) Math.ceil((yDegreeList.size() - xSize) * xSep);

		for (int i = 0; i < xDegreeList.size(); i++) {
			canvas.drawLine(xEnd, yStart - ySep * i, xStart, yStart - ySep * i, dashPaintY);
		}

		canvas.drawLine(xStart, yStart, xStart, yEnd, dashPaintY);
		// 与标尺对齐

		showYDegree = getShowYDegree();

		for (int i = 0; i < showYDegree.size(); i++) {
			// Labels run right to left like the data, shifted by the label scroll remainder.
			float gridX = xEnd - xSep * i + viewScollX;

			if (gridX > xEnd || gridX < xStart) {

			} else {
				// Grid lines within xSize pixels left of the right edge are skipped, except one
				// exactly on it.
				if (gridX <= xEnd - xSize || gridX == xEnd) {
					canvas.drawLine(gridX, yStart, gridX, yEnd, dashPaintX);
				}
				// No label is drawn at the right edge itself.
				if (gridX != xEnd) {
					canvas.drawText(showYDegree.get(i), gridX - textYPx, yStart + textXPy, xyTextPaint);
				}

			}
		}

	}

	/**
	 * Same windowing as getShowData, but over labels, with xSize per screen and xSep spacing; the
	 * remainder goes to viewScollX.
	 */
	private List<String> getShowYDegree() {
		int start = (int) Math.floor(scollX / xSep);
		int end = xSize + start;
		if (end == yDegreeList.size()) {
			viewScollX = 0;
		} else {
			viewScollX = scollX % xSep;
		}
		return yDegreeList.subList(start, end);
	}

	// 表格左右滑动
	public void changeX(int x) {
		// The drag distance is divided by speed and clamped to [0, maxScollX], e.g. 30px moves
		// 20px. maxScollX stays 0 until the first draw computes it.
		scollX += x / speed;
		scollX = (scollX < 0 ? 0 : Math.min(scollX, maxScollX));
		invalidate();

	}

	public void setScrollBoalMoveX(float scrollBoalMoveX) {
		this.scrollBoalMoveX = scrollBoalMoveX;
	}

	// 滚动球移动距离
	public float scrollBoalMoveX = 0;
	/**
	 * True while the marker label is shown. It is set by a press near the marker or by the hold
	 * runnable, and cleared on release and by setParams.
	 */
	boolean showDataDetail = false;
	private GestureListener onGestureListener;
	/**
	 * Entry index picked by scrollBoal during a drag.
	 */
	int moveStep = 0;

	/**
	 * A press arms a one-second hold that selects the nearest entry, and a press near the marker
	 * shows the selection at once. A drag moves the marker while a selection is shown, and
	 * otherwise reports signed steps to onGestureListener, which must be set by then. Lifting the
	 * finger hides the selection and cancels the hold.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 用户按下动作
			mPosX = event.getX();
			mPosY = event.getY();
			mDownX = mPosX;
			// A press only selects when it lands within 30px of the drawn marker position.
			showDataDetail = Math.abs(mPosX - Math.min(xEnd, xEnd - scrollBoalMoveX + dataViewScollX)) < 30 ? true : false;
			if (showDataDetail) {
				this.invalidate();
			}
			handler.postDelayed(runnable, 1000);
			break;
		case MotionEvent.ACTION_MOVE: // 移动动作
			mCurPosX = event.getX();
			mCurPosY = event.getY();
			if (mCurPosX - mPosX > 0) {
				if (showDataDetail) {
					scrollBoal((int) (xEnd - mCurPosX));
				} else {
					onGestureListener.collapse((int) Math.abs(mCurPosX - mPosX));
				}
			} else if (mCurPosX - mPosX < 0) {
				if (showDataDetail) {
					scrollBoal((int) (xEnd - mCurPosX));
				} else {
					onGestureListener.collapse(((int) Math.abs(mCurPosX - mPosX) * -1));
				}
			}
			move = true;
			// The positions advance on each event, so collapse receives per-event steps rather
			// than totals from the press.
			mPosX = mCurPosX;
			mPosY = mCurPosY;
			// Once the drag has travelled more than 30px from the press point, the hold callback
			// is removed.
			boolean isMoveScroll = mCurPosX - mDownX > 30 || mCurPosX - mDownX < -30;
			if (isMoveScroll) {
				handler.removeCallbacks(runnable);
			}

			break;
		case MotionEvent.ACTION_UP:
			showDataDetail = false;
			this.invalidate();
			handler.removeCallbacks(runnable);
			break;
		}
		return true;
	}

	/**
	 * Snaps the marker to the nearest entry for a distance x from the right edge, e.g. x 47 with
	 * xDataSep 10 rounds to step 5, i.e. 50px. Steps past dataSize - 1 are capped, and an x of 0
	 * or less is ignored.
	 */
	private void scrollBoal(int x) {
		if (x > 0) {
			moveStep = (int) (Math.round(x / xDataSep) > dataSize - 1 ? dataSize - 1
					: Math.round(x / xDataSep));
			scrollBoalMoveX = moveStep * xDataSep;
			this.invalidate();
		}

	}

	/**
	 * Runs after a one-second hold. It finds the visible entry whose x is nearest the last touch
	 * x, with the earlier index winning ties, and selects it. xxC works out to i * xDataSep, the
	 * same offset scrollBoal produces.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Float xx = null;
			float xxC = 0;
			for (int i = 0; i < showData.size(); i++) {
				float step = xEnd - xDataSep * i + dataViewScollX;
				if (xx == null) {
					xx = Math.abs(mPosX - step);
					xxC = xEnd - step + dataViewScollX;
				}
				if (xx > Math.abs(mPosX - step)) {
					xx = Math.abs(mPosX - step);
					xxC = xEnd - step + dataViewScollX;

				}
			}
			showDataDetail = true;
			scrollBoalMoveX = xxC;
			// Clearing move makes drawScrollBarAndValue take the index from scrollBoalMoveX
			// instead of moveStep.
			move = false;
			MyTableViewHorizontal.this.invalidate();

		}
	};

	/**
	 * 自定义用户手势接口
	 */
	public interface GestureListener {
		/**
		 * 手势滑动
		 *
		 * @param scrollX
		 *            距离
		 */
		void collapse(int scrollX);

	}

	public void setOnGestureListener(GestureListener onGestureListener) {
		this.onGestureListener = onGestureListener;
	}

}
