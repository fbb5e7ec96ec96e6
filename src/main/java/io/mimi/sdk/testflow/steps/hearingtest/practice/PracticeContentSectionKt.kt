/*
 * Holds the pause, in milliseconds, that the practice status flash stays visible.
 */
@file:JvmName("PracticeContentSectionKt")

package io.mimi.sdk.testflow.steps.hearingtest.practice

const val FOR_NICER_TRANSITION = 1500L
