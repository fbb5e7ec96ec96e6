/*
 * Carries a single model string for an upgrade-code request and parcels it as one string.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeCodeRequest implements Parcelable {
    public String model;
    public static final Creator<UpgradeCodeRequest> CREATOR = new Creator<UpgradeCodeRequest>() {
        @Override
        public UpgradeCodeRequest createFromParcel(Parcel in) {
            return new UpgradeCodeRequest(in);
        }

        @Override
        public UpgradeCodeRequest[] newArray(int size) {
            return new UpgradeCodeRequest[size];
        }
    };

    public UpgradeCodeRequest() {

    }

    public UpgradeCodeRequest(Parcel in) {
        // A null model survives the round trip, because readString returns null for a string that
        // was written as null.
        model = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
    }
}
