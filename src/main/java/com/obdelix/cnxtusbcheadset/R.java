package com.obdelix.cnxtusbcheadset;

/**
 * Resource ids of the headset library, which now shares the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class xml {
        public static final int devicelist = com.garvolin.contect233621.R.xml.devicelist;

        private xml() {
        }
    }
}
