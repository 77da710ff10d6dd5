/*
 * Static setters that write the three protected fields of a BaseDialogFragment from outside it;
 * being in the same package is what lets them reach those fields. Each one stores its argument
 * exactly as given, null included.
 */
package com.selrilix.shops.ui.base;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Field setters the component uses to fill a BaseDialogFragment.
 */
public final class FragmentInjector {

    public static void setLoginUser(BaseDialogFragment instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void setApiService(BaseDialogFragment instance, ShopApi apiService) {
        instance.apiService = apiService;
    }

    public static void setGoodsRepository(BaseDialogFragment instance, GoodsRepository goodsRepository) {
        instance.goodsRepository = goodsRepository;
    }
}
