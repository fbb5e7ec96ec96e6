/*
 * A flow step that shows the detail of one test type, with a toolbar titled from flow_setup_title
 * and only a content section, since the header and footer classes are null. onCreate runs the base
 * setup first and then initialises the content section it receives.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.app.Activity
import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class TestTypeDetailStep(
    ctx: Context,
    private val forType: () -> TestType,
    private val onSelected: () -> Unit
) : BaseSimpleStep(
    data = BaseSimpleStepData(
        data = SimpleStepData(
            ToolbarData(
                title = ctx.getString(R.string.flow_setup_title)
            )
        )
    )
) {

    private lateinit var contentSection: TestTypeDetailContentSection

    override val headerSectionCls: KClass<out Section>? = null

    override val contentSectionCls = TestTypeDetailContentSection::class

    override val footerSectionCls: KClass<out Section>? = null

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        // The cast holds only because contentSectionCls names this class; any other or null
        // content would throw here.
        contentSection = content as TestTypeDetailContentSection
        // forType is read now, not at construction, so the type chosen just before the step is
        // shown is the one displayed.
        contentSection.init(forType(), onSelected)
    }
}
