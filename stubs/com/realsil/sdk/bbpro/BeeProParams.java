package com.realsil.sdk.bbpro;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): the
 * manager's options. The stand-in acts on syncDataWhenConnected (the device reports its name,
 * battery and listening mode as soon as it is connected); the others are kept as given.
 */
public final class BeeProParams {
    public final boolean autoConnectOnStart;
    public final boolean syncDataWhenConnected;
    public final boolean connectA2dp;
    public final boolean listenHfp;
    public final boolean functionModuleEnabled;
    public final boolean otaModuleEnabled;
    public final boolean eqModuleEnabled;

    private BeeProParams(Builder b) {
        autoConnectOnStart = b.autoConnectOnStart;
        syncDataWhenConnected = b.syncDataWhenConnected;
        connectA2dp = b.connectA2dp;
        listenHfp = b.listenHfp;
        functionModuleEnabled = b.functionModuleEnabled;
        otaModuleEnabled = b.otaModuleEnabled;
        eqModuleEnabled = b.eqModuleEnabled;
    }

    public static final class Builder {
        private boolean autoConnectOnStart;
        private boolean syncDataWhenConnected = true;
        private boolean connectA2dp;
        private boolean listenHfp;
        private boolean functionModuleEnabled = true;
        private boolean otaModuleEnabled = true;
        private boolean eqModuleEnabled = true;

        public Builder autoConnectOnStart(boolean value) {
            autoConnectOnStart = value;
            return this;
        }

        public Builder syncDataWhenConnected(boolean value) {
            syncDataWhenConnected = value;
            return this;
        }

        public Builder connectA2dp(boolean value) {
            connectA2dp = value;
            return this;
        }

        public Builder listenHfp(boolean value) {
            listenHfp = value;
            return this;
        }

        public Builder functionModuleEnabled(boolean value) {
            functionModuleEnabled = value;
            return this;
        }

        public Builder otaModuleEnabled(boolean value) {
            otaModuleEnabled = value;
            return this;
        }

        public Builder eqModuleEnabled(boolean value) {
            eqModuleEnabled = value;
            return this;
        }

        public BeeProParams build() {
            return new BeeProParams(this);
        }
    }
}
