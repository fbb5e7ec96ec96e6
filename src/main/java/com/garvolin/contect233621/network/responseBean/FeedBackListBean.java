/*
 * Represents one feedback entry with its text, type, id, contact, time, a nullable read-reply flag
 * and a list of attached image records. The nested image class parcels four strings. The outer
 * class parcels its strings, then the flag as one byte, then the image list through the nested
 * creator.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedBackListBean implements Parcelable {
    public String feedContent;
    public String feedType;
    public String feedbackId;
    public String feedContact;
    public String time;
    /**
     * Null stays distinct from false through the byte encoding used in writeToParcel.
     */
    public Boolean isReadReply;
    public List<KZenFeedbackImgVo> imgCondList;

    public FeedBackListBean() {

    }

    protected FeedBackListBean(Parcel in) {
        feedContent = in.readString();
        feedType = in.readString();
        feedbackId = in.readString();
        feedContact = in.readString();
        time = in.readString();
        byte tmpIsReadReply = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true and any other value gives false, so a
        // stored 2 reads back as false.
        isReadReply = tmpIsReadReply == 0 ? null : tmpIsReadReply == 1;
        imgCondList = in.createTypedArrayList(KZenFeedbackImgVo.CREATOR);
    }

    public static final Creator<FeedBackListBean> CREATOR = new Creator<FeedBackListBean>() {
        @Override
        public FeedBackListBean createFromParcel(Parcel in) {
            return new FeedBackListBean(in);
        }

        @Override
        public FeedBackListBean[] newArray(int size) {
            return new FeedBackListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedContent);
        dest.writeString(feedType);
        dest.writeString(feedbackId);
        dest.writeString(feedContact);
        dest.writeString(time);
        // Three-state encoding: null becomes 0, true becomes 1 and false becomes 2, so one byte
        // carries all three states.
        dest.writeByte((byte) (isReadReply == null ? 0 : isReadReply ? 1 : 2));
        dest.writeTypedList(imgCondList);
    }

    /**
     * 反馈图片url实体类
     */
    public static class KZenFeedbackImgVo implements Parcelable {
        /**
         * Every image-record field is a string, seq included, read in the order feedId, id,
         * imgUrl, seq.
         */
        public String feedId;
        public String id;
        public String imgUrl;
        public String seq;

        protected KZenFeedbackImgVo(Parcel in) {
            feedId = in.readString();
            id = in.readString();
            imgUrl = in.readString();
            seq = in.readString();
        }

        public static final Creator<KZenFeedbackImgVo> CREATOR = new Creator<KZenFeedbackImgVo>() {
            @Override
            public KZenFeedbackImgVo createFromParcel(Parcel in) {
                return new KZenFeedbackImgVo(in);
            }

            @Override
            public KZenFeedbackImgVo[] newArray(int size) {
                return new KZenFeedbackImgVo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(feedId);
            dest.writeString(id);
            dest.writeString(imgUrl);
            dest.writeString(seq);
        }
    }
}
