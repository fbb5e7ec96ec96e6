package io.mimi.sdk.authflow.step.signup

import android.app.Activity
import android.view.View
import android.widget.Button
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils

/** First sign-up screen: what an account is for; "sign up" starts the details step. */
internal class SignUpWelcomeStep : Step() {
    override val contentSectionCls = SignUpWelcomeContentSection::class

    /**
     * Next moves forward in the flow and close goes back one step. The section is cast unchecked
     * and must match contentSectionCls.
     */
    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        (content as SignUpWelcomeContentSection).initialiseViews(
            next = { flowCoordinator.jumpTo(FlowLocation.Next) },
            close = { flowCoordinator.jumpTo(FlowLocation.Previous) }
        )
    }
}

internal class SignUpWelcomeContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.content_signup_welcome

    fun initialiseViews(next: () -> Unit, close: () -> Unit) {
        initializeViews(false, close)
        // Only the next button is wired here; the close action reaches the section only through
        // initializeViews.
        UiUtils.onTap(view.findViewById<Button>(R.id.signupWelcomeNextBtn), next)
    }
}
