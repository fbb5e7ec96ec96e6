package com.midetor.spplibrary

/**
 * Reads the AD structures of an LE advertisement (length | type | data ...).
 */
object ParseBluetoothAdData {
    private const val TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF
    private const val TYPE_16_BIT_UUIDS_INCOMPLETE = 0x02
    private const val TYPE_16_BIT_UUIDS_COMPLETE = 0x03

    class AdData {
        /** Manufacturer-specific data, company id (2 bytes, LE) included; null when absent. */
        var manufacturerByte: ByteArray? = null
    }

    fun parse(scanRecord: ByteArray?): AdData {
        val adData = AdData()
        if (scanRecord == null) {
            return adData
        }
        var index = 0
        while (index < scanRecord.size) {
            val length = scanRecord[index].toInt() and 0xFF
            if (length == 0 || index + 1 + length > scanRecord.size) {
                break
            }
            val type = scanRecord[index + 1].toInt() and 0xFF
            if (type == TYPE_MANUFACTURER_SPECIFIC_DATA && adData.manufacturerByte == null) {
                adData.manufacturerByte = scanRecord.copyOfRange(index + 2, index + 1 + length)
            }
            index += length + 1
        }
        return adData
    }

    /**
     * Like parse, but manufacturerByte holds the 16-bit service UUIDs (little-endian, as sent)
     * followed by the manufacturer-specific data; null when the advertisement has neither.
     */
    fun parse16(scanRecord: ByteArray?): AdData {
        val adData = AdData()
        if (scanRecord == null) {
            return adData
        }
        var uuids = ByteArray(0)
        var index = 0
        while (index < scanRecord.size) {
            val length = scanRecord[index].toInt() and 0xFF
            if (length == 0 || index + 1 + length > scanRecord.size) {
                break
            }
            val type = scanRecord[index + 1].toInt() and 0xFF
            if (type == TYPE_16_BIT_UUIDS_INCOMPLETE || type == TYPE_16_BIT_UUIDS_COMPLETE) {
                uuids += scanRecord.copyOfRange(index + 2, index + 1 + length)
            }
            index += length + 1
        }
        val manufacturer = parse(scanRecord).manufacturerByte
        if (uuids.isNotEmpty() || manufacturer != null) {
            adData.manufacturerByte = uuids + (manufacturer ?: ByteArray(0))
        }
        return adData
    }
}
