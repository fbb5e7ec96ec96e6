/*
 * Tells whether a Calendar falls on the current day by comparing its year, month and day of month
 * with a fresh Calendar for now.
 */
@file:JvmName("ResultDetailFragmentControllerKt")

package io.mimi.sdk.testflow.results.detail

import java.util.Calendar

internal fun Calendar.isToday(): Boolean {
    val now = Calendar.getInstance()
    return this.isSameDay(now)
}

private fun Calendar.isSameDay(otherCalendar: Calendar): Boolean {
    return get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
            && get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH)
            && get(Calendar.DAY_OF_MONTH) == otherCalendar.get(Calendar.DAY_OF_MONTH)
}
