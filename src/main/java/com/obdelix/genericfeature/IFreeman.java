/*
 * Single-method contract that takes a FeatureConfigFM3 and returns an int result.
 */
package com.obdelix.genericfeature;

public interface IFreeman {
    public int getFeatureConfigFM3(FeatureConfigFM3 config);
}
