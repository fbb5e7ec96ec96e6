/*
 * Wraps an array of sensitive words so it can be passed as a Parcelable, written and read as a
 * single string array.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class SensitiveWordsBean implements Parcelable {
    public String[] sensiteWords;

    public SensitiveWordsBean(Parcel in) {
        // createStringArray returns null when the writer stored a null array, so sensiteWords can
        // be null after unparcelling.
        sensiteWords = in.createStringArray();
    }

    public SensitiveWordsBean() {
    }

    public static final Creator<SensitiveWordsBean> CREATOR = new Creator<SensitiveWordsBean>() {
        @Override
        public SensitiveWordsBean createFromParcel(Parcel in) {
            return new SensitiveWordsBean(in);
        }

        @Override
        public SensitiveWordsBean[] newArray(int size) {
            return new SensitiveWordsBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(sensiteWords);
    }
}
