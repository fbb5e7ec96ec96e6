/*
 * Connects the MimiCore processing controller to LiveData for the UI. Each parameter's LiveData
 * fetches its current value when first observed, and listener callbacks then overwrite it. The
 * listener is registered in init and removed in onCleared. Successful updates clear a shared error
 * flag and are stored per parameter class, while failed gets, failed sets and invalidations raise
 * the flag. A failed set also republishes the last stored value, and UI writes go through
 * setParamVal as coroutines on viewModelScope.
 */
package io.mimi.sdk.profile.processing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.ProcessingControllerListener
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ProcessingParameter.CanEnable
import io.mimi.sdk.core.model.processing.ProcessingParameter.Intensity
import io.mimi.sdk.core.model.processing.ProcessingParameter.IsEnabled
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.liveDataWithValue
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ProcessingViewModel : ViewModel() {
    private val log by Log
    /**
     * Holds the last value that didUpdate delivered for each parameter class, keyed by runtime
     * class so each type keeps one entry; it is read only to roll the UI back after a failed set.
     */
    private val displayedValues = mutableMapOf<KClass<out ReadableProcessingParameter>, ReadableProcessingParameter>()
    private val processingControllerListener = object : ProcessingControllerListener {
        override fun <T : ReadableProcessingParameter> didUpdate(newValue: T) {
            log.d("didUpdate($newValue")
            // A successful update clears any earlier error before the new value is published.
            setErrorState(false)
            displayedValues[newValue::class] = newValue
            updateLiveData(newValue)
        }

        override fun <T> didFailToSet(value: T, exception: Exception)
                where T : ProcessingParameter, T : WritableProcessingParameter {
            log.w("didFailToSet($value, $exception)", exception)
            setErrorState()
            // Restore the last value that was shown for this parameter
            (value as? ReadableProcessingParameter)?.also {
                // This is restored only if didUpdate has already delivered a value of this class;
                // otherwise the LiveData keeps whatever it currently holds.
                displayedValues[it::class]?.also(::updateLiveData)
            }
        }

        override fun <T> didFailToGet(parameter: KClass<T>, exception: Exception)
                where T : ProcessingParameter, T : ReadableProcessingParameter {
            log.w("didFailToGet($parameter, $exception)", exception)
            setErrorState()
        }

        override fun didInvalidate(exception: Exception) {
            log.w("didInvalidate($exception)", exception)
            setErrorState()
        }
    }

    /**
     * Denotes whether processing can be enabled.
     */
    val processingAvailable: LiveData<Boolean> by lazy {
        canEnableParam.map { it.value }
    }

    /**
     * Processing counts as enabled only while no processing error is set.
     */
    val processingEnabled: LiveData<Boolean> by lazy {
        // Emits only once both sources hold a value, because each handler reads the other source's
        // current value and skips emitting while it is null.
        val mediatorLiveData = MediatorLiveData<Pair<Boolean, Boolean>>().also {
            it.addSource(isEnabledParam) { enabled ->
                processingError.value?.also { error ->
                    it.value = enabled.value to error
                }
            }
            it.addSource(processingError) { error ->
                isEnabledParam.value?.also { enabled ->
                    it.value = enabled.value to error
                }
            }
        }
        // For example, enabled true with error true maps to false, and enabled true with error
        // false maps to true.
        mediatorLiveData.map { (enabled, error) -> enabled && !error }
    }

    val processingIntensity: LiveData<Int> by lazy {
        // Controller intensity is a fraction; the UI works in whole percent, e.g. 0.4 becomes 40,
        // rounded to the nearest percent.
        intensityParam.map { (it.value * 100).roundToInt() }
    }

    val processingError: LiveData<Boolean> by lazy {
        liveDataWithValue(false)
    }

    private val canEnableParam: LiveData<CanEnable> by lazy {
        paramLiveData<CanEnable>()
    }

    private val isEnabledParam: LiveData<IsEnabled> by lazy {
        paramLiveData<IsEnabled>()
    }

    private val intensityParam: LiveData<Intensity> by lazy {
        paramLiveData<Intensity>()
    }

    init {
        // Stays registered for the whole lifetime of the view model and is paired with the removal
        // in onCleared.
        MimiCore.processingController.addListener(processingControllerListener)
    }

    /**
     * The default of true lets the failure callbacks call this without an argument, while
     * didUpdate passes false.
     */
    private fun setErrorState(err: Boolean = true) {
        (processingError as MutableLiveData<Boolean>).value = err
    }

    override fun onCleared() {
        super.onCleared()
        MimiCore.processingController.removeListener(processingControllerListener)
    }

    private fun updateLiveData(value: ReadableProcessingParameter) {
        // Parameter types other than these three fall through silently. Reading a lazy property
        // here builds its LiveData if nothing has observed it yet.
        when (value) {
            is CanEnable -> {
                (canEnableParam as MutableLiveData<CanEnable>).value = value
            }
            is IsEnabled -> {
                (isEnabledParam as MutableLiveData<IsEnabled>).value = value
            }
            is Intensity -> {
                (intensityParam as MutableLiveData<Intensity>).value = value
            }
        }
    }

    /**
     * The liveData builder runs its block once the LiveData gains an active observer. A null
     * result returns without emitting, and an exception is only logged, so the value stays unset
     * and the error flag is not raised.
     */
    private inline fun <reified T> paramLiveData(): LiveData<T>
            where T : ProcessingParameter, T : ReadableProcessingParameter = liveData {
        try {
            emit(MimiCore.processingController
                .getParameter(T::class) ?: return@liveData)
        } catch (e: Exception) {
            log.w("Failed to get ${T::class}", e)
        }
    }

    fun setProcessingEnabled(enabled: Boolean) {
        setParamVal(IsEnabled(enabled))
    }

    fun setProcessingIntensity(intensity: Int) {
        // This reverses the processingIntensity mapping, so 40 percent becomes 0.4.
        setParamVal(Intensity(intensity * .01))
    }

    /**
     * The coroutine is tied to viewModelScope, so it is cancelled when the view model is cleared.
     * An exception here is logged and not rethrown, and both callers ignore the returned Job.
     */
    private fun <T> setParamVal(paramVal: T): Job
            where T : ProcessingParameter, T : WritableProcessingParameter =
        viewModelScope.launch {
            try {
                MimiCore.processingController.setParameter(paramVal)
            } catch (e: Exception) {
                log.d("Failed to set $paramVal", e)
            }
        }
}
