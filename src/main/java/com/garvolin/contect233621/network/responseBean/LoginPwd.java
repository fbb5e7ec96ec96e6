/*
 * Holds a login result made up of profile strings, a token, a pwdCheck flag and a registration
 * date, and round-trips it through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginPwd implements Parcelable{

    public String gender;
    public String headImg;
    public boolean pwdCheck;
    public String nickName;
    public String tel;
    public String token;
    public String registDate;

    protected LoginPwd(Parcel in) {
        gender = in.readString();
        headImg = in.readString();
        // pwdCheck is read third and token sixth, unlike in LoginCode, so a parcel written by one
        // class cannot be read by the other's CREATOR.
        pwdCheck = in.readBoolean();
        nickName = in.readString();
        tel = in.readString();
        token = in.readString();
        registDate = in.readString();
    }

    public static final Creator<LoginPwd> CREATOR = new Creator<LoginPwd>() {
        @Override
        public LoginPwd createFromParcel(Parcel in) {
            return new LoginPwd(in);
        }

        @Override
        public LoginPwd[] newArray(int size) {
            return new LoginPwd[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gender);
        parcel.writeString(headImg);
        parcel.writeBoolean(pwdCheck);
        parcel.writeString(nickName);
        parcel.writeString(tel);
        parcel.writeString(token);
        parcel.writeString(registDate);
    }
}
