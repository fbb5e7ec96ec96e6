/*
 * Wraps a list of KSenceIVoBean and a list of KSenceDVoBean, and parcels both by handing each
 * element to that bean's own CREATOR and writeToParcel.
 */
package com.garvolin.contect233621.network.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SenceGetData implements Parcelable{


    public List<KSenceIVoBean> kSenceIVo;
    public List<KSenceDVoBean> kSenceDVo;

    /**
     * The fields have no initialiser, so both are null on entry and each check creates an empty
     * list. readTypedList fills the list it is given rather than returning a new one, so the list
     * must exist before the read. The int list is read before the double list, matching
     * writeToParcel.
     */
    public SenceGetData(Parcel in) {
        if (kSenceIVo == null) {
            kSenceIVo = new ArrayList<>();
        }
        if (kSenceDVo == null) {
            kSenceDVo = new ArrayList<>();
        }
        in.readTypedList(kSenceIVo, KSenceIVoBean.CREATOR);
        in.readTypedList(kSenceDVo, KSenceDVoBean.CREATOR);
    }

    /**
     * Leaves both lists null until the caller assigns them.
     */
    public SenceGetData(){

    }

    public static final Creator<SenceGetData> CREATOR = new Creator<SenceGetData>() {
        @Override
        public SenceGetData createFromParcel(Parcel in) {
            return new SenceGetData(in);
        }

        @Override
        public SenceGetData[] newArray(int size) {
            return new SenceGetData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(kSenceIVo);
        parcel.writeTypedList(kSenceDVo);
    }
}
