/*
 * TakenTests case with no test taken; the controller treats it like OnlyMT.
 */
package io.mimi.sdk.profile.personalized

internal object None : TakenTests()
