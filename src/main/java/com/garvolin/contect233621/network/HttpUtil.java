/*
 * Provides one shared Retrofit instance for building API service interfaces, created lazily by the
 * holder-class singleton that getInstance returns. The Retrofit is bound to BaseUrl, converts
 * bodies with Gson and adapts calls to RxJava2. Every call goes through an OkHttpClient whose
 * interceptor adds headers and logs POST form fields.
 */
package com.garvolin.contect233621.network;

import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {
    /**
     * BaseUrl is read only when the singleton is built, so a system-property override or a later
     * change to this field affects nothing created after the first getInstance call; the other URL
     * fields are not read here.
     */
    public static String BaseUrl = System.getProperty("app.baseUrl", "http://api.example/kuais/");  //正式服
    public static String Test = "http://203.0.113.10:9000/kuais/";  //测试服
    public static String url1 = "http://192.168.3.28:9000/kuais/";
    public static String url2 = "http://203.0.113.10:9000/kuais/";  //测试服
    public static String url3 = "http://api.example/kuais/";  //正式服
    public static String urlLocalJl = "http://192.168.68.118:9000/kuais/";  //本地服
    public static String urlLocalZJC = "http://192.168.68.104:9000/kuais/";  //本地服

    private Retrofit mRetrofit;

    private HttpUtil() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Every service created here shares the same client, interceptor and converters.
     */
    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    private OkHttpClient getOkHttpClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Login state and token are read from SPUtils on every request, so a token saved
                // after login applies to the next call without rebuilding the client; when not
                // logged in, Authorization is sent with an empty value.
                SPUtils spUtils = new SPUtils(APPLibrary.getInstance().getContext());
                Boolean isLogin = spUtils.getIsLogin();
                String token = "";
                if (isLogin){
                    token = spUtils.getToken();
                }
                HttpUrl httpUrl = originalRequest.url().newBuilder()
                        .build();
                Request request = originalRequest.newBuilder()
                        .addHeader("contentType", "text/json")
                        .addHeader("Authorization", token)
                        .url(httpUrl)
                        .build();
                if ("POST".equals(originalRequest.method())) {
                    StringBuilder sb = new StringBuilder();
                    // Only form-encoded POST bodies are logged, as name=value pairs joined by
                    // commas with the trailing comma removed, so fields a=1 and b=2 log as
                    // {a=1,b=2}. The log reads the original request, but the rebuilt request keeps
                    // the same body.
                    if (originalRequest.body() instanceof FormBody) {
                        FormBody body = (FormBody) originalRequest.body();
                        for (int i = 0; i < body.size(); i++) {
                            sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                        }
                        if (sb.length() > 0) {
                            sb.delete(sb.length() - 1, sb.length());
                        }
                        LogUtil.d("Request：", "{" + sb.toString() + "}");
                    }
                }
                return chain.proceed(request);
            }
        };
        // Each of connect, write and read fails with an exception after 10 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    public static HttpUtil getInstance() {
        return HttpUtil.SingletonHolder.instance;
    }

    /**
     * The JVM initialises this holder on first access, so the instance is created lazily and
     * exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final HttpUtil instance = new HttpUtil();
    }

}
