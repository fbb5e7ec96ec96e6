/*
 * Drives the shared chrome of a test result detail screen: a subclass supplies and fills the
 * content layout for its result type, while this class switches between the loading, error and
 * content groups and manages the title, history indicator and pagination arrows. setup must run
 * first, inflating the content layout and forwarding taps to ResultDetailFragmentCallback. After
 * that, each of showError, showResult and showResultLoading leaves exactly one of the three groups
 * visible.
 */
package io.mimi.sdk.testflow.results.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class ResultDetailFragmentController<T: MimiTestResult>(
    protected val view: View,
    private val resultDetailFragmentCallback: ResultDetailFragmentCallback
) {

    /**
     * Formats dates other than today as day, month and four-digit year joined by dots, using the
     * device's default locale.
     */
    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * Run this once before any show call, because each call inflates another copy of the content
     * layout and registers the tap handlers again.
     */
    internal fun setup() {
        inflateSubLayout()
        setupInteractionListeners()
        // Pagination starts hidden; showPagination reveals it
        view.findViewById<ImageView>(R.id.prevResultIv).visibility = View.GONE
        view.findViewById<ImageView>(R.id.nextResultIv).visibility = View.GONE
    }

    @LayoutRes
    protected abstract fun getResultContentLayoutRes(): Int

    /**
     * Attaches the subclass layout as a child of contentGroup, so hiding that group also hides the
     * result content.
     */
    private fun inflateSubLayout() {
        LayoutInflater.from(view.context).inflate(
            getResultContentLayoutRes(),
            view.findViewById(R.id.contentGroup),
            true
        )
    }

    private fun setupInteractionListeners() {
        UiUtils.onTap(view.findViewById<ImageView>(R.id.closeBtn)) {
            resultDetailFragmentCallback.onCloseTapped()
        }
        UiUtils.onTap(view.findViewById<Button>(R.id.retryActionBtn)) {
            resultDetailFragmentCallback.onRetryTapped()
        }
        UiUtils.onTap(view.findViewById<ImageView>(R.id.nextResultIv)) {
            resultDetailFragmentCallback.onNextResultTapped()
        }
        UiUtils.onTap(view.findViewById<ImageView>(R.id.prevResultIv)) {
            resultDetailFragmentCallback.onPrevResultTapped()
        }
        UiUtils.onTap(view.findViewById<ImageView>(R.id.historyIv)) {
            resultDetailFragmentCallback.onHistoryTapped()
        }
    }

    /**
     * Besides switching to the error group, this resets the title to a generic error text and
     * brings the history icon back in place of its loading spinner.
     */
    internal fun showError() {
        view.findViewById<ConstraintLayout>(R.id.errorGroup).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.loadingGroup).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.contentGroup).visibility = View.GONE

        view.findViewById<TextView>(R.id.navTitleTv).setText(R.string.generic_error_title)

        showHistoryError()
    }

    /**
     * The date is written to the title before the subclass fills in its result-specific views.
     */
    internal fun showResult(testResult: T) {
        view.findViewById<ConstraintLayout>(R.id.errorGroup).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.loadingGroup).visibility = View.GONE

        view.findViewById<ConstraintLayout>(R.id.contentGroup).visibility = View.VISIBLE

        showDate(testResult)
        setupTestResult(testResult)
    }

    internal fun showResultLoading() {
        view.findViewById<ConstraintLayout>(R.id.errorGroup).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.loadingGroup).visibility = View.VISIBLE

        view.findViewById<ConstraintLayout>(R.id.contentGroup).visibility = View.GONE

        view.findViewById<TextView>(R.id.navTitleTv).text = ""
    }

    protected abstract fun setupTestResult(testResult: T)

    /**
     * Uses the fixed "today" string when the timestamp falls on the current day in the default
     * time zone, and otherwise the dotted date.
     */
    private fun showDate(testResult: T) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = testResult.timestamp
        if (calendar.isToday()) {
            view.findViewById<TextView>(R.id.navTitleTv).setText(R.string.result_details_date_today)
        } else {
            view.findViewById<TextView>(R.id.navTitleTv).text = dateFormatter.format(calendar.time)
        }
    }

    internal fun showHistoryLoading() {
        view.findViewById<ImageView>(R.id.historyIv).visibility =
            View.GONE
        view.findViewById<ProgressBar>(R.id.navigationLoadingPb).visibility =
            View.VISIBLE
    }

    internal fun showHistory() {
        view.findViewById<ImageView>(R.id.historyIv).visibility =
            View.VISIBLE
        view.findViewById<ProgressBar>(R.id.navigationLoadingPb).visibility =
            View.GONE
    }

    /**
     * When history fails to load, the icon is restored and the spinner hidden, the same as on
     * success.
     */
    internal fun showHistoryError() {
        showHistory()
    }

    /**
     * The dialog has a single dismiss button with an empty handler, so tapping it closes the
     * dialog and nothing else happens.
     */
    fun showErrorDialog() {
        AlertDialog.Builder(view.context, R.style.Dialog_Mimi_Neutral).apply {
            setTitle(R.string.result_details_error_loading_header)
            setMessage(R.string.result_details_error_loading_body)
            setNegativeButton(R.string.generic_ok) { _, _ ->
            }
            show()
        }
    }

    /**
     * Each arrow is visible only when the matching sibling index is non-null, so Siblings.None
     * hides both arrows; the root view is returned.
     */
    fun showPagination(siblings: Siblings): View {
        view.findViewById<ImageView>(R.id.nextResultIv).visibility =
            if(siblings.nextIndex != null) View.VISIBLE
            else View.GONE

        view.findViewById<ImageView>(R.id.prevResultIv).visibility =
            if(siblings.prevIndex != null) View.VISIBLE
            else View.GONE

        return view
    }
}
