/*
 * Assembles a user feedback submission and makes it Parcelable: source, type, text, contact, app
 * version, system type and phone model strings, plus a list of image entries. The seven strings go
 * first and the image list last; each image is an ImgCondListBean that flattens its own url and
 * order string.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Feedback implements Parcelable {
    /**
     * 来源
     */
    public String source;
    /**
     * app 用户反馈问题类型
     */
    public String feedType;
    /**
     * app 用户反馈问题描述
     */
    public String feedContent;
    /**
     * app 用户反馈用户联系方式
     */
    public String feedContact;
    /**
     * app 用户反馈用户app版本号
     */
    public String version;
    /**
     * app 用户反馈用户系统类型
     */
    public String systemType;
    /**
     * app 用户反馈用户手机型号
     */
    public String phoneModel;
    /**
     * app 用户反馈图片集合
     */
    public List<ImgCondListBean> imgCondList;

    public Feedback() {
    }

    protected Feedback(Parcel in) {
        source = in.readString();
        feedType = in.readString();
        feedContent = in.readString();
        feedContact = in.readString();
        version = in.readString();
        systemType = in.readString();
        phoneModel = in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // through ImgCondListBean.CREATOR; a list written as null comes back null rather than
        // empty.
        imgCondList = in.createTypedArrayList(ImgCondListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(feedType);
        dest.writeString(feedContent);
        dest.writeString(feedContact);
        dest.writeString(version);
        dest.writeString(systemType);
        dest.writeString(phoneModel);
        // Writes the element count, then each element behind a presence marker followed by its
        // imgUrl and seq; for two images that is 2, then the first entry, then the second. A null
        // list is written as count -1.
        dest.writeTypedList(imgCondList);
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel in) {
            return new Feedback(in);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    /**
     * Nested Parcelable for one image: a url string and its order, kept as a string, written and
     * read in that order.
     */
    public static class ImgCondListBean implements Parcelable {
        /**
         * 图片路径
         */
        public String imgUrl;
        /**
         * 图片顺序
         */
        public String seq;

        public ImgCondListBean() {
        }

        protected ImgCondListBean(Parcel in) {
            imgUrl = in.readString();
            seq = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(seq);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ImgCondListBean> CREATOR = new Creator<ImgCondListBean>() {
            @Override
            public ImgCondListBean createFromParcel(Parcel in) {
                return new ImgCondListBean(in);
            }

            @Override
            public ImgCondListBean[] newArray(int size) {
                return new ImgCondListBean[size];
            }
        };
    }
}
