/*
 * Stores the given login user into a MultiGoodsActivity's loginUser field, unchecked.
 */
package com.selrilix.shops.teashops.activity;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class MultiGoodsInjector {
  public static void injectLoginUser(MultiGoodsActivity target, LoginUser loginUser) {
    target.loginUser = loginUser;
  }
}
