/*
 * Holds a login result made up of profile strings, a token, a pwdCheck flag and a registration
 * date, and round-trips it through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginCode implements Parcelable{

    public String gender;
    public String headImg;
    public String token;
    public String nickName;
    public String tel;
    public boolean pwdCheck;
    public String registDate;

    /**
     * The order is gender, headImg, token, nickName, tel, pwdCheck, registDate. LoginPwd carries
     * the same fields in a different order, so the two parcel layouts cannot be swapped for each
     * other.
     */
    protected LoginCode(Parcel in) {
        gender = in.readString();
        headImg = in.readString();
        token = in.readString();
        nickName = in.readString();
        tel = in.readString();
        pwdCheck = in.readBoolean();
        registDate = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<LoginCode> CREATOR = new Creator<LoginCode>() {
        @Override
        public LoginCode createFromParcel(Parcel in) {
            return new LoginCode(in);
        }

        @Override
        public LoginCode[] newArray(int size) {
            return new LoginCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gender);
        parcel.writeString(headImg);
        parcel.writeString(token);
        parcel.writeString(nickName);
        parcel.writeString(tel);
        parcel.writeBoolean(pwdCheck);
        parcel.writeString(registDate);
    }
}
