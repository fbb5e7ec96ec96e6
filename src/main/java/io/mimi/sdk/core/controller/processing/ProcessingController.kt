/*
 * Routes processing parameter reads and writes between callers, a parameter cache and the active
 * ProcessingHandler, and keeps the personalization preset in step with the user and their tests.
 * activate installs a handler, subscribes to the user and tests controllers, and replays cached
 * values; deactivate undoes this. Writes pass through setParameter, which either delivers at once
 * or, in DISCRETE mode, waits per parameter type. doSetParameter then caches the value, validates
 * enabling, calls the handler on the IO dispatcher and notifies listeners. Preset updates fetch
 * left and right personalizations and can switch processing on for a user's first preset.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.BaseControllerWithListeners
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import io.mimi.sdk.core.util.Log
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessingController internal constructor(
  internal val userController: UserController,
  private val testsController: TestsController,
  private val personalizationController: PersonalizationController,
  private val cache: ParamCache = InMemParamCache(),
  private val dispatcherProvider: DispatcherProvider = DispatcherProvider(),
  var config: Config = Config()
) : BaseControllerWithListeners<ProcessingControllerListener>(dispatcherProvider) {
  private val log by Log

  /**
   * Last request used to fetch presets. An equal new request skips refetching. Cleared when no
   * preset is cached, so the next enable forces a fetch.
   */
  private var prevPresetChangeRequest: PresetChangeRequest? = null
  /**
   * While null, every handler call throws HandlerException.
   */
  private var processingHandler: ProcessingHandler? = null

  /**
   * Resets the cached parameter values to their defaults.
   */
  @Deprecated("resetParams may only be called by mSDK internal modules", ReplaceWith(""))
  fun resetParams() {
    // Runs in a coroutine launched by the base controller, so resetParams can return before the
    // values are stored.
    launch {
      cache.set(ProcessingParameter.CanEnable(true))
      cache.set(ProcessingParameter.IsEnabled(false))
      cache.set(ProcessingParameter.TouchControl(ProcessingParameter.TouchControl.Config.Off))
    }
  }

  private val userControllerListener = UserListener(this)
  private val testControllerListener = TestsListener(this)
  private val processingHandlerListener = HandlerListener(this)

  /**
   * discreteInputSettleTimeMs is how long a DISCRETE write waits before delivery. A newer write of
   * the same type in that window replaces it.
   */
  data class Config(
    var parameterDeliveryMode: ParameterDeliveryModes = ParameterDeliveryModes.CONTINUOUS,
    var discreteInputSettleTimeMs: Int = 200,
    val callTimeoutMs: Int = 10000
  )

  /**
   * Keyed by the parameter class simple name, so each parameter type has at most one pending
   * DISCRETE delivery. Entries are replaced but never removed.
   */
  private val discreteParameterDeliveryJobs = HashMap<String, Deferred<Unit>>()

  suspend fun activate(handler: ProcessingHandler) {
    processingHandler?.let {
      if (it != handler) {
        log.i("Swapping an existing handler.")
      }
    }
    // The listener is attached before the handler is stored, so the handler can report events to
    // this controller from the start.
    handler.setListener(processingHandlerListener)
    processingHandler = handler
    userController.addListener(userControllerListener)
    testsController.addListener(testControllerListener)

    // Load from cache
    runOrInvalidate {
      cache.get<ProcessingParameter.Preset>()?.let {
        setParameter(it)
      }
      cache.get<ProcessingParameter.Intensity>()?.let {
        setParameter(it)
      }
      cache.get<ProcessingParameter.IsEnabled>()?.let {
        setParameter(it)
      }
    }
  }

  suspend fun deactivate() {
    userController.removeListener(userControllerListener)
    testsController.removeListener(testControllerListener)
    // Detaching stops the old handler from calling back into this controller.
    processingHandler?.setListener(null)
    processingHandler = null
  }

  /**
   * Updates a processing parameter to the connected handler. This method may either complete
   * synchronously or asynchronously. If the [Config.parameterDeliveryMode] is set to
   * [ParameterDeliveryModes.CONTINUOUS], the method will complete immediately before returning.
   * On the other hand, if the [Config.parameterDeliveryMode] is set to
   * [ParameterDeliveryModes.DISCRETE], the method may block some time before returning.
   *
   * @param param The new processingParameter to set
   */
  suspend fun <T> setParameter(param: T) where T : ProcessingParameter, T : WritableProcessingParameter {
    // Throws for anonymous classes, since they have no simple name.
    val classSimpleName = param::class.simpleName!!

    when (config.parameterDeliveryMode) {
      ParameterDeliveryModes.CONTINUOUS -> doSetParameter(param)
      ParameterDeliveryModes.DISCRETE -> {
        // Cancel a pending delivery of the same parameter
        discreteParameterDeliveryJobs[classSimpleName]?.let {
          if (!it.isCompleted) {
            // The earlier caller's await then throws this exception and is caught below, so only
            // the latest value in the settle window reaches the handler. Example: with 200 ms
            // settle time, Intensity writes at 0 and 50 ms cancel the first; the second is
            // delivered near 250 ms.
            it.cancel(ParameterSuperseededException("Parameter update was superseeded", param))
          }
        }

        // Launch a job, or delay until the quagmire settles
        discreteParameterDeliveryJobs[classSimpleName] = CoroutineScope(Dispatchers.Default).async {
          delay(config.discreteInputSettleTimeMs.toLong())
          doSetParameter(param)
        }

        // Await the job
        try {
          // Failures other than supersession, such as a handler exception from doSetParameter,
          // reach the caller.
          discreteParameterDeliveryJobs[classSimpleName]?.await()
        } catch (e: ParameterSuperseededException) {
          log.d(e.message)
        }
      }
      else -> Unit
    }
  }

  private suspend fun <T> doSetParameter(param: T) where T : ProcessingParameter, T : WritableProcessingParameter {
    // The cache is written before the handler call, so the value stays cached even if that call
    // fails.
    if (ProcessingParameter.isCacheable(param::class)) {
      cache.set(param)
    }

    try {
      // Only enabling is validated. Disabling goes straight to the handler.
      if (param is ProcessingParameter.IsEnabled && param.value) {
        validateCanEnableOrTryInit()
      }
      handlerSetValue(param)
      if (param is ReadableProcessingParameter) {
        // Only readable parameters are reported to listeners
        notifyListeners(ParameterSetNotifier(param))
      }
    } catch (e: Exception) {
      // Returns without a failure notification and without rethrowing, so the caller sees a normal
      // return.
      if (e is CancellationException) {
        // Cancellations are not errors, but indicate a superseeded action.
        return
      }
      notifyListeners(ParameterSetFailureNotifier(param, e))
      throw e
    }
  }

  suspend fun <T> getParameter(paramCls: KClass<T>): T? where T : ProcessingParameter, T : ReadableProcessingParameter {
    // A cache hit returns without contacting the handler and without a ParameterReadNotifier.
    if (ProcessingParameter.isCacheable(paramCls)) {
      cache.get<T>(paramCls)?.also {
        // Cacheable parameters are served from the cache
        return it
      }
    }

    return try {
      handlerGetValue(paramCls).also {
        notifyListeners(ParameterReadNotifier(it))
      }
    } catch (e: Exception) {
      notifyListeners(ParameterReadFailureNotifier(paramCls, e))
      throw e
    }
  }

  /**
   * Validates that processing can be enabled: the handler must indicate that processing is able
   * to be enabled and a personalization preset must be set. If no preset is cached yet, a preset
   * update is triggered first.
   */
  private suspend fun validateCanEnableOrTryInit() {
    // CanEnable is always read from the handler, never from the cache.
    val canEnable = handlerGetValue(ProcessingParameter.CanEnable::class).value
    val isFirstPresetFetchForUser = getPreset(cache) == null

    if (isFirstPresetFetchForUser) {
      // Forgetting the last request makes maybeTriggerPresetUpdate fetch even when the user and
      // tests are unchanged. The preset is checked again below because the fetch may have stored
      // one.
      prevPresetChangeRequest = null
      maybeTriggerPresetUpdate(userController.mimiUser)
    }

    val validationFailure = when {
      !canEnable -> "Can enable is false, can't enable processing."
      getPreset(cache) == null -> "Can't enable with null preset."
      else -> null
    }

    if (validationFailure != null) {
      throw IllegalStateException(validationFailure)
    }
  }

  internal suspend fun maybeTriggerPresetUpdate(usr: MimiUser?) {
    // Built from the user and their tests. Equality with the previous request decides whether any
    // work is needed.
    val request = PresetChangeRequest.from(usr, testsController.tests())

    if (request == prevPresetChangeRequest) {
      log.d("The user object and the latest test didn't change from last cached value. No need to fetch the presets again")
      return
    }

    prevPresetChangeRequest = request

    // Without a user, or with a request unfit for personalization, the cache is cleared,
    // processing is disabled first and then the preset is nulled.
    if (usr != null && request.okForPersonalization()) {
      fetchPresetAndUpdate(usr)
    } else {
      cache.clear()
      runOrInvalidate {
        setParameter(ProcessingParameter.IsEnabled(false))
        setParameter(ProcessingParameter.Preset(null))
      }
    }
  }

  private suspend fun fetchPresetAndUpdate(usr: MimiUser) {
    if (processingHandler != null) {
      runOrInvalidate {
        // The right fitting is only fetched if the left one succeeded. A failure on either side
        // leaves the current preset unchanged.
        fetchPersonalization(ProcessingParameter.Fitting.Left, usr)?.let { left ->
          fetchPersonalization(ProcessingParameter.Fitting.Right, usr)?.let { right ->
            updatePreset(left.getPreset(right))
          }
        }
      }
    } else {
      log.i("No processing handler set.")
    }
  }

  private suspend fun fetchPersonalization(
    fitting: ProcessingParameter.Fitting,
    user: MimiUser
  ): Personalization? {
    val mode = Personalization.Mode.PROFILE
    // Age is current year minus birth year, ignoring whether the birthday has passed. A null birth
    // year gives a null age.
    val age = user.yearOfBirth?.let { Calendar.getInstance().get(Calendar.YEAR) - it }

    return try {
      personalizationController.load(mode, fitting, user.sex, age)
    } catch (e: Exception) {
      log.e("Failed to get personalization for $user.", e)
      // Listeners hear about the failure only when no preset is cached. Otherwise the cached
      // preset stays in use and the failure is only logged.
      if (getPreset(cache) == null) {
        notifyListeners(FetchPersonalizationFailureNotifier(e))
      }
      null
    }
  }

  private suspend fun updatePreset(preset: Personalization.PersonalizationPreset) {
    if (!preset.isValid) {
      log.e("Preset invalid, skipping.")
    } else if (preset != getPreset(cache)) {
      runOrInvalidate {
        // Read before the new preset is stored. The first preset for a user also switches
        // processing on.
        val isFirstStartup = getPreset(cache) == null
        setParameter(ProcessingParameter.Preset(preset))
        if (isFirstStartup) {
          log.d("Preset changed, and setting isEnabled to true for user's first preset fetch")
          setParameter(ProcessingParameter.IsEnabled(true))
        }
      }
    } else {
      log.d("Preset the same, skipping.")
    }
  }

  /**
   * Exceptions are reported to listeners and swallowed, so callers carry on as if the block
   * succeeded.
   */
  private suspend fun runOrInvalidate(block: suspend () -> Unit) {
    try {
      block()
    } catch (e: Exception) {
      notifyListeners(RunOrInvalidateNotifier(e))
    }
  }

  private suspend fun <T> handlerGetValue(param: KClass<T>): T where T : ProcessingParameter, T : ReadableProcessingParameter {
    return callOnHandler { getParameter(param.java) }
  }

  /**
   * @throws HandlerException If no processing handler is set.
   */
  private suspend fun <T> handlerSetValue(value: T) where T : ProcessingParameter, T : WritableProcessingParameter {
    callOnHandler { setParameter(value) }
  }

  /**
   * The handler runs the block as receiver on the IO dispatcher. A null result also throws
   * HandlerException; the message tells a missing handler apart from a null result.
   */
  private suspend fun <T> callOnHandler(block: ProcessingHandler.() -> T): T {
    return processingHandler?.run {
      withContext(dispatcherProvider.IO) { block(this@run) }
    } ?:
    throw HandlerException (
      if (processingHandler == null) "Null handler." else "Handler returned null."
    )
  }
}
