/*
 * Carries a phone number, a country code, an int type and a set of captcha result strings, makes
 * them Parcelable, and renders every field in toString. writeToParcel and the Parcel constructor
 * share one eight-entry order, with type as the only int.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证码对象
 */
public class CaptchaBean implements Parcelable {
    public String tel;//手机号
    public String nationalCode;//国家号
    public int type;
    public String captchaId;
    public String lotNumber;
    public String passToken;
    public String genTime;
    public String captchaOutput;

    /**
     * Fields start null and type starts at 0 until the caller sets them.
     */
    public CaptchaBean() {
    }

    protected CaptchaBean(Parcel in) {
        tel = in.readString();
        nationalCode = in.readString();
        // type travels as an int in third place; reading it anywhere else would shift all the
        // captcha strings.
        type = in.readInt();
        captchaId = in.readString();
        lotNumber = in.readString();
        passToken = in.readString();
        genTime = in.readString();
        captchaOutput = in.readString();
    }

    public static final Creator<CaptchaBean> CREATOR = new Creator<CaptchaBean>() {
        @Override
        public CaptchaBean createFromParcel(Parcel in) {
            return new CaptchaBean(in);
        }

        @Override
        public CaptchaBean[] newArray(int size) {
            return new CaptchaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeString(nationalCode);
        dest.writeInt(type);
        dest.writeString(captchaId);
        dest.writeString(lotNumber);
        dest.writeString(passToken);
        dest.writeString(genTime);
        dest.writeString(captchaOutput);
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, for example tel='null', because string
        // concatenation renders a null reference that way.
        return "CaptchaBean{" +
                "tel='" + tel + '\'' +
                ", nationalCode='" + nationalCode + '\'' +
                ", type=" + type +
                ", captchaId='" + captchaId + '\'' +
                ", lotNumber='" + lotNumber + '\'' +
                ", passToken='" + passToken + '\'' +
                ", genTime='" + genTime + '\'' +
                ", captchaOutput='" + captchaOutput + '\'' +
                '}';
    }
}
