/*
 * Wraps a list of AvailableMode entries so the whole list can cross an Android Parcel as one
 * object.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AvailableModeList implements Parcelable {
        /**
         * Stores the caller's list reference, so later changes to that list show through this
         * object.
         */
        public AvailableModeList(List<AvailableMode> modeList) {
                availableModes = modeList;
        }

        /**
         * createTypedArrayList uses AvailableMode.CREATOR for each entry and mirrors
         * writeTypedList in writeToParcel; a null list written there is read back as null.
         */
        protected AvailableModeList(Parcel in) {
                availableModes = in.createTypedArrayList(AvailableMode.CREATOR);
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

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(availableModes);
        }
        public List<AvailableMode> availableModes;
}
