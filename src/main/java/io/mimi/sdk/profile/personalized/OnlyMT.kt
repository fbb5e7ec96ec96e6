/*
 * TakenTests case with only MT taken; the controller shows the MT header.
 */
package io.mimi.sdk.profile.personalized

internal object OnlyMT : TakenTests()
