/*
 * Contract for one command exchange carried in a HidCmdByteArray, returning an int.
 */
package com.obdelix.debugfeature;

import com.obdelix.universalfunction.HidCmdByteArray;

public interface IHidCmd {
    int setHidCmdData(HidCmdByteArray pHidCmdArray );
}
