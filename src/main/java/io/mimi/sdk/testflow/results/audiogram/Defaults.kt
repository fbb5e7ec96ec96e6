package io.mimi.sdk.testflow.results.audiogram

/**
 * Default measurements, sizes and opacities used by the audiogram views.
 */
internal object Defaults {

    // Measurements

    // Padding between the bounds of the supplied view area and the area given to the plotter
    // (allows space for axis labels on the left and across the bottom)
    const val axisLabelPaddingDp = 25

    // Padding between the area given to the plotter and the plot itself
    // (allows space for the tick labels)
    const val plotPaddingTopDp = 20
    /**
     * The left padding is widest to make room for the y tick labels.
     */
    const val plotPaddingLeftDp = 45
    const val plotPaddingRightDp = 30
    const val plotPaddingBottomDp = 15

    const val lineStrokeWidthDp = 2
    const val pointRadiusDp = 5
    const val gridStrokeWidthDp = 1
    const val gridHighlightStrokeWidthDp = 2

    // Sizes

    const val labelSpacingSp = 6
    const val earLabelSizeSp = 10
    /**
     * Radius of the marker that holds an ear label, large enough to surround a 10 sp label.
     */
    const val earLabelPointRadiusDp = 10
    const val gridLabelSizeSp = 12
    const val axisLabelSizeSp = 12

    // Opacities

    const val activeEarGraphOpacity = 1f
    /**
     * An inactive ear stays visible at 20% opacity rather than being hidden.
     */
    const val inactiveEarGraphOpacity = .2f
}
