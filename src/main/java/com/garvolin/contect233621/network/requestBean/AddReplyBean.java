/*
 * Holds the text of a reply together with the id of the feedback it answers, and makes the pair
 * Parcelable.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddReplyBean implements Parcelable {

    public String replyContent;
    public String feedbackId;

    public AddReplyBean(){}

    /**
     * Reads replyContent before feedbackId, mirroring writeToParcel; swapping either side alone
     * would put the reply text in the id field. A null string written is restored as null.
     */
    protected AddReplyBean(Parcel in) {
        replyContent = in.readString();
        feedbackId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replyContent);
        dest.writeString(feedbackId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddReplyBean> CREATOR = new Creator<AddReplyBean>() {
        @Override
        public AddReplyBean createFromParcel(Parcel in) {
            return new AddReplyBean(in);
        }

        @Override
        public AddReplyBean[] newArray(int size) {
            return new AddReplyBean[size];
        }
    };
}
