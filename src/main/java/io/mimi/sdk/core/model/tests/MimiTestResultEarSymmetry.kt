/*
 * Ear symmetry of a result, with a conversion from the parsed JSON value in which a missing value
 * becomes UNKNOWN.
 */
package io.mimi.sdk.core.model.tests

/**
 * Represents ear symmetry of a Hearing test.
 */
enum class MimiTestResultEarSymmetry {
    LEFT, RIGHT, EQUAL, UNKNOWN;

    companion object {

        fun fromResponse(response: MimiTestResultEarSymmetryResponse?): MimiTestResultEarSymmetry {
            // UNKNOWN has no JSON counterpart, so it is reached only through a null response.
            return if (response == null) {
                UNKNOWN
            } else {
                when (response) {
                    MimiTestResultEarSymmetryResponse.LEFT -> LEFT
                    MimiTestResultEarSymmetryResponse.RIGHT -> RIGHT
                    MimiTestResultEarSymmetryResponse.EQUAL -> EQUAL
                }
            }
        }
    }

}
