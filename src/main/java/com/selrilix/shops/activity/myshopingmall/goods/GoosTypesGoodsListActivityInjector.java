/*
 * Static setters that store a LoginUser and a ShopApi in the same-named loginUser and shopApi
 * fields of a given GoosTypesGoodsListActivity.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoosTypesGoodsListActivityInjector {

    public static void setLoginUser(GoosTypesGoodsListActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setShopApi(GoosTypesGoodsListActivity instance, ShopApi shopApi) {
        instance.shopApi = shopApi;
    }

}
