/*
 * RxJava observer that turns each response or stream error into calls to onSuccess, onFailed and
 * onCompleted, which subclasses override. Each emitted item is cast to BaseResult, and code 1000
 * marks success. Errors are sorted by exception type into local codes 1 to 5. onCompleted runs
 * after every onNext and after onError, while the Rx onComplete callback does nothing.
 */
package com.garvolin.library.network;

import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T baseResult) {
        // Only a non-null result with code 1000 counts as success. A non-null result with any
        // other code, such as 500, goes to onFailed(500, message).
        if (baseResult != null && ((BaseResult) baseResult).code == 1000) {
            onSuccess(baseResult);
        } else {
            onFailed(((BaseResult) baseResult).code, ((BaseResult) baseResult).message);
        }
        onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        // Example: a timeout raised as SocketTimeoutException, a subclass of
        // InterruptedIOException, reaches the third branch and becomes onFailed(3, "连接超时" +
        // message).
        if (e instanceof HttpException) {               //   HTTP错误
            onFailed(1, "HTTP异常" + e.getMessage());
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onFailed(2, "连接错误" + e.getMessage());
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onFailed(3, "连接超时" + e.getMessage());
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {  //   解析错误
            onFailed(4, "解析错误" + e.getMessage());
        } else {                                       //   未知错误
            onFailed(5, e.getMessage());
        }
        onCompleted();
    }

    @Override
    public void onComplete() {

    }

    protected void onSuccess(T baseResult) {
        // By default a success is only logged, as the Gson JSON of the whole result.
        LogUtil.d("OkHttpResult---", "onSuccess:" + new Gson().toJson(baseResult));
    }

    protected void onFailed(int code, String msg) {
        LogUtil.d("OkHttpResult---", "onFailed:" + code + " - " + msg);
    }

    protected void onCompleted() {

    }
}
