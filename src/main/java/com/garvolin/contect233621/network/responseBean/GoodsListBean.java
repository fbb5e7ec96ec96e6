/*
 * Holds a page of products: the paging counters pageSize, pageNum and total, followed by a list of
 * Results rows. Each Results carries the same fields as GoodsDesBean except statusStr, in the same
 * parcel order. It is rebuilt through its own creator when the outer list is read.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsListBean implements Parcelable {
    public int pageSize;
    public int pageNum;
    public int total;
    /**
     * Declared as an ArrayList, which matches what createTypedArrayList returns.
     */
    public ArrayList<Results> results;

    protected GoodsListBean(Parcel in) {
        // pageSize comes before pageNum here, the reverse of FeedBackReplysBean; the order only
        // has to agree with writeToParcel in this class.
        pageSize = in.readInt();
        pageNum = in.readInt();
        total = in.readInt();
        // Comes back null when results was null at write time, because writeTypedList then stores
        // -1 in place of a count.
        results = in.createTypedArrayList(Results.CREATOR);
    }

    public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
        @Override
        public GoodsListBean createFromParcel(Parcel in) {
            return new GoodsListBean(in);
        }

        @Override
        public GoodsListBean[] newArray(int size) {
            return new GoodsListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageSize);
        dest.writeInt(pageNum);
        dest.writeInt(total);
        dest.writeTypedList(results);
    }

    /**
     * One product row on the page; its parcel layout is its own and carries no status string.
     */
    public static class Results implements Parcelable {
        public int id;
        public String prodCode;
        public String prodName;
        public String sellPoint;
        public String prodImg;
        public int status;
        public int seq;
        public String prodDetailImg;
        public String wechatMiniParam;
        public String prodTitle;

        protected Results(Parcel in) {
            // The read order mirrors writeToParcel below: id, prodCode, prodName, sellPoint,
            // prodImg, status, seq, prodDetailImg, wechatMiniParam, prodTitle.
            id = in.readInt();
            prodCode = in.readString();
            prodName = in.readString();
            sellPoint = in.readString();
            prodImg = in.readString();
            status = in.readInt();
            seq = in.readInt();
            prodDetailImg = in.readString();
            wechatMiniParam = in.readString();
            prodTitle = in.readString();
        }

        public static final Creator<Results> CREATOR = new Creator<Results>() {
            @Override
            public Results createFromParcel(Parcel in) {
                return new Results(in);
            }

            @Override
            public Results[] newArray(int size) {
                return new Results[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(prodCode);
            dest.writeString(prodName);
            dest.writeString(sellPoint);
            dest.writeString(prodImg);
            dest.writeInt(status);
            dest.writeInt(seq);
            dest.writeString(prodDetailImg);
            dest.writeString(wechatMiniParam);
            dest.writeString(prodTitle);
        }
    }
}
