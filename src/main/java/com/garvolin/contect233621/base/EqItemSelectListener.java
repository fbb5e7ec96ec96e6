/*
 * Callback that receives the EqBean chosen as the equalizer selection.
 */
package com.garvolin.contect233621.base;

import com.garvolin.contect233621.network.EqBean;

public interface EqItemSelectListener {
    void selectEq(EqBean eqBean);
}
