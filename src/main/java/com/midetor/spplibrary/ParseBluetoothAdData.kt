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
        forEachStructure(scanRecord) { type, data ->
            if (type == TYPE_MANUFACTURER_SPECIFIC_DATA && adData.manufacturerByte == null) {
                adData.manufacturerByte = data
            }
        }
        return adData
    }

    /**
     * Like parse, but manufacturerByte holds the 16-bit service UUIDs (little-endian, as sent)
     * followed by the manufacturer-specific data; null when the advertisement has neither.
     */
    fun parse16(scanRecord: ByteArray?): AdData {
        val adData = AdData()
        var uuids = ByteArray(0)
        var manufacturer: ByteArray? = null
        forEachStructure(scanRecord) { type, data ->
            if (type == TYPE_16_BIT_UUIDS_INCOMPLETE || type == TYPE_16_BIT_UUIDS_COMPLETE) {
                // UUID lists from several structures are appended in the order they appear.
                uuids += data
            } else if (type == TYPE_MANUFACTURER_SPECIFIC_DATA && manufacturer == null) {
                manufacturer = data
            }
        }
        if (uuids.isNotEmpty() || manufacturer != null) {
            // For example, UUID 0x1234 (sent as 34 12) and manufacturer data 0A 00 01 give 34 12
            // 0A 00 01.
            adData.manufacturerByte = uuids + (manufacturer ?: ByteArray(0))
        }
        return adData
    }

    /** Hands each AD structure's type and data to action, up to the first empty or cut-off one. */
    private inline fun forEachStructure(scanRecord: ByteArray?, action: (type: Int, data: ByteArray) -> Unit) {
        if (scanRecord == null) {
            return
        }
        var index = 0
        while (index < scanRecord.size) {
            val length = scanRecord[index].toInt() and 0xFF
            // A zero length ends the significant part; a length running past the end stops parsing
            // and drops the rest.
            if (length == 0 || index + 1 + length > scanRecord.size) {
                break
            }
            // The length counts the type byte, so the data is length - 1 bytes starting after the
            // type.
            action(scanRecord[index + 1].toInt() and 0xFF, scanRecord.copyOfRange(index + 2, index + 1 + length))
            index += length + 1
        }
    }
}
