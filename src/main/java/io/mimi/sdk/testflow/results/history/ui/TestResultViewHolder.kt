/*
 * Shows one past hearing test as a swipeable history row and passes taps and swipes to a
 * TestResultViewListener. The constructor looks up the child views once and sets up the tap and
 * swipe handlers. bind stores the current item, which those handlers read, snaps the row shut,
 * then picks the animation, tint and grade text by result type. A card tap selects only when the
 * item is selectable and the row is closed, while a delete tap is always reported for a bound
 * item. closeIfSwiped lets the owner animate an open row shut.
 */
package io.mimi.sdk.testflow.results.history.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.history.TestResultListItem
import io.mimi.sdk.testflow.results.history.TestResultViewListener
import io.mimi.sdk.testflow.shared.HearingGradeAbilityFormatter
import io.mimi.sdk.testflow.shared.HearingGradeLossFormatter
import io.mimi.sdk.testflow.shared.colorImage
import io.mimi.sdk.testflow.shared.toHearingGrade
import io.mimi.sdk.testflow.shared.StringProviderImpl
import io.mimi.sdk.ux.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TestResultViewHolder(listener: TestResultViewListener, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The pattern gives an abbreviated month name and a zero-padded day in the device locale, with
     * no year.
     */
    private val titleDateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())

    private val stringProvider = StringProviderImpl(itemView.context)

    /**
     * Null until the first bind, and while it is null both tap handlers do nothing.
     */
    private var testResultItem: TestResultListItem.TestResult? = null

    private val testHistoryResultCv = itemView.findViewById<CardView>(R.id.testHistoryResultCv)
    private val iconIv = itemView.findViewById<LottieAnimationView>(R.id.iconIv)
    private val testDateTv = itemView.findViewById<TextView>(R.id.testDateTv)
    private val hearingGradeTv = itemView.findViewById<TextView>(R.id.hearingGradeTv)
    private val actionIv = itemView.findViewById<ImageView>(R.id.actionIv)
    private val deleteTv = itemView.findViewById<TextView>(R.id.deleteTv)
    /**
     * The inflated root must itself be a SwipeRevealLayout, or this cast throws when the holder is
     * built.
     */
    private val swipeRevealLayout = itemView as SwipeRevealLayout
    private val swipeListener: SwipeRevealLayout.SwipeListener

    init {
        UiUtils.onTap(testHistoryResultCv) {
            testResultItem?.let {
                // Requiring isClosed means a tap on a row that is swiped open, even partly, does
                // not select the result.
                if (it.isSelectable && swipeRevealLayout.isClosed) {
                    listener.onSelect(it.testResult)
                }
            }
        }

        UiUtils.onTap(deleteTv) {
            testResultItem?.let {
                listener.onDelete(it.testResult)
            }
        }

        swipeListener = object : SwipeRevealLayout.SwipeListener {

            // Starts true to match a row that has not moved yet. After the first reported slide it
            // stays false until onClosed, so each swipe is reported only once.
            var wasClosed = true

            override fun onClosed(view: SwipeRevealLayout) {
                wasClosed = true
            }

            override fun onOpened(view: SwipeRevealLayout) {
                wasClosed = false
            }

            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                if (wasClosed) {
                    // Report only the first movement away from the closed position
                    if (slideOffset > 0f) {
                        wasClosed = false
                        listener.onSwipeStart(adapterPosition)
                    }
                }
            }
        }

        swipeRevealLayout.setSwipeListener(swipeListener)
    }

    fun bind(testResultItem: TestResultListItem.TestResult) {
        // Holders are recycled, so the tap handlers set up in init read this field to act on the
        // item that is shown now.
        this.testResultItem = testResultItem

        val testResult = testResultItem.testResult

        testDateTv.text = titleDateFormat.format(Date(testResult.timestamp))
        actionIv.visibility = if (testResultItem.isSelectable) View.VISIBLE else View.GONE
        // Closes without animation so that a reused view does not keep the open state of an
        // earlier item.
        swipeRevealLayout.close(false)

        // Only these two subtypes update the icon and the grade text. For any other subtype, both
        // keep what the last bind set.
        when (testResult) {
            is MimiTestResults.MimiMTTestResult -> {
                bindMtTest(testResult)
            }
            is MimiTestResults.MimiPTTTestResult -> {
                bindPttTest(testResult)
            }
        }
    }

    /**
     * MT results use the bubble animation, apply colorImage for the bubble and backdrop keys, and
     * describe the grade with the ability formatter.
     */
    private fun bindMtTest(testResult: MimiTestResults.MimiMTTestResult) {

        iconIv.setAnimation(R.raw.bubble_selected)

        val hearingGrade = testResult.toHearingGrade()
        hearingGrade.colorImage(iconIv, "COLORCHANGEBubble")
        hearingGrade.colorImage(iconIv, "COLORCHANGEBackdrop")

        val hearingGradeAbilityFormatter = HearingGradeAbilityFormatter(hearingGrade, stringProvider)

        hearingGradeTv.text = hearingGradeAbilityFormatter.getDescription(false)
    }

    /**
     * PTT results differ from MT only in the signal animation and key, and in using the loss
     * formatter instead of the ability formatter.
     */
    private fun bindPttTest(testResult: MimiTestResults.MimiPTTTestResult) {

        iconIv.setAnimation(R.raw.signal_icon)

        val hearingGrade = testResult.toHearingGrade()
        hearingGrade.colorImage(iconIv, "COLORCHANGESignal")
        hearingGrade.colorImage(iconIv, "COLORCHANGEBackdrop")

        val hearingGradeLossFormatter = HearingGradeLossFormatter(hearingGrade, stringProvider)

        hearingGradeTv.text = hearingGradeLossFormatter.getDescription(false)
    }

    /**
     * Animates the close and does nothing when the row is already closed.
     */
    fun closeIfSwiped() {
        if (!swipeRevealLayout.isClosed) {
            swipeRevealLayout.close(true)
        }
    }

    companion object {

        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        fun create(listener: TestResultViewListener, parent: ViewGroup): TestResultViewHolder {

            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_test_history_result,
                parent,
                false
            )

            return TestResultViewHolder(listener, view)
        }
    }
}
