/*
 * Adapts a Kotlin lambda to Android's View.OnClickListener, passing each clicked view to it.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.view.View

internal class WarningHelperOnClickListener(
    private val function: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        function(view)
    }
}
