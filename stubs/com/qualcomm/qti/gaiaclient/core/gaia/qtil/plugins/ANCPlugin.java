// Stand-in for ANCPlugin of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;

/**
 * Stand-in (Qualcomm GAIA client core): what an ANC plugin offers to requests.
 */
public interface ANCPlugin {

    void fetchAll();

    void setANCInfo(ANCInfo info, Object value);
}
