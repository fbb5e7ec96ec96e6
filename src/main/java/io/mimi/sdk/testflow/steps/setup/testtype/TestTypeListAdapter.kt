/*
 * Binds a list of test types to swipeable cards in a RecyclerView. Each card is inflated from
 * layout_test_type_item, filled from the private spec mapping and then handed to
 * SnappingCardLayoutManager with its position and the total count. A null onSelected turns the
 * whole list into a read-only display: every card is dimmed and gets no tap handler.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.extension.forEachChild
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestTypeListAdapter(
    private val items: List<TestType>,
    private val onSelected: ((TestType) -> Unit)?
) : RecyclerView.Adapter<TestTypeListAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_test_type_item, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(items[position])
        // Runs after binding, with the card's position and the total item count.
        SnappingCardLayoutManager.adjustCard(holder.itemView, position, itemCount)
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindView(testType: TestType) {
            val spec = testType.spec()

            itemView.findViewById<ImageView>(R.id.testSelectionCardBg)
                .setImageResource(spec.bg)

            itemView.findViewById<ImageView>(R.id.iconIv)
                .setImageResource(spec.icon)

            itemView.findViewById<TextView>(R.id.titleTv)
                .setText(spec.title)

            itemView.findViewById<TextView>(R.id.subtitleTv)
                .setText(spec.subtitile)

            // Items without a click action are shown dimmed
            val alpha = if (onSelected != null) 1f else 0.3f
            (itemView as ViewGroup).forEachChild { it.alpha = alpha }

            // Only attached when a callback exists, so with a null callback tapping a card does
            // nothing.
            onSelected?.let { onSelected ->
                UiUtils.onTap(itemView) {
                    onSelected(testType)
                }
            }
        }
    }
}

private data class Spec(
    val title: Int,
    val subtitile: Int,
    val bg: Int,
    val icon: Int,
)

/**
 * MT uses the left wave background and bubble icon, PTT the right wave and signal icon; the title
 * and subtitle strings are the same ones the detail screen uses.
 */
private fun TestType.spec(): Spec = when (this) {
    TestType.MT -> Spec(
        R.string.flow_test_selection_item_mt_title,
        R.string.flow_test_selection_item_mt_subtitle,
        R.drawable.ic_card_test_selection_wave_left,
        R.drawable.ic_bubble_selected
    )
    TestType.PTT -> Spec(
        R.string.flow_test_selection_item_ptt_title,
        R.string.flow_test_selection_item_ptt_subtitle,
        R.drawable.ic_card_test_selection_wave_right,
        R.drawable.ic_signal_selected
    )
}
