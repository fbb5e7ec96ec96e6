package io.mimi.hte

/**
 * This enum keeps track of the state of the test.
 * This is used in the testStatusChangedListener callback.
 */
enum class TestStatusType(val value: Int) {
    UNKNOWN(0),
    READY(1),
    RUNNING(2),
    STOPPED(3),
    FINISHED(4),
    FAILED(5),
    INACTIVE_SOFT(6),
    INACTIVE_HARD(7),
    TOO_FAST(8);

    companion object {
        /**
         *  check if given value is known to this enum or not.
         */
        fun fromInt(value: Int): TestStatusType {
            val result: TestStatusType? = values().firstOrNull { it.value == value }
            result ?: throw Exception("Unknown TestStatusType for: $value")
            return result
        }
    }
}
