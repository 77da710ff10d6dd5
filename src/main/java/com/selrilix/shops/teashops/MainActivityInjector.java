/*
 * Static setters, each of which writes one package-private dependency field of MainActivity, so
 * code outside the class can supply its APIs, database session, visitor check and user. The fields
 * are read from the base onCreate onward, so they must be assigned before it runs.
 */
package com.selrilix.shops.teashops;

import com.selrilix.shops.VisitorGuard;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class MainActivityInjector {

    public static void setLoginChecker(MainActivity activity, VisitorGuard loginChecker) {
        activity.loginChecker = loginChecker;
    }

    public static void setUserCache(MainActivity activity, DaoSession userCache) {
        activity.userCache = userCache;
    }

    public static void setLoginUser(MainActivity activity, LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void setAccountApi(MainActivity activity, ShopApi accountApi) {
        activity.accountApi = accountApi;
    }

    public static void setApiService(MainActivity activity, UserApi apiService) {
        activity.apiService = apiService;
    }
}
