/*
 * Holds the toolbar title and whether the up button and title show.
 */
package io.mimi.sdk.ux.flow

data class ToolbarData(val title: String = "", val isUpButtonVisible: Boolean = false, var isTitleVisible: Boolean = true)
