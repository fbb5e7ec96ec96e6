package io.mimi.sdk.testflow.steps.volumeadjustment

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData

/**
 * Builds the toolbar, header and Next button for the volume-adjustment setup step; the description
 * is shared, only the header differs by test type.
 */
internal fun getBaseSimpleStepData(ctx: Context, testType: TestType): BaseSimpleStepData {
    val isPTT = testType == TestType.PTT

    val description = ctx.getString(R.string.flow_setup_volumeadjustment_description)

    val simpleStepData = ToolbarData(ctx.getString(R.string.flow_setup_title), true).let {
        // Any test type other than PTT gets the MT header.
        val header = if (isPTT) ctx.getString(R.string.flow_setup_volumeadjustment_ptt_header) else ctx.getString(R.string.flow_setup_volumeadjustment_mt_header)
        val buttonTitle = ctx.getString(R.string.generic_action_next)
        SimpleStepData(it, header, buttonTitle)
    }

    return BaseSimpleStepData(simpleStepData, description)
}
