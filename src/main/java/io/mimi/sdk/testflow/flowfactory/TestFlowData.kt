/*
 * Collects mutable state for a test flow: an optional birth year, HTE version, headphone, selected
 * test and embedded result, plus test runs for each ear.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResultResponse
import io.mimi.sdk.testflow.activity.TestType

internal data class TestFlowData(
    var yearOfBirth: Int? = null,
    var hteVersion: String? = null,
    var usedHeadphone: Headphone? = null,

    val hearingTestResults: MutableMap<EarSideType, HearingTest.TestRun> = mutableMapOf(),
    var selectedTest: TestType? = null,
    var embeddedResult: MimiTestResultResponse? = null)
