package com.dalravik.android.common.media.lib;

/**
 * 当前转码器的状态
 */
public interface TranscodingState {
    /**
     * 空闲
     */
    int TRANSCODE_STATE_IDLE = 0;
    /**
     * 正在转码
     */
    int TRANSCODE_STATE_TRANSCODING = TRANSCODE_STATE_IDLE + 1;
    /**
     * 转码完成
     */
    int TRANSCODE_STATE_COMPLETED = TRANSCODE_STATE_TRANSCODING + 1;
}
