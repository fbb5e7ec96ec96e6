/*
 * Keeps audio processing off while a step is on screen and puts it back afterwards. onResume
 * starts a job that records whether processing was enabled and turns it off; onPause cancels that
 * job if it is still running and re-enables processing only if it was recorded as enabled. The
 * recorded flag is the only state shared between the two paths.
 */
package io.mimi.sdk.testflow.steps

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal abstract class StopMimificationStep(data: BaseSimpleStepData) : BaseSimpleStep(data) {

    private var isEnabledJob: Job? = null
    /**
     * True means processing was on before the step and should be turned back on, false means it
     * was already off, and null means the earlier state is unknown, so nothing is restored.
     */
    private var restartMimification: Boolean? = null

    protected val log by Log

    override fun onResume() {
        super.onResume()
        disableMimification()
    }

    override fun onPause() {
        super.onPause()
        restoreMimification()
    }

    private fun disableMimification() {
        isEnabledJob = launch {
            try {
                val mimifacationController = MimiCore.processingController
                this@StopMimificationStep.restartMimification = (mimifacationController.getParameter(ProcessingParameter.IsEnabled::class))?.value == true

                // A false value ends here, so a processing state the user had already turned off
                // is never touched.
                if ((!(this@StopMimificationStep.restartMimification ?: return@launch))) {
                    log.d("mimification was disabled before the test")
                    return@launch
                }

                try {
                    log.d("mimification was enabled before the test - now disabling")
                    // If disabling fails, the flag stays true, so onPause will still re-enable
                    // processing.
                    MimiCore.processingController.setParameter(ProcessingParameter.IsEnabled(false))
                } catch (e: Exception) {
                    log.e("unable to disable mimification", e)
                }
            } catch (e: Exception) {
                // Any failure while reading the state clears the flag, so restore skips rather
                // than guessing.
                this@StopMimificationStep.restartMimification = null
                log.d("we do not know whether mimification was enabled or disabled due to: ", e)
            }
        }
    }

    private fun restoreMimification() {
        // Stops a disable that is still pending, so it cannot switch processing off after the step
        // has paused.
        isEnabledJob?.cancel()

        // Restoring runs in the global scope, so it still completes after the step's own
        // coroutines end.
        GlobalScope.launch {
            val shouldEnable = this@StopMimificationStep.restartMimification
            if (shouldEnable == null) {
                log.d("not resetting mimification as we do not know the state beforehand")
                return@launch
            }

            if (!shouldEnable) {
                return@launch
            }

            try {
                val mimifacationController = MimiCore.processingController
                mimifacationController.setParameter(ProcessingParameter.IsEnabled(shouldEnable))
                log.d("enabling mimification for it was enabled before the test")
            } catch (e: Exception) {
                log.e("was not able to reenable mimification", e)
            }
        }
    }
}
