package io.mimi.hte

enum class AmbientLoudnessRating(val value: Int) {
    QUIET(0),
    OK(1),
    LOUD(2);

    companion object {
        /**
         *  check if given value is known to this enum or not.
         */
        fun fromInt(value: Int): AmbientLoudnessRating {
            val result: AmbientLoudnessRating? = values().firstOrNull { it.value == value }
            result ?: throw Exception("Unknown AmbientLoudnessRating for: $value")
            return result
        }
    }
}
