package io.mimi.sdk.core.controller.processing

import android.util.Base64
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.hash32Bits

/**
 * One preset for both ears: this (left) payload followed by [other]'s (right) payload. It carries
 * the md5 of the joined payload only when both parts passed their own md5 check, so a damaged part
 * makes the whole preset invalid.
 */
internal fun Personalization.getPreset(other: Personalization): Personalization.PersonalizationPreset {
    val left = Base64.decode(preset.payload, Base64.NO_WRAP)
    val right = Base64.decode(other.preset.payload, Base64.NO_WRAP)
    // Example: a 3-byte left and a 4-byte right payload give one 7-byte payload, encoded again.
    val payload = Base64.encodeToString(left + right, Base64.NO_WRAP)
    // An empty md5 is what a damaged part leaves on the joined preset.
    val md5 = if (preset.isValid && other.preset.isValid) payload.hash32Bits(Algorithm.MD5) else ""
    return Personalization.PersonalizationPreset(payload, md5)
}
