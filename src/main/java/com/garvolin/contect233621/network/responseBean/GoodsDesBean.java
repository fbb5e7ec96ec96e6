/*
 * Describes one product with its id, code, name, selling point, images, status, a seq value, a
 * mini-program parameter, title and a status string, so it can be parcelled. Ints and strings are
 * interleaved in the stream, so the constructor must read them in the same order writeToParcel
 * writes them.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDesBean implements Parcelable {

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
    /**
     * The text form of status, parcelled last, after prodTitle.
     */
    public String statusStr;

    protected GoodsDesBean(Parcel in) {
        // The sequence is id, prodCode, prodName, sellPoint, prodImg, status, seq, prodDetailImg,
        // wechatMiniParam, prodTitle, statusStr.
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
        statusStr = in.readString();
    }

    public static final Creator<GoodsDesBean> CREATOR = new Creator<GoodsDesBean>() {
        @Override
        public GoodsDesBean createFromParcel(Parcel in) {
            return new GoodsDesBean(in);
        }

        @Override
        public GoodsDesBean[] newArray(int size) {
            return new GoodsDesBean[size];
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
        dest.writeString(statusStr);
    }
}
