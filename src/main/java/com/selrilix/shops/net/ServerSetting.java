package com.selrilix.shops.net;

import com.android.volley.toolbox.HurlStack;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points the app at another server: with the system property shops.server
 * set (for example http://127.0.0.1:8080), every request of the Volley queue and of the Retrofit
 * clients goes there, keeping its path and query. Unset, the code's own hosts stay.
 */
public final class ServerSetting {
    public static final String PROPERTY = "shops.server";

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server.replaceAll("/+$", ""));
    }

    public static HurlStack hurlStack() {
        return new HurlStack(ServerSetting::rewrite);
    }

    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build());
        };
    }
}
