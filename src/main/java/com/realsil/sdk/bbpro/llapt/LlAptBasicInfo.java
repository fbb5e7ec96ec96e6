/*
 * Holds an LlApt report from the device: a type byte, a status byte, the active group index, the
 * group count and one scenario byte per group. builder parses a raw payload into it, and the
 * Parcel constructor rebuilds it from a Parcel. writeToParcel writes the same fields in the same
 * order, so the object can pass between Android components. The getters read the public fields,
 * and getSenario and isSenarioSupported treat a missing scenario array as empty.
 */
package com.realsil.sdk.bbpro.llapt;

import android.os.Parcel;
import android.os.Parcelable;

import com.realsil.sdk.core.utility.DataConverter;

public final class LlAptBasicInfo implements Parcelable {
    public static final Parcelable.Creator<LlAptBasicInfo> CREATOR = new Parcelable.Creator<LlAptBasicInfo>() {
        @Override
        public LlAptBasicInfo createFromParcel(Parcel parcel) {
            return new LlAptBasicInfo(parcel);
        }

        @Override
        public LlAptBasicInfo[] newArray(int size) {
            return new LlAptBasicInfo[size];
        }
    };
    public static final byte INVALID_SCENARIO = -1;
    public int activeGroupIndex;
    public int groupNum;
    public byte[] groupSenario;
    public byte status;
    public byte type;

    public LlAptBasicInfo(byte type, byte status, int activeGroupIndex, int groupNum, byte[] groupSenario) {
        this.type = type;
        this.status = status;
        this.activeGroupIndex = activeGroupIndex;
        this.groupNum = groupNum;
        this.groupSenario = groupSenario;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field onto the wrong value.
     */
    public LlAptBasicInfo(Parcel parcel) {
        this.type = parcel.readByte();
        this.status = parcel.readByte();
        this.activeGroupIndex = parcel.readInt();
        this.groupNum = parcel.readInt();
        this.groupSenario = parcel.createByteArray();
    }

    /**
     * Parses the payload: type, status, active group index, group count,
     * followed by the scenario of each group.
     */
    public static LlAptBasicInfo builder(byte[] data) {
        // A payload shorter than the four-byte header gives null instead of an object, so callers
        // must check the result.
        if (data.length < 4) {
            return null;
        }
        byte type = data[0];
        byte status = data[1];
        // The mask reads the byte as unsigned, so 0xFF becomes 255 instead of -1.
        int activeGroupIndex = data[2] & 255;
        int groupNum = data[3] & 255;
        // Every byte after the header becomes a scenario byte, and groupNum is never checked
        // against that count. For example, the payload {t, s, 1, 2, a, b} gives activeGroupIndex
        // 1, groupNum 2 and scenario {a, b}.
        int length = data.length - 4;
        // A payload of exactly four bytes leaves the scenario null, so isSenarioSupported then
        // returns false.
        byte[] senario = null;
        if (length > 0) {
            byte[] copy = new byte[length];
            System.arraycopy(data, 4, copy, 0, length);
            senario = copy;
        }
        return new LlAptBasicInfo(type, status, activeGroupIndex, groupNum, senario);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActiveGroupIndex() {
        return this.activeGroupIndex;
    }

    public int getGroupNum() {
        return this.groupNum;
    }

    public byte[] getGroupSenario() {
        return this.groupSenario;
    }

    /**
     * Returns 0 both when there is no array and when index is out of range. A caller cannot tell
     * either case apart from a stored zero.
     */
    public byte getSenario(int index) {
        byte[] senario = this.groupSenario;
        if (senario == null) {
            return 0;
        }
        if (index < 0 || index >= senario.length) {
            return 0;
        }
        return senario[index];
    }

    public byte getStatus() {
        return this.status;
    }

    public boolean isSenarioSupported() {
        byte[] senario = this.groupSenario;
        return senario != null && senario.length > 0;
    }

    @Override
    public String toString() {
        String typeText = "type=" + (int) this.type;
        String statusText = ", status=" + (int) this.status;
        String activeGroupIndexText = ", activeGroupIndex=" + this.activeGroupIndex;
        String groupNumText = ", groupNum=" + this.groupNum;
        String groupSenarioText = ", groupSenario=" + DataConverter.bytes2Hex(this.groupSenario);
        return typeText + statusText + activeGroupIndexText + groupNumText + groupSenarioText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(this.type);
        parcel.writeByte(this.status);
        parcel.writeInt(this.activeGroupIndex);
        parcel.writeInt(this.groupNum);
        parcel.writeByteArray(this.groupSenario);
    }
}
