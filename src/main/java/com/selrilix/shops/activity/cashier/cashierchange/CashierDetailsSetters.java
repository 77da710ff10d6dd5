/*
 * Static helpers that write a login user and an API service straight into the fields of a given
 * CashierDetailsActivity from outside that class.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class CashierDetailsSetters {
    public static void setLoginUser(CashierDetailsActivity activity, LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void setApiInfo(CashierDetailsActivity activity, ShopApi api) {
        activity.apiService = api;
    }
}
