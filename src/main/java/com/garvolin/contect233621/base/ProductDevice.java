/*
 * Parcelable product entry holding a name, an id and an image resource id, so it can be passed
 * inside Intents or Bundles.
 */
package com.garvolin.contect233621.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ProductDevice implements Parcelable {

    /**
     * Must read fields in the order writeToParcel writes them (name, id, imgId); changing one
     * order without the other scrambles the values.
     */
    public ProductDevice(Parcel in) {
        name = in.readString();
        id = in.readString();
        imgId = in.readInt();
    }

    public ProductDevice() {
    }


    public static final Creator<ProductDevice> CREATOR = new Creator<ProductDevice>() {
        @Override
        public ProductDevice createFromParcel(Parcel in) {
            return new ProductDevice(in);
        }

        @Override
        public ProductDevice[] newArray(int size) {
            return new ProductDevice[size];
        }
    };

    public int imgId;

    public String name;
    public String id;

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeInt(imgId);
    }
}
