/*
 * Contract for setting and getting AHB values carried in a HidCmdByteArray.
 */
package com.obdelix.debugfeature;

import com.obdelix.universalfunction.HidCmdByteArray;

public interface IAHBInteraction {

//    Set & Get AHB

    int setAHB(HidCmdByteArray pHidCmdArray);

    int getAHB(HidCmdByteArray pHidCmdArray);

}
