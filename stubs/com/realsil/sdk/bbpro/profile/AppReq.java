// Stand-in for AppReq of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.profile;

import com.realsil.sdk.bbpro.core.transportlayer.Command;

/**
 * Stand-in for Realtek's SDK request base (rtk-bbpro, not served by any registry): a request
 * knows its command id, the event id that answers it, and encodes itself to a Command.
 */
public abstract class AppReq {
    public abstract short getCommandId();

    public abstract short getEventId();

    public abstract Command encode();

    /** Encodes for the given protocol version. */
    public abstract Command encode(int protocolVersion);
}
