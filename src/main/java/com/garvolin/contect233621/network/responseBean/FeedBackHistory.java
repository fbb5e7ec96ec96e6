/*
 * Holds a page of feedback entries with paging counters and a nullable read flag. The list is
 * parcelled through FeedBackListBean's creator.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedBackHistory implements Parcelable {
    public int pageNum;
    public int pageSize;
    public int total;
    public List<FeedBackListBean> results;
    /**
     * A boxed Boolean, so it can be null, and writeValue with readValue keeps that null through
     * the parcel.
     */
    public Boolean isReadReply;

    protected FeedBackHistory(Parcel in) {
        pageNum = in.readInt();
        pageSize = in.readInt();
        total = in.readInt();
        // readValue gets the Boolean class loader so it can rebuild the boxed value that
        // writeValue stored.
        isReadReply = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Returns null when the list was written as null, because writeTypedList stores -1 in that
        // case.
        results = in.createTypedArrayList(FeedBackListBean.CREATOR);
    }

    public static final Creator<FeedBackHistory> CREATOR = new Creator<FeedBackHistory>() {
        @Override
        public FeedBackHistory createFromParcel(Parcel in) {
            return new FeedBackHistory(in);
        }

        @Override
        public FeedBackHistory[] newArray(int size) {
            return new FeedBackHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
        dest.writeInt(total);
        dest.writeValue(isReadReply);
        dest.writeTypedList(results);
    }
}
