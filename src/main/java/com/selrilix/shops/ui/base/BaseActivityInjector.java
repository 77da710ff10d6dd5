/*
 * Static setters that write the three injected fields of a BaseActivity directly. They can do so
 * from this class because the fields are protected and the two classes share a package.
 */
package com.selrilix.shops.ui.base;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Field setters the component uses to fill a BaseActivity.
 */
public final class BaseActivityInjector {

    public static void setLoginUser(BaseActivity instance, LoginUser loginUser) {
        instance.currentUser = loginUser;
    }

    public static void setApiService(BaseActivity instance, ShopApi apiService) {
        instance.apiService = apiService;
    }

    public static void setGoodsRepository(BaseActivity instance, GoodsRepository goodsRepository) {
        instance.goodsRepository = goodsRepository;
    }
}
