/*
 * Sets GoodsListFragment's loginUser and shopApi fields from outside the class, which works
 * because both fields are package-private in this package.
 */
package com.selrilix.shops.fragments.goods;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class GoodsListFragmentInjector {
    public static void setLoginUser(GoodsListFragment instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setShopApi(GoodsListFragment instance, ShopApi shopApi) {
        instance.shopApi = shopApi;
    }
}
