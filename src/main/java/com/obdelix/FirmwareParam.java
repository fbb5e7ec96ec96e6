package com.obdelix;

/**
 * Information read from the headset chip by FirmwareUpdate: USB strings and ids, firmware,
 * EEPROM size, chip code, configuration and patch version.
 */
public class FirmwareParam {
    /**
     * Every field stays null or 0 until its setter runs, so a caller must allow for values
     * FirmwareUpdate did not fill.
     */
    private String manufacture;
    private String product;
    private String serial;
    /**
     * The USB ids are held as ints, while the firmware details and patch version are kept as text.
     */
    private int usb_product_id;
    private int usb_vendor_id;
    private String firmware_info;
    private String firmware_version;
    /**
     * The EEPROM size is stored as a string, not as a number of bytes.
     */
    private String eeprom_size;
    private int device;
    private int configuration;
    private String patch_version;

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getUsb_product_id() {
        return usb_product_id;
    }

    public void setUsb_product_id(int usb_product_id) {
        this.usb_product_id = usb_product_id;
    }

    public int getUsb_vendor_id() {
        return usb_vendor_id;
    }

    public void setUsb_vendor_id(int usb_vendor_id) {
        this.usb_vendor_id = usb_vendor_id;
    }

    public String getFirmware_info() {
        return firmware_info;
    }

    public void setFirmware_info(String firmware_info) {
        this.firmware_info = firmware_info;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public String getEeprom_size() {
        return eeprom_size;
    }

    public void setEeprom_size(String eeprom_size) {
        this.eeprom_size = eeprom_size;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getConfiguration() {
        return configuration;
    }

    public void setConfiguration(int configuration) {
        this.configuration = configuration;
    }

    public String getPatch_version() {
        return patch_version;
    }

    public void setPatch_version(String patch_version) {
        this.patch_version = patch_version;
    }
}
