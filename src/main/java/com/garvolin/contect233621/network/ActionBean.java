/*
 * Carries an int, two strings and a flag across Android Parcel boundaries, writing and reading the
 * fields in one fixed order so the copy rebuilt from the parcel matches the sender's.
 */
package com.garvolin.contect233621.network;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionBean implements Parcelable {
    public int actionIconId;
    public String action;
    public String function;
    public boolean enabled;

    public ActionBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would give fields the
     * wrong values or misalign every later field.
     */
    protected ActionBean(Parcel in) {
        actionIconId = in.readInt();
        action = in.readString();
        function = in.readString();
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionIconId);
        dest.writeString(action);
        dest.writeString(function);
        // Stored as a single byte, 1 for true and 0 for false; the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
        @Override
        public ActionBean createFromParcel(Parcel in) {
            return new ActionBean(in);
        }

        @Override
        public ActionBean[] newArray(int size) {
            return new ActionBean[size];
        }
    };
}
