/*
 * Stores the DFU update settings in shared preferences behind one process-wide instance, which
 * initialize must create before getInstance returns anything but null. Each getter writes its
 * default back when the key is missing, so reading a setting also seeds it. Creating the instance
 * logs five of the settings, which stores their defaults at once.
 */
package com.garvolin.contect233621.util

import android.content.Context
import android.text.TextUtils
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.preference.BaseSharedPrefes
import kotlin.jvm.JvmStatic

class SettingsHelper private constructor(context: Context) : BaseSharedPrefes(context) {

    companion object {
        const val KEY_DFU_VERSION_CHECK = "switch_dfu_version_check"
        const val KEY_DFU_VERSION_CHECK_MODE = "dfu_version_check_mode"

        private const val KEY_DFU_CONFIG_CHIP_TYPE_CHECK = "switch_dfu_config_chip_check"

        const val KEY_DFU_BATTERY_CHECK = "switch_dfu_battery_check"
        private const val KEY_DFU_BATTERY_LEVEL_FORMAT = "dfu_battery_check_format"
        const val KEY_DFU_BATTERY_LOW_THRESHOLD = "dfu_battery_low_threshold"

        /**
         * Volatile so that the unlocked null check in initialize sees an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: SettingsHelper? = null

        /**
         * Only the first call creates the instance; later calls, with any context, leave it
         * unchanged.
         */
        fun initialize(context: Context) {
            if (INSTANCE == null) {
                synchronized(SettingsHelper::class.java) {
                    if (INSTANCE == null) {
                        // Keeps the application context rather than the caller's, so an activity
                        // passed in is not held by the singleton.
                        INSTANCE = SettingsHelper(context.applicationContext)
                    }
                }
            }
        }

        @JvmStatic
        fun getInstance(): SettingsHelper? {
            if (INSTANCE == null) {
                ZLogger.w("not initialized, please call initialize(Context context) first")
            }
            return INSTANCE
        }
    }

    init {
        // Each getter called here writes its default when the key is absent, so construction seeds
        // these five preferences but not the battery level format.
        ZLogger.v("Dfu: VersionCheck=(" + isDfuVersionCheckEnabled() + ",mode=" + getDfuVersionCheckMode() + ")"
                + ", ChipTypeCheck=" + isDfuChipTypeCheckEnabled()
                + ",BatteryCheckEnabled:" + isDfuBatteryCheckEnabled()
                + ", BatteryThreshold:" + getDfuLowBatteryThreshold())
    }

    fun isDfuVersionCheckEnabled(): Boolean {
        // A missing key is stored as true, so later reads go through getBoolean.
        if (!contains(KEY_DFU_VERSION_CHECK)) {
            set(KEY_DFU_VERSION_CHECK, true)
            return true
        } else {
            return getBoolean(KEY_DFU_VERSION_CHECK, true)
        }
    }

    fun getDfuVersionCheckMode(): Int {
        val value = getString(KEY_DFU_VERSION_CHECK_MODE, null)
        // The mode is stored as text: null or empty text stores "0" and returns 0, stored "2"
        // returns 2, and non-numeric text makes toInt throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            set(KEY_DFU_VERSION_CHECK_MODE, "0")
            return 0
        } else {
            return value.toInt()
        }
    }

    fun isDfuChipTypeCheckEnabled(): Boolean {
        if (!contains(KEY_DFU_CONFIG_CHIP_TYPE_CHECK)) {
            set(KEY_DFU_CONFIG_CHIP_TYPE_CHECK, true)
            return true
        } else {
            return getBoolean(KEY_DFU_CONFIG_CHIP_TYPE_CHECK, true)
        }
    }

    fun isDfuBatteryCheckEnabled(): Boolean {
        if (!contains(KEY_DFU_BATTERY_CHECK)) {
            set(KEY_DFU_BATTERY_CHECK, true)
            return true
        } else {
            return getBoolean(KEY_DFU_BATTERY_CHECK, true)
        }
    }

    fun getDfuBatteryLevelFormat(): Int {
        val value = getString(KEY_DFU_BATTERY_LEVEL_FORMAT, null)
        // Same text-backed pattern as the version check mode, with a default of 0.
        if (TextUtils.isEmpty(value)) {
            set(KEY_DFU_BATTERY_LEVEL_FORMAT, "0")
            return 0
        } else {
            return value.toInt()
        }
    }

    fun getDfuLowBatteryThreshold(): Int {
        val value = getString(KEY_DFU_BATTERY_LOW_THRESHOLD, null)
        // Example: with no stored value this stores "30" and returns 30; with "15" stored it
        // returns 15.
        if (TextUtils.isEmpty(value)) {
            set(KEY_DFU_BATTERY_LOW_THRESHOLD, "30")
            return 30
        } else {
            return value.toInt()
        }
    }
}
