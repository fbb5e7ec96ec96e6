package com.midetor.android.connection;

public final class R {
    private R() {
    }
}
