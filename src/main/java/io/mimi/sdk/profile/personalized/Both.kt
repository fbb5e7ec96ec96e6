/*
 * TakenTests case for both tests taken; latest selects which header collapses.
 */
package io.mimi.sdk.profile.personalized

import io.mimi.sdk.testflow.activity.TestType

internal data class Both(val latest: TestType) : TakenTests()
