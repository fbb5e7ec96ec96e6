package com.obdelix.debugfeature;

import com.obdelix.universalfunction.CnxtUsbCommand;

/**
 * Sends a command to the device and returns its response.
 */
public interface ICmdSender {

    /**
     * Returns the device's parsed reply to pCommandToSend.
     */
    CnxtUsbCommand sendCmdToDevice(CnxtUsbCommand pCommandToSend);

}
