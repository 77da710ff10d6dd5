package com.selrilix.shops.ui.base;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Field setters the component uses to fill a BaseFragment2.
 */
public final class ServiceInjector {

    public static void setLoginUser(BaseFragment2 instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setApiService(BaseFragment2 instance, ShopApi apiService) {
        instance.apiService = apiService;
    }

    public static void setGoodsRepository(BaseFragment2 instance, GoodsRepository goodsRepository) {
        instance.goodsRepository = goodsRepository;
    }
}
