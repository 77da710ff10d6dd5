/*
 * Static setters assign RechargeCardActivity's apiService and loginUser from outside the class.
 * This works because both fields are package-visible.
 */
package com.selrilix.shops.activity.fans.vipmanager.VipStored;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class RechargeCardInjector {

    public static void setApiService(RechargeCardActivity target, ShopApi shopApi) {
        target.apiService=shopApi;
    }

    public static void setLoginUser(RechargeCardActivity target, LoginUser loginUser) {
        target.loginUser=loginUser;
    }
}
