/*
 * Static setters that store a LoginUser and a ShopApi in the same-named loginUser and shopApi
 * fields of a given GoosTypesManagerActivity.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoosTypesManagerActivityInjector {

    public static void setLoginUser(GoosTypesManagerActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setShopApi(GoosTypesManagerActivity instance, ShopApi shopApi) {
        instance.shopApi = shopApi;
    }

}
