/*
 * Base class for one screen of a flow, which declares the header, content and footer sections to
 * show and receives lifecycle, menu and permission callbacks. onCreate must run before context or
 * flowCoordinator is used, because it stores the activity and looks up the coordinator for it.
 * Coroutines launched in a step run on the main dispatcher.
 */
package io.mimi.sdk.ux.flow

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment

import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.WeakRef

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

abstract class Step(val toolbarData: ToolbarData? = null) : CoroutineScope {
    // Sections (What sections to show in this step)
    open val headerSectionCls: KClass<out Section>? = null
    open val contentSectionCls: KClass<out Section>? = null
    open val footerSectionCls: KClass<out Section>? = null

    open val backButtonOverride: (() -> Unit)? = null

    private val job = Job()
    /**
     * Child coroutines are tied to job so that onDestroy can cancel them together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    lateinit var flowCoordinator: FlowCoordinator
        protected set

    var bundle = Bundle()
    private var activity by WeakRef<Activity>()
    /**
     * Throws IllegalStateException whenever the stored activity reads as null.
     */
    val context get() = activity ?: throw IllegalStateException()

    open fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        this.activity = activity
        // Fails fast when the factory returns no coordinator for this activity.
        this.flowCoordinator = FlowCoordinatorFactory[activity] ?: throw IllegalStateException()
    }

    open fun onDestroy() {
        // cancelChildren leaves job itself active, so the scope still accepts new coroutines
        // afterward.
        job.cancelChildren()
    }

    open fun onFragmentCreated(fragment: Fragment) {}

    // Menu
    @get:MenuRes
    open val menuResource: Int = 0

    // OnOptionsItemSelected
    open fun onOptionsItemSelected(menuItem: MenuItem) = false

    open fun canGoBack() = true

    open fun onResume() {}
    open fun onPause() {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    override fun toString(): String {
        return toolbarData?.toString() ?: super.toString()
    }
}
