package com.obdelix.debugfeature;

import com.obdelix.universalfunction.HidCmdByteArray;

/**
 * FM control; int results are status codes, and the get and read calls return their data in
 * pHidCmdArray.
 */
public interface IFM {

//    1. Set & Get FM Frequency
//
//    2. Set next FM Channel
//
//    3. Set previous FM Channel
//
//    4. Get Register
//
//    6. Power Set/Clear
//
//    7. Get signal Strength
//
//    8. Get Station

    int setPowerEnabled(boolean powerEnabled);

    int setFrequency(HidCmdByteArray pHidCmdArray);

    int getFrequency(HidCmdByteArray pHidCmdArray);

    int setNextFM();
    int setPreviousFM();

    int writeRegister(HidCmdByteArray pHidCmdArray);

    int readRegister(HidCmdByteArray pHidCmdArray);

    int getRegisterSignalStrength(HidCmdByteArray pHidCmdArray);

    int getSeekStation(HidCmdByteArray pHidCmdArray);
}
