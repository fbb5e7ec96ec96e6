// Stand-in for PRDownloader's com.downloader.request.DownloadRequest (not served by Maven Central).
// It really downloads: HTTP(S) GET on a background thread into <dirPath>/<fileName>, going on from a
// partial ".temp" file with a Range request, following redirects; the listeners are called on the
// main thread, as the app expects. A cancelled download stops and calls none of them; nothing here
// pauses, so the pause and cancel listeners are not kept.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int MAX_REDIRECTS = 5;
    private static final Set<Integer> CANCELLED = ConcurrentHashMap.newKeySet();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId = NEXT_ID.getAndIncrement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectTimeout = 20_000;
    private int readTimeout = 20_000;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        Thread worker = new Thread(() -> run(listener), "download-" + downloadId);
        worker.start();
        return downloadId;
    }

    public static void cancel(int downloadId) {
        CANCELLED.add(downloadId);
    }

    private void run(OnDownloadListener listener) {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        if (onStartOrResumeListener != null) {
            mainHandler.post(onStartOrResumeListener::onStartOrResume);
        }
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long already = temp.exists() ? temp.length() : 0;
            String location = url;
            int code;
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) new URL(location).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("User-Agent", "PRDownloader");
                if (already > 0) {
                    connection.setRequestProperty("Range", "bytes=" + already + "-");
                }
                code = connection.getResponseCode();
                if (code / 100 == 3 && redirects < MAX_REDIRECTS && connection.getHeaderField("Location") != null) {
                    location = new URL(new URL(location), connection.getHeaderField("Location")).toString();
                    connection.disconnect();
                    continue;
                }
                break;
            }
            if (code / 100 != 2) {
                mainHandler.post(() -> listener.onError(new Error()));
                return;
            }
            boolean append = already > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (CANCELLED.contains(downloadId)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    if (onProgressListener != null) {
                        mainHandler.post(() -> onProgressListener.onProgress(new Progress()));
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            if (!CANCELLED.contains(downloadId)) {
                mainHandler.post(listener::onDownloadComplete);
            }
        } catch (IOException e) {
            mainHandler.post(() -> listener.onError(new Error()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
