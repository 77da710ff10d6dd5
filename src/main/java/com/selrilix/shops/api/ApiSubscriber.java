/*
 * Splits each ApiResult by its code. Code "1000" hands the data to onSuccess; any other code
 * becomes an HttpError carrying the server's code and message, which goes to onHttpError.
 */
package com.selrilix.shops.api;

import com.telladex.xm.net.ErrorObserver;
import com.telladex.xm.net.HttpError;

public abstract class ApiSubscriber<T> extends ErrorObserver<ApiResult<T>> {

  @Override public void onNext(ApiResult<T> tApiResult) {
    if ("1000".equals(tApiResult.getCode())) {
      onSuccess(tApiResult.getData());
    } else {
      onHttpError(new HttpError(tApiResult.getCode(), tApiResult.getMessage(), 0));
    }
  }

  public abstract void onSuccess(T response);
}
