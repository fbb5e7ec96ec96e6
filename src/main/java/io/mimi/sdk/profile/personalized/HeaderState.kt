/*
 * Header positions published by the controller: vertical expanded or collapsed, or horizontal on
 * the MT or PTT side.
 */
package io.mimi.sdk.profile.personalized

internal enum class HeaderState {
    VERTICAL_EXPANDED, VERTICAL_COLLAPSED, HORIZONTAL_MT, HORIZONTAL_PTT
}
