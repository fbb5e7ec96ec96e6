/*
 * TakenTests case with only PTT taken; the controller shows the PTT header.
 */
package io.mimi.sdk.profile.personalized

internal object OnlyPTT : TakenTests()
