/*
 * Wraps Volley request creation. Each method first cancels any queued request with the same tag.
 * It then builds a StringRequest whose listeners come from the VolleyCallback, sets a 10-second
 * timeout with no retries, and adds it to the shared RequestQueueHolder queue. The POST variants
 * first add appNo, deviceNumber and teaStoreLevel to the caller's map, so that map is changed in
 * place. postRequestWithProgress shows the callback's dialog and then delegates to
 * postRequestSkipNull.
 */
package com.selrilix.shops.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.selrilix.shops.net.RequestQueueHolder;
import com.selrilix.shops.util.DeviceUtil;

import java.util.Iterator;
import java.util.Map;

public class HttpRequests {
    /**
     * Not assigned anywhere in this class. While it is null or empty, no teaStoreLevel parameter
     * is added.
     */
    private static String teaStoreLevel;

    /**
     * postRequest reads the device number through this static context rather than a passed-in one.
     */
    public static Context appContext = null;


    public static void postRequest(String url, String requestTag, final Map<String, String> params, VolleyCallback callback) {

        // With a null map nothing is added and getParams returns null, so Volley sends the POST
        // without a form body.
        if (params != null) {
            // The test is on a literal, so every non-null map gets appNo "003".
            if (!TextUtils.isEmpty("003")) {
                params.put("appNo", "003");
            }

            String deviceNumber = DeviceUtil.getDeviceNumber(appContext);
            if (!TextUtils.isEmpty(deviceNumber))
                params.put("deviceNumber", deviceNumber);
            if (!TextUtils.isEmpty(teaStoreLevel))
                params.put("teaStoreLevel", teaStoreLevel);
        }


        // Cancelling by tag first lets a newer call with the same tag replace one still in flight;
        // the cancelled request's listeners never fire.
        RequestQueueHolder.getQueue().cancelAll(requestTag);


        Request<String> request = new StringRequest(Request.Method.POST, url, callback.responseListener(), callback.errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this same map as the POST body.
                return params;
            }

        };
        request.setTag(requestTag);
        // 10000 ms timeout, 0 retries and backoff multiplier 1 mean exactly one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0, 1));
        RequestQueueHolder.getQueue().add(request);

    }

    public static void getRequest(Context context, String url, String requestTag, VolleyCallback callback) {
        // A GET carries no parameter map, and the context argument is not read.
        RequestQueueHolder.getQueue().cancelAll(requestTag);
        Request<String> request = new StringRequest(Request.Method.GET, url, callback.responseListener(), callback.errorListener());
        request.setTag(requestTag);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0, 1));
        RequestQueueHolder.getQueue().add(request);

    }

    //过滤掉值为null的请求参数
    public static void postRequestSkipNull(Context context, String url, String requestTag, final Map<String, String> params, VolleyCallback callback) {

        if (params != null) {
            if (!TextUtils.isEmpty("003")) {
                params.put("appNo", "003");
            }

            String deviceNumber = DeviceUtil.getDeviceNumber(context);
            if (!TextUtils.isEmpty(deviceNumber))
                params.put("deviceNumber", deviceNumber);
            if (!TextUtils.isEmpty(teaStoreLevel))
                params.put("teaStoreLevel", teaStoreLevel);

            // Entries with null values are removed through the iterator, which avoids
            // ConcurrentModificationException; empty strings are kept.
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                if (item.getValue() == null) {
                    iterator.remove();
                }
            }
        }


        RequestQueueHolder.getQueue().cancelAll(requestTag);


        Request<String> request = new StringRequest(Request.Method.POST, url, callback.responseListener(), callback.errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        request.setTag(requestTag);
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0, 1));
        RequestQueueHolder.getQueue().add(request);
    }

    /**
     * The dialog opens before the request is queued, so either listener can dismiss it when the
     * request finishes.
     */
    public static void postRequestWithProgress(boolean showProgressDialog, Context context, String url, String requestTag, Map<String, String> params, VolleyCallback callback) {
        if (showProgressDialog) {
            callback.showProgress(context);
        }
        postRequestSkipNull(context, url, requestTag, params, callback);
    }
}
