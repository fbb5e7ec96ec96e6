/*
 * Posts UpOtaBean records as JSON to a server endpoint on a thread pool. Callers get the shared
 * instance and call init to build the executor. They then queue OtaTask runnables with
 * addOtaQueue, processNextOta hands queued tasks to the executor, and closeThread shuts it down.
 * On a 200 reply a task stores the reply's data field in a static, and the next task copies that
 * code into its own bean, so uploads are chained through one shared value.
 */
package com.garvolin.contect233621.util;

import android.util.Log;

import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.library.APPLibrary;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaUploadUtils {

    /**
     * Created by init, so addOtaQueue and processNextOta need init to have run first. The same
     * queue also backs the executor.
     */
    public static BlockingQueue<Runnable> workQueue;
    public static ExecutorService otaExecutorService;
    private static String otaCodeResult;
    private static final String OTA_URL = HttpUtil.BaseUrl + "lutrack/lutrack/gsAppOtaRe/addAppOtaRe";
    private static OkHttpClient client;
    public static OtaUploadUtils otaUploadUtils;


    public int corePoolSize;
    public int maximumPoolSize;
    public long keepAliveTime;
    public TimeUnit unit;
    public ThreadFactory threadFactory;
    public RejectedExecutionHandler handler;

    /**
     * Creates the instance on the first call and returns that same instance afterwards, with no
     * locking.
     */
    public static OtaUploadUtils getInstance(){
        if(otaUploadUtils == null){
            otaUploadUtils  = new OtaUploadUtils();
        }
        return otaUploadUtils;
    }

    public static  class OtaTaskFactory implements ThreadFactory{

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "tag="+runnable.toString());
            return thread;
        }
    }

    public static class OtaTask implements Runnable{
        private UpOtaBean upOtaBeanLoad;
        public OtaTask(UpOtaBean upOtaBeanLoad){
            this.upOtaBeanLoad = upOtaBeanLoad;
        }

        @Override
        public void run() {
            // Takes the code from the previous successful upload; it is null until some upload has
            // succeeded.
            upOtaBeanLoad.otaCode = otaCodeResult;
            Gson gson = new Gson();
            String json = gson.toJson(upOtaBeanLoad);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Request request = new Request.Builder()
                    .addHeader("contentType", "text/json")
                    .addHeader("Authorization", new SPUtils(APPLibrary.getInstance().getContext()).getToken())
                    .post(RequestBody.create(mediaType, json))
                    .url(OTA_URL)
                    .build();
            // up to three attempts until the server answers 200
            for (int t = 0; t > -1 && t < 3; t++) {
                try {
                    // A fresh client with 10-second connect and read timeouts is built for each
                    // attempt. A non-200 reply or any thrown exception moves on to the next
                    // attempt, so at most three requests are sent.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String resultBean = jsonObject.getString("data");
                            // Saved for the next OtaTask. A JSON or read error leaves the previous
                            // code in place but still ends the retries.
                            otaCodeResult = resultBean;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        response.close();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public void init() {
        // Up to 10 threads run tasks directly, and further tasks wait in the 100-slot queue. Only
        // when the queue is full are extra threads created, up to 200; past that, OtaIgnorePolicy
        // drops the task. For example, with 10 busy threads and 100 queued tasks, the next task
        // starts an 11th thread.
        corePoolSize = 10;
        maximumPoolSize = 200;
        keepAliveTime = 30;
        unit = TimeUnit.SECONDS;
        workQueue = new ArrayBlockingQueue<>(100);
        threadFactory = new OtaTaskFactory();
        handler = new OtaIgnorePolicy();
        otaExecutorService = new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime,unit,
                workQueue,threadFactory,handler);
        processNextOta();
    }

    public void addOtaQueue(Runnable runnable){
        // add throws IllegalStateException when all 100 slots are taken.
        workQueue.add(runnable);
    }

    public void closeThread(){
        if(otaExecutorService != null){
            // Tasks already queued still run; new submissions are rejected afterwards.
            otaExecutorService.shutdown();
        }

    }

    public  void processNextOta(){
        try {
            while (!workQueue.isEmpty()){
                Runnable r = workQueue.poll();
                if (r == null) {
                    break;
                }
                otaExecutorService.execute(r);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs the rejected task and drops it instead of throwing.
     */
    public static class OtaIgnorePolicy extends ThreadPoolExecutor.DiscardPolicy{
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            doLog(r, e);
        }

        private void doLog(Runnable r, ThreadPoolExecutor e) {
            // 可做日志记录等
                Log.d("garvolin", "被丢弃的ota任务" + r.toString());
        }
    }
}
