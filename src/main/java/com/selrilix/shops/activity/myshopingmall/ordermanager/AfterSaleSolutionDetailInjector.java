/*
 * Gives an After_sale_order_solution_detailActivity its ShopApi by assigning the package-visible
 * api field directly, with no checks.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.api.ShopApi;

/**
 * <br> ClassName:   AfterSaleSolutionDetailInjector
 * <br> Description: 售后处理方案
 */

public final class AfterSaleSolutionDetailInjector {

    public static void inject(After_sale_order_solution_detailActivity activity, ShopApi api){
        activity.api = api;
    }
}
