/*
 * Simple flow step that installs the title-and-subtitle header and fills in its subtitle after the
 * base step has created its sections.
 */
package io.mimi.sdk.testflow.steps

import android.app.Activity
import io.mimi.sdk.ux.flow.SimpleStep
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal abstract class BaseSimpleStep(private val data: BaseSimpleStepData) : SimpleStep(data.data) {

    /**
     * Asks the base step to build this header type, which onCreate then expects when it sets the
     * subtitle.
     */
    override val headerSectionCls: KClass<out Section>? = TitleSubtitleHeaderSection::class

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        // The base setup runs first so the header exists; if the header is another type, the safe
        // cast skips the subtitle.
        super.onCreate(activity, headerSection, contentSection, footerSection)

        (headerSection as? TitleSubtitleHeaderSection)?.setSubtitle(data.subtitle)
    }

    /**
     * Going back follows the toolbar's up button and is allowed when there is no toolbar.
     */
    override fun canGoBack(): Boolean {
        return toolbarData?.isUpButtonVisible ?: true
    }
}
