/*
 * Holds one app-update record, with numeric type, id and version fields alongside a download link,
 * update text and display version, so it can be parcelled. The Parcel constructor reads ints and
 * strings interleaved, in the same order writeToParcel writes them.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion implements Parcelable {

    public int appType;

    public int brandType;

    public String downloadUrl;

    /**
     * This is a String, not a boolean, so it is parcelled with writeString.
     */
    public String forceUpdate;

    public int id;

    public int marketType;

    public String updateContent;

    /**
     * The integer version number, separate from the display string in versionForShow.
     */
    public int versionCode;

    public String versionForShow;

    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    public AppVersion(Parcel in) {
        // The order is appType, brandType, downloadUrl, forceUpdate, id, marketType,
        // updateContent, versionCode, versionForShow.
        appType = in.readInt();
        brandType = in.readInt();
        downloadUrl = in.readString();
        forceUpdate = in.readString();
        id = in.readInt();
        marketType = in.readInt();
        updateContent = in.readString();
        versionCode = in.readInt();
        versionForShow = in.readString();
    }

    public AppVersion() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appType);
        dest.writeInt(brandType);
        dest.writeString(downloadUrl);
        dest.writeString(forceUpdate);
        dest.writeInt(id);
        dest.writeInt(marketType);
        dest.writeString(updateContent);
        dest.writeInt(versionCode);
        dest.writeString(versionForShow);
    }
}
