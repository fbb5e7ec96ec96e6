// Stand-in for PRDownloader's com.downloader.Error (the library is not served by Maven Central).
package com.downloader;

/** A download failed: an HTTP status the server answered other than 2xx, or a connection/IO failure. */
public class Error {
}
