/*
 * Marker interface implemented by every ProcessingParameter subtype except Preset.
 */
package io.mimi.sdk.core.model.processing

interface ReadableProcessingParameter
