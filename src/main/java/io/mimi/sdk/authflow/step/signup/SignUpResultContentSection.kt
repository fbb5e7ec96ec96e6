/*
 * Drives the sign-up result screen: it wires the exit, try-again, skip and open-email buttons to
 * callbacks from the owning step, and switches the layout between loading, error and success
 * states. Each state method first calls updateVisibility to arrange the message and buttons, then
 * sets the text and plays the matching animation through a lazily created ActivityIndicator.
 * initialiseViews must run before any tap reaches showConfirmationDialog, because the close
 * callback it uses is a lateinit field stored there.
 */
package io.mimi.sdk.authflow.step.signup

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.openEmailInbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignUpResultContentSection(view: View) : BaseContentSection(view) {

    private val log by Log
    override val layoutResId = R.layout.content_signup_result

    /**
     * Created on first access, with the lot_nointernet animation as the resource for the RUNNING
     * state.
     */
    private val activityIndicator: ActivityIndicator by lazy {
        val activityIndicatorIv: LottieAnimationView = view.findViewById(R.id.activityIndicatorIv)
        ActivityIndicator(activityIndicatorIv, runningResId = R.raw.lot_nointernet)
    }

    /**
     * The base class also gets close(null) as its close action, so closing through it reports no
     * error, the same as skip.
     */
    fun initialiseViews(tryAgainBtnPressed: () -> Unit, close: (Int?) -> Unit) {
        super.initializeViews(false) { close(null) }

        // Stored here so the confirmation dialog's positive button can call it later.
        this.close = close

        // Exit does not leave directly; it first asks for confirmation.
        UiUtils.onTap(view.findViewById<View>(R.id.exitBtn), ::showConfirmationDialog)
        UiUtils.onTap(view.findViewById<View>(R.id.tryAgainBtn), tryAgainBtnPressed)
        UiUtils.onTap(view.findViewById<View>(R.id.skipBtn)) { close(null) }
        UiUtils.onTap(view.findViewById<View>(R.id.openEmailBtn), ::openEmailBtnPressed)
    }

    /**
     * Asks the user to confirm abandoning their sign up.
     *
     * @return the shown [AlertDialog]
     */
    private fun showConfirmationDialog(): AlertDialog {
        val builder = AlertDialog.Builder(view.context, R.style.Dialog_Mimi)
        builder.setTitle(R.string.signup_complete_action_cancel_confirmation_title)
        builder.setMessage(R.string.signup_complete_action_cancel_confirmation_message)
        builder.setNegativeButton(R.string.signup_complete_action_cancel_confirmation_cancel, null)
        // Only the positive button leaves, passing a null error; the negative button has no
        // listener and just dismisses the dialog.
        builder.setPositiveButton(R.string.signup_complete_action_cancel_confirmation_action) { _, _ -> close(null) }

        return builder.show()
    }

    /**
     * Reading this before initialiseViews has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var close: (errorMessage: Int?) -> Unit

    private fun openEmailBtnPressed() {
        val context = view.context
        // The trailing lambda logs a failure message on the main dispatcher through GlobalScope,
        // so that coroutine is not tied to this view.
        openEmailInbox(context) {
            GlobalScope.launch(Dispatchers.Main) {
                log.d("Could not open email inbox.")
            }
        }
    }

    internal fun showLoadingState() {
        updateVisibility(true, false)
        activityIndicator.showAnimation(ActivityIndicator.State.RUNNING, false)
    }

    internal fun showErrorState() {
        updateVisibility(false, false)
        // The title is hidden in both result states, leaving the message text to describe the
        // outcome.
        view.findViewById<TextView>(R.id.titleTv).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.messageTv).text = view.context.getString(R.string.signup_complete_prompt_failure)
        activityIndicator.showAnimation(ActivityIndicator.State.FAILURE, false)
    }

    internal fun showSuccessState() {
        updateVisibility(false, true)
        view.findViewById<TextView>(R.id.titleTv).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.messageTv).text = view.context.getString(R.string.signup_complete_prompt_success)
        activityIndicator.showAnimation(ActivityIndicator.State.SUCCESS, false)
    }

    /**
     * Hands every listed view to UiUtils.setInvisible with the loading flag, then, only when not
     * loading, overrides the four action buttons. Success shows open-email and skip and removes
     * exit and try-again with GONE; failure does the reverse. Example: updateVisibility(false,
     * true) leaves messageTv and closeBtn as setInvisible(false) set them, and among the actions
     * shows only openEmailBtn and skipBtn.
     */
    private fun updateVisibility(loading: Boolean, success: Boolean) {
        arrayOf(
            view.findViewById<TextView>(R.id.messageTv),
            view.findViewById<View>(R.id.openEmailBtn),
            view.findViewById<View>(R.id.skipBtn),
            view.findViewById<View>(R.id.tryAgainBtn),
            view.findViewById<View>(R.id.closeBtn),
            view.findViewById<View>(R.id.exitBtn)
        ).forEach {
            UiUtils.setInvisible(it, loading)
        }

        if (!loading) {
            view.findViewById<View>(R.id.exitBtn).visibility = if (success) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.tryAgainBtn).visibility = if (success) View.GONE else View.VISIBLE

            view.findViewById<View>(R.id.openEmailBtn).visibility = if (success) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.skipBtn).visibility = if (success) View.VISIBLE else View.GONE
        }
    }


}
