/*
 * Gives an OrderSaleMemberActivity its LoginUser by assigning the activity's package-visible
 * loginUser field, with no null check.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * <br> ClassName:   OrderSaleMemberInjector
 */

public final class OrderSaleMemberInjector {

    public static void inject(OrderSaleMemberActivity orderSaleMemberActivity, LoginUser loginUser){

        orderSaleMemberActivity.loginUser = loginUser;
    }
}
