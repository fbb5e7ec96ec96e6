package com.garvolin.contect233621.util;

import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.responseBean.HeadImageResult;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.bean.BaseResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local file to the app's server: multipart POST (part "file") to BaseUrl + the given
 * path, with the login token; the answer is the usual envelope whose data is a HeadImageResult,
 * and the listener gets its url. Callbacks come on OkHttp's thread.
 */
public class UploadHelper {

    public interface UploadListener {
        void onSuccess(String url);

        void onFail(Exception e);
    }

    /**
     * One shared client, so every upload reuses its connection pool. Writes get 30 s because they
     * carry the whole file.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void uploadFile(String filePath, String url, final UploadListener listener) {
        File file = new File(filePath);
        // A missing path or a directory fails at once on the caller's thread. All other failures
        // come on OkHttp's thread.
        if (!file.isFile()) {
            listener.onFail(new IOException("no such file: " + filePath));
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder()
                .url(HttpUtil.BaseUrl + url)
                .addHeader("Authorization", new SPUtils(APPLibrary.getInstance().getContext()).getToken())
                .post(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases the connection on every path, including the thrown
                // ones.
                try (Response r = response) {
                    // A non-2xx answer fails before any body is parsed.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    BaseResult<HeadImageResult> result = new Gson().fromJson(r.body().string(),
                            new TypeToken<BaseResult<HeadImageResult>>() {
                            }.getType());
                    // A successful HTTP answer without data or url still fails, with the server's
                    // message, which may be null.
                    if (result == null || result.data == null || result.data.url == null) {
                        throw new IOException(result == null ? "empty answer" : result.message);
                    }
                    listener.onSuccess(result.data.url);
                } catch (Exception e) {
                    listener.onFail(e);
                }
            }
        });
    }
}
