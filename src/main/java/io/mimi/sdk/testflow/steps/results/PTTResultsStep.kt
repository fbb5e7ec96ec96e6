/*
 * Result step for a PTT test, using the base results title and a PTTAudiogramSection as its
 * content. After the base onCreate, it casts the content section it was given and fills the
 * audiogram from the result held in TestFlowData.
 */
package io.mimi.sdk.testflow.steps.results

import android.app.Activity
import android.content.Context
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class PTTResultsStep(
    context: Context,
    private val data: TestFlowData
) : BaseResultStep(context) {

    override val contentSectionCls: KClass<out Section> = PTTAudiogramSection::class

    private var content: PTTAudiogramSection? = null

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        // The cast throws if the content passed in is null or is not a PTTAudiogramSection.
        val section = content as PTTAudiogramSection
        this.content = section
        // A missing result, or one that is not a PTT response, stops creation with
        // IllegalArgumentException.
        val result = data.embeddedResult as? MimiPttTestResultResponse
            ?: throw IllegalArgumentException("TestFlowData.embeddedResult has to be set before showing result step")
        section.updateAudiogram(result)
    }
}
