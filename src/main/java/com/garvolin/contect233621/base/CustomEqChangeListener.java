/*
 * Callback that delivers a custom equalizer setting as a raw byte array.
 */
package com.garvolin.contect233621.base;

public interface CustomEqChangeListener {
    void changeValue(byte[] eqBytes);
}
