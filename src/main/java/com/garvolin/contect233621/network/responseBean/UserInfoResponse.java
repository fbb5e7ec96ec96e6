/*
 * Holds a registration flag, a phone number, a token and a registration date, and round-trips them
 * through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoResponse implements Parcelable{

    public boolean newRegister;
    public String tel;
    public String token;
    public String registerDate;

    public UserInfoResponse(){

    }

    protected UserInfoResponse(Parcel in) {
        // The flag travels as one byte: true is written as 1 and false as 0. Any nonzero byte
        // reads back as true, so a written 1 gives newRegister = true.
        newRegister = in.readByte() != 0;
        tel = in.readString();
        token = in.readString();
        registerDate = in.readString();
    }

    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This byte must stay ahead of the strings, because the constructor reads it first.
        parcel.writeByte((byte) (newRegister ? 1 : 0));
        parcel.writeString(tel);
        parcel.writeString(token);
        parcel.writeString(registerDate);
    }
}
