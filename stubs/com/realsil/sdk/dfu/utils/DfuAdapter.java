// Stand-in for DfuAdapter of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.utils;

import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;

/**
 * Stand-in for Realtek's SDK DFU adapter base (rtk-dfu, not served by any registry): the state
 * and process-state values and the callback. Callbacks are delivered on the main thread.
 */
public abstract class DfuAdapter {
    /** onStateChanged values. */
    public static final int STATE_INIT_OK = 0x0102;
    public static final int STATE_PREPARED = 0x020F;
    public static final int STATE_DISCONNECTED = 0x1001;

    /** onProcessStateChanged values, in the order an upgrade goes through them. */
    public static final int PROCESS_PREPARE = 0x0203;
    public static final int PROCESS_START_OTA = 0x0204;
    public static final int PROCESS_TRANSFER = 0x0209;
    public static final int PROCESS_VALIDATE = 0x020A;
    public static final int PROCESS_PENDING_ACTIVE_IMAGE = 0x020B;
    public static final int PROCESS_ACTIVE_RESET = 0x020C;
    public static final int PROCESS_COMPLETED = 0x0102;

    /** onError(type, code): type, then the codes. */
    public static final int ERROR_TYPE_DFU = 1;
    public static final int ERROR_FILE = 1;
    public static final int ERROR_BATTERY_LOW = 2;
    public static final int ERROR_VERSION = 3;
    public static final int ERROR_LINK_LOST = 4;
    public static final int ERROR_VALIDATE = 5;
    public static final int ERROR_ABORTED = 6;

    public abstract static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected volatile DfuHelperCallback mCallback;

    private interface Report {
        void deliver(DfuHelperCallback callback);
    }

    private void post(Report report) {
        mMainHandler.post(() -> {
            DfuHelperCallback callback = mCallback;
            if (callback != null) {
                report.deliver(callback);
            }
        });
    }

    protected void notifyStateChanged(int state) {
        post(c -> c.onStateChanged(state));
    }

    protected void notifyError(int code) {
        post(c -> c.onError(ERROR_TYPE_DFU, code));
    }

    protected void notifyProcessStateChanged(int state, Throughput throughput) {
        post(c -> c.onProcessStateChanged(state, throughput));
    }

    protected void notifyProgressChanged(DfuProgressInfo info) {
        post(c -> c.onProgressChanged(info));
    }
}
