/*
 * Declares a shareable export that is launched from a given activity.
 */
package io.mimi.sdk.core.model.tests

import android.app.Activity

interface MimiExportSharingIntent {

    fun share(activity: Activity)
}
