package com.midetor.android.bluetooth;

import java.util.UUID;

/**
 * Holds constants only; the private constructor blocks instances.
 */
public class BtConstants {
    private BtConstants() {
    }

    /**
     * The serial port profile service the headset listens on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
