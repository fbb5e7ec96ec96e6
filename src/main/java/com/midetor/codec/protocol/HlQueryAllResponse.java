/*
 * Parses a payload of seven fixed 19-byte records, 133 bytes in all, each a time stamp followed by
 * two 16-bit levels and two 32-bit dosages, all little-endian. fromPacket turns a null or
 * wrong-sized payload into null by catching the constructor's exception. toJson exports each
 * record's time and its scaled dfDosage.
 */
package com.midetor.codec.protocol;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HlQueryAllResponse {

    //record集合
    private Record[] infos;

    //payload pares constructor
    public HlQueryAllResponse(byte[] data) throws Exception {
        if (data == null || data.length != payloadLength()) {
            throw new Exception("HLQueryAllResponse Cons failed");
        }

        infos = new Record[7];

        int index = 0;
        // Records lie back to back: index gains 7 after the time and 12 after the values, so
        // record n starts at 19 * n, for example record 6 at 114.
        for (int loop = 0; loop < 7; loop++) {
            infos[loop] = new Record();

            // 统计信息-Time  7个字节

            short year = (short) ((data[0 + index] & 0xFF) | ((data[1 + index] << 8) & 0xFF00));
            byte month = data[2 + index];
            byte day = data[3 + index];
            byte hour = data[4 + index];
            byte minute = data[5 + index];
            byte second = data[6 + index];
            index += 7;

            //dto/time通过前7个字节就生成完了
            infos[loop].exposureTime = new HlTime(year, month, day, hour, minute, second);

            // 统计信息-ave_spl[]->drp_ave_spl
            infos[loop].drpAveSpl = (short) ((data[0 + index] & 0xFF) | ((data[1 + index] << 8) & 0xFF00));
            // 统计信息-ave_spl[]->df_ave_spl
            infos[loop].dfAveSpl = (short) ((data[2 + index] & 0xFF) | ((data[3 + index] << 8) & 0xFF00));

            // The four bytes form a signed int, so a set top bit in the last byte gives a negative
            // value.
            infos[loop].drpDosage = (data[4 + index] & 0xFF) | ((data[5 + index] << 8) & 0xFF00)
                    | ((data[6 + index] << 16) & 0xFF0000)
                    | ((data[7 + index] << 24) & 0xFF000000);

            infos[loop].dfDosage = (data[8 + index] & 0xFF) | ((data[9 + index] << 8) & 0xFF00)
                    | ((data[10 + index] << 16) & 0xFF0000)
                    | ((data[11 + index] << 24) & 0xFF000000);

            index += 12;

        }
    }

    public static int payloadLength() {
        // (7 + 2 + 2 + 4 + 4) * 7 = 19 * 7 = 133.
        return (HlTime.payloadLength() + 2 + 2 + 4 + 4) * 7;
    }

    //payload就是记录的集合
    public static HlQueryAllResponse fromPacket(WhoFrameData packet) {
        byte[] data = packet.data;
        HlQueryAllResponse hlQueryResponse = null;
        try {
            hlQueryResponse = new HlQueryAllResponse(data);
        } catch (Exception e) {
            Log.e("HLQueryResponse", "", e);
        }

        return hlQueryResponse;
    }

    public String toJson() {
        try {
            JSONArray returnJson = new JSONArray();
            for (Record record : infos) {
                JSONObject json = new JSONObject();
                json.put("year", record.exposureTime.getYear());
                json.put("month", record.exposureTime.getMonth());
                json.put("day", record.exposureTime.getDay());
                json.put("hourHeard", record.exposureTime.getHour());
                json.put("minHeard", record.exposureTime.getMinute());
                json.put("secHeard", record.exposureTime.getSecond());
                // Only the time and dfDosage are exported, with dose being dfDosage divided by
                // 10^7, so 25000000 gives 2.5; a JSONException yields an empty string.
                json.put("dose", record.dfDosage / 10000000.0);
                returnJson.put(json);
            }
            return returnJson.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "HLQueryAllResponse[ " +
                "info=" + Arrays.toString(infos) +
                ']';
    }

    //一条统计信息记录
    public static class Record {
        /**
         * One 19-byte record, whose fields the enclosing class reads and writes directly.
         */
        private HlTime exposureTime; //曝光时间
        private short drpAveSpl;
        private short dfAveSpl;
        private int drpDosage;
        private int dfDosage;


        @Override
        public String toString() {
            return "Info[" +
                    "exposureTime=" + exposureTime +
                    ", drpAveSpl=" + drpAveSpl +
                    ", dfAveSpl=" + dfAveSpl +
                    ", drpDosage=" + drpDosage +
                    ", dfDosage=" + dfDosage +
                    ']';
        }
    }


}
