/*
 * Static setters that write SettingActivity's package-private loginUser, apiService and daoSession
 * fields from outside the class; each assigns its argument directly, with no check.
 */
package com.selrilix.shops.activity.personal.setting;

import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class SettingActivityAccessor {
    public static void setDaoSession(SettingActivity activity, DaoSession daoSession) {
        activity.daoSession = daoSession;
    }

    public static void setLoginUser(SettingActivity activity, LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

    public static void setApiService(SettingActivity activity, UserApi apiService) {
        activity.apiService = apiService;
    }
}
