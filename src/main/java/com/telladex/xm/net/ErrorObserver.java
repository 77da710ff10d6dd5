/*
 * Base RxJava observer that turns a request failure into an HttpError and passes it to
 * onHttpError. onError first walks the cause chain, then sorts the exception into one of several
 * cases: Retrofit HTTP status, JSON or parse failure, timeout, unknown host or refused connection,
 * or anything else. Bodies of 400 and 403 responses are parsed into HttpError with the shared
 * JsonUtils Gson. A 401 goes to onUnauthorized instead and produces no HttpError. A timeout calls
 * onTimeout before the error callback.
 */
package com.telladex.xm.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.telladex.xm.util.JsonUtils;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 主要用来处理网络请求的错误信息
 */
public abstract class ErrorObserver<T> implements Observer<T> {
    /**
     * Static, so one switch covers every observer; when true, onError prints the stack trace of
     * the exception it classifies.
     */
    public static boolean debugEnabled;
    private String networkErrorMessage = "无法连接到服务器，请检查网络连接";
    private String unknownErrorMessage = "未知错误";

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public void onComplete() {
        // default nothing
    }

    /**
     * 请求出错 打印出错误的堆栈信息
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        Throwable throwable = e;
        //since onError won't display the exact exception,probe it here
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        if (isDebugEnabled()) {
            e.printStackTrace();
        }
        HttpError httpError = null;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case 403:
                case 400: {
                    try {
                        // Reads the body as JSON with status, detail and code; a missing body or
                        // malformed JSON throws and falls to the catch.
                        httpError = JsonUtils.gson.fromJson(((HttpException) e).response().errorBody().string(), HttpError.class);
                    } catch (Exception ex) {
                        httpError = new HttpError("unknown error", unknownErrorMessage, httpException.code());
                    }
                    // Gson returns null for an empty body, so this second fallback is needed as
                    // well.
                    if (httpError == null) {
                        httpError = new HttpError("unknown error", unknownErrorMessage, httpException.code());
                    }
                    break;
                }
                case 401: {
                    // httpError stays null on this path, so onHttpError is skipped for a 401.
                    onUnauthorized(httpException);
                    break;
                }
                default: {
                    httpError = new HttpError("network error", this.networkErrorMessage, httpException.code());
                    break;
                }
            }

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            httpError = new HttpError("parse error", "不成功", 4001);
        } else if (e instanceof SocketTimeoutException) {
            onTimeout();
            httpError = new HttpError("network error", "连接服务器超时，请检查网络连接", 4005);
        } else if (e instanceof UnknownHostException) {
            httpError = new HttpError("network error", networkErrorMessage, 5000);
        } else if (e instanceof ConnectException) {
            httpError = new HttpError("network error", this.networkErrorMessage, 5000);
        } else {
            httpError = TextUtils.isEmpty(e.getMessage()) ? new HttpError("unknown error", unknownErrorMessage, 4002) : new HttpError("unknown error", e.getMessage(), 4002);
        }
        if (httpError != null) {
            onHttpError(httpError);
        }
    }

    protected void onUnauthorized(HttpException httpException) {
    }

    protected void onTimeout() {
        // default nothing
    }

    protected abstract void onHttpError(@NonNull HttpError error);
}
