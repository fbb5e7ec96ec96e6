/*
 * Bundles a Flow with a pair of EarSideType values as one immutable value.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType
import io.mimi.sdk.ux.flow.Flow

internal data class FlowHasEars(val flow: Flow, val ears: Pair<EarSideType, EarSideType>)
