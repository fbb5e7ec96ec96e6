/*
 * A horizontal LinearLayoutManager that dims every laid-out card except the snapped one, plus
 * helpers that wire snapping onto a RecyclerView. attachSnap installs a LinearSnapHelper and
 * passes each snap position change first to this manager's onSnapPositionChange and then to the
 * caller's callback. adjustCard adds outer margins to the first and last cards so they can sit
 * centered on screen. The unselected opacity is read once from resources at construction.
 */
package io.mimi.sdk.ux.widget.adapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.dp
import io.mimi.sdk.ux.util.px
import io.mimi.sdk.ux.util.getScreenWidthDp

public class SnappingCardLayoutManager constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, HORIZONTAL, false) {

    private val selectedOpacity: Float = 1f

    // TypedValue is used to parse the float value defined in res/values/dimens.xml
    private val unselectedOpacity: Float

    init {
        val result = TypedValue()
        context.resources.getValue(R.dimen.card_unselected_opacity, result, true)
        unselectedOpacity = result.getFloat()
    }

    /**
     * Only currently attached children are updated, so cards laid out later keep whatever alpha
     * they already had.
     */
    internal fun onSnapPositionChange(position: Int) {
        // Update holders opacity based on whether they're selected
        for (i in 0 until childCount) {
            val itemView = getChildAt(i) ?: continue

            val value = if (getPosition(itemView) == position) {
                selectedOpacity
            } else {
                unselectedOpacity
            }

            // Fade each card in/out
            itemView.animate().setDuration(400).alpha(value)
        }
    }

    public companion object {
        public fun attachSnap(rv: RecyclerView, scrollTo: Int = -1, onSnapPositionChange: (Int) -> Unit = {}) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(rv)
            // The listener casts rv.layoutManager, so the RecyclerView must use a
            // SnappingCardLayoutManager or a ClassCastException follows.
            rv.addOnScrollListener(
                SnapOnScrollListener(
                    snapHelper = snapHelper,
                    onSnapPositionChangeListener = { position ->
                        (rv.layoutManager as SnappingCardLayoutManager).onSnapPositionChange(position)
                        onSnapPositionChange(position)
                    }
                )
            )
            if (scrollTo >= 0) {
                rv.smoothScrollToPosition(scrollTo)
            }
        }

        public fun adjustCard(vhView: View, pos: Int, totalCount: Int) {
            // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed width passes.
            val viewWidthDp = (vhView.layoutParams.width).takeIf { it >= 0 }
                ?: throw IllegalArgumentException("Card width must be specified as a dimension.")

            val screenWidth = getScreenWidthDp(vhView.context)
            // For example, a screenWidth of 360 and a viewWidthDp.dp of 300 give 30 on each outer
            // side before .px converts it.
            val px = ((screenWidth - viewWidthDp.dp) / 2).px
            val leftMargin: Int = if (pos == 0) px else 0
            val rightMargin: Int = if (pos == totalCount - 1) px else 0

            val lp: RecyclerView.LayoutParams = vhView.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(leftMargin, 0, rightMargin, 0)
        }
    }
}
