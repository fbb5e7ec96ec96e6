/*
 * Mutable navigation state: the flows, which one is active, per-flow step records and the
 * direction of travel.
 */
package io.mimi.sdk.ux.flow

data class State(val flows: MutableList<Flow> = ArrayList(),
                 var currentFlowIndex: Int = 0,
                 val flowToStepsTaken: MutableMap<Flow, IntArray> = LinkedHashMap(),
                 var goingForward: Boolean = true)
