// Stand-in for PRDownloader's com.downloader.PRDownloader (the library is not served by Maven Central).
// Only the entry point the app calls: download(url, dirPath, fileName).build() gives a DownloadRequest.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
