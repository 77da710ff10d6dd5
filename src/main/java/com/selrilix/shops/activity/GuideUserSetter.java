/*
 * Writes the given login user straight into the activity's package-visible loginUser field, with
 * no checks.
 */
package com.selrilix.shops.activity;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class GuideUserSetter {
    /**
     * 为 GuideActivity 设置登录用户
     */
    public static void setUser(GuideActivity activity, LoginUser loginUser) {
        activity.loginUser = loginUser;
    }

}
