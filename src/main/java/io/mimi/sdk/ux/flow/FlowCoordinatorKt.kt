/*
 * Derives a step's fragment and back-stack tag from its hash code.
 */
@file:JvmName("FlowCoordinatorKt")

package io.mimi.sdk.ux.flow

internal fun Step.fragmentTag() = hashCode().toString()
