/*
 * Static setters that assign the three injected fields of a BaseFragment directly. These
 * assignments compile only while those fields stay reachable from this package.
 */
package com.selrilix.shops.ui.base;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Field setters the component uses to fill a BaseFragment.
 */
public final class BaseActivityLegacyInjector {

    public static void setLoginUser(BaseFragment instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setApiService(BaseFragment instance, ShopApi apiService) {
        instance.apiService = apiService;
    }

    public static void setGoodsRepository(BaseFragment instance, GoodsRepository goodsRepository) {
        instance.goodsRepository = goodsRepository;
    }
}
