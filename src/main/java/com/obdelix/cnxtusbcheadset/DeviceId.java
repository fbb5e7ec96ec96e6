package com.obdelix.cnxtusbcheadset;

/**
 * One usb_device entry of the device list: decimal vendor and product id as written in the XML.
 */
public class DeviceId {
    /**
     * Both ids stay decimal strings and must be parsed before they are compared with numeric USB
     * ids.
     */
    private String vendorId;
    private String productId;

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
