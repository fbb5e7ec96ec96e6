/*
 * Ear symmetry as Moshi reads it from lowercase JSON strings.
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json

enum class MimiTestResultEarSymmetryResponse {
    @Json(name = "left")
    LEFT,

    @Json(name = "right")
    RIGHT,

    @Json(name = "equal")
    EQUAL
}
