package com.midetor.spplibrary;

/**
 * A headset found by a scan: signal, product, name, classic address (null while unbonded), the
 * last three address bytes from the advertisement, and the LE address. Saved with Gson.
 */
public class FindDevice {
    /**
     * These field names are the saved Gson keys; renaming one loses what was stored.
     */
    public int rssi;
    public ProductId productId;
    public String name;
    /**
     * Stays null until the device is bonded, unlike bleAddress.
     */
    public String address;
    public String last3Addr;
    public String bleAddress;
}
