/*
 * Parcelable wrapper that writes a list of EQParam to a Parcel and rebuilds it, leaving each
 * element to EQParam's own parcel code.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EQParamList implements Parcelable {
    public List<EQParam> eqParams;

    public EQParamList(List<EQParam> eqParams) {
        this.eqParams = eqParams;
    }

    protected EQParamList(Parcel in) {
        // Uses EQParam.CREATOR for each element, matching writeTypedList in writeToParcel.
        eqParams = in.createTypedArrayList(EQParam.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(eqParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EQParamList> CREATOR = new Creator<EQParamList>() {
        @Override
        public EQParamList createFromParcel(Parcel source) {
            return new EQParamList(source);
        }

        @Override
        public EQParamList[] newArray(int size) {
            return new EQParamList[size];
        }
    };
}
