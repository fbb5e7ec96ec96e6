/*
 * Callback fired with the view whose four corners were pressed in sequence.
 */
package com.midetor.android.widget;

import android.view.View;

/** 
 * 当手指在视图的四个角的部分连续点击四次
 *  */
public interface OnFourCornerClickedListener {
	void onFourCornerClicked(View view);
}
