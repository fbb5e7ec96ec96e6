/*
 * Declares an empty class with no members, fields or methods.
 */
package io.mimi.sdk.core.model.processing

class `ProcessingParameter$Intensity$$ExternalSyntheticBackport0` {
}
