/*
 * Wraps a list of EQParam entries for transfer through a Parcel, written as a typed list and
 * rebuilt through EQParam.CREATOR.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EQParamList implements Parcelable {
    public List<EQParam> eqParams;

    public static final Creator<EQParamList> CREATOR = new Creator<EQParamList>() {
        @Override
        public EQParamList createFromParcel(Parcel in) {
            return new EQParamList(in);
        }

        @Override
        public EQParamList[] newArray(int size) {
            return new EQParamList[size];
        }
    };

    /**
     * Stores the caller's list reference without copying it.
     */
    public EQParamList(List<EQParam> inList) {
        eqParams = inList;
    }

    /**
     * createTypedArrayList returns a fresh ArrayList of EQParam built entry by entry.
     */
    protected EQParamList(Parcel in) {
        eqParams = in.createTypedArrayList(EQParam.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(eqParams);
    }
}
