/*
 * Fills the detail screen for one test type from the private specs mapping. The title, subtitle
 * and explainer texts and the wave image come from it, and the action button runs the given
 * callback on tap. The layout holds custom views for every type, so init hides the ones listed for
 * all other types and only the chosen type's extras stay visible. The `when` over TestType is an
 * expression, so it must cover every enum value, and a new TestType needs a new branch here.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class TestTypeDetailContentSection(
    view: View
) : ContentSection(view) {

    override val layoutResId: Int = R.layout.content_test_type_detail

    /**
     * Example: for PTT the filter keeps only MT, so its seven view IDs, from mtGirlIv to
     * mtSmallGirlIv, are set gone, while the five ptt views keep their layout visibility.
     */
    fun init(type: TestType, action: () -> Unit) {
        val specs = type.specs()
        view.findViewById<TextView>(R.id.titleTv).setText(specs.title)
        view.findViewById<TextView>(R.id.subtitleTv).setText(specs.subtitle)
        view.findViewById<TextView>(R.id.explainerTv).setText(specs.exlainer)
        view.findViewById<ImageView>(R.id.waveIv).setImageResource(specs.wave)

        view.findViewById<Button>(R.id.actionBtn).apply {
            UiUtils.onTap(this, action)
        }

        //Hide the custom views that belong to the other test types
        TestType.values().filter { it != type }.flatMap { it.specs().coustomViews.toList() }
            .forEach { UiUtils.setGone(view.findViewById<View>(it), true) }
    }
}

/**
 * Holds resource IDs only: string IDs for title, subtitle and exlainer, a drawable ID for wave and
 * view IDs in coustomViews.
 */
private data class Specs(
    val title: Int,
    val subtitle: Int,
    val exlainer: Int,
    val wave: Int,
    val coustomViews: IntArray,
)

private fun TestType.specs(): Specs = when (this) {
    TestType.MT -> Specs(
        R.string.flow_test_selection_item_mt_title,
        R.string.flow_test_selection_item_mt_subtitle,
        R.string.flow_test_selection_item_mt_explainer,
        R.drawable.mt_wave,
        intArrayOf(
            R.id.mtGirlIv, R.id.mtAnnotationAboveTv, R.id.mtAnnotationBelowTv, R.id.mtTopIv,
            R.id.mtBottomIv, R.id.mtSmallGuyIv, R.id.mtSmallGirlIv
        )
    )
    TestType.PTT -> Specs(
        R.string.flow_test_selection_item_ptt_title,
        R.string.flow_test_selection_item_ptt_subtitle,
        R.string.flow_test_selection_item_ptt_explainer,
        R.drawable.ptt_wave,
        intArrayOf(
            R.id.pttGirlIv, R.id.pttAnnotationAboveTv, R.id.pttAnnotationBelowTv, R.id.pttTopIv,
            R.id.pttBottomIv
        )
    )
}
