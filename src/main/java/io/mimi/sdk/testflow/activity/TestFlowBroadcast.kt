package io.mimi.sdk.testflow.activity

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Outcome of submitting a finished test, broadcast inside the app (LocalBroadcastManager) so the
 * host can react. [action] is the intent action to register a receiver for.
 */
enum class TestFlowBroadcast(val action: String) {
    ACTION_TEST_SUBMITTED("io.mimi.sdk.testflow.ACTION_TEST_SUBMITTED"),
    ACTION_TEST_SUBMISSION_FAILED("io.mimi.sdk.testflow.ACTION_TEST_SUBMISSION_FAILED");

    fun send(activity: Activity) {
        // Local broadcast: only receivers registered with LocalBroadcastManager in this process
        // get it, not those registered with the system.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(action))
    }
}
