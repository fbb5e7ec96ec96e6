package io.mimi.sdk.ux.util

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

/**
 * Delegate for properties. Allows to not keep a strong reference to property's value while
 * delegate object is referenced through strong ref.
 *
 * @param initial Value that the delegate should have on initialization without any [WeakRef.setValue] having been called yet.
 */
class WeakRef<T>(initial: T? = null) {
    /**
     * Stays null when there is no value; get returns null once the referent has been collected.
     */
    private var ref: WeakReference<T>? = null

    init {
        if (initial != null) ref = WeakReference(initial)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return ref?.get()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference instead of wrapping null.
        ref = if (value != null) WeakReference(value) else null
    }
}
