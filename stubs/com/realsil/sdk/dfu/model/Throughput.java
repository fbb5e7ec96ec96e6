// Stand-in for Throughput of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): bytes
 * sent and time taken so far.
 */
public class Throughput {
    private final long bytes;
    private final long elapsedMillis;

    public Throughput(long bytes, long elapsedMillis) {
        this.bytes = bytes;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public String toString() {
        return bytes + " B in " + elapsedMillis + " ms";
    }
}
