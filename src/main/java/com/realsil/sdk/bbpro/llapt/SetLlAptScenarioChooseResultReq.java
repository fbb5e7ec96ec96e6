/*
 * Builds a request that sends a left and a right scenario-choice result to the device. Builder
 * collects the two ints and hands them to the private constructor. encode packs them into an
 * eight-byte payload and wraps it in a Command that carries the same id as both its command id and
 * its event id. encode(int) ignores its argument and returns the same command.
 */
package com.realsil.sdk.bbpro.llapt;

import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

import java.util.Locale;

public final class SetLlAptScenarioChooseResultReq extends AppReq {
    public int left;
    public int right;

    public static class Builder {
        public int left;
        public int right;

        public SetLlAptScenarioChooseResultReq build() {
            return new SetLlAptScenarioChooseResultReq(this.left, this.right);
        }

        /**
         * Sets both sides in one call. A side that is never set stays 0 when build runs.
         */
        public Builder indicator(int left, int right) {
            this.left = left;
            this.right = right;
            return this;
        }
    }

    private SetLlAptScenarioChooseResultReq(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public short getCommandId() {
        // getEventId returns this same value, and encode passes both ids to the Command builder.
        return 3128;
    }

    @Override
    public short getEventId() {
        return 3128;
    }

    @Override
    public Command encode() {
        // Left and right results, each as a 32-bit little-endian value
        byte[] payload = new byte[8];
        // Each value is written low byte first. For example, left 0x01020304 gives the bytes 04 03
        // 02 01. A negative value keeps its two's-complement bytes, so -1 gives FF FF FF FF.
        int left = this.left;
        payload[0] = (byte) (left & 255);
        payload[1] = (byte) ((left >> 8) & 255);
        payload[2] = (byte) ((left >> 16) & 255);
        payload[3] = (byte) ((left >> 24) & 255);
        int right = this.right;
        payload[4] = (byte) (right & 255);
        payload[5] = (byte) ((right >> 8) & 255);
        payload[6] = (byte) ((right >> 16) & 255);
        payload[7] = (byte) ((right >> 24) & 255);
        Command.Builder builder = new Command.Builder();
        builder.writeType(2);
        builder.packet(getCommandId(), payload);
        builder.eventId(getEventId());
        return builder.build();
    }

    @Override
    public Command encode(int i) {
        return encode();
    }

    @Override
    public String toString() {
        // The id prints as four hex digits: 3128 shows as 0x0C38.
        return String.format("SetLlAptScenarioChooseResultReq(0x%04X) {", Short.valueOf(getCommandId()))
                + String.format(Locale.US, "\n\t L(%d),R(%d)", Integer.valueOf(this.left), Integer.valueOf(this.right))
                + "\n}";
    }
}
