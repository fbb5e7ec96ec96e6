/*
 * Maps each kind of GATT channel to a service UUID and a characteristic UUID, kept as lowercase
 * strings, and finds the constant that owns a given characteristic UUID.
 */
package com.midetor.spplibrary.ble;

public enum BleUUID {
    TEMPERATURE("00001809-0000-1000-8000-00805f9b34fb", "00002a1c-0000-1000-8000-00805f9b34fb"),

    HEARTRATE("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb"),

    /**
     * COMMAND, RESPONSE and DATA share one service and differ only in their characteristic.
     */
    COMMAND("00001100-d102-11e1-9b23-00025b00a5a5", "00001101-d102-11e1-9b23-00025b00a5a5"),

    RESPONSE("00001100-d102-11e1-9b23-00025b00a5a5", "00001102-d102-11e1-9b23-00025b00a5a5"),

    DATA("00001100-d102-11e1-9b23-00025b00a5a5", "00001103-d102-11e1-9b23-00025b00a5a5");
    private String SERVICE_UUID;
    private String CHARACTER_UUID;

    BleUUID(String SERVICE_UUID, String CHARACTER_UUID) {
        this.SERVICE_UUID = SERVICE_UUID;
        this.CHARACTER_UUID = CHARACTER_UUID;
    }

    /**
     * Does a case-sensitive linear scan, so an uppercase UUID or one that is not listed returns
     * null.
     */
    public static BleUUID getByCharacterUUID(String uuid) {
        for (BleUUID e : BleUUID.values()) {
            if (e.getCHARACTER_UUID().equals(uuid)) {
                return e;
            }
        }
        return null;
    }



    public String getSERVICE_UUID() {
        return SERVICE_UUID;
    }

    /**
     * Setters change the shared constant, so getByCharacterUUID and every other user see the new
     * value.
     */
    public void setSERVICE_UUID(String SERVICE_UUID) {
        this.SERVICE_UUID = SERVICE_UUID;
    }

    public String getCHARACTER_UUID() {
        return CHARACTER_UUID;
    }

    public void setCHARACTER_UUID(String CHARACTER_UUID) {
        this.CHARACTER_UUID = CHARACTER_UUID;
    }
}
