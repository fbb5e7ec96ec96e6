/*
 * defines two delivery modes, CONTINUOUS and DISCRETE, carrying no extra data.
 */
package io.mimi.sdk.core.controller.processing

enum class ParameterDeliveryModes {
    CONTINUOUS, DISCRETE
}
