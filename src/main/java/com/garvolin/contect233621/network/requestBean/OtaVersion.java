/*
 * Holds the details of one firmware release for a headset model so it can be passed between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two lists must change together.
 */
package com.garvolin.contect233621.network.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtaVersion implements Parcelable {

    public String downloadUrl;
    public String headphoneModel;
    public String name;
    public String version;
    public String versionDesc;
    /**
     * The numeric version, kept as an int beside the display string in version.
     */
    public int versionNum;
    public String content;
    public String forceUpgradeVersion;
    public boolean forceUpgrade;
    public static final Creator<OtaVersion> CREATOR = new Creator<OtaVersion>() {
        @Override
        public OtaVersion createFromParcel(Parcel in) {
            return new OtaVersion(in);
        }

        @Override
        public OtaVersion[] newArray(int size) {
            return new OtaVersion[size];
        }
    };

    public OtaVersion() {

    }

    protected OtaVersion(Parcel in) {
        downloadUrl = in.readString();
        headphoneModel = in.readString();
        name = in.readString();
        version = in.readString();
        versionDesc = in.readString();
        versionNum = in.readInt();
        // forceUpgrade sits between versionNum and content in the stream, and reading it anywhere
        // else would shift every later field.
        forceUpgrade = in.readBoolean();
        content = in.readString();
        forceUpgradeVersion = in.readString();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(headphoneModel);
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(versionDesc);
        dest.writeInt(versionNum);
        dest.writeBoolean(forceUpgrade);
        dest.writeString(content);
        dest.writeString(forceUpgradeVersion);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
