// Stand-in for Command of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core.transportlayer;

/**
 * Stand-in for Realtek's SDK command (rtk-bbpro, not served by any registry): one encoded
 * request. Nothing sends one here, so it keeps none of what its builder is given.
 */
public class Command {
    private Command() {
    }

    public static class Builder {
        public Builder writeType(int writeType) {
            return this;
        }

        public Builder packet(short commandId, byte[] parameters) {
            return this;
        }

        public Builder eventId(short eventId) {
            return this;
        }

        public Command build() {
            return new Command();
        }
    }
}
