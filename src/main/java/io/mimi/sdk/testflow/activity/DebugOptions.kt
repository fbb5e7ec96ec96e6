package io.mimi.sdk.testflow.activity

import java.io.Serializable

/**
 * Settings that can be set by developers to bypass or modify specific things about Mimi.
 */
data class DebugOptions(
    val mockEarphone: Boolean = false,
    val isWirelessMocked: Boolean = false,
    val allowSkippingBothEars: Boolean = false,
    val ignoreInactivityWarnings: Boolean = false,
    val isEnvironmentLoudnessInterruptionEnabled: Boolean = true,
    val isInterruptionCountdownEnabled: Boolean = true,
    val allowSkippingVolumeAdjustmentRamp: Boolean = false,
    val resultData: String? = null,
    val testType: TestType? = null,
) : Serializable
