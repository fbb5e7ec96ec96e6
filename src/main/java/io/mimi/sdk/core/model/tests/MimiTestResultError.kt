package io.mimi.sdk.core.model.tests

/**
 * code is a raw Int so codes not listed in either enum still survive; use the forCode lookups to
 * classify it.
 */
data class MimiTestResultError(
    /**
     * Integer value pointing to a specific error.
     */
    val code: Int,
    /**
     * Message describing the error.
     */
    val message: String
) {

    /**
     * PTT codes all lie in the 2000 range and MT codes in the 1000 range, so a code maps to at
     * most one of the two enums.
     */
    enum class PTTResultError(val code: Int) {
        /**
         * Missing required frequency for graph build.
         */
        VISUALIZATION_MISSING_FREQUENCY(2012),

        /**
         * Out of calibrated limits.
         */
        VISUALIZATION_OUT_OF_CALIBRATED_LIMITS(2013),

        /**
         * Uncalibrated headphones.
         */
        UNCALIBRATED_HEADPHONES(2031),

        /**
         * Loud environment.
         */
        LOUD_ENVIRONMENT(2041),

        /**
         * Missing audiogram data.
         */
        MISSING_AUDIOGRAM(2111),

        /**
         * Missing center frequency.
         */
        MISSING_CENTER_FREQUENCY(2112);

        companion object {
            /**
             * Linear scan over the entries; returns null for any code not listed, such as 1011,
             * which belongs to MTResultError.
             */
            fun forCode(code: Int): PTTResultError? {
                for (value in values()) {
                    if (value.code == code) {
                        return value
                    }
                }
                return null
            }
        }
    }

    /**
     * Codes must stay unique within this enum, because forCode returns the first match.
     */
    enum class MTResultError(val code: Int) {
        /**
         * Graph computation failed due to wrong channel results.
         */
        VISUALIZATION_COMPUTATION(1011),

        /**
         * Graph computation failed due to missing data.
         */
        VISUALIZATION_MISSING_DATA(1012),

        /**
         * Validation failed due to missing data from Analysis module.
         */
        VALIDATION_MISSING_DATA(1021),

        /**
         * Insight computation failed.
         */
        INSIGHT_COMPUTATION_FAILED(1111);

        companion object {
            /**
             * Returns null for unknown codes, including PTT codes like 2041, so callers must
             * handle codes outside this set.
             */
            fun forCode(code: Int): MTResultError? {
                for (value in values()) {
                    if (value.code == code) {
                        return value
                    }
                }
                return null
            }

        }

    }
}
