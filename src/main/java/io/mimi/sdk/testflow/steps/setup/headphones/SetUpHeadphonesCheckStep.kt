/*
 * Setup step that enables Next only once headphones are connected and the audio route is ready.
 * Between onResume and onPause it listens to HeadsetConnectivityObserver. A plug event sets the
 * footer button to in progress and starts a polling coroutine, and the button is enabled when
 * polling finds a ready route. An unplug cancels the polling and disables the button. onCreate
 * must run first because footerSection is lateinit and is used by every callback.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.flow.view.TriState
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * We make sure user headphones and audio stream are ready before starting the test.
 */
internal class SetUpHeadphonesCheckStep(
    ctx: Context,
    private val onWirelessConnected: OnWirelessConnectedListener
) : BaseSimpleStep(
    data = BaseSimpleStepData(
        data = SimpleStepData(
            toolbarData = ToolbarData(
                ctx.getString(R.string.flow_setup_title),
                true
            ),
            headerText = ctx.getString(R.string.flow_setup_headphonecheck_header),
            footerText = ctx.getString(R.string.generic_action_next)
        )
    )
) {
    companion object {
        private const val AUDIO_STREAM_POLL_DELAY_MS = 250L
    }

    override val contentSectionCls: KClass<SetUpHeadphonesCheckContentSection> = SetUpHeadphonesCheckContentSection::class

    private lateinit var footerSection: ButtonFooterSection
    private val headsetConnectivityObserver = HeadsetConnectivityObserver()
    private var waitForAudioStreamJob: Job? = null
    private var contentSection: SetUpHeadphonesCheckContentSection? = null

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        // The casts throw if the flow supplies other section types, so this step needs its own
        // content section and a ButtonFooterSection footer.
        contentSection = content as SetUpHeadphonesCheckContentSection
        footerSection = footer as ButtonFooterSection
    }

    override fun onResume() {
        // Listening only while resumed keeps connectivity callbacks from reaching the footer while
        // the step is off screen.
        headsetConnectivityObserver.start(
            ctx = context,
            listener = ::onHeadsetConnectivityChanged,
            onWirelessConnected = onWirelessConnected,
        )
    }

    override fun onPause() {
        headsetConnectivityObserver.stop(ctx = context)
    }

    private fun onHeadsetConnectivityChanged(isPlugged: Boolean) {
        if (isPlugged) {
            footerSection.setButtonState(TriState.InProgress)
            enableNextButtonWhenAudioStreamIsReady()
        } else {
            abortWaitingForAudioStream()
            footerSection.setButtonState(TriState.Disabled)
        }
    }

    private fun enableNextButtonWhenAudioStreamIsReady() {
        // The old job is cancelled so that repeated plug events leave just one poller that can
        // enable the button.
        waitForAudioStreamJob?.cancel()
        waitForAudioStreamJob = launch {
            waitForAudioStream()
            footerSection.setButtonState(TriState.Enabled)
        }
    }

    suspend fun waitForAudioStream() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With the 250 ms delay, a route that becomes ready at 600 ms fails the checks at 0, 250
        // and 500 ms and passes at 750 ms, so the button is enabled then.
        while (!isHeadphoneAudioStreamReady(audioManager)) {
            delay(AUDIO_STREAM_POLL_DELAY_MS)
        }
    }

    private fun abortWaitingForAudioStream() {
        waitForAudioStreamJob?.cancel()
        waitForAudioStreamJob = null
    }

    private fun isHeadphoneAudioStreamReady(audioManager: AudioManager): Boolean {
        // An active speakerphone counts as not ready even when a headset flag is set, so the test
        // never plays through the speaker.
        if (audioManager.isSpeakerphoneOn) return false
        return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn || audioManager.isBluetoothScoOn
    }
}
