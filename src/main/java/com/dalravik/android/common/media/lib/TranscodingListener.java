package com.dalravik.android.common.media.lib;

/**
 * Callbacks are forwarded from FFAudioConvertTool and arrive on the thread that native code uses,
 * which need not be the main thread.
 */
public interface TranscodingListener {

    /**
     * 当转码器进入转码状态时回调
     */
    void onTranscodingStart();

    /**
     * 当转码进度发生改变时回调
     * @param percent 进度
     */
    void onTranscodingProgressChanged(int percent);

    /**
     * 当转码器停止转码时回调
     */
    void onTranscodingStop();

    /**
     * 转码完成时回调
     * @param totalDuration 总时长
     */
    void onTranscodingCompleted(long totalDuration);

    /**
     * 当转码失败时回调
     * @param errno 错误码,参考 {@link TranscodingError}
     */
    void onTranscodingError(int errno);
}
