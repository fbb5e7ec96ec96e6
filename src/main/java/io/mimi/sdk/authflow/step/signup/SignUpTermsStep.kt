package io.mimi.sdk.authflow.step.signup

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils

/**
 * The user must accept the terms and privacy policy before the account is created. The sign-up
 * data gathered so far is handed on to the result step; an "account exists" error coming back from
 * it is handed on to the details step.
 */
internal class SignUpTermsStep : Step() {
    override val contentSectionCls = SignUpTermsContentSection::class

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        (content as SignUpTermsContentSection).initialiseViews(::next) { flowCoordinator.jumpTo(FlowLocation.Previous) }
    }

    override fun onResume() {
        super.onResume()
        // An error the result step left in this bundle is removed first, so coming back to this
        // step does not jump again.
        val extras = flowCoordinator.currentStep().bundle
        if (extras.containsKey(KEY_EMAIL_ERROR)) {
            val error = extras.getInt(KEY_EMAIL_ERROR)
            extras.remove(KEY_EMAIL_ERROR)
            flowCoordinator.jumpTo(FlowLocation.Step(DETAILS_STEP))
            // Written after jumpTo, because currentStep() then returns the details step.
            flowCoordinator.currentStep().bundle.putInt(KEY_EMAIL_ERROR, error)
        }
    }

    private fun next() {
        // The bundle is read before jumpTo changes currentStep(), and the next step then receives
        // this same bundle object.
        val extras = flowCoordinator.currentStep().bundle
        flowCoordinator.jumpTo(FlowLocation.Next)
        flowCoordinator.currentStep().bundle = extras
    }

    private companion object {
        const val KEY_EMAIL_ERROR = "signup_email_error"
        const val DETAILS_STEP = 1
    }
}

internal class SignUpTermsContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.content_signup_terms

    fun initialiseViews(next: () -> Unit, close: () -> Unit) {
        initializeViews(true, close)
        val accept = view.findViewById<CheckBox>(R.id.signupTermsCheckbox)
        val nextBtn = view.findViewById<Button>(R.id.signupTermsNextBtn)
        // Next is enabled only while the terms box is checked, including its state when the view
        // is set up.
        nextBtn.isEnabled = accept.isChecked
        accept.setOnCheckedChangeListener { _, checked -> nextBtn.isEnabled = checked }
        UiUtils.onTap(nextBtn, next)
    }
}
