/*
 * Holds the seven-byte TIME structure and converts it to its wire form; toBytes writes the year
 * low byte first, the same order in which HlReport and HlQueryAllResponse read it. equals and
 * hashCode both use all six fields, so equal times hash alike.
 */
package com.midetor.codec.protocol;

import java.util.Objects;

/**
 * 通用时间结构体
 *
 * <p>
 * typedef struct _TIME_
 * {
 * UNSIGNED16 year;       //年
 * UNSIGNED8  month;      //月
 * UNSIGNED8  day;        //日
 * UNSIGNED8  hour;       //时
 * UNSIGNED8  minute;     //分
 * UNSIGNED8  second;     //秒
 * } TIME;
 *
 */
public class HlTime {
    /**
     * The fields are signed Java types, so a year above 32767 or a byte field above 127 reads back
     * negative.
     */
    private short year;
    private byte month;
    private byte day;
    private byte hour;
    private byte minute;
    private byte second;

    /**
     * Leaves every field zero.
     */
    public HlTime() {
    }

    /**
     * Values are stored as given, with no range check.
     */
    public HlTime(short year, byte month, byte day, byte hour, byte minute, byte second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static int payloadLength() {
        return 7;
    }

    //payload
    public byte[] toBytes() {
        // A year of 0x0102 is written as 02 01, followed by month, day, hour, minute and second
        // unchanged.
        return new byte[]{
                (byte) (year & 0xFF),
                (byte) ((year >> 8) & 0xFF),
                month,
                day,
                hour,
                minute,
                second
        };
    }

    public byte getDay() {
        return day;
    }

    public short getYear() {
        return year;
    }

    public byte getMonth() {
        return month;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    public byte getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HlTime)) return false;
        HlTime hlTime = (HlTime) o;
        return getYear() == hlTime.getYear()
                && getMonth() == hlTime.getMonth()
                && getDay() == hlTime.getDay()
                && getHour() == hlTime.getHour()
                && getMinute() == hlTime.getMinute()
                && getSecond() == hlTime.getSecond();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond());
    }

    @Override
    public String toString() {
        return "HLTime [" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ']';
    }


}
