/*
 * Unwraps an ApiResult and calls onSuccess with its data only for code "1000"; other codes are
 * ignored silently.
 */
package com.selrilix.shops.api;

import io.reactivex.functions.Consumer;

public abstract class SuccessConsumer<T> implements Consumer<ApiResult<T>> {

  @Override public void accept(ApiResult<T> tApiResult) throws Exception {
    if ("1000".equals(tApiResult.getCode())) {
      onSuccess(tApiResult.getData());
    }
  }

  public abstract void onSuccess(T data) throws Exception;
}
