/*
 * Callback that receives the chosen AutoOffBean together with an integer status.
 */
package com.garvolin.contect233621.base;

import com.garvolin.contect233621.network.AutoOffBean;

public interface OffItemSelectListener {
    void selectItem(AutoOffBean autoOffBean, int status);
}
