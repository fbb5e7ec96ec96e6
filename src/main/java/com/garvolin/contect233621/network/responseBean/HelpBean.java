/*
 * Holds one help entry: three numeric ids, two question strings and two answer strings, usefulness
 * counts, an area string and an expand flag, all carried through a Parcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpBean implements Parcelable{

    public int id;
    public int typeId;
    public int deviceId;
    public String questionC;
    public String questionE;
    public String answerC;
    public String answerE;
    public int usefulCount;
    public int uselessCount;
    /**
     * The expand flag is parcelled along with the other fields, so an entry that was expanded is
     * still expanded after it is rebuilt.
     */
    public boolean isExpand;
    public String area;

    /**
     * area is read fourth, right after the three ints, although it is declared last. writeToParcel
     * puts it in the same slot, so if it moves, both sides must move together.
     */
    protected HelpBean(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        deviceId = in.readInt();
        area = in.readString();
        questionC = in.readString();
        questionE = in.readString();
        answerC = in.readString();
        answerE = in.readString();
        usefulCount = in.readInt();
        uselessCount = in.readInt();
        // readBoolean pairs with writeBoolean below. Changing one side to a byte encoding would
        // require changing the other as well.
        isExpand = in.readBoolean();
    }

    public static final Creator<HelpBean> CREATOR = new Creator<HelpBean>() {
        @Override
        public HelpBean createFromParcel(Parcel in) {
            return new HelpBean(in);
        }

        @Override
        public HelpBean[] newArray(int size) {
            return new HelpBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(typeId);
        parcel.writeInt(deviceId);
        parcel.writeString(area);

        parcel.writeString(questionC);
        parcel.writeString(questionE);
        parcel.writeString(answerC);
        parcel.writeString(answerE);
        parcel.writeInt(usefulCount);
        parcel.writeInt(uselessCount);
        parcel.writeBoolean(isExpand);
    }
}
