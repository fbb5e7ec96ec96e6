/*
 * Hosts one Step in a fragment built from a tag and an activity flag stored in its arguments. The
 * step property must be assigned before onActivityCreated, which builds the header, content and
 * footer sections and hands them to the step. Lifecycle callbacks (resume, pause, view
 * destruction, permission results) are then forwarded to that step. Menu clicks go to the
 * coordinator's current step instead.
 */
package io.mimi.sdk.ux.flow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.ToolbarData

class StepFragment : Fragment() {
    companion object {
        /**
         * Storing both values in the arguments bundle lets the framework restore them when it
         * recreates the fragment.
         */
        internal fun instance(stepTag: String, stepOfActivity: Boolean) = StepFragment().apply {
            arguments = bundleOf(
                    STEP_TAG to stepTag,
                    STEP_OF_ACTIVITY to stepOfActivity)
        }

        private const val STEP_TAG = "STEP_TAG"
        private const val STEP_OF_ACTIVITY = "STEP_OF_ACTIVITY"
    }

    /**
     * Read on first access and throws if the fragment has no arguments.
     */
    internal val stepTag by lazy { requireArguments().getString(STEP_TAG) }

    private val stepOfActivity by lazy { requireArguments().getBoolean(STEP_OF_ACTIVITY) }

    /**
     * Accessing it before assignment throws, so the step must be set before onActivityCreated
     * runs.
     */
    internal lateinit var step: Step

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_step, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A menuResource of 0 means the step has no menu.
        setHasOptionsMenu(step.menuResource != 0)

        // Only sections whose class the step supplies are built; the view exists here because
        // onCreateView has already returned it.
        val headerSection = step.headerSectionCls?.makeSection(view!!.findViewById<FrameLayout>(R.id.headerContainer))
        val contentSection = step.contentSectionCls?.makeSection(view!!.findViewById<FrameLayout>(R.id.contentContainer))
        val footerSection = step.footerSectionCls?.makeSection(view!!.findViewById<FrameLayout>(R.id.footerContainer))

        // Sections are built first so the step receives them ready, followed by the fragment
        // callback.
        step.onCreate(requireActivity(), headerSection, contentSection, footerSection)

        step.onFragmentCreated(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        step.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Only steps shown as the activity's own step drive the action bar.
        if (stepOfActivity) {
            updateToolbar()
        }
        step.onResume()
    }

    private fun updateToolbar() {
        (activity as? AppCompatActivity)
                ?.supportActionBar
                ?.let { bar ->
                    val (title, isHomeAsUpEnabled) = step.toolbarData ?: ToolbarData()
                    bar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
                    bar.title = title
                }
    }

    override fun onPause() {
        super.onPause()
        step.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        step.menuResource.takeIf { it != 0 }?.let { inflater.inflate(it, menu) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Throws IllegalStateException when no coordinator or current step exists.
        val currentStep = FlowCoordinatorFactory.get(requireActivity())?.currentStep() ?: throw IllegalStateException()
        return currentStep.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Step teardown follows view destruction, pairing with the setup in onActivityCreated.
        step.onDestroy()
    }

}
