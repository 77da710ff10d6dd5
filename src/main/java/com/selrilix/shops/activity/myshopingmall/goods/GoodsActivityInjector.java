/*
 * A single static setter that stores the given LoginUser in the loginUser field of a
 * GoodsActivity.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoodsActivityInjector {

    public static void setLoginUser(GoodsActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

}
