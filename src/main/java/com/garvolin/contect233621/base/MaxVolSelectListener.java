/*
 * Callback that receives the MaxVolBean chosen as the maximum volume setting.
 */
package com.garvolin.contect233621.base;

import com.garvolin.contect233621.network.MaxVolBean;

public interface MaxVolSelectListener {
    void selectMaxVol(MaxVolBean maxVolBean);
}
