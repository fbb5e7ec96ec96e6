/*
 * Wraps a list of AvailableMode entries so the whole list can be written to a Parcel as a typed
 * list and rebuilt from it.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AvailableModeList implements Parcelable {
    public List<AvailableMode> availableModes;

    /**
     * Keeps the caller's list object itself, so later changes to that list show here.
     */
    public AvailableModeList(List<AvailableMode> inList) {
        availableModes = inList;
    }

    public static final Creator<AvailableModeList> CREATOR = new Creator<AvailableModeList>() {
        @Override
        public AvailableModeList createFromParcel(Parcel in) {
            return new AvailableModeList(in);
        }

        @Override
        public AvailableModeList[] newArray(int size) {
            return new AvailableModeList[size];
        }
    };

    /**
     * Rebuilds each entry through AvailableMode.CREATOR into a new ArrayList.
     */
    protected AvailableModeList(Parcel in) {
        availableModes = in.createTypedArrayList(AvailableMode.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(availableModes);
    }
}
