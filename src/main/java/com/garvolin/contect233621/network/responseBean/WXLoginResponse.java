/*
 * Holds a token and an openid from a login response and passes them through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class WXLoginResponse implements Parcelable{

    public String token;
    public String openid;

    /**
     * openid is read first and token second, the reverse of declaration order, to match
     * writeToParcel. Reordering only one side would silently exchange the two strings.
     */
    protected WXLoginResponse(Parcel in) {
        openid = in.readString();
        token = in.readString();
    }

    public static final Creator<WXLoginResponse> CREATOR = new Creator<WXLoginResponse>() {
        @Override
        public WXLoginResponse createFromParcel(Parcel in) {
            return new WXLoginResponse(in);
        }

        @Override
        public WXLoginResponse[] newArray(int size) {
            return new WXLoginResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(openid);
        parcel.writeString(token);

    }
}
