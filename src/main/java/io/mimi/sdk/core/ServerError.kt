package io.mimi.sdk.core

/** The Mimi sdk error object */
data class ServerError(val statusCode: Int, val error: String?, val message: String)
