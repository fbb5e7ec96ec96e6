/*
 * Reads the x and y of a mapped coordinate pair.
 */
package io.mimi.sdk.testflow.results.audiogram

internal val Pair<Float, Float>.x
    get() = first
internal val Pair<Float, Float>.y
    get() = second
