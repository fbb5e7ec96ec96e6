package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import java.util.concurrent.CancellationException

// signals that a parameter request was superseded by a newer one (the successor)
internal class ParameterSuperseededException(
    message: String,
    val successor: WritableProcessingParameter
) : CancellationException(message)
