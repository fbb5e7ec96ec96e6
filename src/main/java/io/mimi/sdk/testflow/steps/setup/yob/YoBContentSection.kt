/*
 * Wraps the year-of-birth number picker. initViews sets its range and start value, and
 * getSelectedYear reads back the user's choice.
 */
package io.mimi.sdk.testflow.steps.setup.yob

import android.view.View

import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.widget.StyledNumberPicker

internal class YoBContentSection(view: View) : ContentSection(view) {
  override val layoutResId = R.layout.content_setup_yob

  fun initViews(yearMin: Int, yearMax: Int, yearCurr: Int) {
    view.findViewById<StyledNumberPicker>(R.id.numberPicker).apply {
      minValue = yearMin
      maxValue = yearMax
      value = yearCurr
    }
  }

  /**
   * The picker is looked up again on each call instead of being cached.
   */
  fun getSelectedYear() = view.findViewById<StyledNumberPicker>(R.id.numberPicker).value

}
