/*
 * Carries a question-detail id and a useInfo flag, parcelled as a boolean followed by a string in
 * that fixed order.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionPost implements Parcelable {

    public boolean useInfo;
    public String questionDetailId;

    public static final Creator<QuestionPost> CREATOR = new Creator<QuestionPost>() {
        @Override
        public QuestionPost createFromParcel(Parcel in) {
            return new QuestionPost(in);
        }

        @Override
        public QuestionPost[] newArray(int size) {
            return new QuestionPost[size];
        }
    };

    protected QuestionPost(Parcel in) {
        // The read order must mirror writeToParcel: the boolean first, then the id string.
        useInfo = in.readBoolean();
        questionDetailId = in.readString();
    }

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public QuestionPost() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(useInfo);
        dest.writeString(questionDetailId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
