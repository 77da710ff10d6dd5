/*
 * Adds a "System: android" header to every request. To each POST form body it appends "appNo" =
 * "1" and "deviceNumber" = the stored token, after the original fields in their original order.
 * Unlike the signing interceptor, it adds no timestamp or signature.
 */
package com.selrilix.shops.api;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

  private String token;

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    builder.addHeader("System", "android");

    if (request.method().equals("POST") && request.body() instanceof FormBody) {
      FormBody.Builder bodyBuilder = new FormBody.Builder();
      final FormBody body = (FormBody) request.body();
      for (int i = 0; i < body.size(); i++) {
        bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
      }
      bodyBuilder.addEncoded("appNo", String.valueOf(1));
      // addEncoded treats the token as already URL-encoded, so it is written into the body as is.
      bodyBuilder.addEncoded("deviceNumber", this.token);

      builder.post(bodyBuilder.build());
    }

    return chain.proceed(builder.build());
  }

  public void setToken(String token) {
    this.token = token;
  }
}
