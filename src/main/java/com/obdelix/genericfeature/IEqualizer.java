package com.obdelix.genericfeature;

import java.util.List;

public interface IEqualizer {
    public int setEQParam(EQParam param);

    public List<EQParam> getEQParamList();

    /* Method prototype to support F3 equalizer bands */
    public List<BandEQCoefficient> getF3EQCoefficientList();

    /**
     * Fills the passed EQParam in place and returns a status code.
     */
    public int getEQParam(EQParam param);

    public int switchEQMode(int index);
}
