/*
 * Groups a captcha, password, registration source and phone number for a user request, parcelled
 * in the order captcha, pwd, regSource, tel.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoRequest implements Parcelable {
    public String captcha;

    public String pwd;

    /**
     * This is the only int field, written with writeInt, and its position between pwd and tel must
     * match on both sides.
     */
    public int regSource;

    public String tel;

    public static final Creator<UserInfoRequest> CREATOR = new Creator<UserInfoRequest>() {
        @Override
        public UserInfoRequest createFromParcel(Parcel in) {
            return new UserInfoRequest(in);
        }

        @Override
        public UserInfoRequest[] newArray(int size) {
            return new UserInfoRequest[size];
        }
    };


    public UserInfoRequest(Parcel in) {
        // The reads follow the write order exactly; three of the fields are strings, so a wrong
        // order would not fail, it would only swap values.
        captcha = in.readString();
        pwd = in.readString();
        regSource = in.readInt();
        tel = in.readString();
    }

    public UserInfoRequest() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha);
        dest.writeString(pwd);
        dest.writeInt(regSource);
        dest.writeString(tel);
    }
}
