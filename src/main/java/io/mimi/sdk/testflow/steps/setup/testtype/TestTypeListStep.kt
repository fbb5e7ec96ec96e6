/*
 * Shows the setup screen where the user picks one of the given test types, with a titled toolbar
 * and only a content section. On creation the step passes the list and a callback to the content
 * section. A selection first reaches onTestSelected and then moves the flow forward.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.app.Activity
import android.content.Context

import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section

import kotlin.reflect.KClass

internal class TestTypeListStep(
        ctx: Context,
        private val availableTestsList: List<TestType>,
        private val onTestSelected: (TestType) -> Unit
) : BaseSimpleStep(BaseSimpleStepData(SimpleStepData(ToolbarData(ctx.getString(R.string.flow_setup_title), true)))) {

    override val headerSectionCls: KClass<out Section>? = null
    override val contentSectionCls = TestTypeListContentSection::class
    override val footerSectionCls: KClass<out Section>? = null

    private lateinit var contentSection: TestTypeListContentSection

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        // The cast relies on the flow building the content from contentSectionCls; any other
        // section type throws ClassCastException.
        contentSection = content as TestTypeListContentSection
        contentSection.initViews(availableTestsList) {
            onTestSelected(it)
            // Runs after onTestSelected, so the caller already has the choice when the flow
            // advances.
            flowCoordinator.jumpTo(FlowLocation.Next)
        }
    }

}
