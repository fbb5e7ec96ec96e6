package io.mimi.sdk.testflow.activity

/** The hearing tests the test flow can run: MT (multi-tone) and PTT (pure-tone threshold). */
enum class TestType {
    /**
     * Names travel in intent extras and are read back with valueOf, so keep them stable.
     */
    MT,
    PTT
}
