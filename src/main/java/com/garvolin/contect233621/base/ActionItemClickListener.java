package com.garvolin.contect233621.base;

import com.garvolin.contect233621.network.ActionBean;

/**
 * Tap on an enabled touch-action row.
 */
public interface ActionItemClickListener {
    void clickActionItem(ActionBean actionBean, int position);
}
