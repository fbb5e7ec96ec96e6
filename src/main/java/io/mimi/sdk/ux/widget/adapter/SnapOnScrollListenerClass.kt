package io.mimi.sdk.ux.widget.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the position the [snapHelper] snaps to, each time it changes while scrolling.
 */
internal class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val onSnapPositionChangeListener: (Int) -> Unit
) : RecyclerView.OnScrollListener() {
    /**
     * Starts at NO_POSITION, so the first scroll that finds a snap position reports it.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = snapHelper.getSnapPosition(recyclerView)
        // Only changes are reported, not every scroll frame.
        if (position != snapPosition) {
            snapPosition = position
            onSnapPositionChangeListener(position)
        }
    }
}
