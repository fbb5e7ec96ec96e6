/*
 * Gives each auth-flow content section a shared close button. initializeViews sets a back or close
 * icon and routes taps to the given callback, and overrides must call super.
 */
package io.mimi.sdk.authflow.step

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import io.mimi.sdk.authflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils.onTap

abstract class BaseContentSection(view: View) : ContentSection(view) {
  @CallSuper
  open fun initializeViews(closeIsBack: Boolean, close: () -> Any) {
    // With closeIsBack true the button shows the back arrow; otherwise it shows the close cross.
    val closeIconRes = if (closeIsBack) R.drawable.ic_back else R.drawable.ic_close
    view.findViewById<ImageView>(R.id.closeBtn).setImageDrawable(view.context.getDrawable(closeIconRes))
    view.findViewById<ImageView>(R.id.closeBtn).onTap(close)
  }
}
