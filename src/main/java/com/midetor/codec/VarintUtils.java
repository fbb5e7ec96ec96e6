/*
 * Encodes non-negative numbers as varints and decodes them back: seven bits per byte, the lowest
 * group first, and the high bit set on every byte except the last. bitLength finds how many bits a
 * value needs, which fixes the byte count for encoding. Decoding reports how many bytes it
 * consumed through an optional one-element array.
 */
package com.midetor.codec;

import com.midetor.log.AppLog;

public class VarintUtils {
    /**
     * Varint编码的特殊结果
     * 出错时为-1(0xFF)，值为0时为0
     * Varint编码：数字是一个紧凑字节序列(每个字节有7比特有效信息，字节最高位为一个标志位，该位为1时，表示后面还有数据，否则表示是Varint数组最后一个元素)
     */
    public static final byte[] ERROR_BYTES = new byte[]{-1};
    public static final byte[] ZERO_BYTES = new byte[]{0};

    /**
     * Varint编码算法,内部会做如下特殊处理
     * 1.time为负数，返回ERROR_BYTES
     * 2.time为0，返回ZERO_BYTES
     *
     * @param time 要编码的内容
     * @return 返回已编码的Varint编码bytes
     */
    public static final byte[] encodeVarint(long time) {
        if (time < 0) {
            AppLog.error("Utils", "Error,toExtendableBytes,param value<0");
            return ERROR_BYTES;
        }

        int bitSize = bitLength(time);
        // Zero needs no bits and returns the shared ZERO_BYTES array itself, just as negative
        // input returns the shared ERROR_BYTES.
        if (bitSize < 1) {
            return ZERO_BYTES;
        }

        // The byte count is bits divided by 7, rounded up. For 300 (9 bits) that is 2 bytes: byte
        // 0 is 300 & 0x7F = 44, which with the flag gives 0xAC, and byte 1 is 300 >>> 7 = 2,
        // giving 0x02.
        int byteSize = bitSize / 7 + (bitSize % 7 == 0 ? 0 : 1);
        byte[] endBytes = new byte[byteSize];
        for (int i = 0; i < byteSize; i++) {
            int shiftSize = i * 7;
            long tempByte = (time & (0b01111111L << shiftSize)) >>> shiftSize;
            tempByte = i == byteSize - 1 ? tempByte : (tempByte | 0b10000000L);
            endBytes[i] = (byte) tempByte;
        }
        return endBytes;
    }

    public static final byte[] encodeVarint(short time) {
        if (time < 0) {
            AppLog.error("Utils", "Error,toExtendableBytes,param value<0");
            return ERROR_BYTES;
        }

        // Masking with Long.MAX_VALUE makes the argument a long, so this calls the long overload
        // instead of itself; a non-negative short keeps its value.
        return encodeVarint(time & Long.MAX_VALUE);
    }

    /**
     * Varint解码算法,内部会做如下特殊处理
     * 1.入参nums为null || size<1，或者startIndex>=nums.length，返回-1，-1代表出错
     * 2.数组已结束但最后一个字节的标志位仍为1，返回-1，-1代表出错
     *
     * @param nums 编码后的Varint
     * @param decodedReturnedParam 非空时[0]返回已读取的字节数，参数错误时为-1
     * @return 解码后的数字或-1
     */
    public static final long decodeVarint(byte[] nums, int startIndex, int[] decodedReturnedParam) {
        // The count slot starts at -1, so the early parameter error leaves it there.
        if (decodedReturnedParam != null && decodedReturnedParam.length > 0) {
            decodedReturnedParam[0] = -1;
        }

        if (nums == null || nums.length < 1 || startIndex >= nums.length) {
            AppLog.error("Utils", "Error,getValueFromExtendableBytes,wrong parameter");
            return -1;
        }
        int size = nums.length;
        int byteSize = 0;
        long endValue = 0;
        for (int i = startIndex; i < size; i++) {
            byte temp = nums[i];
            long tempValue = temp & 0b01111111L;
            endValue = endValue | (tempValue << (i - startIndex) * 7);
            byteSize++;

            // temp is sign-extended to int, but masking with 0x80 leaves only 128 or 0, so flag <
            // 1 marks the last byte.
            int flag = temp & 0b10000000;
            if (flag < 1) {
                //flag==0，表示结束
                break;
            }

            // A truncated sequence such as {0xAC} returns -1, while the count slot still reports 1
            // byte read.
            if ((flag > 0) && (i == size - 1)) {
                //flag>0，表示此byte不是结尾byte，但是此byte已经超出了数组的长度界限，出错
                AppLog.error("Utils", "Error, to array end,but flag bit still be 1");
                endValue = -1;
                break;
            }
        }
        if (decodedReturnedParam != null && decodedReturnedParam.length > 0) {
            decodedReturnedParam[0] = byteSize;
        }

        return endValue;
    }

    /**
     * value需要几个比特才能存储
     */
    public static final int bitLength(long value) {
        if (value < 0) {
            AppLog.error("Utils", "Error,getBitsSizeL,param value<0");
            return -1;
        }

        // Scans from bit 62 downward; for 1 it stops at ecx 62 and returns 1, and for 0 it runs to
        // ecx 63 and returns 0.
        long typeValue = 0b01000000_00000000_00000000_00000000_00000000_00000000_00000000_00000000L;
        int ecx = 0;
        while (true) {
            long tempValue = value & typeValue;
            if (tempValue > 0) {
                break;
            }

            typeValue = typeValue >>> 1;

            if (++ecx >= 63) {
                break;
            }
        }

        return 63 - ecx;
    }
}
