/*
 * Pairs a mode identifier with its display name and passes both through Android Parcels.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableMode implements Parcelable{

        public String modeDisplayName;
        public String modeId;

        /**
         * Leaves both strings null until the caller assigns them.
         */
        public AvailableMode(){

        }
        /**
         * Reads modeId and then modeDisplayName, in the order writeToParcel writes them; a null
         * string written there comes back as null.
         */
        protected AvailableMode(Parcel in) {
                modeId = in.readString();
                modeDisplayName = in.readString();
        }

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
