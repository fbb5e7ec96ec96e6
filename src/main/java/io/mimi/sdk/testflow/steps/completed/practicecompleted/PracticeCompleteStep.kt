/*
 * Completion step shown after the practice round, with no header or footer section. Its toolbar
 * uses the practice-complete title with the second ToolbarData flag set. On creation it passes two
 * navigation callbacks to its content section: restart moves the flow one location back, and the
 * main action moves it one location forward.
 */
package io.mimi.sdk.testflow.steps.completed.practicecompleted

import android.app.Activity
import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.completed.CompletedStep
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class PracticeCompleteStep(ctx: Context) : CompletedStep(BaseSimpleStepData(SimpleStepData(ToolbarData(ctx.getString(R.string.flow_practice_title_complete), true)))) {

	override val contentSectionCls  = PracticeCompleteContentSection::class

	/**
	 * Left null, so this step builds no footer section, and likewise no header below.
	 */
	override var footerSectionCls: KClass<out Section>? = null

	override var headerSectionCls: KClass<out Section>? = null

	/**
	 * super.onCreate runs first. The content is then cast to PracticeCompleteContentSection, and
	 * any other section type throws ClassCastException.
	 */
	override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
		super.onCreate(activity, header, content, footer)

		(content as PracticeCompleteContentSection).initialiseViews(::restartPracticeClicked, ::nextClicked)
	}

	/**
	 * Jumps to the flow's previous location so the practice round can be repeated.
	 */
	private fun restartPracticeClicked() {
		flowCoordinator.jumpTo(FlowLocation.Previous)
	}

	private fun nextClicked() {
		flowCoordinator.jumpTo(FlowLocation.Next)
	}

}
