// Stand-in for Throughput of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): handed
 * with each state of an upgrade; the app reads nothing from it.
 */
public class Throughput {
}
