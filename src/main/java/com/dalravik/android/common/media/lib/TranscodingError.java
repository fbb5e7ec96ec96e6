package com.dalravik.android.common.media.lib;

/**
 * 转码错误
 */
public interface TranscodingError {
    /**
     * 没有错误
     */
    int NO_ERROR = 0;
    /**
     * 解码错误
     */
    int DECODE_ERROR = NO_ERROR + 1;
    /**
     * 编码错误
     */
    int ENCODE_ERROR = DECODE_ERROR + 1;
    /**
     * 写入文件失败
     */
    int WRITE_FILE_ERROR = ENCODE_ERROR + 1;
}
