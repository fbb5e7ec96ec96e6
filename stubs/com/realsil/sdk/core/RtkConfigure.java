// Stand-in for RtkConfigure of Realtek's SDK (rtk-core; vendor SDK, not served by any registry).
package com.realsil.sdk.core;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-core, not served by any registry): the
 * logging settings the app hands to {@link RtkCore#initialize}.
 */
public final class RtkConfigure {
    final boolean debugEnabled;
    final boolean printLog;
    final int globalLogLevel;
    final String logTag;

    private RtkConfigure(Builder builder) {
        debugEnabled = builder.debugEnabled;
        printLog = builder.printLog;
        globalLogLevel = builder.globalLogLevel;
        logTag = builder.logTag;
    }

    public static final class Builder {
        private boolean debugEnabled;
        private boolean printLog = true;
        private int globalLogLevel;
        private String logTag = "Realtek";

        public Builder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        /** Lowest android.util.Log priority printed (2 = VERBOSE ... 6 = ERROR). */
        public Builder globalLogLevel(int globalLogLevel) {
            this.globalLogLevel = globalLogLevel;
            return this;
        }

        public Builder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure(this);
        }
    }
}
