// Stand-in for Command of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core.transportlayer;

import com.realsil.sdk.bbpro.core.protocol.CommandContract;

/**
 * Stand-in for Realtek's SDK command (rtk-bbpro, not served by any registry): one encoded
 * request (write type, packet bytes) and the event id that answers it.
 */
public class Command {
    private final int writeType;
    private final byte[] payload;
    private final short eventId;

    private Command(Builder builder) {
        writeType = builder.writeType;
        payload = builder.payload;
        eventId = builder.eventId;
    }

    @Override
    public String toString() {
        return String.format("Command{writeType=%d, length=%d, eventId=0x%04X}", writeType, payload == null ? 0 : payload.length, eventId);
    }

    public static class Builder {
        private int writeType;
        private byte[] payload;
        private short eventId;

        public Builder writeType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public Builder packet(short commandId, byte[] parameters) {
            this.payload = CommandContract.buildPacket(commandId, parameters);
            return this;
        }

        public Builder eventId(short eventId) {
            this.eventId = eventId;
            return this;
        }

        public Command build() {
            return new Command(this);
        }
    }
}
