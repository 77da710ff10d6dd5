/*
 * Declares the form-encoded POST endpoints for sign-up, login, captcha, SMS codes and password
 * reset. Every reply is wrapped in ApiResult, so callers check for code "1000". Because each path
 * starts with "/", Retrofit resolves it against the base URL's host root and drops any path the
 * base URL has.
 */
package com.selrilix.shops.api;

import com.google.gson.JsonObject;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.VerifyCode;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Provides the user-related api for the teashops
 */
public interface UserApi {

  @FormUrlEncoded
  @POST("/qytapi/authuser/new/insertuser")
  Observable<ApiResult<JsonObject>> insertUser(@FieldMap Map<String, String> params);

  /**
   * Sends the phone number as the "account" field and the device type as "deviceType".
   */
  @FormUrlEncoded
  @POST("/qytapi/authuser/login")
  Observable<ApiResult<LoginUser>> loginByAccount(@Field("account") String phone, @Field("password") String password,
      @Field("deviceType") String os);

  /**
   * Calls the same login endpoint as loginByAccount, but with field names and values the caller
   * builds.
   */
  @FormUrlEncoded
  @POST("/qytapi/authuser/login")
  Observable<ApiResult<LoginUser>> loginByFields(@FieldMap Map<String, String> params);


  /**
   * Get the captcha
   * @param deviceId: sent as the "id" field
   * @return VerifyCode
   */
  @FormUrlEncoded
  @POST("/qytapi/authuser/getkaptcha")
  Observable<ApiResult<VerifyCode>> getCaptcha(@Field("id") String deviceId);

  @FormUrlEncoded
  @POST("/qytapi/authuser/getsmscode")
  Observable<ApiResult<JsonObject>> sendSmsCode(@FieldMap Map<String, String> params);

  /**
   * Replies with LoginUser data, just as the login calls do.
   */
  @FormUrlEncoded
  @POST("/qytapi/authuser/resetpasswd")
  Observable<ApiResult<LoginUser>> resetPassword(@FieldMap Map<String, String> params);

}
