/*
 * Keeps process-wide maps from each FlowCoordinator to a weakly held activity or fragment host, so
 * a coordinator survives host recreation. instance finds a coordinator by the id in the saved
 * bundle or builds one, rebinds it and reconnects restored fragments; the save hooks write the id
 * back.
 */
package io.mimi.sdk.ux.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.ux.util.ActivityLifecycleObserver
import java.lang.ref.WeakReference

object FlowCoordinatorFactory {

  private const val KEY_COORDINATOR_ID = "coordinator_id"

  /**
   * Only hosts are weakly held; FlowCoordinator.getFragmentManager reads these maps to find its
   * manager.
   */
  internal val activityInstances = HashMap<FlowCoordinator, WeakReference<FragmentActivity>>()
  internal val fragmentInstances = HashMap<FlowCoordinator, WeakReference<Fragment>>()
  private var callbackRegistered = false
  private val callback = ActivityLifecycleObserver { activity, outState -> saveInstance(activity, outState) }

  fun instance(activity: FragmentActivity, containerId: Int, savedInstanceState: Bundle?): FlowCoordinator {
    return instance(activity, containerId, savedInstanceState, activityInstances, activity.application)
  }

  fun instance(fragment: Fragment, containerId: Int, savedInstanceState: Bundle?): FlowCoordinator {
    return instance(fragment, containerId, savedInstanceState, fragmentInstances, fragment.requireActivity().application)
  }

  private fun <T : Any> instance(item: T, containerId: Int, savedInstanceState: Bundle?, instances: MutableMap<FlowCoordinator, WeakReference<T>>, app: Application): FlowCoordinator {
    val startingId = savedInstanceState?.getString(KEY_COORDINATOR_ID)
    // Without saved state startingId is null, which no id equals, so a new coordinator is built.
    var coordinator : FlowCoordinator? = instances.keys.firstOrNull { it.id == startingId }
    when {
      coordinator == null -> {
        coordinator = FlowCoordinator(containerId, item is FragmentActivity, State())
      }
    }
    instances[coordinator] = WeakReference(item)
    coordinator.connectStepsToFragments()
    when {
      // Registered once per process; the observer's lambda forwards an activity and bundle to
      // saveInstance.
      !callbackRegistered -> {
        app.registerActivityLifecycleCallbacks(callback)
        callbackRegistered = true
      }
    }
    return coordinator
  }

  operator fun get(activity: Activity): FlowCoordinator? {
    // Activity hosts are tried first, then fragments hosted by that activity; null when neither
    // matches.
    return activityInstances.entries
      .firstOrNull { it.value.get() == activity }
      ?.key
      ?: fragmentInstances.entries
        .firstOrNull { it.value.get()?.activity == activity }
        ?.key
  }

  fun saveInstance(frag: Fragment, outState: Bundle) {
    // Throws NoSuchElementException when the fragment was never registered through instance.
    val coordinator = fragmentInstances.entries
      .filter { it.value.get() == frag }
      .associate { it.key to it.value }
      .keys.first()

    saveId(coordinator, outState)
  }

  private fun saveInstance(activity: Activity, outState: Bundle): Unit? {
    return get(activity)?.let {
      saveId(it, outState)
    }
  }

  private fun saveId(fc: FlowCoordinator, outState: Bundle) {
    outState.putString(KEY_COORDINATOR_ID, fc.id)
  }
}
