/*
 * Result step for an MT test: the toolbar title follows the isHealth flag, and the content area is
 * an MTGradeSection. Once the base onCreate has set up the sections, the step reads the result
 * from the shared TestFlowData and hands it to that section.
 */
package io.mimi.sdk.testflow.steps.results

import android.app.Activity
import android.content.Context
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class MTResultsStep(
    context: Context, private val data: TestFlowData
) : BaseResultStep(context, getFlavoredToolbarData(context)) {

    override val contentSectionCls: KClass<out Section> = MTGradeSection::class

    private var content: MTGradeSection? = null

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        // The cast throws if the content passed in is null or is not an MTGradeSection.
        val section = content as MTGradeSection
        this.content = section
        // An MT response must be stored in TestFlowData before this step is created; a null result
        // or one of another type throws.
        val result = data.embeddedResult as? MimiMtTestResultResponse
            ?: throw IllegalArgumentException("TestFlowData.embeddedResult has to be set before showing result step")
        section.updateResult(result)
    }
}
