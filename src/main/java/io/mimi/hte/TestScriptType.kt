/*
 * Maps each test script to the integer code HTE passes to native init.
 */
package io.mimi.hte

enum class TestScriptType(val value: Int) {
    MT(0),
    MT_PRACTICE(1),
    VOLUME_ADJUST(2),
    PTT(3),
    PTT_PRACTICE(4),
    TONE_NOISE_ADJUST(5),
    XF_MT(6)
}
