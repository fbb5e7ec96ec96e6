package com.garvolin.contect233621.jobs.mimi

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvolin.contect233621.R
import com.garvolin.contect233621.TestCApplication
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.profile.MimiProfileActivity
import io.mimi.sdk.testflow.activity.TestFlowActivity
import kotlinx.coroutines.runBlocking
import mimi.MimiExampleActivity
import mimi.PhoneAudioShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import server.MimiServer
import java.time.Duration

/**
 * The io.mimi hearing-test jobs, from the example host (example/mimi) through the profile to the test
 * flow answered by press and release (the engine stand-in's staircase), its results, details, history
 * and export, against the Mimi API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCApplication::class, shadows = [PhoneAudioShadow::class])
class MimiTestFlowJobsTest {

    companion object {
        val server: MimiServer by lazy { MimiServer.startForSdk() }
        /**
         * Test n moves the clock n hours, for the same tap throttlers as in MimiAccountJobsTest.
         */
        var runs = 0L
    }

    private lateinit var example: MimiExampleActivity
    private lateinit var profile: MimiProfileActivity

    @Before
    fun openProfile() {
        // Reading the lazy value starts the server before anything in the SDK is touched.
        server
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs))
        runCatching { MimiCore.authController.logOut() }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        example = Robolectric.buildActivity(MimiExampleActivity::class.java).setup().get()
        // Robolectric only records the profile the example started; it is built from that intent.
        profile = Robolectric.buildActivity(MimiProfileActivity::class.java, next()).setup().get()
        waitFor { shown(R.id.testEarsBtn) != null }
    }

    /**
     * Waits for the next recorded activity start and takes it off the queue, so each call returns
     * a new one.
     */
    private fun next(): Intent {
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            idle(100)
            if (condition()) return
            Thread.sleep(40L + i) // up to a minute on a loaded machine
        }
        // The message quotes the text of every shown window, to show where the flow stopped.
        throw AssertionError("timed out on " + roots().filter { it.isShown }.joinToString { texts(it) })
    }

    private fun roots(): List<View> = ReflectionHelpers.getField(
        ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews"
    )

    /**
     * TextViews give their text in quotes. Shown groups join their children's text, and anything
     * else gives "".
     */
    private fun texts(v: View): String = if (v is TextView) "'${v.text}'" else if (v is android.view.ViewGroup && v.isShown)
        (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }.trim() else ""

    private fun shown(id: Int): View? {
        return roots().reversed().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }
    }

    private fun text(id: Int) = (shown(id) as? TextView)?.text?.toString()

    private fun tap(id: Int) {
        waitFor { shown(id) != null }
        var v = shown(id)!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        if (v.isEnabled) v.performClick() // a disabled view takes no tap
        idle(600)
    }

    /** Touches the test's button (press) or lifts the finger. */
    private fun touch(down: Boolean) {
        // Down and up carry the same timestamp. The point (1, 1) lies inside the button.
        val now = SystemClock.uptimeMillis()
        shown(R.id.responseButton)?.dispatchTouchEvent(
            MotionEvent.obtain(now, now, if (down) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_UP, 1f, 1f, 0)
        )
        idle(500)
    }

    /** One tone walked to its level: heard (40 -> 30 dB), missed (reversal at 30), heard at 35 (reversal). */
    private fun frequency() {
        touch(true); touch(false)
        // Three seconds with no press counts as the tone missed.
        idle(3000)
        touch(true); touch(false)
    }

    /** Starts the test flow from the profile's card and walks it to the first ear's test (practice done). */
    private fun startTest(position: Int, setup: () -> Unit): TestFlowActivity {
        tap(R.id.testEarsBtn)
        val flow = Robolectric.buildActivity(TestFlowActivity::class.java, next()).setup().get()
        // Position 0 is the mt test and 1 the ptt test, as the tests below use them.
        waitFor { (shown(R.id.testTypeRv) as? RecyclerView)?.findViewHolderForAdapterPosition(position) != null }
        (shown(R.id.testTypeRv) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(600)
        tap(R.id.actionBtn)
        // The steps between the type and the response button differ by test type, so each test
        // supplies them.
        setup()
        waitFor { shown(R.id.responseButton) != null }
        // The first press starts the practice, and one tone later the practice ends.
        touch(true); touch(false) // start
        frequency()
        tap(R.id.actionButton)
        return flow
    }

    private fun volume(at: Int) {
        waitFor { shown(R.id.volumeSeekbar) != null }
        val bar = shown(R.id.volumeSeekbar) as SeekBar
        // setProgressInternal(progress, fromUser = true, animate = false). The bar's listener sees
        // a user's move, which setProgress would not report.
        ReflectionHelpers.callInstanceMethod<Any>(android.widget.ProgressBar::class.java, bar, "setProgressInternal",
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, at),
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true),
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        idle(4000)
    }

    /**
     * Between the ears, the footer button moves on to the second one. After the second ear the
     * flow goes on by itself.
     */
    private fun ears(frequencies: Int) {
        for (ear in 0..1) {
            idle(4000) // 3-2-1
            repeat(frequencies) { frequency() }
            if (ear == 0) tap(R.id.footerButton)
        }
    }

    /** The current user's results of the type, as the API stand-in keeps them. */
    private fun results(type: String) = server.tests[MimiCore.userController.mimiUser!!.anonymousId].orEmpty().map { it.getAsJsonObject("_embedded").getAsJsonObject("resultsV2") }
        .filter { it.get("testType").asString == type }

    @Test
    fun mtTestAnsweredByPressAndReleaseShowsItsGrade() {
        startTest(0) {
            tap(R.id.footerButton) // environment
            tap(R.id.footerButton) // year of birth
            tap(R.id.footerButton) // audio effects
            tap(R.id.playSoundButton)
            volume(8)
            tap(R.id.footerButton)
            tap(R.id.footerButton) // explanation
        }
        ears(1)
        waitFor { shown(R.id.ctGradeTitleTv) != null }
        val result = results("mt").single().getAsJsonObject("results")
        // The two reversals, at 30 and 35 dB, average to 32.5 dB.
        result.getAsJsonArray("runsResults").forEach { assertEquals(2, it.asJsonObject.get("hearingGrade").asInt) } // 32.5 dB
        assertEquals(profile.getString(R.string.ht_grade_good_ability), text(R.id.ctGradeTitleTv))
    }

    @Test
    fun pttTestOnTheVolumesMidpointEndsWithAnAudiogramOfEachEar() {
        startTest(1) {
            tap(R.id.footerButton) // noise meter
            tap(R.id.footerButton) // year of birth
            tap(R.id.footerButton) // audio effects
            volume(3)
            tap(R.id.footerButton)
            assertFalse(shown(R.id.footerButton)!!.isEnabled) // away from the midpoint: no next
            assertTrue(shown(R.id.volumeSeekbar) != null)
            volume(8)
            tap(R.id.footerButton)
            waitFor { shown(R.id.headphoneItemView) != null }
            tap(R.id.headphoneItemView)
            tap(R.id.footerButton)
        }
        // Four tones an ear: 500, 1000, 2000 and 4000 Hz.
        ears(4)
        waitFor { results("ptt").isNotEmpty() }
        val runs = results("ptt").single().getAsJsonObject("results").getAsJsonArray("runsResults")
        assertEquals(setOf("left", "right"), runs.map { it.asJsonObject.get("ear").asString }.toSet())
        runs.forEach { run ->
            assertEquals(listOf(500, 1000, 2000, 4000), run.asJsonObject.getAsJsonArray("audiogram").map { it.asJsonObject.get("frequency").asInt })
            // Every frequency walked the same way, so each threshold is exactly 32.5.
            run.asJsonObject.getAsJsonArray("audiogram").forEach { assertEquals(32.5, it.asJsonObject.get("threshold").asDouble, 0.0) }
        }
    }

    @Test
    fun personalizationIsOffWhileATestStepShowsAndOnAfter() {
        estimate() // a year of birth: the preset turns personalization on
        waitFor { isEnabled() == true }
        startTest(0) {
            tap(R.id.footerButton)
            tap(R.id.footerButton)
            waitFor { shown(R.id.playSoundButton) != null }
            tap(R.id.playSoundButton)
            volume(8)
            tap(R.id.footerButton)
            tap(R.id.footerButton)
        }
        idle(4000)
        // While an ear's test step shows, personalization is off.
        waitFor { isEnabled() == false }
        frequency() // the first ear is done: its step leaves
        waitFor { shown(R.id.restartTestButton) != null }
        waitFor { isEnabled() == true }
    }

    private fun estimate() {
        tap(R.id.skipTestBtn)
        tap(R.id.saveEstimateQuickly)
        waitFor { shown(R.id.personalizationSwitch) != null }
    }

    /** A result of the user's, submitted as the flow does, from runs of both ears at one level. */
    private fun submit(type: String, headphone: String?, level: Double) = runBlocking {
        MimiCore.testsController.submitTestResults(HearingTest.fromRuns(listOf("left", "right").map { ear ->
            HearingTest.TestRun(
                metadata = HearingTest.TestRun.Metadata(HearingTest.TestRun.Metadata.HeadphoneInfo(headphone, true, null), 48000.0),
                results = mapOf("testType" to type, "ear" to ear, "levels" to listOf(500, 1000, 2000, 4000).map { mapOf("frequency" to it, "level" to level) })
            )
        }), true)
    }

    /** Taps the example's button showing this text. */
    private fun example(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text == text) v else (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(example.window.decorView)!!.performClick()
        waitFor { shown(R.id.navTitleTv) != null }
    }

    /**
     * Counts only the laid-out rows that carry a date, so other items in the list are not counted.
     */
    private fun rows() = (shown(R.id.historyRecyclerView) as RecyclerView).let { list ->
        (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.testDateTv) != null }
    }

    @Test
    fun resultDetailsShowTheHistoryWhereOneResultIsDeleted() {
        estimate()
        submit("mt", null, 30.0)
        submit("mt", null, 60.0)
        example("MT results")
        tap(R.id.historyIv)
        waitFor { shown(R.id.historyRecyclerView) != null && rows() == 2 }
        tap(R.id.deleteTv) // the newest (60 dB)
        waitFor { rows() == 1 }
        // The 30 dB result is left, with the same grade 2 as 32.5 dB in the press test.
        assertEquals(2, results("mt").single().getAsJsonObject("results").get("overallHearingGrade").asInt) // 30 dB
    }

    @Test
    fun resultIssuesCardTellsOfUncalibratedHeadphones() {
        estimate()
        submit("ptt", null, 30.0) // headphones not listed
        // Recreated so the profile loads the result submitted outside it.
        profile.recreate()
        waitFor { text(R.id.messageTv) != null }
        tap(R.id.cardView)
        waitFor { shown(R.id.issuesCountTv) != null }
        // The plural for one issue, formatted with the count 1.
        assertEquals(profile.resources.getQuantityString(R.plurals.result_issues_bulletin_subtitle_format, 1, 1), text(R.id.issuesCountTv))
    }

    @Test
    fun exportOfAPttResultSharesItsPdf() {
        estimate()
        submit("ptt", "zen2", 30.0)
        example("PTT results")
        tap(R.id.actionExport)
        val share = next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val uri = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // single fails unless exactly one file under the data dir has the shared URI's name.
        val file = profile.dataDir.walk().single { it.name == uri.lastPathSegment }
        val pdf = file.readText()
        // The PDF header, and the id of the result it was made from.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(results("ptt").single().get("id").asString))
    }

    /**
     * null when the call fails or the parameter is absent, so the waits compare against true and
     * false explicitly.
     */
    private fun isEnabled() = runCatching {
        runBlocking { MimiCore.processingController.getParameter(ProcessingParameter.IsEnabled::class)?.value }
    }.getOrNull()
}
