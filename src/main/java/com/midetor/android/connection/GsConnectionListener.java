package com.midetor.android.connection;

/**
 * Receives the link state (GsConstants.STATE_*) and every decoded reply as a key (GsConstants.KEY_*)
 * and a string value.
 */
public interface GsConnectionListener {
    /**
     * The previous state is passed too, so a listener can react to a particular transition rather
     * than only to the new state.
     */
    void onConnectionStateChanged(int oldState, int newState);

    void onDataReceived(String key, String value);
}
