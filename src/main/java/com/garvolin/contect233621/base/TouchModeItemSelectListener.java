/*
 * Callback that receives the TouchModeBean chosen as the touch mode.
 */
package com.garvolin.contect233621.base;

import com.garvolin.contect233621.network.TouchModeBean;

public interface TouchModeItemSelectListener {
    void selectTouchMode(TouchModeBean touchModeBean);
}
