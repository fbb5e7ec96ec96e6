/*
 * Holds a page of feedback replies: paging counters around a typed list of Replys, each reply
 * holding seven string fields. In the parcel the list sits between pageSize and total, so the read
 * and write order must keep it there.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedBackReplysBean implements Parcelable {
    public int pageNum;
    public int pageSize;
    public List<Replys> results;
    /**
     * total is parcelled last, after the list.
     */
    public int total;

    protected FeedBackReplysBean(Parcel in) {
        pageNum = in.readInt();
        pageSize = in.readInt();
        // The list is read here, before total, to mirror writeTypedList in writeToParcel; moving
        // it would make total consume list data.
        results = in.createTypedArrayList(Replys.CREATOR);
        total = in.readInt();
    }

    public static final Creator<FeedBackReplysBean> CREATOR = new Creator<FeedBackReplysBean>() {
        @Override
        public FeedBackReplysBean createFromParcel(Parcel in) {
            return new FeedBackReplysBean(in);
        }

        @Override
        public FeedBackReplysBean[] newArray(int size) {
            return new FeedBackReplysBean[size];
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
        dest.writeTypedList(results);
        dest.writeInt(total);
    }

    /**
     * One reply row; all seven fields are strings, parcelled in declaration order from contentType
     * to replyTime.
     */
    public static class Replys implements Parcelable {
        public String contentType;
        public String feedContact;
        public String feedContent;
        public String feedType;
        public String name;
        public String replyContent;
        public String replyTime;

        protected Replys(Parcel in) {
            // Because every field is a string, reading them out of order would not throw, it would
            // put each value in the wrong field.
            contentType = in.readString();
            feedContact = in.readString();
            feedContent = in.readString();
            feedType = in.readString();
            name = in.readString();
            replyContent = in.readString();
            replyTime = in.readString();
        }

        public static final Creator<Replys> CREATOR = new Creator<Replys>() {
            @Override
            public Replys createFromParcel(Parcel in) {
                return new Replys(in);
            }

            @Override
            public Replys[] newArray(int size) {
                return new Replys[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contentType);
            dest.writeString(feedContact);
            dest.writeString(feedContent);
            dest.writeString(feedType);
            dest.writeString(name);
            dest.writeString(replyContent);
            dest.writeString(replyTime);
        }
    }
}
