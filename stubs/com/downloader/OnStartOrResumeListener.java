// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener (the library is not served by Maven Central).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
