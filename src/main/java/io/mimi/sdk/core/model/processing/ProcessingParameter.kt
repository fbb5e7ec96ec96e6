package io.mimi.sdk.core.model.processing

import io.mimi.sdk.core.model.personalization.Personalization
import kotlin.reflect.KClass

/**
 * Closed set of processing parameters. The Readable and Writable markers decide whether each type
 * can be read, written, or both.
 */
sealed class ProcessingParameter {

    companion object {
        /**
         * Tells whether values of the given [ProcessingParameter] type may be cached.
         * Returns [false] only for [ProcessingParameter.CanEnable].
         */
        fun isCacheable(cls: KClass<out ProcessingParameter>): Boolean {
            // Compares exact classes, so only CanEnable is excluded. Every other subtype,
            // including new ones, counts as cacheable.
            return cls != CanEnable::class
        }
    }


    data class IsEnabled(val value: Boolean): ProcessingParameter(), ReadableProcessingParameter, WritableProcessingParameter

    data class Intensity(val value: Double): ProcessingParameter(), ReadableProcessingParameter, WritableProcessingParameter{
        companion object {
            val DEFAULT = Intensity(0.7)
        }
    }

    /**
     * Readable only, so this value can be read but never written.
     */
    data class CanEnable(val value: Boolean): ProcessingParameter(), ReadableProcessingParameter

    data class Fitting(val techLevel: Int, val info: String? = null): ProcessingParameter(), ReadableProcessingParameter {
        companion object {
            /** The fittings a preset is fetched for, one per ear. */
            val Left = Fitting(techLevel = 3, info = "left")
            val Right = Fitting(techLevel = 3, info = "right")
        }
    }

    /** Touch control of the headset while processing runs. */
    data class TouchControl(val config: Config): ProcessingParameter(), ReadableProcessingParameter, WritableProcessingParameter {
        enum class Config { Off, On }
    }

    /**
     * Writable only. A null preset is accepted.
     */
    data class Preset(val value: Personalization.PersonalizationPreset?): ProcessingParameter(), WritableProcessingParameter
}
