/*
 * Lets the user pick either a calibrated headphone loaded from MimiCore or an uncalibrated
 * fallback, then passes the choice to the setHeadphone callback and moves the flow on. Once the
 * fragment exists, the step wires its views, observes two LiveData values and starts a load
 * coroutine. The list value feeds the adapter, and changes to either value go through updateViews,
 * which syncs the fallback row and the Next button. Failed loads are counted, and from the fourth
 * failure an error dialog offers the fallback or closes the activity. An InterruptionManager runs
 * alongside and follows the step's pause, resume and destroy calls.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal class SetUpHeadphonesSelectionStep(
    ctx: Context,
    private val setHeadphone: (Headphone?) -> Unit
) : BaseSimpleStep(
    BaseSimpleStepData(
        data =
        SimpleStepData(
            toolbarData = ToolbarData(
                title = ctx.getString(R.string.flow_setup_title)
            ),
            footerText = ctx.getString(R.string.generic_action_next)
        )
    )
) {

    /**
     * Holds the fragment, not a View. Its root view is read with !!, so every view helper needs
     * the fragment's view to exist.
     */
    private lateinit var view: Fragment
    private lateinit var contentSection: SetUpHeadphonesSelectionContentSection
    private lateinit var footerSection: ButtonFooterSection
    /**
     * Both this and interruptionManager are first set in onFragmentCreated, so onPause, onResume
     * and onDestroy need that call to have run first.
     */
    private lateinit var ctx: Context
    private lateinit var interruptionManager: InterruptionManager

    override val contentSectionCls: KClass<SetUpHeadphonesSelectionContentSection> =
        SetUpHeadphonesSelectionContentSection::class

    /**
     * Starts as an empty list and becomes null after a failed load; the adapter is handed
     * whichever value is current.
     */
    private val headphonesList: MutableLiveData<List<Headphone>?> = MutableLiveData(emptyList())
    /**
     * Null means nothing is chosen, which keeps the Next button disabled.
     */
    private val selectedHeadphone: MutableLiveData<Headphone?> = MutableLiveData(null)
    /**
     * The adapter reads the same selection LiveData to mark its rows. It reports clicks by
     * position and asks for a retry through reloadHeadphones.
     */
    private val headphonesAdapter = SelectHeadphonesAdapter(
        lastSelectedHeadphone = selectedHeadphone,
        reloadHeadphones = ::reloadHeadphones,
        onItemClick = ::onHeadphoneClicked
    )

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)
        // These casts require the base class to supply sections of the expected types; any other
        // type throws ClassCastException.
        contentSection = content as SetUpHeadphonesSelectionContentSection
        footerSection = footer as ButtonFooterSection
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        view = fragment
        ctx = fragment.requireContext()

        val interruptionManager = InterruptionManager(
            lifecycleOwner = fragment.viewLifecycleOwner,
            dialogManager = BottomDialogManager(ctx = fragment.requireActivity()),
            HteAmbientMonitor()
        )

        this.interruptionManager = interruptionManager

        // Started before the first load so monitoring covers the whole time the step is shown.
        interruptionManager.start(ctx)

        setupViews()
        setupObservables()

        loadHeadphones()
    }

    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
    }

    override fun onResume() {
        super.onResume()
        interruptionManager.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the counter means a later run of this step gets four failures again before the
        // dialog. Cancelling the job stops a load that is still running.
        attemptsCount = 0
        job?.cancel()
        interruptionManager.stop(ctx)
    }

    private fun setupObservables() {
        // Bound to the view lifecycle so the observers are dropped with the view. The initial
        // empty list is delivered as soon as the view starts, which runs updateViews once.
        headphonesList.observe(view.viewLifecycleOwner) { list ->
            headphonesAdapter.setHeadphonesList(list)
            updateViews()
        }
        selectedHeadphone.observe(view.viewLifecycleOwner) { updateViews() }
    }

    private fun setupViews() {

        view.view!!.findViewById<RecyclerView>(R.id.calibratedHeadphonesRV).let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = headphonesAdapter
        }

        view.view!!.findViewById<ConstraintLayout>(R.id.uncalibratedHeadphoneItemView).let {
            it.setOnClickListener {
                selectUncalibratedHeadphones()
            }
        }

        footerSection.onClick {
            // The button is enabled only while the selection is non-null, so this normally passes
            // a loaded headphone or the uncalibrated fallback.
            setHeadphone(selectedHeadphone.value)
            flowCoordinator.jumpTo(FlowLocation.Next)
        }
    }

    private fun updateViews() {
        // The fallback is a Headphone value, matched here with ==.
        val isUncalibratedChecked = (selectedHeadphone.value == uncalibratedHeadphone)
        view.view!!.findViewById<RadioButton>(R.id.uncalibratedHeadphoneRB).let {
            it.isChecked = isUncalibratedChecked
        }

        view.view!!.findViewById<ConstraintLayout>(R.id.uncalibratedHeadphoneItemView).let {
            it.isSelected = isUncalibratedChecked
        }

        footerSection.setEnableButton(selectedHeadphone.value != null)
        // Redraws every row, because a row's checked state comes from the shared selection and not
        // from a per-item change.
        headphonesAdapter.notifyDataSetChanged()
    }

    private fun reloadHeadphones() {
        // Retries pause for a second after a failure, so the skeletons do not flicker off at once.
        loadHeadphones(delayLoadingStateOnError = true)
    }

    private var job: Job? = null
    private var attemptsCount = 0

    private fun loadHeadphones(delayLoadingStateOnError: Boolean = false) {
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment
        // is destroyed.
        job = view.lifecycleScope.launch {
            try {
                showLoadingState(true)
                headphonesList.value = MimiCore.testsController.loadHeadphones()
            } catch (e: MimiCoreException) {
                // Never reset on success, so failures need not be consecutive. For example, the
                // first load fails (1), then three retries fail (2, 3, 4), and the fourth failure
                // opens the dialog.
                attemptsCount++
                headphonesList.value = null
                if (delayLoadingStateOnError) delay(1000)
                if (attemptsCount >= 4) showLoadErrorDialog()
            } finally {
                // Runs on success, failure and cancellation, so the skeletons are hidden when the
                // coroutine ends while the view still exists, including after the error dialog is shown.
                if (view.view != null) showLoadingState(false)
            }
        }
    }

    /**
     * Showing the loading state also clears the selection, which disables Next until the user
     * picks again.
     */
    private fun showLoadingState(show: Boolean) {
        // Clear the previous selection
        if (show) selectedHeadphone.value = null
        // Headphone List
        view.view!!.findViewById<View>(R.id.headphoneSkeletonView)?.let {
            // Skeleton lookups use ?. so a layout without them still works; the real content views
            // are expected to exist.
            UiUtils.setGone(v = it, gone = !show)
        }
        // Uncalibrated
        view.view!!.findViewById<View>(R.id.uncalibratedSkeletonView)?.let {
            UiUtils.setGone(v = it, gone = !show)
        }
        // Hide the real content while loading
        view.view!!.findViewById<RecyclerView>(R.id.calibratedHeadphonesRV).let {
            UiUtils.setGone(v = it, gone = show)
        }
        view.view!!.findViewById<ConstraintLayout>(R.id.uncalibratedHeadphoneItemView).let {
            UiUtils.setGone(v = it, gone = show)
        }
    }

    private fun onHeadphoneClicked(position: Int) {
        // Uses the position to index the current list; if the list is null, the selection becomes
        // null.
        selectedHeadphone.value = headphonesList.value?.get(position)
    }

    /**
     * Sets the radio button and row state directly, without waiting for the observer to run
     * updateViews.
     */
    private fun selectUncalibratedHeadphones(continueAfterWarningConfirmation: Boolean = false) {
        view.view!!.findViewById<RadioButton>(R.id.uncalibratedHeadphoneRB).let {
            it.isChecked = true
        }
        view.view!!.findViewById<ConstraintLayout>(R.id.uncalibratedHeadphoneItemView).let {
            it.isSelected = true
        }
        selectedHeadphone.value = uncalibratedHeadphone
        // When reached from the error dialog, confirming the warning moves the flow to the next
        // location at once.
        if (continueAfterWarningConfirmation)
            showUncalibratedWarning { flowCoordinator.jumpTo(FlowLocation.Next) }
        else
            showUncalibratedWarning()
    }

    private fun showLoadErrorDialog() {
        AlertDialog.Builder(ctx, R.style.Dialog_Mimi).run {
            setTitle(R.string.flow_setup_headphone_selection_alert_retry_title)
            setMessage(R.string.flow_setup_headphone_selection_alert_retry_message)
            setPositiveButton(R.string.flow_setup_headphone_selection_alert_retry_action_continue) { di, _ ->
                di.dismiss()
                selectUncalibratedHeadphones(continueAfterWarningConfirmation = true)
            }
            setNegativeButton(R.string.flow_setup_headphone_selection_alert_retry_action_exit) { di, _ ->
                di.dismiss()
                // Exit finishes the whole hosting activity, not just this step.
                view.requireActivity().finish()
            }
            show()
        }
    }

    private fun showUncalibratedWarning(onConfirmationCallback: (() -> Unit)? = null) {
        AlertDialog.Builder(ctx, R.style.Dialog_Mimi_Positive).run {
            // Not cancelable, so the dialog only closes through its continue button, which also
            // runs the callback.
            setCancelable(false)
            setTitle(R.string.flow_setup_headphone_selection_alert_uncalibrated_title)
            setMessage(R.string.flow_setup_headphone_selection_alert_uncalibrated_message)
            setPositiveButton(R.string.flow_setup_headphone_selection_alert_uncalibrated_action_continue) { di, _ ->
                di.dismiss()
                onConfirmationCallback?.invoke()
            }
            show()
        }
    }

    /**
     * An all-null headphone with connection type OTHER marks the uncalibrated choice; selection
     * checks compare against it with ==.
     */
    private val uncalibratedHeadphone = Headphone(null, Headphone.ConnectionType.OTHER, null, null, null, null, null)
}
