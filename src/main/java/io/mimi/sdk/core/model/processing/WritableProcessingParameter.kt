/*
 * Marker interface implemented by IsEnabled, Intensity, TouchControl and Preset, not by CanEnable
 * or Fitting.
 */
package io.mimi.sdk.core.model.processing

interface WritableProcessingParameter
