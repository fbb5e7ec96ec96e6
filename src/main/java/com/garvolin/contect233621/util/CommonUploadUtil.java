package com.garvolin.contect233621.util;

import android.util.Log;

import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.requestBean.AppPageBean;
import com.garvolin.contect233621.network.requestBean.ButtonsBean;
import com.garvolin.contect233621.network.requestBean.DeviceControlBean;
import com.garvolin.library.APPLibrary;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the analytics records (page visits, button taps, device reads and writes) to the app's
 * server as JSON, one at a time on a background thread, in the manner of OtaUploadUtils: the login
 * token as Authorization, up to three tries until the server answers 200.
 */
public class CommonUploadUtil {
    private static final String TAG = "CommonUploadUtil";
    /**
     * These paths are appended to HttpUtil.BaseUrl.
     */
    static final String PAGE_PATH = "lutrack/lutrack/gsAppPage/addAppPage";
    static final String BUTTON_PATH = "lutrack/lutrack/gsAppButton/addAppButton";
    static final String COMMAND_PATH = "lutrack/lutrack/gsAppCommand/addAppCommand";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static CommonUploadUtil instance;

    private ExecutorService executor;
    private OkHttpClient client;
    private final Gson gson = new Gson();

    public static synchronized CommonUploadUtil getInstance() {
        if (instance == null) {
            instance = new CommonUploadUtil();
        }
        return instance;
    }

    /** Starts the sender thread; records given before this are sent once it runs. */
    public synchronized void init() {
        // Idempotent. post calls it every time, so uploading without an earlier init still works.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    public void uploadPageInfo(AppPageBean bean) {
        post(PAGE_PATH, gson.toJson(bean));
    }

    public void uploadButtonInfo(ButtonsBean bean) {
        post(BUTTON_PATH, gson.toJson(bean));
    }

    public void uploadCommandInfo(DeviceControlBean bean) {
        post(COMMAND_PATH, gson.toJson(bean));
    }

    private void post(final String path, final String json) {
        init();
        // One thread, so records go out in order, and each finishes its tries before the next
        // starts.
        executor.execute(() -> {
            // Up to three tries. A non-200 answer or an exception moves on to the next try, and
            // after the third the record is dropped without notice.
            for (int t = 0; t < 3; t++) {
                try {
                    // The token is read from preferences on each try, so a token saved in the
                    // meantime is used.
                    Request request = new Request.Builder()
                            .url(HttpUtil.BaseUrl + path)
                            .addHeader("Authorization", new SPUtils(APPLibrary.getInstance().getContext()).getToken())
                            .post(RequestBody.create(json, JSON))
                            .build();
                    // Closing the response frees the connection, even when the code is not 200.
                    try (Response response = client.newCall(request).execute()) {
                        if (response.code() == 200) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, path + ": " + e);
                }
            }
        });
    }
}
