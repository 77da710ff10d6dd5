/*
 * Static setters that put a LoginUser, an UploadApi and a ShopApi into a given GoosTypesActivity;
 * the UploadApi goes into apiHelper and the ShopApi into goodsTypeService, while loginUser keeps
 * its own name.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoosTypesActivityInjector {

    public static void setLoginUser(GoosTypesActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setGoodsApi(GoosTypesActivity instance, UploadApi uploadApi) {
        instance.apiHelper = uploadApi;
    }

    public static void setShopApi(GoosTypesActivity instance, ShopApi shopApi) {
        instance.goodsTypeService = shopApi;
    }

}
