/*
 * Pairs a mode identifier with a display name, written to and read from an Android Parcel as two
 * strings.
 */
package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableMode implements Parcelable {
    public String modeId;
    public String modeDisplayName;

    public static final Creator<AvailableMode> CREATOR = new Creator<AvailableMode>() {
        @Override
        public AvailableMode createFromParcel(Parcel in) {
            return new AvailableMode(in);
        }

        @Override
        public AvailableMode[] newArray(int size) {
            return new AvailableMode[size];
        }
    };

    /**
     * Leaves both strings null.
     */
    public AvailableMode() {
    }

    /**
     * Reads modeId before modeDisplayName, matching writeToParcel; either may be null, since
     * Parcel string writes accept null.
     */
    protected AvailableMode(Parcel in) {
        modeId = in.readString();
        modeDisplayName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modeId);
        dest.writeString(modeDisplayName);
    }
}
