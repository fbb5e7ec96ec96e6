/*
 * Parcelable wrapper that writes a list of BandEQCoefficient objects to a Parcel as one value and
 * rebuilds the list from it.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

import com.obdelix.genericfeature.BandEQCoefficient;

import java.util.List;

public class EQCoeffsList implements Parcelable {
    public List<BandEQCoefficient> eqCoeffs;

    public EQCoeffsList(List<BandEQCoefficient> eqCoeffs) {
        this.eqCoeffs = eqCoeffs;
    }

    protected EQCoeffsList(Parcel in) {
        // Reads back the list written by writeToParcel, with each element rebuilt through
        // BandEQCoefficient.CREATOR; a null list is written as a -1 count and comes back null.
        eqCoeffs = in.createTypedArrayList(BandEQCoefficient.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(eqCoeffs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EQCoeffsList> CREATOR = new Creator<EQCoeffsList>() {
        @Override
        public EQCoeffsList createFromParcel(Parcel source) {
            return new EQCoeffsList(source);
        }

        @Override
        public EQCoeffsList[] newArray(int size) {
            return new EQCoeffsList[size];
        }
    };
}
