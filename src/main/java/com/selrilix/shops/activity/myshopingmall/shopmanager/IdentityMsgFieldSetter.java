/*
 * Static setters that write injected dependencies, namely a DaoSession, the logged-in user, an
 * upload API and a shop API, straight into fields of an IdentityMsgActivity in the same package,
 * one field per call.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class IdentityMsgFieldSetter {
    public static void setGreenConfig(IdentityMsgActivity instance, DaoSession greenConfig)
    {
        // The DaoSession is stored in the activity's field named userStore.
        instance.userStore = greenConfig;
    }

    public static void setLoginUser(IdentityMsgActivity instance, LoginUser loginUser)
    {
        instance.loginUser = loginUser;
    }

    public static void setUploadApi(IdentityMsgActivity instance, UploadApi uploader)
    {
        instance.uploader = uploader;
    }

    public static void setShopApi(IdentityMsgActivity instance, ShopApi shopApi)
    {
        instance.shopApi = shopApi;
    }
}
