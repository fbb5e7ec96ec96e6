package io.mimi.sdk.ux.flow.view

import android.view.ViewGroup
import android.view.ViewStub
import kotlin.reflect.KClass

// Creates the section via its first public constructor and inflates its layout into the ViewStub at index 0 of viewParent.
internal fun <T : Section> KClass<T>.makeSection(viewParent: ViewGroup): T = java.constructors[0].let { constructor ->
    @Suppress("UNCHECKED_CAST")
    val section = constructor.newInstance(viewParent) as T
    // The container must hold a ViewStub as its first child, or the cast throws.
    val viewStub = viewParent.getChildAt(0) as ViewStub
    viewStub.layoutResource = section.layoutResId
    // inflate() replaces the stub, so a second call on the same container fails the cast.
    viewStub.inflate()
    section
}
