package io.mimi.sdk.testflow

import android.graphics.RectF
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.results.audiogram.PlotBoundsTransformer
import io.mimi.sdk.testflow.results.audiogram.Tick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Audiogram axes: frequency on a log scale, hearing loss growing downwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudiogramScaleTest {

    @Test
    fun pointsLandOnTheAudiogramGrid() {
        val xTicks = listOf(250, 500, 1000, 2000, 4000, 8000).map { Tick(it) }
        val yTicks = (90 downTo -10 step 10).map { Tick(it) }
        val t = PlotBoundsTransformer.of(RectF(0f, 0f, 500f, 1000f), xTicks, yTicks)

        // Each octave takes the same width: 250 Hz..8 kHz are five octaves over 500 px.
        assertEquals(0f, t.mapX(250), 0.01f)
        assertEquals(200f, t.mapX(1000), 0.01f)
        assertEquals(500f, t.mapX(8000), 0.01f)
        // -10 dB is at the top, 90 dB at the bottom.
        assertEquals(0f, t.mapY(-10), 0.01f)
        assertEquals(1000f, t.mapY(90), 0.01f)

        val (x, y) = t.mapDataPoint(MimiTestResults.PTTDataPoint(frequency = 2000, threshold = 40.0))
        assertEquals(300f, x, 0.01f)
        assertEquals(500f, y, 0.01f)
    }
}
