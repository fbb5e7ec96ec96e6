/*
 * Ties the headphones-check step's content area to its layout resource.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection

internal class SetUpHeadphonesCheckContentSection(view: View) : ContentSection(view) {
    override val layoutResId = R.layout.content_setup_headsets_check
}
