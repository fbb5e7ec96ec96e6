/*
 * Callback that receives one info kind with its raw byte payload.
 */
package com.midetor.spplibrary.v5.pearl;

public interface PearlInfoListener {
    void getPearlInfo(PearlInfo info, byte[] data);
}
