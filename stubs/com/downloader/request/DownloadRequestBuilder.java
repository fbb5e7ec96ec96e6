// Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (not served by Maven Central).
package com.downloader.request;

public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
