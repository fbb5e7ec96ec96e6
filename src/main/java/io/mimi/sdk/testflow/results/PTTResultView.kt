/*
 * A FrameLayout that shows a PTT result: an audiogram with a toggle for each ear, a hearing-grade
 * carousel, an ear-symmetry card and a banner for inaccurate results. Data arrives through one of
 * two setters, the deprecated pttResult or pttResultV2. Each setter passes the result to the
 * per-ear setters, the issues, a new grade adapter and the symmetry card. The checked state of
 * each ear toggle survives save and restore through a Bundle. Dialogs are shown on the host
 * activity's supportFragmentManager, so the context must be a FragmentActivity or a single
 * ContextThemeWrapper around one.
 */
package io.mimi.sdk.testflow.results

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.tests.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.MimiTestResults.EarType
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResultData
import io.mimi.sdk.core.model.tests.earType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.audiogram.PTTAudiogramView
import io.mimi.sdk.testflow.results.export.ResultExportFragmentFactory
import io.mimi.sdk.testflow.results.model.TestResultIssueUiData
import io.mimi.sdk.testflow.results.model.TestResultIssuesData
import io.mimi.sdk.testflow.results.model.uiData
import io.mimi.sdk.testflow.results.utils.issues
import io.mimi.sdk.testflow.results.utils.openBrowserTabForUrl
import io.mimi.sdk.testflow.results.utils.shouldShowTipsForHearing
import io.mimi.sdk.testflow.results.utils.updateEarSymmetryCard
import io.mimi.sdk.testflow.shared.EarSwitchView
import io.mimi.sdk.testflow.shared.showDisclaimer
import io.mimi.sdk.testflow.shared.toHearingGrade
import io.mimi.sdk.testflow.util.isHealth
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

private const val BUNDLE_SUPERSTATE = "BUNDLE_SUPERSTATE"
private const val BUNDLE_LEFT_EAR_TOGGLE = "BUNDLE_LEFT_EAR_TOGGLE"
private const val BUNDLE_RIGHT_EAR_TOGGLE = "BUNDLE_RIGHT_EAR_TOGGLE"

/**
 * Keeps only the entries whose test-type array contains TestType.PTT. An entry whose array lacks
 * PTT is dropped, so an issue tied only to other test types never reaches the PTT banner or
 * dialog.
 */
internal fun Map<TestResultIssueUiData, Array<TestType>>.pttOnly(): Map<TestResultIssueUiData, Array<TestType>> {
    return filter { it.value.contains(TestType.PTT) }
}

/**
 * Superseded by MimiPttTestResultResponse.toPttIssues()
 */
@Deprecated("Superseded by MimiPttTestResultResponse.toPttIssues()")
private fun MimiTestResults.MimiPTTTestResult.toPttIssues(): Set<MimiTestResultError.PTTResultError> {
    // Gathers the issues of every per-ear result and maps each code through forCode. Codes for
    // which forCode returns null are dropped. toSet collapses an issue reported for both ears into
    // one entry.
    return this.results.flatMap {
        it.issues()
    }.mapNotNull {
        MimiTestResultError.PTTResultError.forCode(it.code)
    }.toSet()
}

private fun MimiPttTestResultResponse.toPttIssues(): Set<MimiTestResultError.PTTResultError> {
    // Does the same as the deprecated overload, but over the response model's runsResults.
    return this.results.runsResults.flatMap {
        it.issues()
    }.mapNotNull {
        MimiTestResultError.PTTResultError.forCode(it.code)
    }.toSet()
}

/**
 * Superseded by MimiPTTTestResultDataJson
 */
@Deprecated("Superseded by MimiPTTTestResultDataJson")
internal fun MimiTestResults.MimiPTTTestResult?.getEarResultFrom(
    side: MimiTestResults.EarType,
): MimiTestResults.MimiPTTTestResultData? {
    // A null receiver or no result for that ear gives null. If several results match the side, the
    // first one wins.
    return this?.results?.firstOrNull {
        it.earType() == side
    }
}

internal fun MimiPttTestResultResponse.getEarResultData(
    side: MimiTestResults.EarType,
): MimiPttTestResultDataResponse? {
    // Returns the first run whose ear equals the requested side, or null when no run matches.
    return this.results.runsResults.firstOrNull { it.ear == side }
}

private const val BUNDLE_KEY_SUPERSTATE = "BUNDLE_SUPERSTATE"
private const val BUNDLE_KEY_LEFT_EAR_TOGGLE = "BUNDLE_LEFT_EAR_TOGGLE"
private const val BUNDLE_KEY_RIGHT_EAR_TOGGLE = "BUNDLE_RIGHT_EAR_TOGGLE"

class PTTResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Because a root is given, the layout is attached to this FrameLayout and inflate returns the
     * root. So view is this view, and its findViewById searches the same tree.
     */
    private val view: View = inflater.inflate(R.layout.view_ptt_result, this)

    private var pttIssues: TestResultIssuesData? = null
        set(value) {
            field = value
            // The banner is visible only when issues are non-null and at least one of them applies
            // to PTT. A null value makes the comparison null == false, which hides the banner.
            findViewById<LinearLayout>(R.id.inaccurateResultsView).isVisible = value?.uiData()?.pttOnly()?.isEmpty() == false
        }

    private val hearingLossLabelUseCase = HearingLossLabelUseCase(context)

    // The context may be a theme wrapper around the hosting activity
    private val activity: FragmentActivity
        get() {
            val ctx = context
            // FragmentActivity is itself a ContextThemeWrapper, so the !is check stops an activity
            // from being unwrapped. Only one wrapper level is removed; a base context that is not
            // a FragmentActivity fails the cast with ClassCastException.
            return if (ctx is ContextThemeWrapper && ctx !is FragmentActivity) {
                ctx.baseContext as FragmentActivity
            } else {
                ctx as FragmentActivity
            }
        }

    private val supportFragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    @Deprecated("Superseded by pttResultV2")
    var pttResult: MimiPTTTestResult? = null
        set(value) {
            // The steps run in this order: per-ear plots and switches, the issues banner, the
            // grade carousel, then the symmetry card. Setting null clears each part: the ears
            // become empty and disabled, the banner hides and symmetry shows UNKNOWN.
            field = value
            setLeftEarResult(value.getEarResultFrom(EarType.LEFT))
            setRightEarResult(value.getEarResultFrom(EarType.RIGHT))
            // The first set passed is always empty; only the PTT issues and the result timestamp
            // are carried.
            pttIssues = value?.let { TestResultIssuesData(emptySet(), it.toPttIssues(), TestType.PTT, it.timestamp) }
            val grade = value?.toHearingGrade()
            // Replaces the placeholder adapter from setupHearingGradeCarousel on every assignment.
            // The second argument is true exactly when no grade could be derived.
            val adapter = HearingGradeCardAdapter(grade, grade == null) { }
            with(findViewById<RecyclerView>(R.id.hearingGradesRv)) {
                this.adapter = adapter
                // Posting defers the scroll to a later pass of the message queue, after the
                // adapter swap, so the list returns to the first card.
                post { scrollToPosition(0) }
            }
            view.updateEarSymmetryCard(value?.earSymmetry ?: MimiTestResultEarSymmetry.UNKNOWN)
        }

    var pttResultV2: MimiPttTestResultResponse? = null
        set(value) {
            field = value
            // Uses the response model: the ear lookup runs over runsResults, and a null value
            // skips the lookup so each ear setter receives null.
            setLeftEarResult(value?.getEarResultData(EarType.LEFT))
            setRightEarResult(value?.getEarResultData(EarType.RIGHT))
            pttIssues = value?.let { TestResultIssuesData(emptySet(), it.toPttIssues(), TestType.PTT, it.timestamp) }
            val grade = value?.toHearingGrade()
            val adapter = HearingGradeCardAdapter(grade, grade == null) { }
            with(findViewById<RecyclerView>(R.id.hearingGradesRv)) {
                this.adapter = adapter
                post { scrollToPosition(0) }
            }
            // The raw symmetry value is mapped with fromResponse; a null result falls back to
            // UNKNOWN.
            view.updateEarSymmetryCard(value?.let { MimiTestResultEarSymmetry.fromResponse(it.results.earSymmetry) } ?: MimiTestResultEarSymmetry.UNKNOWN)
        }

    /**
     * Property initializers and init blocks run in declaration order, so view is already inflated
     * here. Moving this block above the view property would make these calls find no children.
     */
    init {
        setupInteractionListeners()
        setupViews()
        setupHearingGradeCarousel()
    }

    override fun onSaveInstanceState(): Bundle {
        return Bundle().apply {
            // Keys the parent's state so that onRestoreInstanceState can unwrap it before handing
            // it back to FrameLayout.
            putParcelable(BUNDLE_KEY_SUPERSTATE, super.onSaveInstanceState())

            putBoolean(BUNDLE_KEY_LEFT_EAR_TOGGLE, view.findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isChecked)
            putBoolean(BUNDLE_KEY_RIGHT_EAR_TOGGLE, view.findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isChecked)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The parent must receive its own Parcelable, not this Bundle, so it is unwrapped
            // first. A missing toggle key defaults to true, which makes that ear active.
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_KEY_SUPERSTATE))

            setLeftEarActive(state.getBoolean(BUNDLE_KEY_LEFT_EAR_TOGGLE, true))
            setRightEarActive(state.getBoolean(BUNDLE_KEY_RIGHT_EAR_TOGGLE, true))
        } else {
            // Fallback to defaults
            setLeftEarActive(true)
            setRightEarActive(true)

            super.onRestoreInstanceState(state)
        }
    }

    private fun setupInteractionListeners() {
        with(view) {
            // Taps on the ear switches go through the enabled check, so an ear with no audiogram
            // cannot be toggled.
            UiUtils.onTap(findViewById<EarSwitchView>(R.id.leftEarPlotSwitch)) { toggleLeftEarActiveIfEnabled() }
            UiUtils.onTap(findViewById<EarSwitchView>(R.id.rightEarPlotSwitch)) { toggleRightEarActiveIfEnabled() }
            UiUtils.onTap(findViewById<View>(R.id.tipsBtn)) { context.openBrowserTabForUrl(R.string.url_tips_for_hearing) }
            UiUtils.onTap(findViewById<ImageView>(R.id.infoBtn)) { showInfoDisclaimer() }
            UiUtils.onTap(findViewById<View>(R.id.disclaimerBtn)) { showDetailDisclaimer() }
            UiUtils.onTap(findViewById<LinearLayout>(R.id.inaccurateResultsView)) { showInaccurateResults() }
            UiUtils.onTap(findViewById<ImageView>(R.id.actionExport)) { exportResults() }
            UiUtils.onTap(findViewById<ImageView>(R.id.earSymmetryDisclaimerIv)) { context.openBrowserTabForUrl(R.string.url_mimi_faq) }
            UiUtils.onTap(findViewById<View>(R.id.resultFaqBtn)) { context.openBrowserTabForUrl(R.string.url_mimi_faq) }
        }
    }

    private fun showDetailDisclaimer() {
        showDisclaimer(
            title = resources.getString(R.string.disclaimer_title),
            body = if (isHealth()) {
                resources.getString(R.string.mimi_health_disclaimer_body)
            } else {
                resources.getString(R.string.mimi_disclaimer_body)
            }
        )
    }

    private fun setupViews() {
        with(view) {
            // The tips button is shown only when shouldShowTipsForHearing allows it. Each switch
            // is told its ear so it can present that side.
            findViewById<View>(R.id.tipsBtn).isVisible = shouldShowTipsForHearing(context)
            findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).earType = EarType.LEFT
            findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).earType = EarType.RIGHT
        }
    }

    @Deprecated("Superseded by MimiPTTTestResultDataJson")
    private fun setLeftEarResult(resultData: MimiPTTTestResultData?) {
        with(view) {
            findViewById<EarSwitchView>(R.id.leftEarPlotSwitch)?.hearingLoss =
                hearingLossLabelUseCase.invoke(resultData)

            if (resultData != null) {
                findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.leftEarData =
                    resultData.audiogram
                findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isEnabled =
                    resultData.audiogram.isNotEmpty()
            } else {
                findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.leftEarData = listOf()
                findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isEnabled = false
            }
        }
    }

    private fun setLeftEarResult(resultData: MimiPttTestResultDataResponse?) {
        with(view) {
            // orEmpty merges the null-result and null-audiogram cases. For example, a null result
            // gives an empty list, which clears the plot and disables the switch.
            val data = resultData?.audiogram.orEmpty()

            findViewById<EarSwitchView>(R.id.leftEarPlotSwitch)?.hearingLoss =
                hearingLossLabelUseCase.invoke(resultData)
            findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.leftEarData = data
            findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isEnabled = data.isNotEmpty()
        }
    }

    @Deprecated("Superseded by MimiPTTTestResultDataJson")
    private fun setRightEarResult(resultData: MimiPTTTestResultData?) {
        with(view) {
            findViewById<EarSwitchView>(R.id.rightEarPlotSwitch)?.hearingLoss =
                hearingLossLabelUseCase.invoke(resultData)

            if (resultData != null) {
                findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.rightEarData =
                    resultData.audiogram
                findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isEnabled =
                    resultData.audiogram.isNotEmpty()
            } else {
                findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.rightEarData = listOf()
                findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isEnabled = false
            }
        }
    }

    /**
     * Mirrors the response-model left-ear setter for the right ear.
     */
    private fun setRightEarResult(resultData: MimiPttTestResultDataResponse?) {
        with(view) {
            findViewById<EarSwitchView>(R.id.rightEarPlotSwitch)?.hearingLoss =
                hearingLossLabelUseCase.invoke(resultData)

            val data = resultData?.audiogram.orEmpty()

            findViewById<PTTAudiogramView>(R.id.audiogramPlot)?.rightEarData = data
            findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isEnabled = data.isNotEmpty()
        }
    }

    /**
     * Sets up a placeholder adapter with no grade so the carousel has cards before any result
     * arrives. attachSnap makes the cards snap into place. The initial scroll goes to the last
     * item, itemCount - 1, or to 0 when no adapter is set. Each result setter later swaps the
     * adapter and scrolls back to 0.
     */
    private fun setupHearingGradeCarousel() {
        with(view) {
            val recyclerView = findViewById<RecyclerView>(R.id.hearingGradesRv)
            val adapter = HearingGradeCardAdapter(null, false) { }
            recyclerView.adapter = adapter

            SnappingCardLayoutManager.attachSnap(recyclerView)
            findViewById<RecyclerView>(R.id.hearingGradesRv)
                .scrollToPosition(findViewById<RecyclerView>(R.id.hearingGradesRv).adapter?.let { it.itemCount - 1 } ?: 0)
        }
    }

    private fun toggleLeftEarActiveIfEnabled() {
        with(view) {
            // Does nothing while the switch is disabled. Otherwise it flips the current checked
            // state; for example, a checked switch becomes unchecked and the plot hides the left
            // ear.
            if (findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isEnabled) {
                setLeftEarActive(!findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isChecked)
            }
        }
    }

    private fun setLeftEarActive(active: Boolean) {
        with(view) {
            // The plot flag and the switch are always set together. onSaveInstanceState reads only
            // isChecked, so letting them drift apart would restore a plot that does not match the
            // switch.
            findViewById<PTTAudiogramView>(R.id.audiogramPlot).leftEarActive = active
            findViewById<EarSwitchView>(R.id.leftEarPlotSwitch).isChecked = active
        }
    }

    private fun toggleRightEarActiveIfEnabled() {
        with(view) {
            // Applies the same enabled guard and flip as the left ear.
            if (findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isEnabled) {
                setRightEarActive(!findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isChecked)
            }
        }
    }

    private fun setRightEarActive(active: Boolean) {
        with(view) {
            // Keeps the right-ear plot flag and the switch in step, as setLeftEarActive does for
            // the left.
            findViewById<PTTAudiogramView>(R.id.audiogramPlot).rightEarActive = active
            findViewById<EarSwitchView>(R.id.rightEarPlotSwitch).isChecked = active
        }
    }

    private fun showInfoDisclaimer() {
        showDisclaimer(
            title = resources.getString(R.string.result_details_ptt_disclaimer_title),
            body = resources.getString(R.string.result_details_ptt_disclaimer_intro) +
                "\n\n" +
                "*" + resources.getString(R.string.result_details_ptt_disclaimer_header_percentage) + "*\n\n" +
                resources.getString(R.string.result_details_ptt_disclaimer_body),
            false
        )
    }

    private fun showInaccurateResults() {
        // Nothing happens while no issues have been set. The dialog receives only the issues that
        // apply to PTT, the same set that makes the banner visible.
        pttIssues?.let {
            TestResultIssuesDialogFragment
                .instance(issues = it.uiData().pttOnly())
                .show(supportFragmentManager, null)
        }
    }

    private fun exportResults() {
        // Reads only pttResult. When just pttResultV2 has been set, this value is null and no
        // export fragment is shown.
        pttResult?.let {
            ResultExportFragmentFactory()
                .getInstance(it)
                .show(supportFragmentManager, null)
        }
    }
}
