/*
 * Selects an equalizer preset by index or applies a custom EQParam, returning int results.
 */
package com.obdelix.genericfeature;

public interface IEQSetting {
    public int setEQPresetIndex(int index);

    public int setCustomEQParameter(EQParam param);
}
