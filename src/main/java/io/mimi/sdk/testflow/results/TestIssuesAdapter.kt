/*
 * Adapter that turns a list of issue UI data into swipeable cards. Each card gets an error or
 * warning background colour resolved from the theme, plus an icon and a text resource. With
 * several issues, the cards are sized by SnappingCardLayoutManager for a snapping carousel. A
 * single card instead stretches to the full width.
 */
package io.mimi.sdk.testflow.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.model.TestResultIssueUiData
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestIssuesAdapter(private val issues: List<TestResultIssueUiData>) :
    RecyclerView.Adapter<TestIssuesAdapter.ViewHolder>() {

    override fun getItemCount() = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.view_test_issue_card, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = issues[position]
        val view = holder.itemView
        // Error issues take the error colour attribute; every other issue takes the warning one,
        // resolved against the card's theme.
        val cardBackgroundColorAttr = if (data.isError) R.attr.mimiErrorColor else R.attr.mimiWarningColor
        view.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
            view.context.colorForAttribute(cardBackgroundColorAttr)
        )
        view.findViewById<ImageView>(R.id.iconIv).setImageResource(data.icon)
        view.findViewById<TextView>(R.id.descriptionTv).setText(data.description)
        // itemCount equals issues.size, so each bind chooses between carousel sizing (two or more
        // cards) and full-width sizing (exactly one).
        if (itemCount > 1) {
            SnappingCardLayoutManager.adjustCard(view, position, issues.size)
        } else {
            // Width is written back through layoutParams so the single card spans the list instead
            // of using its inflated width.
            val params = view.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
    }

    /**
     * Holds no view references; every bind looks up the card's views again by id.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
