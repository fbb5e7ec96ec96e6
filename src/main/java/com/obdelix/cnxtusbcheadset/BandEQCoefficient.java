/*
 * Holds one equalizer band's coefficients, its channel and bank numbers and a byte gain, and moves
 * them through Android Parcels.
 */
package com.obdelix.cnxtusbcheadset;

import android.os.Parcel;
import android.os.Parcelable;

public class BandEQCoefficient implements Parcelable{
    public int chanel;
    public int bank;
    public int B0;
    public int B1;
    public int B2;
    public int A0;
    public int A1;
    /**
     * Stored as a signed byte, so the gain is limited to -128..127.
     */
    public byte Gain;

    public BandEQCoefficient() {}

    /**
     * Copies every field one by one; a null coefficient throws NullPointerException.
     */
    public BandEQCoefficient(BandEQCoefficient coefficient) {
        chanel = coefficient.chanel;
        bank = coefficient.bank;
        B0 = coefficient.B0;
        B1 = coefficient.B1;
        B2 = coefficient.B2;
        A0 = coefficient.A0;
        A1 = coefficient.A1;
        Gain = coefficient.Gain;
    }

    /**
     * Reads seven ints and then one byte in exactly the order writeToParcel writes them, so a new
     * field must go at the same position in both methods.
     */
    protected BandEQCoefficient(Parcel in) {
        chanel = in.readInt();
        bank = in.readInt();
        B0 = in.readInt();
        B1 = in.readInt();
        B2 = in.readInt();
        A0 = in.readInt();
        A1 = in.readInt();
        Gain = in.readByte();
    }

    public static final Creator<BandEQCoefficient> CREATOR = new Creator<BandEQCoefficient>() {
        @Override
        public BandEQCoefficient createFromParcel(Parcel in) {
            return new BandEQCoefficient(in);
        }

        @Override
        public BandEQCoefficient[] newArray(int size) {
            return new BandEQCoefficient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chanel);
        dest.writeInt(bank);
        dest.writeInt(B0);
        dest.writeInt(B1);
        dest.writeInt(B2);
        dest.writeInt(A0);
        dest.writeInt(A1);
        dest.writeByte(Gain);
    }
}
