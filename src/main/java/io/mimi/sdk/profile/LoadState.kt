package io.mimi.sdk.profile

/** Loading state of data a profile screen shows. */
enum class LoadState { NONE, LOADING, LOADED, FAILED }
