/*
 * Helpers for the test-result screens: they gate and open hearing-tips links, pick the first test
 * type whose paradigm the remote config enables, dismiss an enclosing dialog, sort results into
 * unknown, displayable or failed, and format hearing-loss text with its unit. The functions share
 * no state except the fixed grade range.
 */
package io.mimi.sdk.testflow.results.utils

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.util.BrowserTab
import java.util.Locale

/**
 * Inclusive range, so a grade of 0 or 6 makes isUnknown return true; it matches the scores of the
 * HearingGrade entries.
 */
private val knownHearingGrades = 1..5

internal fun shouldShowTipsForHearing(context: Context): Boolean {
    val supportedCountries = listOf(Locale.GERMANY).map { it.country }
    val currentLocale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
    // Both the configuration flag and the country of the first configured locale must pass, so a
    // de_AT locale gives country AT and false.
    return MimiCore.configuration.showHearingHealthTips && supportedCountries.contains(currentLocale.country)
}

@Deprecated(
    "Use BrowserTab.open directly.",
    replaceWith = ReplaceWith("openBrowserTabForUrl(context, R.string.url_tips_for_hearing)")
)
fun showTipsForHearing(context: Context) = openBrowserTabForUrl(context, R.string.url_tips_for_hearing)

fun openBrowserTabForUrl(context: Context, @StringRes stringRes: Int) =
    BrowserTab.open(context, Uri.parse(context.getString(stringRes)))

internal fun firstAvailableTest(testTypes: Array<TestType>): TestType? {
    val paradigms = testTypes.map { testParadigm(it) }
    val available = MimiCore.configurationController.getRemoteConfig().features.availableParadigms
    // The caller's order decides: the first type whose paradigm is listed remotely wins, and an
    // empty array or no match gives null.
    return paradigms.firstOrNull { it in available }?.let { testType(it) }
}

internal fun Fragment.dismissParentDialog() {
    // takeIf ends the chain right after the first DialogFragment, so the last element is that
    // dialog or, if there is none, the topmost fragment, which the safe cast drops. A
    // DialogFragment receiver dismisses itself.
    generateSequence(this) { it.takeIf { it !is DialogFragment }?.parentFragment }
        .lastOrNull()
        ?.let { it as? DialogFragment }
        ?.dismiss()
}

internal fun MimiTestResult.isUnknown(): Boolean = hearingGrade !in knownHearingGrades

/**
 * Pure-tone results need one run with a non-empty audiogram, MT results need a known grade, and
 * other types are never shown.
 */
internal fun MimiTestResult.isDisplayable(): Boolean = when (this) {
    is MimiTestResults.MimiPTTTestResult -> results.any { it.audiogram.isNotEmpty() }
    is MimiTestResults.MimiMTTestResult -> !this.isUnknown()
    else -> false
}

/**
 * @return `true` if any run of the [MimiTestResultResponse] has an error.
 */
internal fun MimiTestResultResponse.hasError(): Boolean {
    return results.runsResults.mapNotNull { it.error }.isNotEmpty()
}

fun getUnknownHearingLossString(stringProvider: (Int) -> String): String =
    getHearingLossString("-", stringProvider)

internal fun getHearingLossString(dbHearingLoss: Int, stringProvider: (Int) -> String): String =
    getHearingLossString(dbHearingLoss.toString(), stringProvider)

/**
 * For example, 25 gives "25" and the "-" case gives "-", each followed by a space and the resolved
 * unit string.
 */
private fun getHearingLossString(dbHearingLoss: String, stringProvider: (Int) -> String): String =
    dbHearingLoss + " " + stringProvider(R.string.result_details_ptt_audiogram_loss_unit)
