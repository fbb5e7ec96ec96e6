/*
 * Holds the relative path used by the remote config Retrofit endpoint.
 */
@file:JvmName("RemoteConfigApiClientKt")

package io.mimi.sdk.core.api.config

const val REMOTE_CONFIG_PATH = "remote-config"
