/*
 * Declares an upgrade listener interface that has no methods.
 */
package com.midetor.spplibrary;

public interface V5UpgradeListener {
}
