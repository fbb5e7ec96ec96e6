// Stand-in for PRDownloader's com.downloader.OnPauseListener (the library is not served by Maven Central).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
