package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;

/**
 * Stand-in (Qualcomm GAIA client core): what an ANC plugin offers to requests.
 */
public interface ANCPlugin {

    void fetchAll();

    void setANCInfo(ANCInfo info, Object value);
}
