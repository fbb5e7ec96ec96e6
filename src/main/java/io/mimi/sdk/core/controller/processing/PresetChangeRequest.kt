/*
 * pairs an optional user with the id of the list's last hearing test.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.tests.HearingTest

@Suppress("unused")
internal data class PresetChangeRequest(val user: MimiUser?, val latestTestId: String?) {

    /**
     * true when the user has a birth year or a latest test id exists.
     */
    fun okForPersonalization() = user?.yearOfBirth != null || latestTestId != null

    companion object {
        fun from(user: MimiUser?, tests: List<HearingTest>) =
            PresetChangeRequest(user, tests.lastOrNull()?.id)
    }
}
