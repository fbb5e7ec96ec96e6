/*
 * Names the places a flow can move to: fixed relative targets or a numbered step.
 */
package io.mimi.sdk.ux.flow

sealed class FlowLocation {
    object Next : FlowLocation()
    object Previous : FlowLocation()
    object First : FlowLocation()
    object Parent : FlowLocation()
    object Root : FlowLocation()

    data class Step(val idx: Int) : FlowLocation()
}
