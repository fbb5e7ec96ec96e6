/*
 * Declares FM radio control: power, frequency, seeking and stepping, signal strength and register
 * access, with data passed in HidCmdByteArray objects.
 */
package com.obdelix.cnxtusbcheadset;

public interface IFM {
    int setPowerEnabled(boolean isEnabled);

    int setFrequency(HidCmdByteArray val);

    int getFrequency(HidCmdByteArray param_HidCmd);

    int readRegister(HidCmdByteArray cmdByte);

    int writeRegister(HidCmdByteArray cmdByte);

    int setNextFM();

    int setPreviousFM();

    int getSeekStation(HidCmdByteArray param_HidCmd);

    int getRegisterSignalStrength(HidCmdByteArray param_HidCmd);
}
