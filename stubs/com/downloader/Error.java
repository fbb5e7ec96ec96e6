// Stand-in for PRDownloader's com.downloader.Error (the library is not served by Maven Central).
package com.downloader;

/** Why a download failed: an HTTP status the server answered, or a connection/IO failure. */
public class Error {
    public final boolean serverError;
    public final boolean connectionError;
    public final int responseCode;
    public final String message;

    public Error(boolean serverError, boolean connectionError, int responseCode, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.responseCode = responseCode;
        this.message = message;
    }
}
