/*
 * Runs an export through the tests controller and reports its progress as LiveData states. A call
 * moves the state to Loading, then to Success once the controller returns an intent. After a short
 * pause it moves to Done, which carries that intent. A MimiCoreException moves it to Failure
 * instead. Each new call cancels any export still running before it starts its own.
 */
package io.mimi.sdk.testflow.results.export

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.MimiTestResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the Success state visible for 1.5 seconds before Done is posted.
 */
private const val SUCCESS_STATE_DELAY_MS = 1500L

internal class ResultExportViewModel(
    private val testsController: TestsController = MimiCore.testsController
) : ViewModel() {

    private var exportJob: Job? = null
    /**
     * postValue can be called from any thread, but values posted in quick succession may be merged
     * so that observers see only the latest one.
     */
    val exportState = MutableLiveData<ExportState>(ExportState.Idle)

    fun export(testResult: MimiTestResult, name: String?) {
        exportJob?.cancel("Export job was superseded by another export request")
        exportJob = null
        exportJob = viewModelScope.launch {
            try {
                exportState.postValue(ExportState.Loading)
                val exportIntent = testsController.export(testResult, name)
                exportState.postValue(ExportState.Success)

                delay(SUCCESS_STATE_DELAY_MS)
                exportState.postValue(ExportState.Done(exportIntent))
            } catch (exception: MimiCoreException) {
                exportState.postValue(ExportState.Failure(exception))
            }
        }
    }
}
