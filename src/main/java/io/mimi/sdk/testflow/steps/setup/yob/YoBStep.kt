/*
 * Asks for the user's year of birth and passes it to setYear each time the step pauses. The chosen
 * year lives in the companion object, so a re-created step starts the picker at the last choice;
 * zero means nothing has been chosen yet. The Next action reads nextStep lazily through the
 * lambda. onHeadsetConnectivityChanged must set nextStep before Next is pressed, because reading
 * it uninitialised throws.
 */
package io.mimi.sdk.testflow.steps.setup.yob

import android.app.Activity
import android.content.Context

import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.setup.HeadphonesConnectivityObservingStep
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section

import java.util.Calendar

internal class YoBStep(
        ctx: Context,
        onWirelessConnected: OnWirelessConnectedListener,
        private val setYear: (year: Int) -> Unit
) : HeadphonesConnectivityObservingStep(BaseSimpleStepData(
        SimpleStepData(
                ToolbarData(ctx.getString(R.string.flow_setup_title), true),
                ctx.getString(R.string.flow_setup_yob_title),
                ctx.getString(R.string.generic_action_next)
        ) { nextStep },
        ctx.getString(R.string.flow_setup_yob_prompt)
), onWirelessConnected) {
  companion object {
    internal var selectedYOB: Int = 0
    // Updated whenever the headset connectivity changes
    private lateinit var nextStep: FlowLocation
  }

  override val contentSectionCls = YoBContentSection::class

  private lateinit var contentSection: YoBContentSection

  override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
    super.onCreate(activity, header, content, footer)
    contentSection = content as YoBContentSection

    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    selectedYOB = when {
      // If the current year is Y, the first default is Y - 30, and the picker spans Y - 100 to Y -
      // 10.
      selectedYOB == 0 -> (currentYear - Years.AVRG)
      else -> selectedYOB
    }

    contentSection.initViews(
            currentYear - Years.MAX,
            currentYear - Years.MIN,
            selectedYOB
    )
  }

  override fun onPause() {
    super.onPause()
    // Reading the picker here stores the year whichever way the step is left, not only through
    // Next.
    selectedYOB = contentSection.getSelectedYear()
    setYear(selectedYOB)
  }

  override fun onHeadsetConnectivityChanged(headsetConnected: Boolean) {
    nextStep = getFlowLocation(headsetConnected)
  }

  private fun getFlowLocation(headsetConnected: Boolean) = when {
    // With headphones connected, the target comes from TestFlowFactory.skipHeadphoneSetupIfNeeded;
    // otherwise the flow simply goes to the next step.
    headsetConnected -> TestFlowFactory.skipHeadphoneSetupIfNeeded(this)
    else -> FlowLocation.Next
  }

}
