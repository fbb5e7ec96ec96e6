// Stand-in for TransportLayerPacket of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core.transportlayer;

import com.realsil.sdk.bbpro.core.protocol.CommandContract;

/**
 * Stand-in for Realtek's SDK event packet (rtk-bbpro, not served by any registry): an event the
 * device sends, with its opcode and parameters; the payload is both in CommandContract's layout.
 */
public class TransportLayerPacket {
    private final short opcode;
    private final byte[] parameters;

    public TransportLayerPacket(short opcode, byte[] parameters) {
        this.opcode = opcode;
        this.parameters = parameters == null ? new byte[0] : parameters;
    }

    public short getOpcode() {
        return opcode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public byte[] getPayload() {
        return CommandContract.buildPacket(opcode, parameters);
    }

    @Override
    public String toString() {
        return String.format("TransportLayerPacket{opcode=0x%04X, length=%d}", opcode, parameters.length);
    }
}
