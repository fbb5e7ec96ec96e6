package server

import io.mimi.hte.HTENativeWrapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The hearing test's rules: the engine's staircase (a press lowers the tone, a miss raises it) and the grades of the results. */
@RunWith(RobolectricTestRunner::class)
class HearingRulesTest {

    private fun levels(engine: HTENativeWrapper) =
        JSONObject(engine.measurementsAsJsonString).getJSONArray("levels").let { a -> (0 until a.length()).map { a.getJSONObject(it).getDouble("level") } }

    @Test
    fun aToneSettlesAtTheMeanOfItsReversalsAndTheFloorIsReached() {
        val engine = HTENativeWrapper().apply { init(0, 4000, 0, 48000); start() } // MT, left ear
        engine.setIsResponding(true); engine.setIsResponding(false) // heard at 40
        ShadowSystemClock.advanceBy(Duration.ofMillis(2600)) // missed at 30: reversal
        engine.setIsResponding(true) // heard at 35: reversal, settled
        assertEquals(4, engine.testStatus) // finished
        assertEquals(listOf(32.5), levels(engine))

        engine.init(1, 4000, 0, 48000); engine.start()
        repeat(7) { engine.setIsResponding(true); engine.setIsResponding(false) } // heard down to -10 dB, and twice there
        assertEquals(listOf(-10.0), levels(engine))
    }

    @Test
    fun gradesFollowTheHearingLevel() {
        assertEquals(listOf(1, 2, 2, 3, 4, 5), listOf(19.9, 20.0, 34.9, 35.0, 50.0, 65.0).map { MimiServer.grade(it) })
    }
}
