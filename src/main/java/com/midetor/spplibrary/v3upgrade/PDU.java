package com.midetor.spplibrary.v3upgrade;

/**
 * What a request and its answer share: the vendor and the command key (for GAIA v3 the feature
 * and command id without the type bits, for GAIA v1/v2 the command id without the acknowledgement
 * bit).
 */
public class PDU {
    private final int vendorId;
    private final int key;

    public PDU(int vendorId, int key) {
        this.vendorId = vendorId;
        this.key = key;
    }

    /**
     * Only vendor and key count. equals and hashCode use the same two fields, so a PDU works as a
     * map key.
     */
    public boolean match(PDU other) {
        return other != null && other.vendorId == vendorId && other.key == key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PDU && match((PDU) o);
    }

    @Override
    public int hashCode() {
        return vendorId * 31 + key;
    }

    @Override
    public String toString() {
        return "PDU[vendor=0x" + Integer.toHexString(vendorId) + ", key=0x" + Integer.toHexString(key) + "]";
    }
}
