/*
 * Gives an OrderActivity its LoginUser by assigning the activity's package-visible field directly,
 * with no checks.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class OrderActivityInjector {
    public static void inject(OrderActivity orderActivity,
                              LoginUser loginUser) {
        orderActivity.loginUser = loginUser;
    }
}
