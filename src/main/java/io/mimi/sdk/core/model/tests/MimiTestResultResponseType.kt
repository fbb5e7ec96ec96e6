/*
 * Test type tag, which Moshi reads from "mt" or "ptt".
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json

enum class MimiTestResultResponseType {
    @Json(name = "mt")
    MT,

    @Json(name = "ptt")
    PTT
}
