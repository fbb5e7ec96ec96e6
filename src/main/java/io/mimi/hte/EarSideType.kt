package io.mimi.hte

/**
 * The ear a test runs on; [value] is the side id handed to the native engine's init.
 */
enum class EarSideType(val value: Int) {
    /**
     * The numbers are what the native engine receives; reordering the entries does not change
     * them.
     */
    LEFT(0),
    RIGHT(1),
    BOTH(2)
}
