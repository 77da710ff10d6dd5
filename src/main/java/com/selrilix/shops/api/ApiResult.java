/*
 * Holds one server reply as Gson decodes it from the "code", "msg" and "data" fields. Only code
 * "1000" counts as success, so any other code, or a missing one, is a failure.
 */
package com.selrilix.shops.api;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T>{

  @SerializedName("code")
  private String code;

  @SerializedName("msg")
  private String message;

  @SerializedName("data")
  private T data;

  /**
   * Sets code "-1", which isSuccess never accepts, plus a fixed message, and returns this so the
   * call can be chained.
   */
  public ApiResult<T> markFailed() {
    this.code = "-1";
    this.message = "请求失败";

    return this;
  }

  public String getCode() {
    return code;
  }

  public T getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  public boolean isSuccess() {
    return "1000".equals(code);
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
