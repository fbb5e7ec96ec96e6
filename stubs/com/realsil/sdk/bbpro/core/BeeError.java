// Stand-in for BeeError of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core;

/**
 * Stand-in for Realtek's SDK result type (rtk-bbpro, not served by any registry): the outcome of
 * a request; code 0 means it was sent.
 */
public class BeeError {
    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = 1;
    public static final int INVALID_PARAMETER = 48;

    public final int code;
    public final String message;

    public BeeError(int code) {
        this(code, describe(code));
    }

    public BeeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private static String describe(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case NOT_CONNECTED:
                return "device not connected";
            case INVALID_PARAMETER:
                return "invalid parameter";
            default:
                return "error " + code;
        }
    }

    @Override
    public String toString() {
        return "BeeError{code=" + code + ", message=" + message + "}";
    }
}
