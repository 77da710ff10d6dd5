/*
 * Supplies an OrderCompleteCloseDetailActivity with its LoginUser and its ShopApi through two
 * independent setters. Each setter only assigns one package-visible field, so a caller that needs
 * both must call both.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * <br> ClassName:   OrderCompleteCloseDetailInjector
 * <br> Description: OrderCompleteCloseDetailInjector
 */

public final class OrderCompleteCloseDetailInjector {
    public static void injectLoginUser(OrderCompleteCloseDetailActivity activity, LoginUser loginUser){
        activity.loginUser = loginUser;
    }

    public static void injectApiService(OrderCompleteCloseDetailActivity activity, ShopApi api){
        activity.api = api;
    }
}
