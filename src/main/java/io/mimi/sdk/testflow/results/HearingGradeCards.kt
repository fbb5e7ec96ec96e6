package io.mimi.sdk.testflow.results

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.HearingGrade

/** One card of the hearing-grade carousel; [fill] shows a grade, marked when it is the user's. */
internal abstract class HearingGradeCardViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_hearing_grade_card, parent, false)
) {
    /**
     * These views are public so the concrete holder's fill can set them.
     */
    val yourGradeTv: TextView = itemView.findViewById(R.id.yourGradeTv)
    val titleTv: TextView = itemView.findViewById(R.id.titleTv)
    val descriptionTv: TextView = itemView.findViewById(R.id.descriptionTv)
    val iconIv: LottieAnimationView = itemView.findViewById(R.id.iconIv)

    init {
        // Set once, when the holder is created. Rebinding a recycled holder does not reload it.
        iconIv.setAnimation(R.raw.bubble_selected)
    }

    abstract fun fill(item: HearingGrade, selected: Boolean)
}

/**
 * The carousel of all hearing grades, best first. The [initiallySelectedGrade] is marked as the
 * user's; when [selectionEnabled], tapping a card selects it and reports it.
 */
internal class HearingGradeCardAdapter(
    initiallySelectedGrade: HearingGrade?,
    private val selectionEnabled: Boolean,
    private val itemSelectionCallback: (HearingGrade) -> Unit
) : RecyclerView.Adapter<HearingGradeCardViewHolder>() {

    /**
     * Sorted by score, ascending. Positions index this list, so its order must not change while
     * the adapter is attached.
     */
    private val grades = HearingGrade.values().sortedBy { it.score }
    private var selected: HearingGrade? = initiallySelectedGrade

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HearingGradeCardViewHolder = MtHearingGradeCardViewHolder(parent)

    override fun onBindViewHolder(holder: HearingGradeCardViewHolder, position: Int) {
        val grade = grades[position]
        // At most one card is marked, the one equal to selected. None is marked while selected is
        // null.
        holder.fill(grade, grade == selected)
        holder.itemView.setOnClickListener {
            // Tapping the card already selected does nothing and reports nothing. With selection
            // off, no tap does anything.
            if (selectionEnabled && grade != selected) {
                selected = grade
                // Rebinds every card so the card marked before loses its mark.
                notifyDataSetChanged()
                itemSelectionCallback(grade)
            }
        }
    }

    override fun getItemCount() = grades.size
}
