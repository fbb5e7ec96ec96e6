/*
 * Defines the setup screen about the test environment, built from localized title, header, OK
 * footer and description strings. Tapping the footer returns whatever FlowLocation is currently
 * stored in the companion's nextStep. That value is rewritten on each call to the overridden
 * onHeadsetConnectivityChanged.
 */
package io.mimi.sdk.testflow.steps.setup.environment

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.setup.HeadphonesConnectivityObservingStep
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import kotlin.reflect.KClass

/**
 * Setup step about the test environment; the next step depends on whether headphones are connected.
 */
internal class SetUpEnvironmentStep(ctx: Context, onWirelessConnected: OnWirelessConnectedListener) :
  HeadphonesConnectivityObservingStep(
    BaseSimpleStepData(
      SimpleStepData(
        toolbarData = ToolbarData(
          title = ctx.getString(R.string.flow_setup_title)
        ),
        headerText = ctx.getString(R.string.flow_setup_environment_header),
        footerText = ctx.getString(R.string.generic_ok),
        footerButtonOnTap = { nextStep }
      ),
      ctx.getString(R.string.flow_setup_environment_description)
    ),
    onWirelessConnected
  ) {

  // Because nextStep lives in the companion, every instance shares it, so the latest connectivity
  // update from any instance decides the target.
  companion object {
    // Kept outside the instance so the next-step lambda can be created before the super constructor runs
    private lateinit var nextStep: FlowLocation
  }

  override val contentSectionCls: KClass<SetUpEnvironmentContentSection> = SetUpEnvironmentContentSection::class

  // Recomputes the footer target on each change, so the OK tap follows the most recent headset
  // state.
  override fun onHeadsetConnectivityChanged(headsetConnected: Boolean) {
    nextStep = getFlowLocation(headsetConnected)
  }

  // Connected headsets let TestFlowFactory.skipHeadphoneSetupIfNeeded choose the location from
  // this step; otherwise the flow simply advances with FlowLocation.Next.
  private fun getFlowLocation(headsetConnected: Boolean): FlowLocation {
    return if (headsetConnected) {
      TestFlowFactory.skipHeadphoneSetupIfNeeded(this)
    } else {
      FlowLocation.Next
    }
  }
}
