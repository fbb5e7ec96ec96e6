/*
 * Step shown after one ear's test run is finished. Its title includes that ear's display name, and
 * its footer text is Next. The restart button opens a confirmation dialog in the content section.
 * Confirming removes this ear's entry from the shared results map and moves the flow back one
 * location. The map is passed in and changed in place, so the caller sees the removal.
 */
package io.mimi.sdk.testflow.steps.completed.sidecompleted

import android.app.Activity
import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.completed.CompletedStep
import io.mimi.sdk.testflow.util.displayString
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section

internal class TestSideCompletedStep(ctx: Context, private val earSideType: EarSideType, val hearingTestResults: MutableMap<EarSideType, HearingTest.TestRun>) : CompletedStep(BaseSimpleStepData(SimpleStepData(ToolbarData(ctx.getString(R.string.flow_test_complete_title, earSideType.displayString(ctx))), footerText = ctx.getString(R.string.generic_action_next)))) {

	override val contentSectionCls  = TestSideCompletedContentSection::class

	/**
	 * Set in onCreate so restartTestClicked can reach the dialog; using it before then throws.
	 */
	private lateinit var contentSection: TestSideCompletedContentSection

	override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
		super.onCreate(activity, header, content, footer)

		contentSection = content as TestSideCompletedContentSection

		contentSection.initialiseViews(::restartTestClicked, ::dialogPositiveButtonClicked)
	}

	private fun restartTestClicked() {
		contentSection.showRestartDialog()
	}

	private fun dialogPositiveButtonClicked() {
		// The entry is removed before the jump, so this ear's stored run is gone before the flow
		// moves back. Removing an absent key does nothing.
		hearingTestResults.remove(earSideType)

		flowCoordinator.jumpTo(FlowLocation.Previous)
	}

}
