/*
 * Button-like state: enabled, disabled or in progress; from() maps a Boolean.
 */
package io.mimi.sdk.ux.flow.view

sealed class TriState {
    object Enabled : TriState()
    object Disabled : TriState()
    object InProgress : TriState()

    companion object Factory {
        fun from(enabled: Boolean): TriState = if (enabled) Enabled else Disabled
    }
}
