package io.mimi.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.Fragment
import io.mimi.sdk.profile.views.earprint.EarPrintArtworkView

/**
 * Key for saved progress state.
 */
private const val KEY_PROGRESS = "progress"

/**
 * Base of the profile screens. A screen whose header collapses (a MotionLayout with id
 * motionLayout) has the ear-print artwork follow the collapse: [adjustHeaderCorners] gets the
 * collapse progress (0 expanded, 1 collapsed), which is kept across re-creation.
 */
abstract class BaseProfileFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    private var headerProgress = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerProgress = savedInstanceState?.getFloat(KEY_PROGRESS) ?: 0f
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(KEY_PROGRESS, headerProgress)
    }

    protected fun addRoundingSupport(view: EarPrintArtworkView) {
        val motionLayout = requireView().findViewById<View>(R.id.motionLayout)
                as? MotionLayout
        motionLayout?.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                headerProgress = progress
                view.setCirclePercent((progress * 100).toInt())
                adjustHeaderCorners(progress)
            }
        })
        view.setCirclePercent((headerProgress * 100).toInt())
        adjustHeaderCorners(headerProgress)
    }

    open fun adjustHeaderCorners(progress: Float) {}
}
