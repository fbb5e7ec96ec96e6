/*
 * Names the function type that the formatters use to resolve string resource ids.
 */
package io.mimi.sdk.testflow.shared

typealias StringProvider = (Int) -> String
