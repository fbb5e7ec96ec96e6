package io.mimi.sdk.ux.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-wide channel from the SDK's screens to the host: a card asks for a flow (sign up, test,
 * ...) with [launch] and the host observes [events] and starts it, once per request.
 */
class NavigationEventViewModel : ViewModel() {
    private val _events = MutableLiveData<Event<NavigationEvent>>()
    val events: LiveData<Event<NavigationEvent>> get() = _events

    fun launch(event: NavigationEvent) {
        // This must run on the main thread. A new Event per call keeps a redelivered value from
        // relaunching a flow.
        _events.value = Event(event)
    }
}
