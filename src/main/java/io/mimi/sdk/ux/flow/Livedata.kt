/*
 * Lets a LiveData of Event wrappers deliver each payload to a plain callback.
 */
package io.mimi.sdk.ux.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<Event<T>>.observeEventNotHandled(owner: LifecycleOwner, observer: (T) -> Unit) {
    this.observe(owner, object : Observer<Event<T>> {
        override fun onChanged(event: Event<T>) {
            // The observer runs only when getContentIfNotHandled returns non-null.
            event?.getContentIfNotHandled()?.let(observer)
        }

    })
}
