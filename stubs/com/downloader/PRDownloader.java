// Stand-in for PRDownloader's com.downloader.PRDownloader (the library is not served by Maven Central).
// Only the entry points the app calls: download(url, dirPath, fileName).build() gives a DownloadRequest;
// cancel(id) stops the download that start() gave that id.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }
}
