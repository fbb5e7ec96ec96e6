package io.mimi.sdk.core.model.tests

fun MimiTestResultData.earType(): MimiTestResults.EarType? {
    // Matching ignores case, so "left" and "LEFT" both match; returns null when no name matches.
    return MimiTestResults.EarType.values().firstOrNull {
        it.name.equals(ear, ignoreCase = true)
    }
}
