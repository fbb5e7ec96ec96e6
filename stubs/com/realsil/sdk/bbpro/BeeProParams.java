// Stand-in for BeeProParams of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): the
 * manager's options. The stand-in acts on syncDataWhenConnected (the device reports its name,
 * battery and listening mode as soon as it is connected); the other options are accepted and have
 * no effect here.
 */
public final class BeeProParams {
    public final boolean syncDataWhenConnected;

    private BeeProParams(Builder b) {
        syncDataWhenConnected = b.syncDataWhenConnected;
    }

    public static final class Builder {
        private boolean syncDataWhenConnected = true;

        public Builder autoConnectOnStart(boolean value) {
            return this;
        }

        public Builder syncDataWhenConnected(boolean value) {
            syncDataWhenConnected = value;
            return this;
        }

        public Builder connectA2dp(boolean value) {
            return this;
        }

        public Builder listenHfp(boolean value) {
            return this;
        }

        public Builder functionModuleEnabled(boolean value) {
            return this;
        }

        public Builder otaModuleEnabled(boolean value) {
            return this;
        }

        public Builder eqModuleEnabled(boolean value) {
            return this;
        }

        public BeeProParams build() {
            return new BeeProParams(this);
        }
    }
}
