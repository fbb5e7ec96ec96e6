/*
 * Detects four presses on a view's corners in clockwise order, from any starting corner, and then
 * calls the view's listener. setFourCornerClickedListener keeps a per-view ClickState in a static
 * map and installs one shared touch listener that advances or restarts that state on each press. A
 * main-looper handler clears the state 3000 ms after a sequence's first press, so all four presses
 * must land inside that window.
 */
package com.midetor.android.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.midetor.log.AppLog;

import java.util.HashMap;

public class WidgetUtils {
	private static class ClickState {
		// 用来限定手指按下的点的位置
		// 当startClickIndex%4==0时, 手指应当按在左上角.
		// startClickIndex%4==1时, 手指应当按在右上角.
		// startClickIndex%4==2时, 手指应当按在右下角.
		// startClickIndex%4==3时, 手指应当按在左下角.
		int startClickIndex;
		
		/**
		 * Presses counted in the current sequence; reaching 4 fires the listener and resets it to
		 * 0.
		 */
		int trickyClickCount;

		OnFourCornerClickedListener listener;

		View view;
	}
	
	private static HashMap<View, ClickState> viewStates = new HashMap<View, ClickState>();
	
	private static View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			ClickState state = viewStates.get(view);
			if (state == null)
				return false;
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				AppLog.debug("WidgetUtils", "onTouch. before, trickyClickCount:" + state.trickyClickCount);
				AppLog.debug("WidgetUtils", "onTouch. before, startClickIndex:" + state.startClickIndex);
				clickCheck:
				if (state.trickyClickCount < 0 || state.trickyClickCount >= 4) {
					state.trickyClickCount = 0;
				} else {
					int index = cornerIndexAt(view, event.getX(), event.getY());
					// A first press outside every corner leaves the sequence unstarted.
					if (state.trickyClickCount == 0) {
						if (index < 0) {
							state.trickyClickCount = 0;
							return false;
						}
						
					} else if (index == ++state.startClickIndex % 4) {
						// 按在了下一个角上, 继续计数, 不重新计时
						state.trickyClickCount++;
						break clickCheck;
					} else if (index >= 0) {
						// A wrong corner becomes the first press of a new sequence.
						state.trickyClickCount = 0;
					} else {
						// A press outside the corners neither counts nor resets the sequence.
						break clickCheck;
					}
					
					state.startClickIndex = index;
					state.trickyClickCount++;

					// The timeout is only rescheduled when a sequence starts, never on the presses
					// that follow it.
					handler.removeMessages(MASSAGE_UPDATE_CLICK_STATE, state);
					handler.sendMessageDelayed(handler.obtainMessage(MASSAGE_UPDATE_CLICK_STATE, state), MILLS_BEFOR_SCREEN_OFF);
				}
				
				AppLog.error("WidgetUtils", "onTouch. after, trickyClickCount:" + state.trickyClickCount);
				if (state.trickyClickCount == 4) {
					state.trickyClickCount = 0;
					
					if (state.listener != null ) {
						state.listener.onFourCornerClicked(view);
					}
				}
			}
			// Returning false lets the view's own touch handling still run.
			return false;
		}
	};
	
	private static final int MILLS_BEFOR_SCREEN_OFF = 3000;
	private static final int MASSAGE_UPDATE_CLICK_STATE = 501;

	private static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			int what = msg.what;
			AppLog.debug("WidgetUtils", "handleMessage:" + what);
			switch (what) {
			case MASSAGE_UPDATE_CLICK_STATE:
				if (msg.obj instanceof ClickState) {
					ClickState state = (ClickState)msg.obj;
					state.trickyClickCount = 0;
					state.startClickIndex = -1;
				}
				
				break;
			}
			
		}
	};

	/**
	 * Returns 0 to 3 clockwise from top-left for corner regions a fifth of each side, else -1; a
	 * 500x1000 view has 100x200 corners, so (450, 50) gives 1.
	 */
	private static final int cornerIndexAt(View view, float x, float y) {
		int width = view.getWidth();
		int height = view.getHeight();
		int w = width / 5;
		int h = height / 5;
		if (x < w && y < h){
			return 0;
		} else if (x > width - w && y < h) {
			return 1;
		} else if (x > width - w && y > height - h) {
			return 2;
		} else if (x < w && y > height - h) {
			return 3;
		} else {
			return -1;
		}
	}
	
	/**
	 * A null listener removes the view's state and touch listener; otherwise any existing touch
	 * listener on the view is replaced.
	 */
	public static final void setFourCornerClickedListener(View view, final OnFourCornerClickedListener listener) {
		if (view == null)
			return;
		
		synchronized (viewStates) {
			ClickState state = viewStates.get(view);
			if (state == null) {
				if (listener == null)
					return;
				
				state = new ClickState();
				state.view = view;
				viewStates.put(view, state);
			}
			
			state.listener = listener;
			if (listener == null) {
				state.trickyClickCount = 0;
				state.startClickIndex = 0;
				viewStates.remove(view);
				
				view.setOnTouchListener(null);
			} else {
				view.setOnTouchListener(touchListener);
			}
		}
	}
	
}
