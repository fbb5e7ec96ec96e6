package io.mimi.sdk.core.model.config

import com.squareup.moshi.Json

/**
 * The hearing test paradigms: MT (multi-tone) and PTT (pure-tone threshold); NONE when no test was taken.
 */
enum class TestParadigm {
    /**
     * Lower-case names, as the remote configuration JSON holds them.
     */
    @Json(name = "mt")
    MT,

    @Json(name = "ptt")
    PTT,

    @Json(name = "none")
    NONE
}
