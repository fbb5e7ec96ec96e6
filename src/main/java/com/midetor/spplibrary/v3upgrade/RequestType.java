package com.midetor.spplibrary.v3upgrade;

/**
 * Whether a sent packet waits for its response (and is timed out).
 */
public enum RequestType {
    ACKNOWLEDGED, UNACKNOWLEDGED
}
