/*
 * Uploads one file as a multipart part named "file" through a Retrofit service. The retrofit field
 * must be set and createService called before uploading, because uploadService stays null until
 * then; UploadApiHelper does both steps. Picked images are sent from their compressed copy when
 * one exists.
 */
package com.selrilix.shops.api;

import android.text.TextUtils;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class UploadApi {

  Retrofit retrofit;

  private UploadService uploadService;

  public Observable<ApiResult<JsonObject>> uploadMedia(BaseMedia media, String type) {
    String uploadPath = media.getPath();
    // For an ImageMedia with a non-empty compress path, that file replaces the original path; all
    // other media are sent from getPath.
    if (media instanceof ImageMedia) {
      ImageMedia imageMedia = (ImageMedia) media;
      if (!TextUtils.isEmpty(imageMedia.getCompressPath())) {
        uploadPath = imageMedia.getCompressPath();
      }
    }

    return uploadFile(uploadPath, type);
  }

  public Observable<ApiResult<JsonObject>> uploadFile(String filePath, String type) {
    File file = new File(filePath);
    // The part carries the file's own name, so "/a/b/c.jpg" is uploaded as c.jpg.
    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
    return uploadService.upload(body);
  }

  void createService() {
    uploadService = retrofit.create(UploadService.class);
  }

  interface UploadService {

    @Multipart
    @POST("qytcmapi/action/upload")
    Observable<ApiResult<JsonObject>> upload(@Part MultipartBody.Part file);
  }
}
