/*
 * Hearing test submit, load and delete callbacks; each defaults to a no-op.
 */
package io.mimi.sdk.core.controller

import io.mimi.sdk.core.model.tests.HearingTest

interface TestsControllerListener {
    fun didSubmit(test: HearingTest) {}
    fun didLoad(test: List<HearingTest>) {}
    fun didDelete(test: HearingTest) {}
}
