/*
 * Declares equalizer access: EQ parameters and coefficient lists, plus raw AHB reads and writes
 * and HID command passing through HidCmdByteArray.
 */
package com.obdelix.cnxtusbcheadset;

import java.util.List;

public interface IEqualizer {
    int getAHB(HidCmdByteArray cmdparam);

    CnxtUsbCommand sendCmdToDevice(CnxtUsbCommand cmd);

    int setEQParam(EQParam param);

    int getEQParam(EQParam param);

    List<EQParam> getEQParamList();

    List<BandEQCoefficient> getF3EQCoefficientList();

    int setAHB(HidCmdByteArray hidData);

    int setHidCmdData(HidCmdByteArray res);
}
