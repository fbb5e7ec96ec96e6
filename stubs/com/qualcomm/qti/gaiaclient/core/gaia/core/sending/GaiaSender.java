// Stand-in for GaiaSender of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.sending;

import com.qualcomm.qti.gaiaclient.core.gaia.core.GaiaPacket;

/**
 * Stand-in for the GaiaSender of Qualcomm's GAIA client core: what the plugins send their packets
 * through. Handed out by GaiaManager.getSender().
 */
public interface GaiaSender {

    /** @return false when the packet could not be written (no link, or the write failed). */
    boolean sendPacket(GaiaPacket packet);
}
