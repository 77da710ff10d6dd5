/*
 * Fills UploadApi's package-private retrofit field and builds its service; setRetrofit must be
 * called before initService.
 */
package com.selrilix.shops.api;

import retrofit2.Retrofit;

public final class UploadApiHelper {
  public static void setRetrofit(UploadApi uploadApi, Retrofit retrofit) {
    uploadApi.retrofit = retrofit;
  }

  public static void initService(UploadApi uploadApi) {
    uploadApi.createService();
  }
}
