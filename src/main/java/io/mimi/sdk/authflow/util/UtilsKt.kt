/*
 * Keeps spaces out of an EditText by rewriting its text after each change.
 */
package io.mimi.sdk.authflow.util

import android.widget.EditText

import io.mimi.sdk.ux.util.TextWatcherAdapter

internal fun EditText.disallowSpaces() {
    addTextChangedListener(TextWatcherAdapter {
        val typedText = this.text.toString()
        if (typedText.contains(" ")) {
            // setText fires this listener again, but the cleaned text has no space, so the second
            // pass stops.
            this.setText(typedText.replace("\\s".toRegex(), ""))
            this.setSelection(this.text.length)
        }
    })
}
