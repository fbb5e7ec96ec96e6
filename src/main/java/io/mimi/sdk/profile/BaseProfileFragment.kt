package io.mimi.sdk.profile

/**
 * Key for saved progress state.
 */
private const val KEY_PROGRESS = "progress"

/**
 * Base of the profile screens. A screen whose header collapses (a MotionLayout with id
 * motionLayout) has the ear-print artwork follow the collapse: [adjustHeaderCorners] gets the
 * collapse progress (0 expanded, 1 collapsed), which is kept across re-creation.
 */
abstract class BaseProfileFragment(@androidx.annotation.LayoutRes layoutId: Int) : androidx.fragment.app.Fragment(layoutId) {

    private var headerProgress = 0f

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        headerProgress = savedInstanceState?.getFloat(KEY_PROGRESS) ?: 0f
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(KEY_PROGRESS, headerProgress)
    }

    protected fun addRoundingSupport(view: io.mimi.sdk.profile.views.earprint.EarPrintArtworkView) {
        val motionLayout = requireView().findViewById<android.view.View>(R.id.motionLayout)
                as? androidx.constraintlayout.motion.widget.MotionLayout
        motionLayout?.setTransitionListener(object : androidx.constraintlayout.motion.widget.TransitionAdapter() {
            override fun onTransitionChange(layout: androidx.constraintlayout.motion.widget.MotionLayout, startId: Int, endId: Int, progress: Float) {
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
