package io.mimi.sdk.core

import io.mimi.sdk.core.mapper.v2tov1.PagedMimiTestResultsMapper
import io.mimi.sdk.core.mapper.v2tov1.TestResultMapper
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.PagedMimiTestResultsV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Server test results (v2 JSON) read with the SDK's Moshi and mapped to the v1 result model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TestResultsParsingTest {

    /**
     * The page holds one MT item and one PTT item. The second carries cases that must not fail the
     * page: a null grade, an error object, an unknown symmetry value and a null audiogram.
     */
    private val page = """
        {"page": 1, "total": 2, "items": [
          {"testType": "mt", "id": "a", "timestamp": 100,
           "results": {"overallHearingGrade": 2, "earSymmetry": "left", "signature": "s",
             "runsResults": [{"ear": "left", "hearingGrade": 2, "error": null, "warnings": []},
                             {"ear": "right", "hearingGrade": null,
                              "error": {"code": 1012, "message": "no data"}, "warnings": null}]}},
          {"testType": "ptt", "id": "b", "timestamp": 200,
           "results": {"overallHearingGrade": null, "earSymmetry": "sideways", "signature": null,
             "runsResults": [{"ear": "left", "hearingGrade": null, "hearingPercentage": 80, "dbHearingLoss": 20,
                              "audiogram": null, "error": null,
                              "warnings": [{"code": 2031, "message": "uncalibrated"}]}]}}
        ]}
    """

    @Test
    fun pageOfMixedResultsIsReadAndMapped() {
        val v2 = getMoshi().adapter(PagedMimiTestResultsV2::class.java).fromJson(page)!!
        // The mapper is built with a TestResultMapper and invoked directly on the page.
        val v1 = PagedMimiTestResultsMapper(TestResultMapper())(v2)

        assertEquals(2, v1.total)
        val mt = v1.items[0] as MimiTestResults.MimiMTTestResult
        assertEquals(2, mt.hearingGrade)
        assertEquals(MimiTestResultEarSymmetry.LEFT, mt.earSymmetry)
        // The order of runs in the JSON is kept.
        assertEquals(listOf("left", "right"), mt.results.map { it.ear })
        // A missing grade becomes -1, the error is kept.
        assertEquals(-1, mt.results[1].hearingGrade)
        assertEquals(1012, mt.results[1].error!!.code)

        val ptt = v1.items[1] as MimiTestResults.MimiPTTTestResult
        // Unknown symmetry values do not fail the page; they read as unknown.
        assertEquals(MimiTestResultEarSymmetry.UNKNOWN, ptt.earSymmetry)
        assertEquals(-1, ptt.hearingGrade)
        // Without a grade the percentage and loss are dropped too; a missing audiogram is empty.
        val data = ptt.results.single()
        // The JSON has 80 and 20 here, but both become -1 because the grade is null.
        assertEquals(listOf(-1, -1), listOf(data.hearingPercentage, data.dbHearingLoss))
        assertTrue(data.audiogram.isEmpty())
        assertEquals(2031, data.warnings!!.single().code)
    }

    @Test
    fun latestTakenTestTypeFollowsTimestamps() {
        // Only the timestamps matter in this test, so the results are left empty.
        fun mt(ts: Long) = MimiTestResults.MimiMTTestResult(emptyList(), null, "m", ts, 1)
        fun ptt(ts: Long) = MimiTestResults.MimiPTTTestResult(emptyList(), "p", ts, 1)
        // The later timestamp wins: PTT at 2 beats MT at 1, and MT at 3 beats PTT at 2.
        assertEquals(TestParadigm.PTT, MimiTestResults(mt(1), ptt(2)).latestTakenTestType())
        assertEquals(TestParadigm.MT, MimiTestResults(mt(3), ptt(2)).latestTakenTestType())
        // A missing result never counts, and with none at all the answer is NONE.
        assertEquals(TestParadigm.MT, MimiTestResults(mt(3), null).latestTakenTestType())
        assertEquals(TestParadigm.NONE, MimiTestResults(null, null).latestTakenTestType())
    }

    @Test
    fun hearingTestTimestampIsTheLatestRun() {
        val json = """{"id": "t", "metadata": {"sdkVersion": "4.5.3"},
            "runs": [{"metadata": {"sampleRate": 48000}, "results": {"timestamp": 1700}},
                     {"metadata": {"sampleRate": 48000}, "results": {"timestamp": 1900}},
                     {"metadata": {"sampleRate": 48000}, "results": {}}]}"""
        val test = getMoshi().adapter(HearingTest::class.java).fromJson(json)!!
        // The third run has no timestamp and is ignored, so the latest of 1700 and 1900 is 1900.
        assertEquals(1900L, test.timestamp())
        // With no runs the timestamp is null, not 0.
        assertNull(HearingTest.fromRuns(emptyList()).timestamp())
    }
}
