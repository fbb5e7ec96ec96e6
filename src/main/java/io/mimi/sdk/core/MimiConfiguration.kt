/*
 * Holds SDK feature switches; default() turns hearing-health tips on and both the deprecated
 * results flag and remote device authorization off.
 */
package io.mimi.sdk.core

public data class MimiConfiguration(
    val showHearingHealthTips: Boolean,
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "This functionality is no longer supported. Changing this value will have no effect."
    )
    val alwaysShowHearingResults: Boolean,
    /**
     * Whether to enable remote device assignment/unassignment
     */
    val allowRemoteDeviceAuthorization: Boolean
) {
    public companion object {
        /**
         * Builds a new instance on each call, so a caller can adjust fields with copy() without
         * affecting any other caller.
         */
        public fun default(): MimiConfiguration {
            return MimiConfiguration(
                showHearingHealthTips = true,
                alwaysShowHearingResults = false,
                allowRemoteDeviceAuthorization = false
            )
        }
    }
}
