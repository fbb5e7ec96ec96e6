package io.mimi.sdk.testflow.results.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultData
import io.mimi.sdk.core.model.tests.MimiTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.flow.NavigationEvent
import kotlin.reflect.KClass

/** The issues of one ear's result: its error, if any, followed by its warnings. */
internal fun MimiTestResultData.issues(): List<MimiTestResultError> = listOfNotNull(error) + warnings.orEmpty()

/**
 * Something used here is deprecated, hence the suppression. The order is the same as above: the
 * error first, then the warnings.
 */
@Suppress("DEPRECATION")
internal fun MimiTestResultDataResponse.issues(): List<MimiTestResultError> = listOfNotNull(error) + warnings.orEmpty()

/** The test type of a paradigm; null for [TestParadigm.NONE]. */
@JvmName("testTypeOf")
internal fun TestParadigm.testType(): TestType? = when (this) {
    TestParadigm.MT -> TestType.MT
    TestParadigm.PTT -> TestType.PTT
    TestParadigm.NONE -> null
}

/**
 * The extension above is renamed testTypeOf on the JVM. Otherwise both would compile to the same
 * static testType(TestParadigm).
 */
internal fun testType(paradigm: TestParadigm): TestType? = paradigm.testType()

internal fun testParadigm(testType: TestType): TestParadigm = when (testType) {
    TestType.MT -> TestParadigm.MT
    TestType.PTT -> TestParadigm.PTT
}

/** The paradigm of a v1 result class: MT results are MT, PTT results PTT. */
internal fun testParadigm(resultClass: KClass<out MimiTestResult>): TestParadigm = when (resultClass) {
    // Matches exact classes only. Subclasses and any other result class throw.
    MimiTestResults.MimiMTTestResult::class -> TestParadigm.MT
    MimiTestResults.MimiPTTTestResult::class -> TestParadigm.PTT
    else -> throw IllegalArgumentException("No test paradigm for $resultClass")
}

/**
 * Throws like testParadigm(KClass) for any other class.
 */
val KClass<out MimiTestResult>.testParadigm: TestParadigm
    get() = testParadigm(this)

/** The flow that runs the given test; the plain test flow (the user picks) when none is given. */
@JvmName("navigationEventOf")
internal fun TestType?.navigationEvent(): NavigationEvent = when (this) {
    TestType.MT -> NavigationEvent.TEST_FLOW_MT
    TestType.PTT -> NavigationEvent.TEST_FLOW_PTT
    null -> NavigationEvent.TEST_FLOW
}

/**
 * The extension above is renamed navigationEventOf on the JVM, so the two do not share a static
 * signature.
 */
internal fun navigationEvent(testType: TestType?): NavigationEvent = testType.navigationEvent()

internal fun Array<TestType>.firstAvailableTest(): TestType? = firstAvailableTest(this)

internal fun Context.openBrowserTabForUrl(@StringRes stringRes: Int) = openBrowserTabForUrl(this, stringRes)

/**
 * Fills the ear-symmetry card of a result view: which ear hears better, or both the same; the card
 * is hidden when that is unknown.
 */
internal fun updateEarSymmetryCard(view: View, symmetry: MimiTestResultEarSymmetry) {
    // Views without the card are left alone.
    val card = view.findViewById<View>(R.id.earSymmetryCard) ?: return
    // Hidden for UNKNOWN, and the text is then left as it was.
    card.isVisible = symmetry != MimiTestResultEarSymmetry.UNKNOWN
    val text = when (symmetry) {
        MimiTestResultEarSymmetry.LEFT -> R.string.ear_symmetry_left_better
        MimiTestResultEarSymmetry.RIGHT -> R.string.ear_symmetry_right_better
        MimiTestResultEarSymmetry.EQUAL -> R.string.ear_symmetry_equal
        // Returns before setting any text, since the card is already hidden.
        MimiTestResultEarSymmetry.UNKNOWN -> return
    }
    view.findViewById<TextView>(R.id.earSymmetryTv)?.setText(text)
}

/**
 * Renamed so this extension and the two-argument function above do not compile to the same static
 * method.
 */
@JvmName("updateEarSymmetryCardOf")
internal fun View.updateEarSymmetryCard(symmetry: MimiTestResultEarSymmetry) = updateEarSymmetryCard(this, symmetry)

@JvmName("hearingLossStringOf")
internal fun Int.getHearingLossString(stringProvider: (Int) -> String): String = getHearingLossString(this, stringProvider)
