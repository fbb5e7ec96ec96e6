package io.mimi.sdk.authflow.step.password

import android.app.Activity
import android.view.View
import android.widget.Button
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils

/** Tells the user the reset mail was sent; "back to login" returns to the first step. */
internal class ForgotPasswordResultStep : Step() {
    override val contentSectionCls = ForgotPasswordResultContentSection::class

    /**
     * The content section is cast without a check and must be of the class named by
     * contentSectionCls.
     */
    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        (content as ForgotPasswordResultContentSection).initialiseViews { flowCoordinator.jumpTo(FlowLocation.First) }
    }
}

internal class ForgotPasswordResultContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.content_forgot_password_result

    fun initialiseViews(backToLogin: () -> Unit) {
        initializeViews(false, backToLogin)
        // The same backToLogin action goes to initializeViews and to the button, so both return to
        // the first step of the flow.
        UiUtils.onTap(view.findViewById<Button>(R.id.backToLoginBtn), backToLogin)
    }
}
