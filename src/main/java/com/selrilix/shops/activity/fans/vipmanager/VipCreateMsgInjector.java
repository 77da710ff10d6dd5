/*
 * Static setters that write a login user and two API clients into non-private fields of
 * VipCreateMsgActivity; setShopApi fills its uploadApi field and setVipApi fills vipApi.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class VipCreateMsgInjector {
  public static void setLoginUser(final VipCreateMsgActivity ac, final LoginUser user) {
    ac.loginUser = user;
  }

  public static void setShopApi(final VipCreateMsgActivity ac, final UploadApi api) {
    ac.uploadApi = api;
  }

  public static void setVipApi(final VipCreateMsgActivity ac, final ShopApi api) {
    ac.vipApi = api;
  }
}
