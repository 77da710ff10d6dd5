/*
 * Adds a "System: android" header to every request. For POST requests with a form body, it also
 * rebuilds the body with the original fields plus "uid", "timestamp" and "sign". The sign comes
 * from SignUtil, computed over the decoded fields and the URL's encoded path. The uid value is
 * whatever setToken last stored.
 */
package com.selrilix.shops.api;

import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.SignUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

  private String token;

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    builder.addHeader("System", "android");

    if (request.method().equals("POST") && request.body() instanceof FormBody) {
      FormBody.Builder bodyBuilder = new FormBody.Builder();
      final FormBody body = (FormBody) request.body();
      HashMap<String, String> data = new HashMap<>();
      // Each field is copied twice: encoded and unchanged into the new body, and decoded into
      // data, which is what gets signed.
      for (int i = 0; i < body.size(); i++) {
        bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
        data.put(body.name(i), body.value(i));
      }
      String timestamp = DateUtils.currentTimeMillisString();
      // Before sign-in there is no token (the password reset runs then): the body can't carry a null.
      bodyBuilder.addEncoded("uid", this.token == null ? "" : this.token);
      bodyBuilder.addEncoded("timestamp", timestamp);

      data.put("uid", this.token);
      data.put("timestamp", timestamp);
      // If signing throws either exception, the trace is printed and the body goes out without a
      // "sign" field.
      try {
        String sign = SignUtil.buildSign(data, request.url().encodedPath());
        bodyBuilder.addEncoded("sign", sign);
      } catch (InvalidKeyException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }

      // Replaces the original body. Requests that aren't POST with a form body pass through with
      // only the header added.
      builder.post(bodyBuilder.build());
    }

    return chain.proceed(builder.build());
  }

  public void setToken(String token) {
    this.token = token;
  }
}
