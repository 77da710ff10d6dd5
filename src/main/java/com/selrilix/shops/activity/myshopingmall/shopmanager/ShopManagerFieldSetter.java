/*
 * Static setters that write the logged-in user and a ShopApi into fields of a ShopManagerActivity;
 * the ShopApi is stored in the field named api.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopManagerFieldSetter {
    public static void setLoginUser(ShopManagerActivity instance, LoginUser loginUser)
    {
        instance.loginUser = loginUser;
    }

    public static void setShopApi(ShopManagerActivity instance, ShopApi shopApi) {
        instance.api = shopApi;
    }
}
