/*
 * Static setters that write a LoginUser, an UploadApi and a ShopApi into fields of a given
 * AddNewGoodsActivity; setGoodsApi stores the UploadApi in imageUploadApi, and setShopApi stores
 * the ShopApi in goodsApi.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class AddNewGoodsInjector {

    public static void setLoginUser(AddNewGoodsActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setGoodsApi(AddNewGoodsActivity instance, UploadApi uploadApi) {
        instance.imageUploadApi = uploadApi;
    }

    public static void setShopApi(AddNewGoodsActivity instance, ShopApi shopApi) {
        instance.goodsApi = shopApi;
    }

}
