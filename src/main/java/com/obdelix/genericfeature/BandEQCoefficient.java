package com.obdelix.genericfeature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coefficients for one EQ band on one channel and bank, parceled as seven ints and a byte.
 */
public class BandEQCoefficient implements Parcelable {
    public int chanel;//Each left or right channel is running separate
    public int bank; //Each Bank index need to write the coeff at that bank index
    public int B0; //coeff B0 Value
    public int B1;//coeff B1 Value
    public int B2;//coeff B2 Value
    public int A0;//coeff A0 Value
    public int A1;//coeff A1 Value
    public byte Gain;  //Volume of HearThru level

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

    public BandEQCoefficient() {
    }

    public BandEQCoefficient(BandEQCoefficient band) {
        chanel = band.chanel;
        bank = band.bank;
        B0 = band.B0;
        B1 = band.B1;
        B2 = band.B2;
        A0 = band.A0;
        A1 = band.A1;
        Gain = band.Gain;
    }

    /**
     * The field order here must match writeToParcel exactly: channel, bank, B0, B1, B2, A0, A1,
     * then Gain.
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
