package com.dalravik.android.common.media.lib;

/**
 * 音频转码工具
 */
public class FFAudioConvertTool {

    static {
        // 加载本地转码库
        System.loadLibrary("convert");
    }

    /**
     * Double-checked lazy singleton; volatile keeps another thread from seeing a partly built
     * instance between the unlocked check and the locked one.
     */
    private static volatile FFAudioConvertTool sInstance = null;

    /**
     * One listener is shared by every user of the singleton, so setting it replaces whatever
     * listener was set before.
     */
    private TranscodingListener mTranscodingListener;

    private FFAudioConvertTool() {}


    public static FFAudioConvertTool getInstance() {
        if (sInstance == null) {
            synchronized (FFAudioConvertTool.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // check.
                if (sInstance == null) {
                    sInstance = new FFAudioConvertTool();
                }
            }
        }
        return sInstance;
    }


    /**
     * 在使用转码功能之前必须一定要初始化
     */
    public boolean init() {
        return native_init();
    }


    /**
     * 打开指定路径的音频文件
     * @param path 音频文件地址
     */
    public boolean openInputFile(String path) {
        return native_open_input_file(path);
    }


    /**
     * 设置输出的音频文件地址
     * @param path 输出文件地址
     */
    public boolean openOutputFile(String path) {
        return native_open_output_file(path);
    }


    /**
     * 开始转码
     */
    public boolean startTranscoding() {
        return native_start_transcoding();
    }

    /**
     * 停止转码
     */
    public boolean stopTranscoding() {
        return native_stop_transcoding();
    }

    /**
     * 根据源文件，生成一个目标格式的文件
     * @param srcUrl 输入源文件
     * @param desUrl 输出目标文件
     */
    public String generateTransferFile(String srcUrl, String desUrl) {
        return native_generate_transfer_file(srcUrl, desUrl);
    }


    /**
     * 返回当前转码的状态
     */
    public int getTranscodingState() {
        return native_get_transcoding_state();
    }


    /**
     * 设置监听器
     */
    public void setTranscodingListener(TranscodingListener mTranscodingListener) {
        this.mTranscodingListener = mTranscodingListener;
    }


    /**
     * 获取当前监听器
     */
    public TranscodingListener getTranscodingListener() {
        return mTranscodingListener;
    }


    /**
     * 释放底层资源
     */
    public void destroy() {
        native_destroy();
    }

    /*************************************************************************************
     * 以下为底层回调函数
     *************************************************************************************/

    private void onTranscodingStart() {
        // The field is read once into a local, so a listener cleared on another thread between the
        // check and the call cannot cause a null dereference.
        TranscodingListener mTranscodingListener = this.mTranscodingListener;
        if (mTranscodingListener != null) {
            mTranscodingListener.onTranscodingStart();
        }
    }

    /**
     * Invoked from the native library, with no Java caller; it runs on whatever thread native code
     * calls from.
     */
    private void onTranscodingProgressChanged(int progress) {
        TranscodingListener mTranscodingListener = this.mTranscodingListener;
        if (mTranscodingListener != null) {
            mTranscodingListener.onTranscodingProgressChanged(progress);
        }
    }

    private void onTranscodingStop() {
        TranscodingListener mTranscodingListener = this.mTranscodingListener;
        if (mTranscodingListener != null) {
            mTranscodingListener.onTranscodingStop();
        }
    }

    /**
     * Invoked from native code when transcoding finishes, passing the total duration on to the
     * listener unchanged.
     */
    private void onTranscodingCompleted(long totalDuration) {
        TranscodingListener mTranscodingListener = this.mTranscodingListener;
        if (mTranscodingListener != null) {
            mTranscodingListener.onTranscodingCompleted(totalDuration);
        }
    }

    /**
     * errno is forwarded as is; its values are the ones declared in TranscodingError.
     */
    private void onTranscodingError(int errno) {
        TranscodingListener mTranscodingListener = this.mTranscodingListener;
        if (mTranscodingListener != null) {
            mTranscodingListener.onTranscodingError(errno);
        }
    }

    /*************************************************************************************
     * 以下为JNI本地方法
     *************************************************************************************/
    private native boolean native_init();
    private native boolean native_open_input_file(String path);
    private native boolean native_open_output_file(String path);
    private native boolean native_start_transcoding();
    private native boolean native_stop_transcoding();
    private native String native_generate_transfer_file(String srcUrl, String desUrl);
    private native int native_get_transcoding_state();
    private native void native_destroy();
}
