/*
 * Age limits in years, used to derive the year-of-birth picker's range and default value.
 */
package io.mimi.sdk.testflow.steps.setup.yob

internal object Years {
  const val MAX = 100
  const val MIN = 10
  const val AVRG = 30
}
