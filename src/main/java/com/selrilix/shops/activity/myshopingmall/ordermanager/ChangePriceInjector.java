/*
 * Gives a ChangePriceActivity its ShopApi by assigning the activity's package-visible api field,
 * with no null check.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.api.ShopApi;

/**
 * <br> ClassName:   ChangePriceInjector
 * <br> Description: 确认改价注入
 */

public final class ChangePriceInjector {

    public static void inject(ChangePriceActivity activity, ShopApi apiService){
        activity.api = apiService;
    }

}
