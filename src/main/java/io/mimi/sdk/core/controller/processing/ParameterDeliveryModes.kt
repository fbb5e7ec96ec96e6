package io.mimi.sdk.core.controller.processing

internal enum class ParameterDeliveryModes {
    /**
     * Only the two constant names are defined here.
     */
    CONTINUOUS, DISCRETE
}
