package io.mimi.hte

/**
 * This enum keeps track of the state of the engine.
 * This is used in the engineStatusChangedListener callback.
 */
enum class EngineStatusType(val value: Int) {
    UNKNOWN(0),
    READY(1),
    RUNNING(2),
    STOPPED(3),
    FAILED(4);

    companion object {
        /**
         *  check if given value is known to this enum or not.
         */
        fun fromInt(value: Int): EngineStatusType {
            val result: EngineStatusType? = values().firstOrNull { it.value == value }
            result ?: throw Exception("Unkown EngineStatusType for: $value")
            return result
        }
    }
}
