/*
 * Abstract Section subtype whose constructor takes the view it is built on.
 */
package io.mimi.sdk.ux.flow.view

import android.view.View

abstract class ContentSection(view: View) : Section(view)
