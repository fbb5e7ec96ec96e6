/*
 * Decodes one 19-byte report payload laid out like a single HlQueryAllResponse record: a 7-byte
 * time, two 16-bit levels and two 32-bit dosages, all little-endian. toJson exports the time, the
 * rounded drpAveSpl and the scaled dfDosage.
 */
package com.midetor.codec.protocol;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HlReport {
    private HlTime exposureTime; //曝光时间
    private short drpAveSpl;
    private short dfAveSpl;
    private int drpDosage;
    private int dfDosage;

    //constructor，各个属性的构造函数
    public HlReport(HlTime exposureTime, short drpAveSpl, short dfAveSpl, int drpDosage, int dfDosage) {
        this.exposureTime = exposureTime;
        this.drpAveSpl = drpAveSpl;
        this.dfAveSpl = dfAveSpl;
        this.drpDosage = drpDosage;
        this.dfDosage = dfDosage;
    }

    public static int payloadLength() {
        return HlTime.payloadLength() + 2 + 2 + 4 + 4;
    }

    public static HlReport fromPacket(WhoFrameData packet) {

        byte[] data = packet.data;
        // Any payload length other than 19 gives null.
        if (data == null || data.length != payloadLength()) {
            Log.e("HLReport", "" +
                    "data is null or data's length is not valid");
            return null;
        }

        // Offsets are: year at 0-1, month to second at 2-6, drpAveSpl at 7-8, dfAveSpl at 9-10,
        // drpDosage at 11-14 and dfDosage at 15-18.
        short year = (short) ((data[0] & 0xFF) | ((data[1] << 8) & 0xFF00));
        short drp_ave_spl = (short) ((data[7] & 0xFF) | ((data[8] << 8) & 0xFF00));
        short df_ave_spl = (short) ((data[9] & 0xFF) | ((data[10] << 8) & 0xFF00));
        int drp_dosage = (data[11] & 0xFF) | ((data[12] << 8) & 0xFF00)
                | ((data[13] << 16) & 0xFF0000)
                | ((data[14] << 24) & 0xFF000000);
        int df_dosage = (data[15] & 0xFF) | ((data[16] << 8) & 0xFF00)
                | ((data[17] << 16) & 0xFF0000)
                | ((data[18] << 24) & 0xFF000000);

        //通过前7个TIME字节生成HLTime
        HlTime exposureTime = new HlTime(year, data[2], data[3], data[4], data[5], data[6]);
        return new HlReport(exposureTime, drp_ave_spl, df_ave_spl, drp_dosage, df_dosage);
    }

    public String toJson() {

        // drpAveSpl / 100 四舍五入
        int num = drpAveSpl / 100.0F >= (drpAveSpl / 100 + 0.5) ? (drpAveSpl / 100 + 1) : (drpAveSpl / 100);

        try {
            JSONObject json = new JSONObject();
            json.put("year", this.exposureTime.getYear());
            json.put("month", this.exposureTime.getMonth());
            json.put("day", this.exposureTime.getDay());
            // These keys are hour, min and sec, unlike hourHeard, minHeard and secHeard in
            // HlQueryAllResponse.toJson.
            json.put("hour", this.exposureTime.getHour());
            json.put("min", this.exposureTime.getMinute());
            json.put("sec", this.exposureTime.getSecond());
            json.put("spl", num);
            // dose is dfDosage scaled down by 10^7; a JSONException gives an empty string.
            json.put("dose", this.dfDosage / 10000000.0);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "HLReport[" +
                "exposureTime=" + exposureTime +
                ", drpAveSpl=" + drpAveSpl +
                ", dfAveSpl=" + dfAveSpl +
                ", drpDosage=" + drpDosage +
                ", dfDosage=" + dfDosage +
                ']';
    }
}
