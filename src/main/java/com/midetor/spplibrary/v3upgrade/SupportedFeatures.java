/*
 * Decodes a supported-features payload: byte 0 sets hasMoreData only when it equals 1, and the
 * remaining bytes are feature id and version pairs stored in a map keyed by Feature, which callers
 * then query.
 */
package com.midetor.spplibrary.v3upgrade;

import androidx.collection.ArrayMap;

import java.util.Set;

public class SupportedFeatures {

    private static final int FEATURE_ID_PAIR_OFFSET = 0;
    private static final int FEATURE_VERSION_PAIR_OFFSET = 1;

    private static final int FEATURES_LIST_OFFSET = 1;

    private static final int MORE_DATA_OFFSET = 0;

    private static final int MORE_DATA_VALUE = 1;

    private final boolean hasMoreData;
    private final ArrayMap<Feature, Integer> versions = new ArrayMap<>();

    public SupportedFeatures(byte[] data) {
        hasMoreData = getValue(data, MORE_DATA_OFFSET) == MORE_DATA_VALUE;
        // 初始化功能和版本
        for (int offset = FEATURES_LIST_OFFSET; offset < data.length; offset += 2) {
            // Pairs start at index 1; e.g. {1, 3, 2, 5, 4} gives hasMoreData true, id 3 at version
            // 2 and id 5 at version 4. A trailing unpaired id gets version 0, and a later pair for
            // the same Feature overwrites the earlier one.
            int featureId = getValue(data, offset + FEATURE_ID_PAIR_OFFSET);
            int featureVersion = getValue(data, offset + FEATURE_VERSION_PAIR_OFFSET);
            Feature feature = Feature.valueOf(featureId);
            // 记录功能和版本
            versions.put(feature, featureVersion);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public Set<Feature> getSupportedFeatures() {
        return versions.keySet();
    }

    public int getVersion(Feature feature) {
        // Features absent from the payload report version 0.
        return versions.containsKey(feature) ? versions.get(feature) : 0;
    }

    private int getValue(byte[] data, int offset) {
        // Out-of-range offsets read as 0. Bytes are sign-extended, so values of 0x80 and above
        // come back negative.
        return data.length > offset ? data[offset] : 0;
    }
}
