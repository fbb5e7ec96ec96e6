/*
 * Builds a step whose title header and one-button footer come from SimpleStepData. A footer tap
 * asks the data's callback for a FlowLocation and passes it to flowCoordinator.jumpTo.
 */
package io.mimi.sdk.ux.flow

import android.app.Activity

import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.HeaderSection
import io.mimi.sdk.ux.flow.view.Section

import kotlin.reflect.KClass

/**
 * A convenience step class that shows a title header and a button on the footer,
 * both configurable.
 */
open class SimpleStep(
        private val data: SimpleStepData
) : Step(data.toolbarData) {
    override val headerSectionCls: KClass<out Section>? = TitleHeaderSection::class
    override val footerSectionCls: KClass<out Section>? = ButtonFooterSection::class

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        // Runs first so that flowCoordinator is set before the click handler can use it.
        super.onCreate(activity, header, content, footer)

        (header as? HeaderSection)?.let {
            it.setTitle(data.headerText)
            it.setHeaderVisibility(data.showHeader)
        }

        (footer as? FooterSection)?.also {
            it.setTitle(data.footerText)
            // A null callback leaves the button disabled.
            it.setEnableButton(data.footerButtonOnTap != null)
            it.onClick { data.footerButtonOnTap?.invoke()?.let { flowLocation -> flowCoordinator.jumpTo(flowLocation) } }
        }
    }

    override fun toString() = data.toString()
}
