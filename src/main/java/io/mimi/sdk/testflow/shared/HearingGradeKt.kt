/*
 * Maps test results or a raw score to the HearingGrade whose score equals it, returning the first
 * match in declaration order, or null when the score is null or matches none.
 */
package io.mimi.sdk.testflow.shared

import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultResponse

internal fun MimiTestResult.toHearingGrade(): HearingGrade? {
    hearingGrade?.let { grade ->
        HearingGrade.values().forEach {
            if (it.score == grade) return it
        }
    }
    return null
}

internal fun Int.toHearingGrade(): HearingGrade? {
    return HearingGrade.values().firstOrNull { it.score == this }
}

internal fun MimiTestResultResponse.toHearingGrade(): HearingGrade? {
    results.overallHearingGrade?.let { grade ->
        HearingGrade.values().forEach {
            if (it.score == grade) return it
        }
    }
    return null
}
