// Stand-in for StreamAnalyser of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

/**
 * Stand-in for the StreamAnalyser of Qualcomm's GAIA client core: cuts the bytes read from a link
 * into packets, and frames the packets written to it.
 */
public abstract class StreamAnalyser {

    public interface Listener {
        void onPacketFound(byte[] packet);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void onPacketFound(byte[] packet) {
        if (listener != null) {
            listener.onPacketFound(packet);
        }
    }

    /** Reads the next bytes of the stream; a packet may span several calls. */
    public abstract void analyse(byte[] data, int length);

    /** @return the bytes to write on the link for one packet. */
    public abstract byte[] frame(byte[] packet);

    public abstract void reset();
}
