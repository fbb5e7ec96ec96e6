/*
 * Supplies the content_setup_environment layout as the content area of the environment setup step,
 * with no logic of its own.
 */
package io.mimi.sdk.testflow.steps.setup.environment

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection

internal class SetUpEnvironmentContentSection(view: View) : ContentSection(view) {
  override val layoutResId: Int = R.layout.content_setup_environment
}
