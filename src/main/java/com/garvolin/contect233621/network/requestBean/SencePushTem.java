/*
 * Has the same shape as SencePushHeart but with double bounds, parcelled in the order uid, max,
 * min, dateStr.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class SencePushTem implements Parcelable {

    public String uid;
    /**
     * These are doubles, not ints, so both sides must use readDouble and writeDouble; a readInt
     * here would misalign the rest of the stream.
     */
    public double max;
    public double min;
    public String dateStr;

    public static final Creator<SencePushTem> CREATOR = new Creator<SencePushTem>() {
        @Override
        public SencePushTem createFromParcel(Parcel in) {
            return new SencePushTem(in);
        }

        @Override
        public SencePushTem[] newArray(int size) {
            return new SencePushTem[size];
        }
    };

    public SencePushTem(Parcel in) {
        uid = in.readString();
        // max comes before min, matching writeToParcel.
        max = in.readDouble();
        min = in.readDouble();
        dateStr = in.readString();
    }

    public SencePushTem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeDouble(max);
        dest.writeDouble(min);
        dest.writeString(dateStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
