/*
 * Full-screen profile host. It applies the theme from its start intent, shows the profile layout
 * with a close button, and turns events from the shared NavigationEventViewModel into sign-up,
 * login or connect-device dialogs or the test flow. Test flows start in the lifecycle scope behind
 * runAuthenticated, and a thrown exception shows an error dialog instead.
 */
package io.mimi.sdk.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.testflow.activity.TestFlowActivity
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.flow.observeEventNotHandled
import io.mimi.sdk.ux.util.applyThemeFromIntent
import io.mimi.sdk.ux.util.intentWithTheme
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.launch

class MimiProfileActivity : FragmentActivity() {

    companion object {
        fun intent(activity: Activity): Intent = intentWithTheme(activity, MimiProfileActivity::class)
    }

    private val navigationEventViewModel: NavigationEventViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout is styled by it.
        applyThemeFromIntent()
        setContentView(R.layout.activity_mimi_profile)
        with(UiUtils) {
            findViewById<ImageView>(R.id.closeView).onClick(::finish)
        }
        // The profile's cards ask for flows through the activity's NavigationEventViewModel.
        navigationEventViewModel.events.observeEventNotHandled(this) {
            when (it) {
                NavigationEvent.SIGNUP_FLOW -> AuthFlow.showSignUpDialog(this)
                NavigationEvent.AUTH_FLOW -> AuthFlow.showLoginDialog(this)
                NavigationEvent.CONNECT_DEVICE_FLOW -> AuthFlow.showConnectDeviceDialog(this)
                NavigationEvent.TEST_FLOW -> startTestFlow(null)
                NavigationEvent.TEST_FLOW_MT -> startTestFlow(TestType.MT)
                NavigationEvent.TEST_FLOW_PTT -> startTestFlow(TestType.PTT)
            }
        }
    }

    private fun startTestFlow(testType: TestType?) {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            try {
                runAuthenticated { startActivity(TestFlowActivity.intent(this@MimiProfileActivity, testType)) }
            } catch (e: Exception) {
                displaySomethingWrongDialog(this@MimiProfileActivity, R.string.profile_state_onboarding_error_start_test_message)
            }
        }
    }
}
