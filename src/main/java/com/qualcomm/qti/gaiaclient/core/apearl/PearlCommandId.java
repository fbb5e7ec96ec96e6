/*
 * Command identifiers for the Pearl features, grouped by feature. A number only has meaning
 * together with the plugin's feature, so the same value appears in several groups: 3 is connection
 * status, ambient set and touch set.
 */
package com.qualcomm.qti.gaiaclient.core.apearl;

public class PearlCommandId {
  //device info command_id
  public static final int PEARL_GET_API_VERSION = 1;
  public static final int PEARL_GET_BATTERY_LEVEL = 2;
  public static final int PEARL_GET_CONNECTION_STATUS = 3;
  /**
   * The send identifiers have the same values as the matching get identifiers (2 and 3), so one
   * switch case handles both replies and notifications.
   */
  public static final int PEARL_SEND_BATTERY_LEVEL = 2;
  public static final int PEARL_SEND_CONNECTION_STATUS = 3;
  //ANC command_id
  public static final int PEARL_SET_ANC_CONTROL = 1;
  public static final int PEARL_GET_ANC_CONTROL = 2;
  public static final int PEARL_SET_AMB_CONTROL = 3;
  public static final int PEARL_GET_AMB_CONTROL = 4;
  public static final int PEARL_SEND_ANC_STATE = 5;

  //Touch command_id
  public static final int PEARL_SET_TOUCH_KEY_FUNC = 3;
  public static final int PEARL_GET_TOUCH_KEY_FUNC = 4;

  //Eq command_id
  public static final int PEARL_SET_EQ_MODE = 1;
  public static final int PEARL_GET_EQ_MODE = 2;

}
