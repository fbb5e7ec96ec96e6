/*
 * Turns PTT test result data into a user-facing hearing loss label and falls back to an "unknown"
 * label whenever the data is missing or unusable. Both invoke overloads run the same chain of
 * checks: a null result, then the grade, then the dB loss. Only after that do they hand off to
 * getHearingLossString, which may still return null. Labels are looked up through an injected
 * (Int) -> String function, and the Context constructor builds that function from
 * StringProviderImpl.
 */
package io.mimi.sdk.testflow.results

import android.content.Context
import io.mimi.sdk.core.model.tests.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.results.utils.getHearingLossString
import io.mimi.sdk.testflow.results.utils.getUnknownHearingLossString
import io.mimi.sdk.testflow.shared.StringProviderImpl

/**
 * Taking the lookup as a plain function lets this use case run without a Context.
 */
class HearingLossLabelUseCase(
    private val stringProvider: (Int) -> String,
) {

    constructor(context: Context): this(
        stringProvider = StringProviderImpl(context)
    )

    @Deprecated(message = "Superseded by MimiPTTTestResultDataJson")
    fun invoke(resultData: MimiTestResults.MimiPTTTestResultData?): String {
        fun getUnknown(): String = getUnknownHearingLossString(stringProvider)

        // Test result unavailable
        if(resultData == null) return getUnknown()

        // Invalid test
        val grade = resultData.hearingGrade ?: -1
        // A null grade is mapped to -1, so null and negative grades both give the unknown label,
        // while a grade of 0 passes.
        if(grade < 0) return getUnknown()

        // No model loss available
        val modelLoss = resultData.dbHearingLoss ?: return getUnknown()

        val resultString = modelLoss.getHearingLossString(stringProvider)
        // getHearingLossString returns null when it has no label for the loss, and that case also
        // becomes the unknown label.
        return resultString ?: getUnknown()
    }


    /**
     * Unlike the deprecated overload, this one rejects only a null grade, so a negative grade
     * still goes on to the loss lookup.
     */
    operator fun invoke(resultData: MimiPttTestResultDataResponse?): String {
        fun getUnknown(): String = getUnknownHearingLossString(stringProvider)

        // Test result unavailable
        if(resultData == null) return getUnknown()

        // Invalid test
        resultData.hearingGrade ?: return getUnknown()

        // No model loss available
        val modelLoss = resultData.dbHearingLoss ?: return getUnknown()

        val resultString = modelLoss.getHearingLossString(stringProvider)
        return resultString ?: getUnknown()
    }

}
