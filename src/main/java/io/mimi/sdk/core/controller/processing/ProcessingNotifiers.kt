package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.controller.TestsControllerListener
import io.mimi.sdk.core.controller.UserControllerListener
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import io.mimi.sdk.core.model.tests.HearingTest
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Set and read both report through didUpdate; the two classes differ only in where they are built.
 */
internal class ParameterSetNotifier(private val param: ReadableProcessingParameter) : (ProcessingControllerListener) -> Unit {
    override fun invoke(l: ProcessingControllerListener) = l.didUpdate(param)
}

internal class ParameterReadNotifier(private val value: ReadableProcessingParameter) : (ProcessingControllerListener) -> Unit {
    override fun invoke(l: ProcessingControllerListener) = l.didUpdate(value)
}

internal class ParameterSetFailureNotifier<T>(private val param: T, private val e: Exception) : (ProcessingControllerListener) -> Unit
        where T : ProcessingParameter, T : WritableProcessingParameter {
    override fun invoke(l: ProcessingControllerListener) = l.didFailToSet(param, e)
}

internal class ParameterReadFailureNotifier<T>(private val cls: KClass<T>, private val e: Exception) : (ProcessingControllerListener) -> Unit
        where T : ProcessingParameter, T : ReadableProcessingParameter {
    override fun invoke(l: ProcessingControllerListener) = l.didFailToGet(cls, e)
}

/**
 * Fetch failures and handler invalidations both reach listeners as didInvalidate.
 */
internal class FetchPersonalizationFailureNotifier(private val e: Exception) : (ProcessingControllerListener) -> Unit {
    override fun invoke(l: ProcessingControllerListener) = l.didInvalidate(e)
}

internal class RunOrInvalidateNotifier(private val e: Exception) : (ProcessingControllerListener) -> Unit {
    override fun invoke(l: ProcessingControllerListener) = l.didInvalidate(e)
}

/** A user change may change the preset: fetch it again for the new user. */
internal class UserListener(private val ctl: ProcessingController) : UserControllerListener {
    override fun didChange(oldUser: MimiUser?, currentUser: MimiUser?) {
        // Launched in the controller's scope, so disposing the controller cancels the pending
        // update.
        ctl.launch { ctl.maybeTriggerPresetUpdate(currentUser) }
    }
}

/** A new, loaded or deleted test may change the preset of the current user. */
internal class TestsListener(private val ctl: ProcessingController) : TestsControllerListener {
    private fun update() {
        // Reads the current user when the job runs, not when the test event came.
        ctl.launch { ctl.maybeTriggerPresetUpdate(ctl.userController.mimiUser) }
    }

    override fun didSubmit(test: HearingTest) = update()
    override fun didLoad(test: List<HearingTest>) = update()
    override fun didDelete(test: HearingTest) = update()
}

/** The handler (the headset side) dropped its state: listeners are told the values are invalid. */
internal class HandlerListener(private val ctl: ProcessingController) : ProcessingHandler.Listener {
    override fun didInvalidate(reason: String) {
        ctl.notifyListeners(RunOrInvalidateNotifier(HandlerException(reason)))
    }

    override fun <T : ProcessingParameter> didInvalidate(parameterClass: Class<T>, reason: String) {
        // Example: a class named Volume with reason "lost" gives the message "Volume: lost".
        ctl.notifyListeners(RunOrInvalidateNotifier(HandlerException("${parameterClass.simpleName}: $reason")))
    }
}

/** The preset held in the cache, if any. */
internal fun getPreset(cache: ParamCache): Personalization.PersonalizationPreset? =
    cache.get<ProcessingParameter.Preset>()?.value

/**
 * Reified, so callers write get<Preset>() instead of passing the KClass.
 */
internal inline fun <reified T : ProcessingParameter> ParamCache.get(): T? = get(T::class)
